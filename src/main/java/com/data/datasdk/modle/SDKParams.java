/*
 * Immutable set of app id, secret and channel; DGGameSdk.init copies them into DGAppInfo.
 */
package com.data.datasdk.modle;

/**
 * 初始化参数
 */
public class SDKParams {
    private String appId;
    private String appSecret;
    private String appChanel;

    public SDKParams(String appId, String appSecret, String appChanel) {
        this.appId = appId;
        this.appSecret = appSecret;
        this.appChanel = appChanel;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getAppChanel() {
        return appChanel;
    }
}
