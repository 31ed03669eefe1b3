/*
 * Supplies the four pages of the tabbed home screen in fixed order: home, earn points, integral
 * wall and mine.
 */
package com.data.datasdk.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.data.datasdk.fragment.EarnPointsFragment;
import com.data.datasdk.fragment.HomeFragment;
import com.data.datasdk.fragment.IntegrawalwallFragment;
import com.data.datasdk.fragment.MineFragment;

/**
 * 网赚中心四个标签页：0 首页，1 赚积分，2 积分墙，3 我的
 */
public class HomeTabPagerAdapter extends FragmentPagerAdapter {

    public HomeTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 1 to 3, including 0, returns HomeFragment. FragmentPagerAdapter
        // calls getItem only when that page has not been created yet.
        switch (position) {
            case 1:
                return new EarnPointsFragment();
            case 2:
                return new IntegrawalwallFragment();
            case 3:
                return new MineFragment();
            default:
                return new HomeFragment();
        }
    }

    @Override
    public int getCount() {
        // Must match the positions handled in getItem.
        return 4;
    }
}
