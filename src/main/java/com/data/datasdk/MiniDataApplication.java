/*
 * Initializes the SDK's shared helpers at process start, starts DownLoadService, and tracks
 * whether any activity is visible so it can report online time. Activity start and stop callbacks
 * keep a count of started activities. When the count falls to zero the app is treated as
 * backgrounded and leaveApp ends the session; the next start calls back2App to begin a new one.
 * The session key passes between the two through the TimeStatistics preference.
 */
package com.data.datasdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.data.datasdk.modle.DGAppInfo;
import com.data.datasdk.modle.UserInfo;
import com.data.datasdk.util.DGResUtil;
import com.data.datasdk.util.DGServerHelper;
import com.data.datasdk.util.Debug;
import com.data.datasdk.util.SDKUtil;
import com.data.datasdk.util.SharedPreferencesUtil;
import com.data.datasdk.util.douyin.DYApplication;
import com.data.datasdk.util.download.DownLoadService;

public class MiniDataApplication extends Application {
    private Context mContext;
    public static UserInfo userInfo;
    public Context getContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        // Resource and preference helpers are set up first, since the session callbacks and other
        // SDK code read through them.
        DGResUtil.init(this);
        SharedPreferencesUtil.init(this);
        initBackgroundCallBack();
        // From Android O, a service started while the app may be in the background needs
        // startForegroundService, and the service must then call startForeground soon after.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, DownLoadService.class));
        } else {
            startService(new Intent(this, DownLoadService.class));
        }
        DYApplication.onCreate(this);
    }

    private void initBackgroundCallBack() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // isRunInBackground starts false, so the very first activity start does not count
                // as a return to the app.
                appCount++;
                if (isRunInBackground) {
                    back2App(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                appCount--;
                // Switching activities keeps the count above zero, because the next activity
                // starts before the previous one stops; only leaving all of them, e.g. pressing
                // Home, brings it to 0.
                if (appCount == 0) {
                    leaveApp(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    private boolean isRunInBackground;
    private int appCount;

    private void back2App(Activity activity) {
        isRunInBackground = false;
        Debug.d("应用回到前台");
        if (TextUtils.isEmpty(DGAppInfo.aid) || TextUtils.isEmpty(DGAppInfo.key) || TextUtils.isEmpty(DGAppInfo.site)) {
            return;
        }
        if (!DGAppInfo.isLogining) {
            return;
        }
        String key = SDKUtil.getUnique_key(activity);
        if (TextUtils.isEmpty(key)) {
            return;
        }

        // The key is saved so that leaveApp ends the same session.
        SharedPreferencesUtil.putStringSP("TimeStatistics", key);
        DGServerHelper.onlineStart(activity, key);
    }

    private void leaveApp(Activity activity) {
        isRunInBackground = true;
        Debug.d("应用进入后台");
        if (TextUtils.isEmpty(DGAppInfo.aid) || TextUtils.isEmpty(DGAppInfo.key) || TextUtils.isEmpty(DGAppInfo.site)) {
            return;
        }
        if (!DGAppInfo.isLogining) {
            return;
        }
        String key = SharedPreferencesUtil.getStringSP("TimeStatistics");
        if (TextUtils.isEmpty(key)) {
            return;
        }
        DGServerHelper.onlineEnd(activity, key);
        // Clearing the key means a second leave without a new session reports nothing.
        SharedPreferencesUtil.putStringSP("TimeStatistics", "");
    }
}
