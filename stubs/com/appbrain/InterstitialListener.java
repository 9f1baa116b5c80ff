// Stand-in for the AppBrain ad SDK, which is not rebuilt here: what an interstitial reports.
package com.appbrain;

public interface InterstitialListener {
    enum InterstitialError { NO_FILL }

    void onPresented();

    void onClick();

    void onDismissed(boolean clicked);

    void onAdLoaded();

    void onAdFailedToLoad(InterstitialError error);
}
