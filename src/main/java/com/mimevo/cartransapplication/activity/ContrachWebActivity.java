/*
 * Shows the order contract page for the oid, uid and type passed in the intent, posting them with
 * the saved token to the contract URL in a WebView. When the page title is non-empty, it replaces
 * the header text. A progress bar tracks loading until it reaches 100. The hardware back key and
 * the back icon step back through the WebView's history and finish the screen only when there is
 * no history; the close icon always finishes.
 */
package com.mimevo.cartransapplication.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.base.BaseActivity;
import com.mimevo.cartransapplication.util.Sp;

import org.apache.http.util.EncodingUtils;

public class ContrachWebActivity extends BaseActivity {

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.web_title)
    TextView webTitle;

    @Override
    protected void initContentLL() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contrach_web);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Missing extras become -1 and are posted as-is. The toolbar in ConfirmSignActivity opens
        // this screen only after checking that all three values are positive.
        int oid = intent.getIntExtra("oid", -1);
        int uid = intent.getIntExtra("uid", -1);
        int type = intent.getIntExtra("type", -1);
        init(oid, uid, type);
    }

    private void init(int oid, int uid, int type) {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The link is loaded here, and true tells the WebView not to load it again.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load instead of showing the page.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String title = view.getTitle();
                // An empty title keeps whatever header text was already shown.
                if (!TextUtils.isEmpty(title)) {
                    webTitle.setText(title);
                }
            }

        });
        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden; below that, only its value is updated.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setProgress(newProgress);
                }
            }

        });
        String token = Sp.getSp(this, "user").get("token");
        // The same form body that ConfirmSignActivity posts to its embedded contract view.
        String postData = "token=" + token + "&id=" + oid+"&driver_uid="+uid+"&type="+type;
        webview.postUrl("https://app.freight-host.example/driver/driver_notice/contract_web", EncodingUtils.getBytes(postData, "BASE64"));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the page history and consumes the key event; the activity handles it
        // only when no history is left.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.web_back_iv, R.id.web_close_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.web_back_iv:
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.web_close_iv:
                finish();
                break;
        }
    }
}
