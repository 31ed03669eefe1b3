/*
 * Sends debug log lines under one fixed tag.
 */
package com.data.datasdk.util;

import android.util.Log;

/**
 * SDK 日志，所有日志使用同一个 tag。
 */
public class Debug {
    private static final String TAG = "DGSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
