/*
 * Builds the account tab: a label that shows the user id, or acts as a login button when no one is
 * logged in, and a grid of six entries that each name a fragment class. initData registers this
 * fragment as the login-status callback, so changeStatu can replace the login prompt with the uid
 * after login. initView calls initData itself once the views are bound.
 */
package com.data.datasdk.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.autosize.tes.R;
import com.data.datasdk.MiniDataApplication;
import com.data.datasdk.adapter.MineFragmentGridAdapter;
import com.data.datasdk.callback.CallBackManager;
import com.data.datasdk.callback.ChangeLoginStatuCallBack;
import com.data.datasdk.modle.MineGrid;
import com.data.datasdk.util.DGResUtil;
import com.data.datasdk.util.Debug;
import com.data.datasdk.util.SDKUtil;
import com.data.datasdk.util.floatwindow.FloatApi;

import java.util.ArrayList;

public class MineFragment extends BaseFragment implements ChangeLoginStatuCallBack{
    private GridView mGridView;
    private MineFragmentGridAdapter mAdapter;
    private ArrayList<MineGrid> mData;
    private TextView mAccountTv;


    @Override
    protected int setLayoutResourceID() {
        return DGResUtil.getResId("wz_fragment_mine", "layout");
    }

    @Override
    public void initView(View rootView) {
        mAccountTv = rootView.findViewById(R.id.wz_mine_account_tv);
        mGridView = rootView.findViewById(DGResUtil.getResId("wz_mine_item_gridview", "id"));
        mAdapter = new MineFragmentGridAdapter(getActivity());
        mGridView.setAdapter(mAdapter);
        // Must run after mAccountTv is found, since initData writes to it.
        initData();
    }

    /**
     * Runs after login; it reads userInfo without a null check and removes the click listener so
     * the label no longer starts a login.
     */
    @Override
    public void changeStatu() {
        mAccountTv.setText("用户ID:" +MiniDataApplication.userInfo.getUid());
        mAccountTv.setFocusable(false);
        mAccountTv.setOnClickListener(null);

    }




    @Override
    public void initData() {

        CallBackManager.initSdkCallBack(this);

        Debug.d("MineFragment initData");

        // When logged out, the label becomes a login button that is routed to onClick.
        if(MiniDataApplication.userInfo == null || TextUtils.isEmpty(MiniDataApplication.userInfo.getUid())){
            mAccountTv.setText("登陆");
            SDKUtil.showToast(getActivity(),"请先登陆");
            mAccountTv.setOnClickListener(this);
            mAccountTv.setFocusable(true);
        }else {
            mAccountTv.setText("用户ID:" +MiniDataApplication.userInfo.getUid());
            mAccountTv.setFocusable(false);
        }


        // Each MineGrid holds a title, a drawable id and a fully qualified fragment class name;
        // entries appear in insertion order.
        mData = new ArrayList<>();

        MineGrid mineGrid = new MineGrid();
        mineGrid.setTitle("绑定手机");
        mineGrid.setId(R.drawable.minigame_tab_money_select);
        mineGrid.setFragmentTilte("com.data.datasdk.fragment.BindPhoneFragment");
        mData.add(mineGrid);

        mineGrid = new MineGrid();
        mineGrid.setTitle("切换账号");
        mineGrid.setId(R.drawable.minigame_tab_points_select);
        mineGrid.setFragmentTilte("com.data.datasdk.fragment.SwitchAccountFragment");
        mData.add(mineGrid);

        mineGrid = new MineGrid();
        mineGrid.setTitle("提现");
        mineGrid.setId(R.drawable.minigame_tab_money_select);
        mineGrid.setFragmentTilte("com.data.datasdk.fragment.CashWithdrawalFragment");
        mData.add(mineGrid);

        mineGrid = new MineGrid();
        mineGrid.setTitle("积分明细");
        mineGrid.setId(R.drawable.minigame_tab_points_select);
        mineGrid.setFragmentTilte("com.data.datasdk.fragment.IntegraDetailFragment");
        mData.add(mineGrid);

        mineGrid = new MineGrid();
        mineGrid.setTitle("联系客服");
        mineGrid.setId(R.drawable.minigame_tab_points_select);
        mineGrid.setFragmentTilte("com.data.datasdk.fragment.ContactServiceFragment");
        mData.add(mineGrid);

        mAdapter.setData(mData);

        mineGrid = new MineGrid();
        mineGrid.setTitle("实名认证");
        mineGrid.setId(R.drawable.minigame_tab_points_select);
        mineGrid.setFragmentTilte("com.data.datasdk.fragment.RealNameFragment");
        mData.add(mineGrid);

        // This call passes the list holding all six entries, including the one added after the
        // previous call.
        mAdapter.setData(mData);

    }

    /**
     * Only reachable from the account label, which gets this listener only when logged out.
     */
    @Override
    public void onClick(View view) {
        FloatApi.getInstance().wzlogin();
    }
}
