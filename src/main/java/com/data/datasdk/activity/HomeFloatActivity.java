/*
 * Hosts a four-tab pager screen with a title and a bottom bar of icon-and-label buttons.
 * startActivity passes the starting tab as an int extra keyed by TAG. initUI inflates the layout,
 * looks up each view by resource name through DGResUtil, attaches the adapter and shows that tab.
 * Bottom-bar clicks and setTab both go through selectIndex, which redraws the title, icons and
 * label colours, and through the pager's setCurrentItem, so the bar and the visible page stay in
 * step. The index field holds the tab last chosen by the intent or by a click.
 */
package com.data.datasdk.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.data.datasdk.adapter.HomeTabPagerAdapter;
import com.data.datasdk.util.DGResUtil;
import com.data.datasdk.view.CustomViewPager;

public class HomeFloatActivity extends BaseActivity implements View.OnClickListener {
    private CustomViewPager mViewPager;
    public static final String TAG = "HomeFloatActivity";
    private HomeTabPagerAdapter mHomeTabPagerAdapter;

    private ImageView mHomeTabpointsIv;
    private ImageView mHomeTabmoneyIv;
    private ImageView mHomeTabhomeIv;
    private ImageView mHomeTabMineIv;

    private TextView mHomeTabpointsTv;
    private TextView mHomeTabmoneyTv;
    private TextView mHomeTabhomeTv;
    private TextView mHomeTabMineTv;

    private TextView mTitleTv;
    /**
     * Tab position: 0 home, 1 points, 2 points wall, 3 mine. The pager page and the bar highlight
     * both use this value.
     */
    private int index = 0;

    /**
     * The index should be 0 to 3, since selectIndex does nothing for other values and would leave
     * the bar without a highlight.
     */
    public static void startActivity(final Context pContext, int index) {
        Intent intent = new Intent(pContext, HomeFloatActivity.class);
        intent.putExtra(TAG, index);
        pContext.startActivity(intent);
    }

