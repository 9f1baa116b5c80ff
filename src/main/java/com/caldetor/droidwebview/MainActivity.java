package com.caldetor.droidwebview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.appbrain.AdId;
import com.appbrain.InterstitialBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import nada.tafteh.R;

public class MainActivity extends AppCompatActivity {
    String url = Statics.WebUrl;
    private WebView webView;
    private WebSettings webSettings;
    /**
     * HitKeys is static, so the finished-page count carries across MainActivity instances in the
     * same process. Its parity decides when the interstitial is tried.
     */
    private static int HitKeys = 0;
    /**
     * downloadme holds the URL-decoded form of the last intercepted link and is used for the
     * image-extension test. downloadmeorginal holds the raw form and is used for the download
     * request and the file name.
     */
    public String downloadme, downloadmeorginal;
    private ProgressDialog simpleWaitDialog;
    ProgressBar progressBar;
    Context con;
    private AdView mAdView;
    private AdRequest adRequest22;
    /**
     * Set once the interstitial has been shown and never cleared, so each activity instance shows
     * it at most once.
     */
    private boolean isAdmobShowed = false;
    private InterstitialBuilder interstitialBuilder;
    /**
     * Stays null until the load callback succeeds and is set back to null on failure.
     * displayInterstitial checks it before showing.
     */
    private InterstitialAd mInterstitialAd;


