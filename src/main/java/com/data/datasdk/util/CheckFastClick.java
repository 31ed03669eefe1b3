/*
 * Debounces taps. Each check method compares the current time with the last call of its own kind
 * and reports a fast click when fewer than 3000 ms have passed. Seven separate static timestamps
 * hold the state for the whole process, so the login, read, retry, banner, full-screen, splash and
 * native checks never affect each other.
 */
package com.data.datasdk.util;

public class CheckFastClick {
    //两次点击间隔不能少于3000ms
    private static final int MIN_DELAY_TIME = 3000;

    /**
     * Each last-call time is in epoch milliseconds and starts at 0, so the first call of each kind
     * is never a fast click.
     */
    private static long login_lastClickTime;

    private static long read_lastClickTime;

    private static long readtry_lastClickTime;

    private static long clickbanner_lastClickTime;

    private static long clickscreen_lastClickTime;

    private static long clicksplash_lastClickTime;

    private static long clicknative_lastClickTime;

    /**
     * check登陆按钮快速点击
     */
    public static boolean isLoginFastClick() {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        // With a last call at 10000 and now at 12999, the gap of 2999 is below 3000 and counts as
        // fast; at 13000 the gap equals the limit and is allowed.
        if ((currentClickTime - login_lastClickTime) < MIN_DELAY_TIME) {
            flag = true;
        }
        // The timestamp updates even when a click is rejected, so taps 2000 ms apart after the
        // first all count as fast, because each one restarts the wait.
        login_lastClickTime = currentClickTime;
        return flag;
    }

    /**
     * check阅读快速点击
     */
    public static boolean isReadFastClick() {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - read_lastClickTime) < MIN_DELAY_TIME) {
            flag = true;
        }
        read_lastClickTime = currentClickTime;
        return flag;
    }

    /**
     * 重试快速点击
     */
    public static boolean isReadtryFastClick() {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - readtry_lastClickTime) < MIN_DELAY_TIME) {
            flag = true;
        }
        readtry_lastClickTime = currentClickTime;
        return flag;
    }

    /**
     * banner快速点击
     */
    public static boolean isClickBannerFastClick() {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - clickbanner_lastClickTime) < MIN_DELAY_TIME) {
            flag = true;
        }
        clickbanner_lastClickTime = currentClickTime;
        return flag;
    }

    /**
     * 全屏点击快速点击
     */
    public static boolean isClickScreenFastClick() {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - clickscreen_lastClickTime) < MIN_DELAY_TIME) {
            flag = true;
        }
        clickscreen_lastClickTime = currentClickTime;
        return flag;

    }

    /**
     * 开屏点击快速点击
     */
    public static boolean isClickSplashFastClick() {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - clicksplash_lastClickTime) < MIN_DELAY_TIME) {
            flag = true;
        }
        clicksplash_lastClickTime = currentClickTime;
        return flag;
    }

    /**
     * 原生点击快速点击
     */
    public static boolean isClickNativeFastClick() {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - clicknative_lastClickTime) < MIN_DELAY_TIME) {
            flag = true;
        }
        clicknative_lastClickTime = currentClickTime;
        return flag;
    }


}
