/*
 * Shares a bundled raw video with one target app. onCreate stores the Application. shareVideo then
 * copies the chosen raw resource into the cache directory and sends it as a FileProvider uri in an
 * ACTION_SEND intent that is limited to that package. onCreate must run first, because shareVideo
 * and copyRaw both use mApplication.
 */
package com.data.datasdk.util.douyin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.data.datasdk.util.DGResUtil;
import com.data.datasdk.util.Debug;
import com.data.datasdk.util.SDKUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 抖音分享：把 raw 里的视频分享到抖音 App。
 */
public class DYApplication {
    private static final String DOUYIN_PACKAGE = "com.ss.android.ugc.aweme";

    private static Application mApplication;

    public static void onCreate(Application application) {
        mApplication = application;
    }

    /**
     * @param number 0 横屏视频 final_comp_lan，1 竖屏视频 final_comp_por
     */
    public static void shareVideo(Activity activity, int number) {
        String name;
        if (number == 0) {
            name = "final_comp_lan";
        } else if (number == 1) {
            name = "final_comp_por";
        } else {
            SDKUtil.showToast(activity, "没有该视频");
            return;
        }
        // Each video keeps a fixed file name, so every share overwrites the previous copy.
        File file = new File(mApplication.getCacheDir(), name + ".mp4");
        try {
            // The resource id is looked up by name at run time, so number 1 resolves
            // "final_comp_por" of type raw.
            copyRaw(DGResUtil.getResId(name, "raw"), file);
        } catch (IOException e) {
            Debug.d("shareVideo copy error " + e);
            return;
        }
        // Uses the same authority as SystemUtil.startInstall, so a single declared provider serves
        // both.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/mp4");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setPackage(DOUYIN_PACKAGE);
        // setPackage limits resolution to that one package, so null means it is not installed or
        // cannot take video/mp4.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            SDKUtil.showToast(activity, "请先安装抖音");
            return;
        }
        activity.startActivity(intent);
    }

    private static void copyRaw(int resId, File target) throws IOException {
        InputStream in = mApplication.getResources().openRawResource(resId);
        OutputStream out = new FileOutputStream(target);
        // Copies in 8 KB chunks until read returns -1.
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        out.close();
        in.close();
    }
}
