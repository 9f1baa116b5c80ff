/*
 * Starts the app from its launch intent through Start.launch and checks that the chain ends on the
 * main screen, whose WebView loads the start address. It checks this both with a network and with
 * none, and also when the splash reports a clicked ad.
 */
package com.caldetor.droidwebview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nada.tafteh.R;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherShowsTheSplashThenMainActivityWithTheStartPage() throws Exception {
        // Start.launch follows each started activity until no further one is started, so this is
        // the last screen reached.
        Activity main = Start.launch();

        assertEquals(MainActivity.class, main.getClass());
        WebView webView = main.findViewById(R.id.fbwebView);
        assertEquals(Statics.WebUrl, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void splashOpensMainActivityAfterAClickedAdAndWhenNoAdCanShow() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // No active network before launch, so the app must still reach the main screen when no ad
        // can load.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(MainActivity.class, Start.launch().getClass());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        // Calls the dismissal callback directly, as if an ad had been clicked, and expects the
        // splash to start the main screen.
        splash.onDismissed(true);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
