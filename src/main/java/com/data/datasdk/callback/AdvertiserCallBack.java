/*
 * Receives the raw ad data response body, or a failure message.
 */
package com.data.datasdk.callback;

/**
 * 广告数据请求结果
 */
public interface AdvertiserCallBack {
    void onSuccess(String data);

    void onFailed(String msg);
}
