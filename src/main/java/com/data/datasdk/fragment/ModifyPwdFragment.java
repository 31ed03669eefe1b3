/*
 * Inflates the points layout and binds no views or data.
 */
package com.data.datasdk.fragment;

import android.view.View;

import com.data.datasdk.util.DGResUtil;

public class ModifyPwdFragment extends BaseFragment{

    @Override
    protected int setLayoutResourceID() {
        return DGResUtil.getResId("dgyx_float_fragment_points", "layout");
    }

    @Override
    public void initView(View rootView) {

    }
}
