/*
 * A ViewPager subclass that adds no behaviour of its own; both constructors only pass their
 * arguments on to ViewPager.
 */
package com.data.datasdk.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 网赚中心标签页使用的 ViewPager
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
