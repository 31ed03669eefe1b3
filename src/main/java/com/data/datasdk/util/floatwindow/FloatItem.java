/*
 * Immutable value for one menu entry. FloatMenuView reads only the title, title color and icon;
 * the background color and badge text are stored without getters.
 */
package com.data.datasdk.util.floatwindow;

import android.graphics.Bitmap;

/**
 * 悬浮菜单的一项：标题、颜色、图标、角标数字
 */
public class FloatItem {
    private String title;
    private int titleColor;
    private int bgColor;
    private Bitmap icon;
    private String dotNum;

    public FloatItem(String title, int titleColor, int bgColor, Bitmap icon, String dotNum) {
        this.title = title;
        this.titleColor = titleColor;
        this.bgColor = bgColor;
        this.icon = icon;
        this.dotNum = dotNum;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public Bitmap getIcon() {
        return icon;
    }
}
