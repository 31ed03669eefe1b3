/*
 * Reports the result of SDK initialization, either a code and message or a failure message.
 */
package com.data.datasdk.callback;

/**
 * 初始化结果
 */
public interface MinigameInitCallback {
    void onSuccess(int code, String msg);

    void onFailed(String msg);
}
