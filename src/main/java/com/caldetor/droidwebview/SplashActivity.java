/*
 * Shows a full-screen splash, preloads an AppBrain interstitial, and tries to show it after a 500
 * ms delay. If show returns true, MainActivity is opened later from onDismissed. If show returns
 * false or throws, MainActivity opens at once and the splash finishes. The other listener
 * callbacks only log.
 */
package com.caldetor.droidwebview;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.appbrain.AdId;
import com.appbrain.InterstitialBuilder;
import com.appbrain.InterstitialListener;

import nada.tafteh.R;

public class SplashActivity extends AppCompatActivity implements InterstitialListener {

    private static int SPLASH_TIME_OUT = 3000 ;
    private InterstitialBuilder appbrain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title and fullscreen window flags are requested before super.onCreate and
        // setContentView, because window features must be set before any content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        try {
            appbrain = InterstitialBuilder.create().setAdId(AdId.LEVEL_COMPLETE).setListener(this)
                    .setOnDoneCallback(new Runnable() {
                        @Override
                        public void run() {
                            appbrain.preload(SplashActivity.this);
                        }
                    })
                    .preload(SplashActivity.this);
        } catch (Exception q) {

        }
        // MainActivity is opened from onDismissed once a shown ad closes, or at once when no ad can
        // be shown, or from the outer catch if both scheduling and a direct show fail.
        try {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    try {
                        // If building the interstitial threw above, appbrain is null here. The
                        // resulting exception is caught, and control falls through to opening
                        // MainActivity.
                        if (appbrain.show(SplashActivity.this)) {
                            return;
                        }
                    }

                    catch (Exception e) {

                    }
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }
            }, 500);
        } catch (Exception e) {
                try {
                    // Only this direct show is attempted in the fallback. If it succeeds,
                    // onDismissed opens MainActivity later. If it throws, MainActivity opens right
                    // away.
                    appbrain.show(SplashActivity.this);
                } catch (Exception ee) {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }


        }
    }

    @Override
    public void onPresented() {
        Log.d("SplashAd", "Presented");
    }

    @Override
    public void onClick() {
        Log.d("SplashAd", "Clicked");
    }

    @Override
    public void onDismissed(boolean b) {
        // The boolean reports whether the ad was clicked and is only logged.
        Log.d("SplashAd", "Dismissed, " + b);
       // MainActivity is started whether or not the ad was clicked, so the splash screen never stays open.
       try {
           startActivity(new Intent(SplashActivity.this, MainActivity.class));
           finish();
       } catch (Exception d) {
           d.printStackTrace();
       }


    }

    @Override
    public void onAdLoaded() {
        Log.d("SplashAd", "Loaded");
    }

    @Override
    public void onAdFailedToLoad(InterstitialError interstitialError) {
        // A failed load only logs. The delayed show then returns false or throws, which sends the
        // user straight to MainActivity.
        Log.d("SplashAd", "Failed to load");
    }
}
