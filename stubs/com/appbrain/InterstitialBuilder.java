// Stand-in for the AppBrain ad SDK, which is not rebuilt here: preload reports a loaded ad; show
// presents nothing, reports the ad presented and dismissed without a click, then runs the done callback.
package com.appbrain;

import android.app.Activity;
import android.content.Context;

public class InterstitialBuilder {
    private InterstitialListener listener;
    private Runnable onDone;

    public static InterstitialBuilder create() {
        return new InterstitialBuilder();
    }

    public InterstitialBuilder setAdId(AdId adId) {
        return this;
    }

    public InterstitialBuilder setFinishOnExit(Activity activity) {
        return this;
    }

    public InterstitialBuilder setListener(InterstitialListener listener) {
        this.listener = listener;
        return this;
    }

    public InterstitialBuilder setOnDoneCallback(Runnable onDone) {
        this.onDone = onDone;
        return this;
    }

    public InterstitialBuilder preload(Context context) {
        if (listener != null) listener.onAdLoaded();
        return this;
    }

    public boolean show(Context context) {
        if (listener != null) {
            listener.onPresented();
            listener.onDismissed(false);
        }
        if (onDone != null) onDone.run();
        return true;
    }
}
