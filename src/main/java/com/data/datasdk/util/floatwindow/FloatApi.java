/*
 * Keeps one lazily created FloatApi that turns four drawable icons and text labels into
 * floating-menu entries and shows a logo menu over the activity passed to init. init must run
 * before show, because both initData and show read resources through mActivity. show first
 * activates the server helper and tries a login from a stored user record, then builds the menu.
 * Tapping an entry opens HomeFloatActivity with that entry's position.
 */
package com.data.datasdk.util.floatwindow;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.data.datasdk.activity.HomeFloatActivity;
import com.data.datasdk.modle.UserInfo;
import com.data.datasdk.util.DGResUtil;
import com.data.datasdk.util.Debug;
import com.data.datasdk.util.SharedPreferencesUtil;
import com.data.datasdk.wz.WZServerHelper;

import java.util.ArrayList;

public class FloatApi {
    ArrayList<FloatItem> itemList = new ArrayList<>();
    String HOME = "首页";
    String EARN_POINTS = "赚积分";
    String INTEGRAL_WALL = "积分墙";
    String MINE = "我的";
    private static FloatApi sInstance;
    /**
     * Resource ids are looked up once, when the single instance is constructed, and are paired by
     * index with MENU_ITEMS.
     */
    private int[] menuIcons = {
            DGResUtil.getResId("minigame_tab_home","drawable"),
            DGResUtil.getResId("minigame_tab_points","drawable"),
            DGResUtil.getResId("minigame_tab_money","drawable"),
            DGResUtil.getResId("minigame_tab_mine","drawable")
    };
    String[] MENU_ITEMS = {HOME, EARN_POINTS,INTEGRAL_WALL,MINE};
    private Activity mActivity;
    private FloatLogoMenu mFloatMenu;

    private FloatApi() {
    }

    /**
     * The instance is created on the first call and reused after that.
     */
    public static FloatApi getInstance() {
        if (sInstance == null) {
            sInstance = new FloatApi();
        }
        return sInstance;
    }

    /**
     * itemList is never cleared, so each call to init appends another four entries.
     */
    public void init(Activity activity) {
        mActivity = activity;
        initData();
    }

    private void initData() {
        for (int i = 0; i < menuIcons.length; i++) {
            // The last argument is the 1-based index as text, so the home entry at index 0 gets
            // "1" and the last entry gets "4".
            itemList.add(new FloatItem(MENU_ITEMS[i], 0x99000000, 0x99000000
                    , BitmapFactory.decodeResource(mActivity.getResources()
                    , menuIcons[i])
                    , String.valueOf(i + 1)));
            Debug.d(""+menuIcons[i]);
        }
    }

    private void startActiveAndLogin(){
        WZServerHelper.active(mActivity);
        wzlogin();
    }

    public void wzlogin() {
        UserInfo userInfo = SharedPreferencesUtil.getObject("minigame_userinfo", UserInfo.class);
        // Login is skipped when no record is stored or when either the uid or the token is empty.
        if (userInfo != null) {
            String game_id = userInfo.getUid();
            String user_token = userInfo.getToken();
            if (!TextUtils.isEmpty(game_id) && !TextUtils.isEmpty(user_token)){
                WZServerHelper.wzlogin(mActivity,game_id,user_token);
            }
        }
    }

    public void show(){
        startActiveAndLogin();
        mFloatMenu = new FloatLogoMenu.Builder()
                .withActivity(mActivity)
                .logo(BitmapFactory.decodeResource(mActivity.getResources()
                        , DGResUtil.getResId("minigame_float_logo", "drawable")))
                .drawCicleMenuBg(true)
                .backMenuColor(0xffe4e3e1)
                .setBgDrawable(mActivity.getResources().getDrawable(DGResUtil.getResId("yw_game_float_menu_bg", "drawable")))
                .setFloatItems(itemList)
                .defaultLocation(1)
                .drawRedPointNum(false)
                .showWithListener(new FloatMenuView.OnMenuClickListener() {
                    @Override
                    public void dismiss() {
                    }

                    @Override
                    public void onItemClick(int position, String desc) {
                        // The clicked position is passed on unchanged.
                        HomeFloatActivity.startActivity(mActivity,position);
                    }
                });
    }
}
