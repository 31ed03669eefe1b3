/*
 * Demo game screen that starts the SDK and hands its own lifecycle, activity-result and permission
 * callbacks to the ZWSDK singleton. onCreate first registers the activity through onActivityCreate
 * and then calls init with the three constants below. Both init outcomes are only logged.
 */
package com.autosize.tes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.data.datasdk.util.Debug;
import com.elvilia.zwsdk.InitCallback;
import com.elvilia.zwsdk.ZWSDK;

/**
 * 示例游戏的主界面：初始化 SDK 并转发生命周期
 */
public class MainActivity extends Activity {
    /**
     * The id, secret and channel constants go unchanged into init as its three string arguments.
     */
    public static final String APP_ID = "10001";
    public static final String APP_SECRET = "zw-demo-secret";
    public static final String APP_CHANNEL = "zw";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with the SDK before init is called.
        ZWSDK.getInstance().onActivityCreate(this);
        ZWSDK.getInstance().init(this, APP_ID, APP_SECRET, APP_CHANNEL, new InitCallback() {
            @Override
            public void onSuccess(int code, String message) {
                Debug.d("ZWSDK init onSuccess " + code + " " + message);
            }

            @Override
            public void onFailed(String message) {
                Debug.d("ZWSDK init onFailed " + message);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle hook calls super first, then passes this activity to the matching ZWSDK
        // method.
        ZWSDK.getInstance().onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZWSDK.getInstance().onActivityPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZWSDK.getInstance().onActivityDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results and permission answers are forwarded with their arguments unchanged.
        ZWSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ZWSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
