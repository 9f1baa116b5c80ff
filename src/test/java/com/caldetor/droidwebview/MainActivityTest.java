/*
 * Exercises the main screen under Robolectric through its WebView client, options menu, back key
 * and dialogs, with the ad and download libraries replaced by stubs. Tests call the client's
 * callbacks directly in place of real page loads. Static state that tests change is reset around
 * them. Image downloads are served by a local HTTP server, and their results arrive as toasts
 * found by polling the main looper.
 */
package com.caldetor.droidwebview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import nada.tafteh.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Captured once so restoreStatics can put back an id a test overwrites; the field is static,
     * so a change would otherwise leak into later tests.
     */
    private static final String INTERSTITIAL_ID = Statics.INTERSTITIAL_ID;

    @After
    public void restoreStatics() {
        Statics.INTERSTITIAL_ID = INTERSTITIAL_ID;
    }

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static WebView webView(MainActivity activity) {
        return activity.findViewById(R.id.fbwebView);
    }

    private static WebViewClient client(MainActivity activity) {
        return shadowOf(webView(activity)).getWebViewClient();
    }

    private static boolean back(MainActivity activity) {
        // The tests expect true here, meaning the activity consumed the back key itself.
        return activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    // Main page

    @Test
    public void mainPageLoadsTheStartAddressWithJavaScriptAndDomStorageBesideTheBanner() {
        MainActivity activity = main();
        WebView webView = webView(activity);
        assertEquals(Statics.WebUrl, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());
        assertTrue(activity.findViewById(R.id.ad) instanceof AdView);
    }

    // Offline

    @Test
    public void offlineShowsTheMessageLoadsNoPageAndBackCloses() {
        Context app = RuntimeEnvironment.getApplication();
        // Removes the active network before the activity is created, so its start-up check sees
        // the device offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = main();
        assertEquals("No internet connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertNull(shadowOf(webView(activity)).getLastLoadedUrl());
        assertTrue(back(activity));
        assertTrue(activity.isFinishing());
    }

    // Interstitial

    private static int interstitialsShownAfterPages(int pages) throws Exception {
        // HitKeys is a static int field set through reflection; it is zeroed before each run
        // because one test calls this helper several times and counts must not carry over.
        Field hitKeys = MainActivity.class.getDeclaredField("HitKeys");
        hitKeys.setAccessible(true);
        hitKeys.setInt(null, 0);
        MainActivity activity = main();
        for (int i = 0; i < pages; i++) {
            client(activity).onPageFinished(webView(activity), Statics.WebUrl);
        }
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar12).getVisibility());
        // The interstitial stub logs one line under this tag per ad shown, so the count is the
        // number of ads shown.
        return ShadowLog.getLogsForTag("InterstitialAd").size();
    }

    @Test
    public void interstitialShowsOnTheSecondFinishedPageOnceAndFinishedPagesHideProgress() throws Exception {
        assertEquals(0, interstitialsShownAfterPages(1));
        // Clears the log so each run counts only its own ads: one page shows none, two show one,
        // four still show only one.
        ShadowLog.reset();
        assertEquals(1, interstitialsShownAfterPages(2));
        ShadowLog.reset();
        assertEquals(1, interstitialsShownAfterPages(4));
    }

    @Test
    public void interstitialWithAMalformedIdFailsToLoadAndShowsNothing() throws Exception {
        // The stub loads only ids shaped ca-app-pub-digits/digits, so this id fails to load and
        // two pages show no ad.
        Statics.INTERSTITIAL_ID = "interstitial";
        assertEquals(0, interstitialsShownAfterPages(2));
    }

    // Menu

    private static Intent clickMenu(MainActivity activity, int id) {
        // getNextStartedActivity removes the intent it returns, so each call sees only the intent
        // from its own click.
        shadowOf(activity).clickMenuItem(id);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void menuItemsOpenMoreAppsRatingAndPrivacy() {
        MainActivity activity = main();
        assertEquals(Uri.parse(Statics.moreApps), clickMenu(activity, R.id.action_our_programs).getData());
        assertEquals(Uri.parse("market://details?id=sheko.taalimrasm"), clickMenu(activity, R.id.action_rate_app).getData());
        Intent privacy = clickMenu(activity, R.id.action_privacy);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(Uri.parse(Statics.PRIVACY), privacy.getData());
    }

    @Test
    public void withoutAStoreAppTheStoreItemsOpenTheStorePageAndPageMarketLinksDoNotCrash() {
        Uri store = Uri.parse("https://play.google.com/store/apps/details?id=sheko.taalimrasm");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        Application app = RuntimeEnvironment.getApplication();
        // Only the https store address resolves, to a made-up browser; with checkActivities on,
        // starting an intent that nothing resolves throws, so the market: intents fail and the
        // store page must be opened instead.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, store), browser);
        shadowOf(app).checkActivities(true);
        MainActivity activity = main();
        assertEquals(store, clickMenu(activity, R.id.action_our_programs).getData());
        assertEquals(store, clickMenu(activity, R.id.action_rate_app).getData());
        assertTrue(client(activity).shouldOverrideUrlLoading(webView(activity), "market://details?id=com.example"));
    }

    // Back

    @Test
    public void backGoesBackInHistoryElseCloses() {
        MainActivity activity = main();
        // The shadow now reports history, so back must call goBack once and leave the activity
        // open.
        shadowOf(webView(activity)).setCanGoBack(true);
        assertTrue(back(activity));
        assertEquals(1, shadowOf(webView(activity)).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(webView(activity)).setCanGoBack(false);
        assertTrue(back(activity));
        assertTrue(activity.isFinishing());
    }

    // Store links

    @Test
    public void marketLinksOpenOutsideTheWebViewAndOtherLinksLoadInIt() {
        MainActivity activity = main();
        String market = "market://details?id=com.example";
        // A market link is handled outside the WebView: true is returned and an intent with that
        // same URI is started.
        assertTrue(client(activity).shouldOverrideUrlLoading(webView(activity), market));
        assertEquals(Uri.parse(market), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
        assertFalse(client(activity).shouldOverrideUrlLoading(webView(activity), "https://www.sample-recipes.example/p/other.html"));
        // A percent sign not followed by two hex digits must still leave the address to the
        // WebView.
        assertFalse(client(activity).shouldOverrideUrlLoading(webView(activity), "https://www.sample-recipes.example/p/50%-off.html"));
    }

    // Image download

    private static final byte[] IMAGE = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};

    private static AlertDialog askToDownload(MainActivity activity, HttpServer server, String path) {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        // The client must intercept the image link and ask for confirmation in a dialog instead of
        // letting the WebView load it.
        assertTrue(client(activity).shouldOverrideUrlLoading(webView(activity), url));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static boolean awaitToast(String text) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about five seconds; each idle runs the callbacks that
        // the download thread posted to the main looper.
        for (int i = 0; i < 100 && !ShadowToast.showedToast(text); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.showedToast(text);
    }

    @Test
    public void imageLinksAskThenDownloadIntoPicturesOrReportTheErrorOrCancel() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/img/cat.png", exchange -> {
            exchange.sendResponseHeaders(200, IMAGE.length);
            exchange.getResponseBody().write(IMAGE);
            exchange.close();
        });
        server.start();
        try {
            MainActivity activity = main();
            File saved = new File(Environment.getExternalStorageDirectory(), "Pictures/cat.png");

            // Cancelling must start no download, so after idling no file exists.
            askToDownload(activity, server, "/img/cat.png").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(saved.exists());

            // Confirming saves into Pictures under external storage; the success toast is awaited
            // before the file is read and compared with the served bytes.
            askToDownload(activity, server, "/img/cat.png").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertTrue(awaitToast("تم تحميل الصورة اذهب للاستوديو "));
            assertArrayEquals(IMAGE, Files.readAllBytes(saved.toPath()));

            // No context matches this path, so the server answers 404; the download stub turns a
            // non-2xx status into an error carrying the status line, and the test expects it as a
            // toast.
            askToDownload(activity, server, "/img/dog.jpg").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertTrue(awaitToast("HTTP 404 Not Found"));
        } finally {
            // Runs in finally so a failed assertion still stops the server and frees the port.
            server.stop(0);
        }
    }
}
