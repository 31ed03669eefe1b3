/*
 * Returns a random UUID that is made on the first call and kept through SharedPreferencesUtil, so
 * SharedPreferencesUtil.init must have run first.
 */
package com.data.datasdk.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备唯一标识：第一次生成一个随机 UUID 并保存，之后一直返回它。
 */
public class UUIDUtil {
    private static final String KEY_UDID = "dgyx_udid";

    public static String getUDID(Context context) {
        String udid = SharedPreferencesUtil.getStringSP(KEY_UDID);
        // An empty value is treated as absent, because getStringSP returns "" for a missing key.
        if (TextUtils.isEmpty(udid)) {
            udid = UUID.randomUUID().toString();
            SharedPreferencesUtil.putStringSP(KEY_UDID, udid);
        }
        return udid;
    }
}
