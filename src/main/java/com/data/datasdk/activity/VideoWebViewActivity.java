/*
 * Full-screen page that shows the address passed in the "url" extra inside a WebView with
 * JavaScript turned on.
 */
package com.data.datasdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.data.datasdk.util.DGResUtil;
import com.data.datasdk.util.Debug;

/**
 * 视频广告落地页：在 WebView 中打开 "url" 参数
 */
public class VideoWebViewActivity extends Activity {

    public static final String URL = "url";

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout and the WebView id are looked up by name through DGResUtil; this reuses the
        // "minigame_activity_payweb" layout.
        setContentView(DGResUtil.getResId("minigame_activity_payweb", "layout"));
        mWebView = findViewById(DGResUtil.getResId("webview", "id"));
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 页面内跳转留在本 WebView 中
        mWebView.setWebViewClient(new WebViewClient());

        String url = getIntent().getStringExtra(URL);
        Debug.d("VideoWebViewActivity url=" + url);
        // A missing or empty extra leaves the WebView blank rather than closing the page.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }
}
