// Stand-in for the AppBrain ad SDK, which is not rebuilt here: the ad placements the app asks for.
package com.appbrain;

public enum AdId {
    EXIT, LEVEL_COMPLETE
}
