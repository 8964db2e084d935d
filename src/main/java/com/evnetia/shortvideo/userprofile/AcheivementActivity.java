/*
 * Shows the achievements page in a WebView, with a loading dialog and an offline panel. onCreate
 * wires the views and then checks connectivity. When online, the WebView is shown, the dialog
 * opens and the page loads, and the dialog is dismissed once the page first becomes visible. When
 * offline, the error panel is shown instead. The try-again button repeats the online path after a
 * fresh connectivity check.
 */
package com.evnetia.shortvideo.userprofile;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evnetia.shortvideo.apputils.Utils;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.widget.loader.ArcConfiguration;
import com.evnetia.shortvideo.widget.loader.SimpleArcDialog;
import com.evnetia.shortvideo.widget.loader.SimpleArcLoader;

public class AcheivementActivity extends AppCompatActivity {
    private WebView myWebView;

    private Context mContext;
    private View llError;
    private Button btnTryAgain;

    /**
     * One dialog instance serves the first load and every retry; each path replaces its
     * configuration before showing it.
     */
    private SimpleArcDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.darkenStatusBar(this, android.R.color.transparent);
        setContentView(R.layout.activity_acheivement);
        mDialog = new SimpleArcDialog(this);

        // initView must run first, because checkInternet uses llError, which initView looks up.
        initView();
        checkInternet();
    }


    private void initView() {
        mContext = this;
        llError = findViewById(R.id.llError);
        btnTryAgain = findViewById(R.id.btnTryAgain);
        btnTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The WebView field is already set by checkInternet, which runs in onCreate before
                // any click can arrive.
                if (isOnline()) {
                    llError.setVisibility(View.GONE);
                    myWebView.setVisibility(View.VISIBLE);
                    // Retries use the full-arc loader style with the wait text, while the first
                    // load only sets a single primary color.
                    ArcConfiguration configuration = new ArcConfiguration(AcheivementActivity.this);
                    configuration.setLoaderStyle(SimpleArcLoader.STYLE.COMPLETE_ARC);
                    configuration.setText(getString(R.string.loader_wait));
                    mDialog.setConfiguration(configuration);
                    mDialog.setCancelable(true);
                    mDialog.show();
                    checkNewWebViewUrl();
                } else {
                    Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void checkInternet() {
        // The WebView is looked up here because the retry handler relies on this field.
        myWebView =  findViewById(R.id.webView);
        ArcConfiguration configuration;

        if (isOnline()) {
            llError.setVisibility(View.GONE);
            myWebView.setVisibility(View.VISIBLE);
            configuration = new ArcConfiguration(this);
            // A one-element color array gives the loader a single color, the app's primary one.
            int[] colors = new int[1];
            colors[0] = getResources().getColor(R.color.colorPrimary);
            configuration.setColors(colors);
            mDialog.setConfiguration(configuration);
            // Cancelable, so the user can close the loader without leaving the page.
            mDialog.setCancelable(true);
            mDialog.show();
            checkNewWebViewUrl();
        } else  {
            llError.setVisibility(View.VISIBLE);
            myWebView.setVisibility(View.GONE);
        }
    }

    private void checkNewWebViewUrl(){
        myWebView =  findViewById(R.id.webView);
        // JavaScript and DOM storage are turned on for the page, and wide viewport with overview
        // mode fits the page width to the screen.
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setUseWideViewPort(true);
        myWebView.getSettings().setLoadWithOverviewMode(true);
        myWebView.getSettings().setDomStorageEnabled(true);
        // The host comes from the api.base.url system property, with a built-in fallback, and
        // achievement.php is appended to it.
        myWebView.loadUrl(System.getProperty("api.base.url", "https://www.app-host.example/") + "achievement.php");
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                // onPageCommitVisible fires when the new page's content is about to be drawn, so
                // the loader goes away once something is visible. The null and showing checks make
                // repeated calls harmless.
                if (mDialog!=null && mDialog.isShowing()){
                    mDialog.dismiss();
                }
            }
        });
    }

    protected boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // No active network gives null, which counts as offline; a connection that is still being
        // set up counts as online.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide-right transition when leaving the screen.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
