/*
 * A facade over the DGGameSdk singleton that host game code calls instead of that SDK directly.
 * Each public instance method gets DGGameSdk.getInstance() and forwards its arguments. init turns
 * the caller's InitCallback into a MinigameInitCallback. The ad methods pack their two ids into a
 * new AdSourceInfo before forwarding. The only state is the lazily created ZWSDK instance.
 */
package com.elvilia.zwsdk;

import android.app.Activity;
import android.content.Intent;

import com.data.datasdk.DGGameSdk;
import com.data.datasdk.callback.MinigameInitCallback;
import com.data.datasdk.modle.AdSourceInfo;
import com.data.datasdk.modle.SDKParams;

public class ZWSDK {
    /**
     * Set on the first getInstance call and then reused; it is the class's only field.
     */
    private static ZWSDK zwsdk;

    private ZWSDK() {
    }

    /**
     * The first call creates the instance, and every later call returns that same object.
     */
    public static ZWSDK getInstance() {
        if (zwsdk == null) {
            zwsdk = new ZWSDK();
        }
        return zwsdk;
    }

    /**
     * The three strings become one SDKParams; the outcome comes back through the anonymous
     * MinigameInitCallback below.
     */
    public void init(Activity context, String appId, String appSecret, String appChanel, final InitCallback initCallback) {
        DGGameSdk.getInstance().init(new SDKParams(appId, appSecret, appChanel), context, new MinigameInitCallback() {
            @Override
            public void onSuccess(int code, String msg) {
                // A null initCallback is allowed, and the init result is then simply dropped.
                if (initCallback!=null){
                    initCallback.onSuccess(code,msg);
                }
            }

            @Override
            public void onFailed(String msg) {
                if (initCallback!=null){
                    initCallback.onFailed(msg);
                }
            }
        });
    }


    public void onActivityCreate(Activity activity) {
        DGGameSdk.getInstance().onCreate(activity);
    }

    public void onActivityResume(Activity activity) {
        DGGameSdk.getInstance().onResume(activity);
    }

    public void onActivityPause(Activity activity) {
        DGGameSdk.getInstance().onPause(activity);
    }

    public void onActivityDestroy(Activity activity) {
        DGGameSdk.getInstance().onDestroy(activity);
    }


    /**
     * Passes the arguments through unchanged, so DGGameSdk sees results for requests it started.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        DGGameSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        DGGameSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Unlike the ad-click methods, this takes no ad ids.
     */
    public void onRewardStart(Activity activity) {
        DGGameSdk.getInstance().readtry(activity);
    }

    public void onRewardEnd(Activity activity, String souceAdsId, String thirdUnique) {
        // Each call builds a fresh AdSourceInfo, so nothing from an earlier ad carries over.
        AdSourceInfo adSourceInfo = new AdSourceInfo();
        adSourceInfo.setSouceAdsId(souceAdsId);
        adSourceInfo.setThirdUnique(thirdUnique);
        DGGameSdk.getInstance().read(activity, adSourceInfo);
    }

    public void onBannerClick(Activity activity, String souceAdsId, String thirdUnique) {
        AdSourceInfo adSourceInfo = new AdSourceInfo();
        adSourceInfo.setSouceAdsId(souceAdsId);
        adSourceInfo.setThirdUnique(thirdUnique);
        DGGameSdk.getInstance().clickBanner(activity, adSourceInfo);
    }

    public void onInterClick(Activity activity, String souceAdsId, String thirdUnique) {
        AdSourceInfo adSourceInfo = new AdSourceInfo();
        adSourceInfo.setSouceAdsId(souceAdsId);
        adSourceInfo.setThirdUnique(thirdUnique);
        DGGameSdk.getInstance().clickScreen(activity, adSourceInfo);
    }

    /**
     * The number goes to DGGameSdk unchanged.
     */
    public void dyShareVideo(Activity context, int number) {
        DGGameSdk.getInstance().dyShareVideo(context, number);
    }
}
