/*
 * Shows a web page in a WebView whose address arrives as the EXTRA_URL extra. start() builds the
 * intent. onCreate wires the back icon, enables JavaScript and DOM storage, copies each non-empty
 * page title into the header, and loads the URL after passing it through ConfigUtil.buildUrl. Back
 * navigation walks the WebView's history before closing the screen, and onDestroy destroys the
 * WebView.
 */
package com.privevia.assemble.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.privevia.xunjituoke.R;

import app.config.ConfigUtil;

/**
 * 网页页面：协议、隐私政策、帮助等 CMS 页面。
 */
public class H5WebviewActivity extends AppCompatActivity {
    public static final String EXTRA_URL = "extra_url";

    private WebView webView;
    private TextView tvTitle;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, H5WebviewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_webview);
        tvTitle = findViewById(R.id.tv_title);
        webView = findViewById(R.id.web_view);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header icon takes the same path as the system back key, so it also steps
                // back through page history first.
                onBackPressed();
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Setting a plain WebViewClient keeps followed links loading inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Empty titles are skipped, so the header keeps its previous text.
                if (!TextUtils.isEmpty(title)) {
                    tvTitle.setText(title);
                }
            }
        });
        String url = getIntent().getStringExtra(EXTRA_URL);
        // A missing or empty extra loads nothing and leaves the page blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(ConfigUtil.buildUrl(url));
        }
    }

    @Override
    public void onBackPressed() {
        // Each back press goes one page back while history remains, and only then closes the
        // activity.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is destroyed before super.onDestroy so its resources are released with
            // the activity.
            webView.destroy();
        }
        super.onDestroy();
    }
}
