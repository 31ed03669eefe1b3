/*
 * Opens TwoLevelPagerActivity and passes a title, a fragment class name and an optional EarnPoint
 * as extras. The two-argument form passes null for the EarnPoint.
 */
package com.data.datasdk.util;

import android.content.Context;
import android.content.Intent;

import com.data.datasdk.activity.TwoLevelPagerActivity;
import com.data.datasdk.modle.EarnPoint;

/**
 * 打开二级页面 TwoLevelPagerActivity，显示指定的 Fragment。
 */
public class StartFragmentUtil {

    public static void startFragment(String title, String className, Context context) {
        startFragment(title, className, context, null);
    }

    public static void startFragment(String title, String className, Context context, EarnPoint earnPoint) {
        Intent intent = new Intent(context, TwoLevelPagerActivity.class);
        intent.putExtra(TwoLevelPagerActivity.TITLE, title);
        intent.putExtra(TwoLevelPagerActivity.CLASSNAME, className);
        intent.putExtra(TwoLevelPagerActivity.EARNPOINTS, earnPoint);
        // No FLAG_ACTIVITY_NEW_TASK is added, so context must be able to start an activity without
        // it, such as an Activity.
        context.startActivity(intent);
    }
}
