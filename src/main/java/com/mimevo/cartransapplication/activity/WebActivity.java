/*
 * Shows the page whose address arrives in the intent extra "url" in a WebView with JavaScript
 * enabled. Links clicked in the page load in the same view, and any SSL error cancels the load.
 * The back key steps back through the view's history before it leaves the screen.
 */
package com.mimevo.cartransapplication.activity;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.base.BaseActivity;

public class WebActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webview;

    @Override
    protected void initContentLL() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);

        initWebView(getIntent().getStringExtra("url"));
    }

    private void initWebView(String url){
        WebSettings webSettings = webview.getSettings();
        //设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);

        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Follow-up links are loaded inside this same WebView, once.
                view.loadUrl(url);
                // Returning true tells the WebView the load is handled here, so it does not hand
                // the link elsewhere.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops loading the page that raised the error.
                handler.cancel();
            }

        });


        webview.setWebChromeClient(new WebChromeClient());
        // Loaded after both clients are set, so the first page already uses them.
        webview.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through the WebView history only while there is an earlier page. Otherwise
        // the key goes to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
