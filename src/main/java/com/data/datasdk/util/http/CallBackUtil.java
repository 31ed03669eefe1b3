/*
 * Holds the string callback type that UrlHttpUtil calls on the main thread with either a response
 * body or a failure code and message.
 */
package com.data.datasdk.util.http;

/**
 * 网络请求的回调。
 */
public class CallBackUtil {

    /**
     * 以字符串返回结果的回调，在主线程调用
     */
    public static abstract class CallBackString {
        public abstract void onFailure(int code, String errorMessage);

        public abstract void onResponse(String response);
    }
}
