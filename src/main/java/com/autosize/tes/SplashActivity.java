/*
 * Launch screen built on DGSplashActivity: when the splash ends, through stopSplash or
 * enterToponSpalsh, it opens MainActivity and finishes.
 */
package com.autosize.tes;

import android.content.Intent;

import com.data.datasdk.DGSplashActivity;

/**
 * 示例游戏的启动页：SDK 开屏结束后进入 MainActivity
 */
public class SplashActivity extends DGSplashActivity {

    @Override
    protected void stopSplash() {
        // After finish has run, later calls stop here, so MainActivity is started only once.
        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void enterToponSpalsh() {
        stopSplash();
    }
}
