/*
 * Asks the holder of the home tabs to switch to the given tab index.
 */
package com.data.datasdk.callback;

/**
 * 切换悬浮窗首页的标签
 */
public interface IntegralwallCallBack {
    void changeTab(int position);
}
