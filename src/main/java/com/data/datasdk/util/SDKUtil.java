/*
 * Static helpers for request signing, lowercase MD5, Unix time in seconds, version name,
 * per-session keys, dp-to-pixel conversion and short Toasts.
 */
package com.data.datasdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.data.datasdk.modle.DGAppInfo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 签名、MD5、时间、版本号、dp 换算和 Toast 等通用方法。
 */
public class SDKUtil {

    /**
     * 签名：除 sign 外的非空参数按 key 排序，以 k=v 用 & 连接，再加 &key=密钥，取小写 MD5
     */
    public static String createSign(Map<String, String> map, String key) {
        List<String> keys = new ArrayList<>(map.keySet());
        // Keys sort in natural String order, which is case-sensitive, so uppercase letters come
        // first. For example, {b=2, a=1, sign=x, c=""} with key SDK gives "a=1&b=2&key=SDK" before
        // hashing.
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String k : keys) {
            String v = map.get(k);
            // Null and empty values are skipped, as is sign itself, so an old signature never
            // feeds into the new one.
            if ("sign".equals(k) || TextUtils.isEmpty(v)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(k).append("=").append(v);
        }
        // With no usable entries the string becomes just "&key=" plus the key.
        sb.append("&key=").append(key);
        return toMD5(sb.toString());
    }

    /**
     * 网赚平台签名：密钥为 key + DGAppInfo.key
     */
    public static String createWZSign(Map<String, String> map, String key) {
        return createSign(map, key + DGAppInfo.key);
    }

    /**
     * 小写 32 位 MD5
     */
    public static String toMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking to 0–255 with %02x gives two hex digits per byte, for example -1 becomes
                // "ff", so 16 bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required Java algorithm, so this rethrow would surface only on a broken
            // runtime.
            throw new RuntimeException(e);
        }
    }

    /**
     * 当前 unix 时间（秒）
     */
    public static String getStandardTime() {
        // Integer division drops the milliseconds.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string if the package lookup fails.
            return "";
        }
    }

    /**
     * 一次在线时长统计的 key：UDID + 当前毫秒的 MD5
     */
    public static String getUnique_key(Context context) {
        // The current time changes each call, so every call gives a new key.
        return toMD5(UUIDUtil.getUDID(context) + System.currentTimeMillis());
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel, for example
        // 3dp at density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
