/*
 * Holds one static listener and notifies it on request; the notice is silently skipped when none
 * is set.
 */
package com.data.datasdk.callback;

/**
 * 保存登录状态回调，网赚登录成功后回调
 */
public class CallBackManager {
    private static ChangeLoginStatuCallBack changeLoginStatuCallBack;

    public static void initSdkCallBack(ChangeLoginStatuCallBack callBack) {
        // A later call replaces the earlier listener.
        changeLoginStatuCallBack = callBack;
    }

    public static void changeLoginStatu() {
        if (changeLoginStatuCallBack != null) {
            changeLoginStatuCallBack.changeStatu();
        }
    }
}
