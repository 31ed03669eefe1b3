/*
 * Fills the grid on the mine page with MineGrid rows. setData swaps in a new list and refreshes
 * the grid. getView binds each row's title and icon, and a tap is routed by handlerClick, which
 * picks an action from the suffix of the row's fragment class name.
 */
package com.data.datasdk.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.data.datasdk.DGGameSdk;
import com.data.datasdk.modle.MineGrid;
import com.data.datasdk.util.DGResUtil;
import com.data.datasdk.util.Debug;
import com.data.datasdk.util.StartFragmentUtil;
import com.data.datasdk.view.BindPhonePopupWindow;
import com.data.datasdk.view.ContactServicePopupWindow;
import com.data.datasdk.view.RealNamePopupWindow;

import java.util.ArrayList;

/**
 * 我的页面 网格适配器
 */
public class MineFragmentGridAdapter extends BaseAdapter {

    /**
     * An Activity is needed because the popups anchor on its window's decor view and login takes
     * an Activity.
     */
    private Activity mContext;
    /**
     * Starts empty; setData may later replace it with null.
     */
    private ArrayList<MineGrid> listdata = new ArrayList<>();

    public MineFragmentGridAdapter(Activity context) {
        this.mContext = context;
    }

    public void setData(ArrayList<MineGrid> listdata) {
        // Keeps the caller's list itself, not a copy, so the caller's later changes show after the
        // next notifyDataSetChanged.
        this.listdata = listdata;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return listdata != null ? listdata.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return listdata.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            // With a null root the attach flag has no effect: the inflated view is returned
            // unattached and its root layout params are not applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(DGResUtil.getResId("wz_mine_common_item", "layout"), null, true);
            viewHolder = new ViewHolder(convertView);
            // The holder stored in the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final MineGrid bean = listdata.get(position);
        viewHolder.mTitleTv.setText(bean.getTitle());
        // The MineGrid id is used directly as a drawable resource id.
        viewHolder.mIconIv.setImageResource(bean.getId());
        // The listener is set again on every bind, so a recycled row always acts on its current
        // bean.
        viewHolder.mItemRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlerClick(bean);
            }
        });
        return convertView;
    }

    /**
     * 按 fragment 类名分发：弹窗、切换账号或打开二级页面
     */
    private void handlerClick(MineGrid bean) {
        // Matching is by suffix, so fully qualified and simple class names both work. For example,
        // "x.y.RealNameFragment" opens the real-name popup, and the first suffix that matches
        // wins.
        String name = bean.getFragmentTilte();
        Debug.d("我的列表被点击了 = " + name);
        if (name.endsWith("BindPhoneFragment")) {
            BindPhonePopupWindow popupWindow = new BindPhonePopupWindow(mContext);
            // Each popup needs initView before showAtLocation, and it is centred on the activity
            // window.
            popupWindow.initView();
            popupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        } else if (name.endsWith("ContactServiceFragment")) {
            ContactServicePopupWindow popupWindow = new ContactServicePopupWindow(mContext);
            popupWindow.initView();
            popupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        } else if (name.endsWith("RealNameFragment")) {
            RealNamePopupWindow popupWindow = new RealNamePopupWindow(mContext);
            popupWindow.initView();
            popupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        } else if (name.endsWith("SwitchAccountFragment")) {
            // Switching account reruns login, which still obeys the login fast-click check.
            DGGameSdk.getInstance().login(mContext);
        } else {
            // Any other name opens a page through StartFragmentUtil with the row's title and class
            // name.
            StartFragmentUtil.startFragment(bean.getTitle(), name, mContext);
        }
    }

    /**
     * Holds the row container, icon and title views, looked up by resource name.
     */
    private static class ViewHolder {
        private RelativeLayout mItemRl;
        private ImageView mIconIv;
        private TextView mTitleTv;

        ViewHolder(View view) {
            this.mItemRl = view.findViewById(DGResUtil.getResId("wz_mine_item_rl", "id"));
            this.mIconIv = view.findViewById(DGResUtil.getResId("wz_mine_gridview_iv", "id"));
            this.mTitleTv = view.findViewById(DGResUtil.getResId("wz_mine_gridview_tv", "id"));
        }
    }
}