    @SuppressLint({"SetJavaScriptEnabled"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Preloads the AppBrain exit interstitial while the rest of the screen is being set up.
        interstitialBuilder = InterstitialBuilder.create().setAdId(AdId.EXIT).setFinishOnExit(this).preload(this);

        // The initialization listener does nothing, and the banner and interstitial requests below
        // are sent without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        final AdView adView=findViewById(R.id.ad);
        final AdRequest bannerAdRequest=new AdRequest.Builder().build();
        adView.loadAd(bannerAdRequest);

        con = MainActivity.this;
        try {
            // When offline, the early return skips updateWebView and the interstitial load, so
            // webView and mInterstitialAd stay null for this instance.
            if (!isOnline(MainActivity.this)) {
                AlertCustomDialog.showMessage(
                        con,
                        "",
                        "No internet connection"
                );
                return;
            } else {
                updateWebView(url);
            }
        } catch (Exception e) {

        }

        AdRequest adRequest = new AdRequest.Builder().build();

        // The interstitial loads asynchronously. Until onAdLoaded runs, displayInterstitial does
        // nothing.
        InterstitialAd.load(this,Statics.INTERSTITIAL_ID, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        Log.i("ContentValues", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("ContentValues", loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });


    }

    /**
     * Returns true only when there is an active network that reports connected or connecting. A
     * null active network gives false.
     */
    public static boolean isOnline(Context con) {
        ConnectivityManager connec = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connec.getActiveNetworkInfo();
        if (netInfo != null) {
            return netInfo.isConnectedOrConnecting();
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (HitKeys % 7 == 0) {

        }
    }


    /**
     * Shows the ad only once one has loaded. The flag is set right after show, so onPageFinished
     * skips all later attempts.
     */
    public void displayInterstitial() {
        if (mInterstitialAd != null ) {
            mInterstitialAd.show(this);
            isAdmobShowed = true;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // Tries the store link first. If no app handles it, ActivityNotFoundException switches to
        // the web store page for this package.
        if (id == R.id.action_our_programs) {
            Uri uri = Uri.parse(Statics.moreApps);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                Uri uri2 = Uri.parse("https://play.google.com/store/apps/details?id="
                        + getApplicationContext().getPackageName());
                startActivity(new Intent(Intent.ACTION_VIEW, uri2));
            }
        } else if (id == R.id.action_rate_app) {
            final String appPackageName = this.getPackageName();
            try {
                this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException e) {
                // Like the moreApps item above, it falls back to this app's store page in a browser.
                this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
    } else if (id == R.id.action_privacy) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(Statics.PRIVACY)));
        }

        // Every branch still falls through to the superclass, so the returned value comes from it
        // rather than marking the item as handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. It either goes back one page in the WebView or finishes the
        // activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // webView is null when onCreate returned early because the device was offline.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @SuppressLint({"SetJavaScriptEnabled"})
    private void updateWebView(String link) {

        progressBar = findViewById(R.id.progressBar12);
        this.webView = findViewById(R.id.fbwebView);
        // JavaScript and DOM storage are enabled on the same settings object that is then kept in
        // webSettings.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webSettings = this.webView.getSettings();
        this.webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        this.webSettings.setBuiltInZoomControls(false);
        this.webView.loadUrl(link);
        // From here on HelloWebViewClient intercepts link navigations and page completions.
        this.webView.setWebViewClient(new HelloWebViewClient());

    }

    private class HelloWebViewClient extends WebViewClient {
        /**
         * Returns true when the app handles the URL itself (market links and image links) and
         * false to let the WebView load it.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                downloadmeorginal = url;
                // Decoding turns percent-escapes into characters, for example %20 into a space. If
                // decoding throws, both fields keep the raw URL.
                url = URLDecoder.decode(url, "UTF-8");
                downloadme = url;
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                downloadme = url;
                downloadmeorginal = url;
            }

            if (url != null && url.startsWith("market://")) {
                try {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
                return true;
            }

            // The image test checks only the suffix of the trimmed, decoded URL and is
            // case-sensitive. For example, "a.jpg?x=1" and "A.JPG" do not match and are left to
            // the WebView.
            if (downloadme.trim().endsWith(".jpg") || downloadme.trim().endsWith(".png") || downloadme.trim().endsWith(".gif") || downloadme.trim().endsWith(".jpeg")) {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle("تحميل الصورة");
                    builder.setMessage("هل تريد تحميل الصورة ؟")
                            .setCancelable(true)
                            .setPositiveButton("نعم", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {

                                    Log.v("", downloadmeorginal);
                                    try {
                                        // The file name is the text after the last slash of the
                                        // raw URL, e.g. ".../img/cat.jpg" gives "cat.jpg". Any
                                        // percent-escapes stay in the saved name.
                                        String filename = downloadmeorginal.substring(downloadmeorginal.lastIndexOf('/') + 1, downloadmeorginal.length());
                                        // The target folder is Pictures under the external storage
                                        // root.
                                        String pth = Environment.getExternalStorageDirectory().getPath();
                                        pth += "/Pictures/";


                                        // The download runs asynchronously. onProgress shows a
                                        // toast on every progress callback, and completion or
                                        // error each show one more toast.
                                        AndroidNetworking.download(downloadmeorginal, pth, filename)
                                                .setTag("downloadTest")
                                                .setPriority(Priority.MEDIUM)
                                                .build()
                                                .setDownloadProgressListener(new DownloadProgressListener() {
                                                    @Override
                                                    public void onProgress(long bytesDownloaded, long totalBytes) {

                                                        Toast.makeText(getApplicationContext(), "جاري تحميل الصورة إلى الاستوديو", Toast.LENGTH_LONG).show();
                                                    }
                                                })
                                                .startDownload(new DownloadListener() {
                                                    @Override
                                                    public void onDownloadComplete() {

                                                        Toast.makeText(getApplicationContext(), "تم تحميل الصورة اذهب للاستوديو ", Toast.LENGTH_LONG).show();
                                                    }

                                                    @Override
                                                    public void onError(ANError error) {

                                                        Toast.makeText(getApplicationContext(), error.getErrorDetail(), Toast.LENGTH_LONG).show();
                                                    }
                                                });
                                    } catch (Exception e) {
                                        e.printStackTrace();

                                    }
                                }
                            })
                            .setNegativeButton("لا شكراً", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, final int id) {
                                    dialog.cancel();
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();

                }
                // Returning true keeps the WebView on the current page whether or not the user
                // chooses to download.
                return true;
            }
            return false;
        }

        public void onPageFinished(WebView view, String url) {
            // The counter rises once per finished page. On even counts, such as the 2nd and 4th
            // page, the interstitial is tried, and only the first successful show takes effect.
            MainActivity.HitKeys++;
            if (MainActivity.HitKeys % 2 == 0) {
                if (!isAdmobShowed) { displayInterstitial(); }
            }
            super.onPageFinished(view, url);
            // Hides the spinner once a page has finished. Nothing here makes it visible again.
            progressBar.setVisibility(View.GONE);

        }
    }

}
