/*
 * Loads a fixed store search page into a WebView on creation. progressBar is bound before loading
 * starts, and the chrome client receives this activity, which is how it can reach the bar while
 * the page loads.
 */
package com.cyvanex.beautycamera;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.garvelia.ads.PloomWrapperActivity;

/**
 * Shows the more-apps page; the progress bar stays until the page has loaded.
 */
public class More extends PloomWrapperActivity {
    static final String MORE_APPS_URL = "https://play.google.com/store/search?q=cyvanex&c=apps";
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more);
        progressBar = (ProgressBar) findViewById(R.id.More_pb);
        WebView webView = (WebView) findViewById(R.id.More_webView);
        webView.setWebChromeClient(new MoreChromeClient(this));
        webView.loadUrl(MORE_APPS_URL);
    }
}
