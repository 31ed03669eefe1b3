/*
 * Static helpers that read device facts (MAC, IMEI, Android ID, model, OS version, screen size),
 * list the apps that are not system apps, and start the package installer or an installed app. The
 * methods share no state and can be called in any order.
 */
package com.data.datasdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.File;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 设备信息、已安装应用、安装和启动应用。
 */
public class SystemUtil {

    /**
     * 已安装的非系统应用
     */
    public static List<ApplicationInfo> queryFilterAppInfo(Context context) {
        List<ApplicationInfo> result = new ArrayList<>();
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            // FLAG_SYSTEM is one bit in flags, so the AND is zero only for apps without it.
            // Updated system apps keep that bit and are left out too.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                result.add(info);
            }
        }
        return result;
    }

    /**
     * 通过 DownLoadProvider 的 content uri 安装 apk
     */
    public static void startInstall(Context context, String apkPath) {
        // The authority is the package name plus ".fileprovider". A provider with exactly that
        // authority must be declared for the app, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(apkPath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // READ_URI_PERMISSION lets the installer open the content uri. NEW_TASK lets a
        // non-Activity context start it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 启动已安装的应用，没有启动入口时什么都不做
     */
    public static void startApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        // NEW_TASK lets a Service or Application context launch the app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * wlan0 的 MAC 地址，取不到时返回 ""
     */
    public static String getMac() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0 counts. If there is none, the loop ends and "" is
                // returned below.
                if (!"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                byte[] mac = ni.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(":");
                    }
                    // Masking with 0xff turns a negative byte into 0..255 before formatting, so
                    // bytes 10 and -1 give "0A:FF".
                    sb.append(String.format("%02X", b & 0xff));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // Any exception, such as one from getNetworkInterfaces, is logged and falls through to
            // "".
            e.printStackTrace();
        }
        return "";
    }

    /**
     * IMEI，没有权限或取不到时返回 ""
     */
    public static String getDeviceId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = tm.getDeviceId();
            return deviceId == null ? "" : deviceId;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 屏幕分辨率 "宽x高"
     */
    public static String getResolvingPower(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width comes first, for example "1080x1920".
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
