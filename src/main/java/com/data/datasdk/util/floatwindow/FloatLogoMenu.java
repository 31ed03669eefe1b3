/*
 * The Builder collects the activity, logo bitmap, items, side and listener. showWithListener then
 * constructs the menu, which adds a 50 dp logo ImageView and a hidden FloatMenuView row directly
 * to the activity's decor view, both tagged with TAG. Clicking the logo toggles the row's
 * visibility. Closing, whether from a logo click or after an item click, hides the row and calls
 * the listener's dismiss. Each build first removes every tagged child, so only one ball and one
 * row exist per decor view.
 */
package com.data.datasdk.util.floatwindow;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.data.datasdk.util.Debug;
import com.data.datasdk.util.SDKUtil;

import java.util.ArrayList;

/**
 * 悬浮球：贴在 activity 的 decor view 左/右边缘居中，点击展开或收起旁边的菜单行
 */
public class FloatLogoMenu {
    /**
     * Set as the tag on both added views; the constructor uses it to find and remove the previous
     * pair.
     */
    private static final String TAG = "FloatLogoMenu";

    private Activity mActivity;
    private ImageView mLogoView;
    private FloatMenuView mMenuView;
    private FloatMenuView.OnMenuClickListener mListener;

    private FloatLogoMenu(Builder builder) {
        mActivity = builder.activity;
        mListener = builder.listener;
        ViewGroup decorView = (ViewGroup) mActivity.getWindow().getDecorView();
        // 再次显示（如切换账号后）时替换之前的悬浮球和菜单
        for (int i = decorView.getChildCount() - 1; i >= 0; i--) {
            if (TAG.equals(decorView.getChildAt(i).getTag())) {
                decorView.removeViewAt(i);
            }
        }
        // Any location other than 0 puts the ball on the right, for example 1 or 5.
        int side = builder.location == 0 ? Gravity.LEFT : Gravity.RIGHT;
        int logoSize = SDKUtil.dp2px(mActivity, 50);

        mLogoView = new ImageView(mActivity);
        mLogoView.setImageBitmap(builder.logo);
        mLogoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mLogoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mMenuView is assigned later in the constructor, but a click can only arrive
                // after the constructor returns, so it is set by then.
                if (mMenuView.getVisibility() == View.VISIBLE) {
                    closeMenu();
                } else {
                    openMenu();
                }
            }
        });
        mLogoView.setTag(TAG);
        // The decor view is a FrameLayout, so the gravity here centers the ball vertically against
        // the chosen edge.
        decorView.addView(mLogoView, new FrameLayout.LayoutParams(logoSize, logoSize, Gravity.CENTER_VERTICAL | side));

        // 菜单行紧挨悬浮球，开始时隐藏
        mMenuView = new FloatMenuView(mActivity, builder.floatItems, new FloatMenuView.OnMenuClickListener() {
            @Override
            public void onItemClick(int position, String title) {
                mListener.onItemClick(position, title);
            }

            @Override
            public void dismiss() {
                closeMenu();
            }
        });
        // A set drawable takes priority over the color. With neither set, ColorDrawable(0) is
        // fully transparent.
        mMenuView.setBackgroundDrawable(builder.bgDrawable != null ? builder.bgDrawable : new ColorDrawable(builder.backMenuColor));
        FrameLayout.LayoutParams menuParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, logoSize, Gravity.CENTER_VERTICAL | side);
        if (builder.location == 0) {
            // The margin equals the ball's width, so the row starts right beside the ball; its
            // height also equals logoSize.
            menuParams.leftMargin = logoSize;
        } else {
            menuParams.rightMargin = logoSize;
        }
        mMenuView.setVisibility(View.GONE);
        mMenuView.setTag(TAG);
        decorView.addView(mMenuView, menuParams);
    }

    private void openMenu() {
        Debug.d("FloatLogoMenu open");
        mMenuView.setVisibility(View.VISIBLE);
    }

    private void closeMenu() {
        Debug.d("FloatLogoMenu close");
        mMenuView.setVisibility(View.GONE);
        // mListener comes from showWithListener and is called without a null check, so a listener
        // must be passed.
        mListener.dismiss();
    }

    /**
     * 链式配置并显示悬浮球
     */
    public static class Builder {
        private Activity activity;
        private Bitmap logo;
        private boolean drawCicleMenuBg;
        private int backMenuColor;
        private Drawable bgDrawable;
        /**
         * Starts as an empty list, so the row is empty when setFloatItems is never called.
         */
        private ArrayList<FloatItem> floatItems = new ArrayList<>();
        /**
         * Starts at 0, which is the left edge.
         */
        private int location;
        private boolean drawRedPointNum;
        private FloatMenuView.OnMenuClickListener listener;

        public Builder withActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder logo(Bitmap logo) {
            this.logo = logo;
            return this;
        }

        /** 本简化版不画圆形底，只记下设置 */
        public Builder drawCicleMenuBg(boolean drawCicleMenuBg) {
            this.drawCicleMenuBg = drawCicleMenuBg;
            return this;
        }

        /** 没有 setBgDrawable 时作菜单行底色 */
        public Builder backMenuColor(int backMenuColor) {
            this.backMenuColor = backMenuColor;
            return this;
        }

        public Builder setBgDrawable(Drawable bgDrawable) {
            this.bgDrawable = bgDrawable;
            return this;
        }

        public Builder setFloatItems(ArrayList<FloatItem> floatItems) {
            this.floatItems = floatItems;
            return this;
        }

        /** 0 左边，1 右边 */
        public Builder defaultLocation(int location) {
            this.location = location;
            return this;
        }

        /** 本简化版不画红点数字，只记下设置 */
        public Builder drawRedPointNum(boolean drawRedPointNum) {
            this.drawRedPointNum = drawRedPointNum;
            return this;
        }

        public FloatLogoMenu showWithListener(FloatMenuView.OnMenuClickListener listener) {
            this.listener = listener;
            // Each call builds and shows a new menu, which replaces any previous one on the same
            // activity.
            return new FloatLogoMenu(this);
        }
    }
}
