/*
 * Wraps one private SharedPreferences file as static helpers for strings, longs and
 * Gson-serialized objects. init must run first, because every other method dereferences the static
 * sp and throws NullPointerException while it is null.
 */
package com.data.datasdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * SDK 的本地存储，所有数据保存在同一个 SharedPreferences 文件里。必须先调用 init。
 */
public class SharedPreferencesUtil {
    private static final String FILE_NAME = "dgyx_sdk";
    /**
     * Set by init from the application context, so keeping it in a static field does not hold on
     * to an Activity.
     */
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putStringSP(String key, String value) {
        // apply updates the in-memory map at once and writes to disk in the background, so a read
        // right after this call already sees the new value.
        sp.edit().putString(key, value).apply();
    }

    /**
     * 不存在时返回 ""
     */
    public static String getStringSP(String key) {
        return sp.getString(key, "");
    }

    public static void putLongSP(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    /**
     * 不存在时返回 0
     */
    public static long getLongSP(String key) {
        return sp.getLong(key, 0);
    }

    /**
     * 对象以 Gson 的 json 保存
     */
    public static void putObject(String key, Object object) {
        sp.edit().putString(key, new Gson().toJson(object)).apply();
    }

    /**
     * 不存在时返回 null
     */
    public static <T> T getObject(String key, Class<T> clazz) {
        String json = sp.getString(key, null);
        // A missing key (null) and a stored empty string both return null, and nothing is passed
        // to Gson.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, clazz);
    }
}
