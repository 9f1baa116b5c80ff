// Stand-in for the AppBrain ad SDK, which is not rebuilt here: preload loads an ad only while a network
// is connected, and reports it loaded or failed; show returns false when no ad is loaded, else presents
// nothing, reports the ad presented and dismissed without a click, then runs the done callback.
package com.appbrain;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InterstitialBuilder {
    private InterstitialListener listener;
    private Runnable onDone;
    private boolean loaded;

    public static InterstitialBuilder create() {
        return new InterstitialBuilder();
    }

    public InterstitialBuilder setAdId(AdId adId) {
        return this;
    }

    /**
     * Does nothing here; AppBrain finishes the given activity when the ad is dismissed.
     */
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
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        loaded = network != null && network.isConnected();
        if (listener != null) {
            if (loaded) listener.onAdLoaded();
            else listener.onAdFailedToLoad(InterstitialListener.InterstitialError.NO_FILL);
        }
        return this;
    }

    public boolean show(Context context) {
        if (!loaded) return false;
        loaded = false;
        if (listener != null) {
            listener.onPresented();
            listener.onDismissed(false);
        }
        if (onDone != null) onDone.run();
        return true;
    }
}
