/*
 * Base for SDK screens: onCreate builds views through initUI before initData runs, so initData can
 * use those views.
 */
package com.data.datasdk.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * SDK 窗口基类：onCreate 里先 initUI() 再 initData()
 */
public abstract class BaseActivity extends FragmentActivity implements BaseInterface {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        initData();
    }
}
