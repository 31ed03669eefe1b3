/*
 * Single callback to refresh the UI when login status changes.
 */
package com.data.datasdk.callback;

/**
 * 网赚登录成功后刷新登录状态
 */
public interface ChangeLoginStatuCallBack {
    void changeStatu();
}
