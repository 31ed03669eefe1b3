/*
 * Operations a platform SDK implementation offers the game: initialization with a completion
 * callback, login, payment and video sharing, plus reporting of reads and of clicks on banner,
 * native, screen and splash ads described by an AdSourceInfo.
 */
package com.data.datasdk;

import android.app.Activity;

import com.data.datasdk.callback.MinigameInitCallback;
import com.data.datasdk.modle.AdSourceInfo;
import com.data.datasdk.modle.DGPayParams;
import com.data.datasdk.modle.SDKParams;

public interface ISdk {
    void init(SDKParams params, Activity context, MinigameInitCallback callback);

    void login(Activity context);

    void pay(DGPayParams param);

    void dyShareVideo(Activity context, int videoId);

    void readtry(Activity context);

    void clickBanner(Activity context, AdSourceInfo adSource);

    void clickNative(Activity context, AdSourceInfo adSource);

    void clickScreen(Activity context, AdSourceInfo adSource);

    void clickSplash(Activity context, AdSourceInfo adSource);

    void read(Activity context, AdSourceInfo adSource);
}
