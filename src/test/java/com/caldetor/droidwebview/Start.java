/*
 * Follows the launch chain inside Robolectric: each screen is built from the intent that the
 * previous one started, and the last screen reached is returned so tests can inspect it.
 */
package com.caldetor.droidwebview;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import nada.tafteh.R;

/**
 * Starts the app as the host does: the package's launch intent, then each activity that the
 * screen opens, printing each screen and the address its WebView loaded. README: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws ClassNotFoundException {
        launch();
    }

    static Activity launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        // Null when the package declares no launcher activity; the loop then never runs and launch
        // returns null.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        while (intent != null) {
            // Loads the component's class by name; a class that is not an Activity makes
            // asSubclass throw ClassCastException.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, intent).setup().get();
            // Advances the main looper's clock by one second, so delayed work that a screen posts
            // runs before its started intent is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            WebView webView = screen.findViewById(R.id.fbwebView);
            if (webView != null) {
                System.out.println("  loaded " + shadowOf(webView).getLastLoadedUrl());
            }
            // Takes and removes the next intent this screen started; null when it started none,
            // which ends the loop with this screen as the result.
            intent = shadowOf(screen).getNextStartedActivity();
        }
        return screen;
    }
}
