/*
 * Builds and sends the SDK's server requests. Each request starts from
 * CommonParmas.getCommonDeviceInfo, adds its own fields, and is then signed with SDKUtil. The
 * shared post method signs with createSign using "SDK" and sends through UrlHttpUtil.post, wrapped
 * in logCallBack. Online-time reports instead go to a second host with a createWZSign signature.
 * Ad data is fetched by GET from a separate address.
 */
package com.data.datasdk.util;

import android.app.Activity;

import com.data.datasdk.callback.AdvertiserCallBack;
import com.data.datasdk.modle.AdSourceInfo;
import com.data.datasdk.util.http.CallBackUtil;
import com.data.datasdk.util.http.UrlHttpUtil;

import java.util.HashMap;

/**
 * SDK 服务端请求：激活、登录、广告上报、在线时长、开屏广告
 */
public class DGServerHelper {
    /**
     * Base path for activation, login and ad requests; the endpoint name is appended to it.
     */
    private static final String API = "https://api.game-sdk.example/singlegameapi/";
    /**
     * Base path for the online start and end reports.
     */
    private static final String WZ_LOG = "https://api.sdkhost.example/wz/log/";

    public static void active(Activity activity, CallBackUtil.CallBackString callBack) {
        // Activation and login send the same device parameters and differ only in endpoint.
        post(API + "active", CommonParmas.getCommonDeviceInfo(activity), callBack);
    }

    public static void login(Activity activity, CallBackUtil.CallBackString callBack) {
        post(API + "login", CommonParmas.getCommonDeviceInfo(activity), callBack);
    }

    /**
     * 广告事件上报，type: readtry/read/banner/native/screen/splash
     */
    public static void adEvent(Activity activity, String type, AdSourceInfo adSource) {
        HashMap<String, String> params = CommonParmas.getCommonDeviceInfo(activity);
        // Fields must be added before post runs, because post signs the map as it stands.
        params.put("type", type);
        if (adSource != null) {
            // Empty values among these are left out of the signature by createSign but still sent.
            params.put("source_ads_id", adSource.getSouceAdsId());
            params.put("third_unique", adSource.getThirdUnique());
            params.put("third_id", adSource.getThirdId());
        }
        // No caller callback: the result is only logged.
        post(API + "adEvent", params, null);
    }

    public static void onlineStart(Activity activity, String key) {
        online(activity, "onlineStart", key);
    }

    public static void onlineEnd(Activity activity, String key) {
        online(activity, "onlineEnd", key);
    }

    private static void online(Activity activity, String action, String key) {
        HashMap<String, String> params = CommonParmas.getCommonDeviceInfo(activity);
        params.put("key", key);
        // Signed with createWZSign, so DGAppInfo.key must already be set by init. The request
        // bypasses post, so this signature is not overwritten, and the action name labels the log
        // lines.
        params.put("sign", SDKUtil.createWZSign(params, "SDK"));
        UrlHttpUtil.post(WZ_LOG + action, params, logCallBack(action, null));
    }

    /**
     * 上报我们的开屏展示
     */
    public static void showOurSplash(Activity activity) {
        HashMap<String, String> params = CommonParmas.getCommonDeviceInfo(activity);
        // The splash display report always sends the fixed value "splash_android".
        params.put("vals", "splash_android");
        post(API + "adShow", params, null);
    }

    public static void clickOurSplash(Activity activity, String gid, String aid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("click_gid", gid);
        params.put("click_aid", aid);
        // Convenience form that wraps the two ids into a map.
        clickOurSplash(activity, params);
    }

    public static void clickOurSplash(Activity activity, HashMap<String, String> clickParams) {
        HashMap<String, String> params = CommonParmas.getCommonDeviceInfo(activity);
        // putAll runs after the device fields, so a click parameter with the same name replaces
        // the device value.
        params.putAll(clickParams);
        post(API + "adClick", params, null);
    }

    public static void uploadHtExposure(Activity activity, HashMap<String, String> exposureParams) {
        HashMap<String, String> params = CommonParmas.getCommonDeviceInfo(activity);
        // Sent to the same adShow endpoint as showOurSplash, with the exposure fields overriding
        // device fields of the same name.
        params.putAll(exposureParams);
        post(API + "adShow", params, null);
    }

    /**
     * 请求广告数据，与开屏同一接口，vals = type + "_android"
     */
    public static void getAdvertiserInfo(String type, Activity activity, final AdvertiserCallBack callBack) {
        HashMap<String, String> params = CommonParmas.getCommonDeviceInfo(activity);
        String sign = SDKUtil.createSign(params, "SDK");
        params.put("vals", type + "_android");
        params.put("sign", sign);
        // callBack must not be null; it receives the raw body without any parsing.
        UrlHttpUtil.get("https://api.splash-ads.example/singlegameapi/getAdvertiserInfo", params, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(int code, String msg) {
                callBack.onFailed(msg);
            }

            @Override
            public void onResponse(String response) {
                callBack.onSuccess(response);
            }
        });
    }

    private static void post(String url, HashMap<String, String> params, CallBackUtil.CallBackString callBack) {
        // Mutates the caller's map in place. createSign ignores any existing sign entry, so
        // re-posting the same map yields the same signature.
        params.put("sign", SDKUtil.createSign(params, "SDK"));
        UrlHttpUtil.post(url, params, logCallBack(url, callBack));
    }

    /**
     * 打印返回结果，再交给 callBack（可为空）
     */
    public static CallBackUtil.CallBackString logCallBack(final String name, final CallBackUtil.CallBackString callBack) {
        // Logs every outcome under the given name, which is the full URL for post and the action
        // for online reports, then forwards to callBack if it is present.
        return new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(int code, String msg) {
                Debug.d(name + " onFailure " + code + " " + msg);
                if (callBack != null) {
                    callBack.onFailure(code, msg);
                }
            }

            @Override
            public void onResponse(String response) {
                Debug.d(name + " = " + response);
                if (callBack != null) {
                    callBack.onResponse(response);
                }
            }
        };
    }
}