    @Override
    public void initUI() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra falls back to 0, the home tab.
            index = intent.getIntExtra(TAG, 0);
        }
        // Must run before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(DGResUtil.getResId("dgyx_activity_home_float", "layout"));
        mTitleTv = findViewById(DGResUtil.getResId("dgyx_home_title", "id"));
        mViewPager = findViewById(DGResUtil.getResId("home_tab_viewpager", "id"));

        findViewById(DGResUtil.getResId("dgyx_tab_bottom_points_ll", "id")).setOnClickListener(this);
        findViewById(DGResUtil.getResId("dgyx_tab_bottom_money_ll", "id")).setOnClickListener(this);
        findViewById(DGResUtil.getResId("dgyx_tab_bottom_home_ll", "id")).setOnClickListener(this);
        findViewById(DGResUtil.getResId("dgyx_tab_bottom_mine_ll", "id")).setOnClickListener(this);


        mHomeTabpointsIv = findViewById(DGResUtil.getResId("dgyx_tab_bottom_points_iv", "id"));
        mHomeTabmoneyIv = findViewById(DGResUtil.getResId("dgyx_tab_bottom_money_iv", "id"));
        mHomeTabhomeIv = findViewById(DGResUtil.getResId("dgyx_tab_bottom_home_iv", "id"));
        mHomeTabMineIv = findViewById(DGResUtil.getResId("dgyx_tab_bottom_mine_iv", "id"));


        mHomeTabpointsTv = findViewById(DGResUtil.getResId("dgyx_tab_bottom_points_tv", "id"));
        mHomeTabmoneyTv = findViewById(DGResUtil.getResId("dgyx_tab_bottom_money_tv", "id"));
        mHomeTabhomeTv = findViewById(DGResUtil.getResId("dgyx_tab_bottom_home_tv", "id"));
        mHomeTabMineTv = findViewById(DGResUtil.getResId("dgyx_tab_bottom_mine_tv", "id"));


        // The adapter gets the support fragment manager, which holds the page fragments.
        mHomeTabPagerAdapter = new HomeTabPagerAdapter(getSupportFragmentManager());

        mViewPager.setAdapter(mHomeTabPagerAdapter);
        // Page and bar are set from the same index, so the highlighted tab matches the visible
        // page from the start.
        mViewPager.setCurrentItem(index);
        selectIndex(index);


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Maps the clicked container to a tab: points gives 1, money gives 2, home gives 0, mine
        // gives 3. A view that matches none keeps the previous index, so the calls below just
        // redraw the current tab.
        if (id == DGResUtil.getResId("dgyx_tab_bottom_points_ll", "id")) {
            index = 1;
        } else if (id == DGResUtil.getResId("dgyx_tab_bottom_money_ll", "id")) {
            index = 2;
        } else if (id == DGResUtil.getResId("dgyx_tab_bottom_home_ll", "id")) {
            index = 0;
        } else if (id == DGResUtil.getResId("dgyx_tab_bottom_mine_ll", "id")) {
            index = 3;
        }
        selectIndex(index);

        mViewPager.setCurrentItem(index);
        // Tells the pager that the adapter's data may have changed, so it re-queries its pages
        // after the switch.
        mHomeTabPagerAdapter.notifyDataSetChanged();


    }
    /**
     * Switches tabs from outside, e.g. setTab(3) highlights 我的 and shows page 3. Unlike onClick,
     * it does not store whatTab in index.
     */
    public void setTab(int whatTab){
        selectIndex(whatTab);
        mViewPager.setCurrentItem(whatTab);
    }

    /**
     * Redraws the whole bar for one tab. Each case sets the title and gives every icon and label
     * either its selected or its normal look, so no highlight lingers from the previous tab.
     * Example: what = 2 sets the title to 积分墙, gives the money icon its _select drawable and its
     * label the dgyx_textColor_org colour, and resets the other three tabs. Values outside 0 to 3
     * change nothing.
     */
    public void selectIndex(int what) {

        switch (what) {
            case 0:
                mTitleTv.setText("首页");
                mHomeTabpointsIv.setImageResource(DGResUtil.getResId("minigame_tab_points", "drawable"));
                setTextColor(mHomeTabpointsTv);

                mHomeTabmoneyIv.setImageResource(DGResUtil.getResId("minigame_tab_money", "drawable"));
                setTextColor(mHomeTabmoneyTv);
                mHomeTabhomeIv.setImageResource(DGResUtil.getResId("minigame_tab_home_select", "drawable"));
                setTextColorSelect(mHomeTabhomeTv);


                mHomeTabMineIv.setImageResource(DGResUtil.getResId("minigame_tab_mine", "drawable"));
                setTextColor(mHomeTabMineTv);


                break;
            case 1:
                mTitleTv.setText("赚积分");
                mHomeTabpointsIv.setImageResource(DGResUtil.getResId("minigame_tab_points_select", "drawable"));
                setTextColorSelect(mHomeTabpointsTv);

                mHomeTabmoneyIv.setImageResource(DGResUtil.getResId("minigame_tab_money", "drawable"));
                setTextColor(mHomeTabmoneyTv);
                mHomeTabhomeIv.setImageResource(DGResUtil.getResId("minigame_tab_home", "drawable"));
                setTextColor(mHomeTabhomeTv);


                mHomeTabMineIv.setImageResource(DGResUtil.getResId("minigame_tab_mine", "drawable"));
                setTextColor(mHomeTabMineTv);

                break;
            case 2:

                mTitleTv.setText("积分墙");
                mHomeTabpointsIv.setImageResource(DGResUtil.getResId("minigame_tab_points", "drawable"));
                setTextColor(mHomeTabpointsTv);

                mHomeTabmoneyIv.setImageResource(DGResUtil.getResId("minigame_tab_money_select", "drawable"));
                setTextColorSelect(mHomeTabmoneyTv);
                mHomeTabhomeIv.setImageResource(DGResUtil.getResId("minigame_tab_home", "drawable"));
                setTextColor(mHomeTabhomeTv);


                mHomeTabMineIv.setImageResource(DGResUtil.getResId("minigame_tab_mine", "drawable"));
                setTextColor(mHomeTabMineTv);

                break;
            case 3:
                mTitleTv.setText("我的");
                mHomeTabpointsIv.setImageResource(DGResUtil.getResId("minigame_tab_points", "drawable"));
                setTextColor(mHomeTabpointsTv);

                mHomeTabmoneyIv.setImageResource(DGResUtil.getResId("minigame_tab_money", "drawable"));
                setTextColor(mHomeTabmoneyTv);
                mHomeTabhomeIv.setImageResource(DGResUtil.getResId("minigame_tab_home", "drawable"));
                setTextColor(mHomeTabhomeTv);


                mHomeTabMineIv.setImageResource(DGResUtil.getResId("minigame_tab_mine_select", "drawable"));
                setTextColorSelect(mHomeTabMineTv);

                break;

        }


    }


    /**
     * Label colour for the selected tab, looked up by name on each call.
     */
    private void setTextColorSelect(TextView view) {
        view.setTextColor(getResources().getColor(DGResUtil.getResId("dgyx_textColor_org", "color")));
    }

    /**
     * Label colour for each tab that is not selected.
     */
    private void setTextColor(TextView view) {
        view.setTextColor(getResources().getColor(DGResUtil.getResId("dgyx_textColor_dark", "color")));
    }

    /**
     * Nothing to load here; all setup, including reading the start tab, happens in initUI.
     */
    @Override
    public void initData() {

    }
}
