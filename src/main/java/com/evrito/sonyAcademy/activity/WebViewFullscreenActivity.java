/*
 * Fills the window with one WebView that loads url() and steps back through its history before
 * leaving the screen.
 */
package com.evrito.sonyAcademy.activity;

import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/** Shows the page at the URL in extra "file" full screen (online exams and their results, lecture videos). */
public class WebViewFullscreenActivity extends AppCompatActivity {
    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links open inside this view rather than in another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(url());
    }

    /**
     * Subclasses can override this to load a different address.
     */
    protected String url() {
        return getIntent().getStringExtra("file");
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous page first, and the screen closes only when there is no
        // history.
        if (webView.canGoBack()) webView.goBack();
        else super.onBackPressed();
    }
}
