/*
 * Shows a single fragment, chosen by class name from the intent, under a title bar whose back and
 * close buttons both finish the screen. initUI builds the bar. initData reads the title, the class
 * name and an optional EarnPoint, then places the fragment in the twolevelpager container with the
 * tag flag.
 */
package com.data.datasdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.data.datasdk.fragment.BaseFragment;
import com.data.datasdk.modle.EarnPoint;
import com.data.datasdk.util.DGResUtil;

/**
 * 嵌套fragment容器窗口
 */

public class TwoLevelPagerActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTitleTv;
    private String title;
    private String classname;
    /**
     * Optional payload, passed on only to a sign-in detail fragment.
     */
    private EarnPoint mEarnPoints;
    public final static String TITLE = "title";
    public final static String CLASSNAME = "classname";
    public final static String EARNPOINTS = "EarnPoints";


    @Override
    public void initUI() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(DGResUtil.getResId("dgyx_activity_twolevel", "layout"));
        findViewById(DGResUtil.getResId("dgyx_home_back_iv", "id")).setOnClickListener(this);
        mTitleTv = findViewById(DGResUtil.getResId("dgyx_home_title", "id"));
        findViewById(DGResUtil.getResId("dgyx_home_close", "id")).setOnClickListener(this);

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            title = intent.getStringExtra(TITLE);
            classname = intent.getStringExtra(CLASSNAME);
            mEarnPoints = (EarnPoint) intent.getSerializableExtra(EARNPOINTS);
            if (!TextUtils.isEmpty(title)) {
                mTitleTv.setText(title);
            }

        }

        if (!TextUtils.isEmpty(classname)) {
            try {
                // The fragment is created by reflection. A wrong name, a class that is not a
                // BaseFragment, or one without a public no-argument constructor only logs the
                // exception and leaves the container empty.
                getSupportFragmentManager().beginTransaction().replace(DGResUtil.getResId("twolevelpager", "id"), creatObject(classname), "flag").commit();
            } catch (Exception e) {

                e.printStackTrace();
            }
        }


        // For SignInDetailFragment with an EarnPoint, a second instance carrying the EarnPoint
        // under the key 每日签到 replaces the argument-less one just added, using the same tag. Other
        // class names keep the first fragment.
        if (null != mEarnPoints && !TextUtils.isEmpty(classname)) {
            try {
                BaseFragment baseFragment;
                switch (classname) {
                    case "com.data.datasdk.fragment.SignInDetailFragment":
                        baseFragment = creatObject(classname);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("每日签到", mEarnPoints);
                        baseFragment.setArguments(bundle);
                        getSupportFragmentManager().beginTransaction().replace(DGResUtil.getResId("twolevelpager", "id"), baseFragment, "flag").commit();

                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    }


    @Override
    public void onClick(View v) {
        // Every registered view, back or close, finishes the activity.
        finish();
    }


    /**
     * str must be a fully qualified class name, e.g.
     * com.data.datasdk.fragment.SignInDetailFragment. Class.newInstance rethrows any exception
     * from the constructor.
     */
    public BaseFragment creatObject(String str) throws Exception {
        Class<?> fragmentClass = Class.forName(str);
        return (BaseFragment) fragmentClass.newInstance();
    }

}
