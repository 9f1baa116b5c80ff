package com.caldetor.droidwebview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nada.tafteh.R;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherShowsTheSplashThenMainActivityWithTheStartPage() throws Exception {
        Activity main = Start.launch();

        assertEquals(MainActivity.class, main.getClass());
        WebView webView = main.findViewById(R.id.fbwebView);
        assertEquals(Statics.WebUrl, shadowOf(webView).getLastLoadedUrl());
    }
}
