/*
 * Runs a payment page in a WebView and tracks its order. onCreate takes a page address and an
 * order id from the intent, then loads the page with JavaScript on and this activity bound as
 * callbackObject. The page calls clickAction either to close the screen or to post the chosen pay
 * type with the order id. That reply, like the status check run on each onRestart, goes to
 * handlerPayResult, which loads the next address in the WebView or hands it to another app. The
 * back key is ignored, so the page's comeback action or the success address is what closes the
 * screen.
 */
package com.data.datasdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.data.datasdk.util.CommonParmas;
import com.data.datasdk.util.DGResUtil;
import com.data.datasdk.util.Debug;
import com.data.datasdk.util.SDKUtil;
import com.data.datasdk.util.http.CallBackUtil;
import com.data.datasdk.util.http.UrlHttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayWebViewActivity extends Activity {
    private WebView mWebView;

    public static final String URL = "url";
    public static final String ORDERID = "orderNo";

    /**
     * Order id from the launching intent, sent in both the status check and the pay request.
     */
    private String order_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removing the title must happen before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(DGResUtil.getResId("minigame_activity_payweb", "layout"));
        mWebView = findViewById(DGResUtil.getResId("webview", "id"));


        Intent intent = getIntent();
        if (null != intent) {
            String url = intent.getStringExtra(URL);

            order_id = intent.getStringExtra(ORDERID);

            // Without an address the WebView stays blank, but order_id is still kept for
            // onRestart.
            if (!TextUtils.isEmpty(url)) {
                startPay(url);
            }


        }
    }

    /**
     * Runs each time the user returns to this screen, such as after a payment app opened by
     * handlerPayResult, to ask the server about the order.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        checkOrderStatus();
    }

    private void startPay(String url) {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        // 是否开启 dom 存储接口
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);// 是否可以缩放
        // A fixed 100% text zoom keeps the page's font size independent of the system font
        // setting.
        webSettings.setTextZoom(100);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);


        // Exposes this activity's @JavascriptInterface methods, here only clickAction, to page
        // scripts as callbackObject.
        mWebView.addJavascriptInterface(this, "callbackObject"); //为JS绑定交互接口

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) { // 收到SSL错误时触发
                // Cancels the load on any certificate error instead of proceeding.
                handler.cancel(); // 拒绝无效证书
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                Debug.d("url=" + url);
                // The http prefix also matches https addresses. Returning true below for every URL
                // means the WebView never navigates by itself; this method loads or dispatches
                // each one.
                if (url.startsWith("http") || url.startsWith("https")) {
                    // Reaching the success address finishes the activity, though the load below is
                    // still issued.
                    if (url.startsWith("http://sdk.gamesdk.example/api/success")) {
                        finish();
                    }
                    Map<String, String> header = new HashMap<>();
                    // The Referer header is added only when a page is already showing, i.e. for
                    // navigations away from a loaded page.
                    if (null != webview.getUrl()) {
                        header.put("Referer", "http://sdk.gamesdk.example");
                    }
                    webview.loadUrl(url, header);
                } else {
                    // Other schemes go to whichever app handles them. A missing handler throws,
                    // and the exception is only logged.
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(url);
                        intent.setData(uri);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        PayWebViewActivity.this.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;

            }

        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
        mWebView.loadUrl(url);
    }

    /**
     * Posts the device info plus order_id. A failure does nothing, and a parseable reply is
     * handled like a pay response.
     */
    public void checkOrderStatus() {

        HashMap<String, String> map = CommonParmas.getCommonDeviceInfo(this);
        map.put("order_id", order_id);

        UrlHttpUtil.post("https://api.gamesdk-cn.example/singlegameapi/orderCheck", map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(int code, String message) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    Debug.d("checkOrderStatus=" + response);
                    JSONObject jo = new JSONObject(response);
                    handlerPayResult(jo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @JavascriptInterface
    public void clickAction(final String type, final String pay_type, final String order_id) {
        // comeback closes the page without sending any request.
        if (!TextUtils.isEmpty(type)) {
            if ("comeback".equals(type)) {
                finish();
                return;
            }
        }

        Debug.d("type" + pay_type);
        Debug.d("action" + type);
        Debug.d("order_id=" + order_id);

        // Maps the page's pay type to a server code: WWork gives 7, AWork gives 8, and anything
        // else sends an empty pay_type.
        String payType = "";
        if ("WWork".equals(pay_type)) {
            payType = "7";
        } else if ("AWork".equals(pay_type)) {
            payType = "8";
        }

        HashMap<String, String> map = CommonParmas.getCommonDeviceInfo(this);
        map.put("pay_type", payType);
        // Uses the order id from the intent; the order_id argument is only logged.
        map.put("order_id", this.order_id);
        // The signature is computed over the map before sign is added, so it does not cover
        // itself.
        String sign = SDKUtil.createSign(map, "SDK");
        map.put("sign", sign);
        UrlHttpUtil.post("https://api.gamesdk-cn.example/api/single_toPay", map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(int code, String message) {
                SDKUtil.showToast(PayWebViewActivity.this, "请检查网络情况");
            }

            @Override
            public void onResponse(String response) {
                try {
                    Debug.d("onResponse=" + response);
                    JSONObject jo = new JSONObject(response);
                    handlerPayResult(jo);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void handlerPayResult(JSONObject jo) {
        try {
            // Only result 0 is acted on. Other results are dropped with no feedback, and a missing
            // or malformed field ends in the catch.
            int result = jo.getInt("result");
            if (result == 0) {
                // data is read as a string and parsed again, so it works whether the server sends
                // nested JSON text or an object. A missing data gives an empty string, which fails
                // to parse.
                String data = jo.optString("data");
                JSONObject json = new JSONObject(data);
                String url = json.optString("url");
                // A web address reloads the WebView with the Referer header. Any other scheme,
                // such as an app link, becomes an ACTION_VIEW intent.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    if (null != mWebView) {
                        Map<String, String> header = new HashMap<>();
                        header.put("Referer", "http://sdk.gamesdk.example");
                        mWebView.loadUrl(url, header);
                    }

                } else {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(url);
                        intent.setData(uri);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        PayWebViewActivity.this.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }
}
