/*
 * Singleton facade the game calls for setup, login, ad events and payment. init copies the app id,
 * secret and channel into static DGAppInfo fields, registers a connectivity receiver, prepares the
 * float window and then runs activation. Only a successful activation sets the DGAppInfo success
 * flags, reports to the init callback and starts login. A successful login stores the user in
 * SharedPreferences and shows the float window. Each ad method is guarded by its own
 * CheckFastClick check before it posts an event through DGServerHelper.adEvent.
 */
package com.data.datasdk;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.data.datasdk.callback.MinigameInitCallback;
import com.data.datasdk.modle.AdSourceInfo;
import com.data.datasdk.modle.DGAppInfo;
import com.data.datasdk.modle.DGPayParams;
import com.data.datasdk.modle.SDKParams;
import com.data.datasdk.modle.UserInfo;
import com.data.datasdk.payment.ChargeManager;
import com.data.datasdk.receiver.NetworkChangeReceiver;
import com.data.datasdk.util.CheckFastClick;
import com.data.datasdk.util.DGResUtil;
import com.data.datasdk.util.DGServerHelper;
import com.data.datasdk.util.SharedPreferencesUtil;
import com.data.datasdk.util.douyin.DYApplication;
import com.data.datasdk.util.floatwindow.FloatApi;
import com.data.datasdk.util.http.CallBackUtil;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 入口：初始化、激活、登录、广告上报、支付
 */
public class DGGameSdk implements ISdk, IActivityListener {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static DGGameSdk instance;
    /**
     * Activity used by activation, the login that follows it, and pay. init, onCreate and onResume
     * replace it.
     */
    private Activity mActivity;
    /**
     * Receives the activation result. It is set only in init, so init must run before
     * uploadActive.
     */
    private MinigameInitCallback mInitCallback;
    /**
     * Registered on the application context in init and removed in onDestroy.
     */
    private NetworkChangeReceiver networkChangeReceiver;

    private DGGameSdk() {
    }

    public static DGGameSdk getInstance() {
        if (instance == null) {
            instance = new DGGameSdk();
        }
        return instance;
    }

    @Override
    public void init(SDKParams params, Activity context, MinigameInitCallback callback) {
        mActivity = context;
        mInitCallback = callback;
        // These static DGAppInfo fields are read elsewhere; SDKUtil.createWZSign appends
        // DGAppInfo.key to its signing key.
        DGAppInfo.aid = params.getAppId();
        DGAppInfo.key = params.getAppSecret();
        DGAppInfo.site = params.getAppChanel();
        DGResUtil.init(context);
        networkChangeReceiver = new NetworkChangeReceiver();
        // The receiver is registered on the application context, so onDestroy must unregister it
        // from that same context.
        context.getApplicationContext().registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        FloatApi.getInstance().init(context);
        // Activation runs last, after the activity, callback and float window are ready for its
        // response.
        uploadActive();
    }

    /**
     * 激活，成功后不再上报；成功后登录
     */
    public void uploadActive() {
        // Once activation has succeeded, a repeat call does nothing: no request, no callback and
        // no login.
        if (DGAppInfo.isActiveSucc) {
            return;
        }
        DGServerHelper.active(mActivity, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(int code, String msg) {
                mInitCallback.onFailed(msg);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt returns 0 when "code" is missing, so a response without it counts as
                    // success.
                    int code = jsonObject.optInt("code");
                    String message = jsonObject.optString("message");
                    if (code == 0) {
                        DGAppInfo.isActiveSucc = true;
                        DGAppInfo.isInitSucc = true;
                        mInitCallback.onSuccess(code, message);
                        // Login starts only after a successful activation and uses the stored
                        // activity.
                        login(mActivity);
                    } else {
                        mInitCallback.onFailed(message);
                    }
                } catch (JSONException e) {
                    // A body that is not JSON is reported through onFailed with the parser's
                    // message.
                    mInitCallback.onFailed(e.getMessage());
                }
            }
        });
    }

    @Override
    public void login(final Activity context) {
        // Skips the request whenever CheckFastClick.isLoginFastClick() returns true.
        if (CheckFastClick.isLoginFastClick()) {
            return;
        }
        DGServerHelper.login(context, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("code") == 0) {
                        // The "data" field is parsed by Gson into UserInfo and saved under the key
                        // "minigame_userinfo"; other response codes change nothing.
                        UserInfo userInfo = new Gson().fromJson(jsonObject.optString("data"), UserInfo.class);
                        SharedPreferencesUtil.putObject("minigame_userinfo", userInfo);
                        DGAppInfo.isLogining = true;
                        FloatApi.getInstance().show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void pay(DGPayParams param) {
        // Payment uses the stored activity, not one supplied by the caller.
        ChargeManager.beginPay(mActivity, param);
    }

    @Override
    public void dyShareVideo(Activity context, int videoId) {
        DYApplication.shareVideo(context, videoId);
    }

    @Override
    public void readtry(Activity context) {
        if (CheckFastClick.isReadtryFastClick()) {
            return;
        }
        DGAppInfo.isReadtry = true;
        // readtry passes no ad source, so only the type and device fields are sent.
        DGServerHelper.adEvent(context, "readtry", null);
    }

    @Override
    public void read(Activity context, AdSourceInfo adSource) {
        if (CheckFastClick.isReadFastClick()) {
            return;
        }
        DGAppInfo.isRead = true;
        DGServerHelper.adEvent(context, "read", adSource);
    }

    @Override
    public void clickBanner(Activity context, AdSourceInfo adSource) {
        if (CheckFastClick.isClickBannerFastClick()) {
            return;
        }
        DGAppInfo.isClickBanner = true;
        DGServerHelper.adEvent(context, "banner", adSource);
    }

    @Override
    public void clickNative(Activity context, AdSourceInfo adSource) {
        if (CheckFastClick.isClickNativeFastClick()) {
            return;
        }
        // Unlike readtry, read and clickBanner, this method and the screen and splash methods set
        // no DGAppInfo flag.
        DGServerHelper.adEvent(context, "native", adSource);
    }

    @Override
    public void clickScreen(Activity context, AdSourceInfo adSource) {
        if (CheckFastClick.isClickScreenFastClick()) {
            return;
        }
        DGServerHelper.adEvent(context, "screen", adSource);
    }

    @Override
    public void clickSplash(Activity context, AdSourceInfo adSource) {
        if (CheckFastClick.isClickSplashFastClick()) {
            return;
        }
        DGServerHelper.adEvent(context, "splash", adSource);
    }

    @Override
    public void onCreate(Activity context) {
        // Lifecycle hooks keep mActivity pointing at the current activity.
        mActivity = context;
    }

    @Override
    public void onDestroy(Activity context) {
        // The null check and the reset below make a second call, or a call before init, do
        // nothing.
        if (networkChangeReceiver != null) {
            context.getApplicationContext().unregisterReceiver(networkChangeReceiver);
            networkChangeReceiver = null;
        }
    }

    @Override
    public void onPause(Activity context) {
    }

    @Override
    public void onResume(Activity context) {
        mActivity = context;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
