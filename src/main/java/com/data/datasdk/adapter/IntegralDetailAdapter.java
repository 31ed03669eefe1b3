/*
 * Fills a read-only list of point-history rows, each showing an entry's type, time and score.
 * setData replaces the backing list and redraws it, and getCount treats a null list as empty. Rows
 * have no click handling.
 */
package com.data.datasdk.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.data.datasdk.modle.IntegralDetail;
import com.data.datasdk.util.DGResUtil;

import java.util.ArrayList;

/**
 * 我的页面 列表 adapter
 */
public class IntegralDetailAdapter extends BaseAdapter {

    private Activity mContext;
    /**
     * Holds the list passed to setData itself, not a copy.
     */
    private ArrayList<IntegralDetail> listdata = new ArrayList<>();

    public IntegralDetailAdapter(Activity context) {
        this.mContext = context;
    }

    public void setData(ArrayList<IntegralDetail> listdata) {
        this.listdata = listdata;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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
            // The root is null, so the returned view is the unattached row and its XML layout
            // params are not applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(DGResUtil.getResId("wz_item_mine_integraldetail_item", "layout"), null, true);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final IntegralDetail bean = listdata.get(position);
        viewHolder.mTypeTv.setText(bean.getType());
        viewHolder.mTimeTv.setText(bean.getTime());
        // Appending an empty string turns the score into text. Passing an int directly to setText
        // would select the overload that treats it as a string resource ID.
        viewHolder.mScoreTv.setText(bean.getScore() + "");
        return convertView;
    }

    private static class ViewHolder {
        private ImageView mIconIv;
        private TextView mTypeTv;
        private TextView mTimeTv;
        private TextView mScoreTv;

        /**
         * Looks up the row's views once by resource name through DGResUtil. The holder is then
         * stored as the row's tag for reuse.
         */
        ViewHolder(View view) {
            this.mIconIv = view.findViewById(DGResUtil.getResId("wz_mine_integraldetail_item_icon_iv", "id"));
            this.mTypeTv = view.findViewById(DGResUtil.getResId("wz_mine_integraldetail_item_type_tv", "id"));
            this.mTimeTv = view.findViewById(DGResUtil.getResId("wz_mine_integraldetail_item_time_tv", "id"));
            this.mScoreTv = view.findViewById(DGResUtil.getResId("wz_mine_integraldetail_item_score_tv", "id"));
        }

    }

}
