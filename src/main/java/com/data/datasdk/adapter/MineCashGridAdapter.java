/*
 * Shows a grid of withdrawal amounts, each cell giving the price in yuan and the points it costs.
 * lastPosition marks the single highlighted cell, and getView picks that cell's background by
 * comparing it with each position. A click records the cell's position, passes its CashProduct to
 * the optional CashWithdrawalCallBack, and redraws so the highlight moves. setSelection lets the
 * caller set or clear the highlight from outside.
 */
package com.data.datasdk.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.autosize.tes.R;
import com.data.datasdk.callback.CashWithdrawalCallBack;
import com.data.datasdk.modle.CashProduct;
import com.data.datasdk.util.DGResUtil;
import com.data.datasdk.util.Debug;

import java.util.ArrayList;

/**
 * 提现金额选择 网格适配器
 */
public class MineCashGridAdapter extends BaseAdapter {

    private Activity mContext;
    private ArrayList<CashProduct> listdata = new ArrayList<>();
    private CashWithdrawalCallBack callBack;
    /**
     * -1 means no cell is highlighted, since grid positions start at 0.
     */
    private int lastPosition = -1;

    public MineCashGridAdapter(Activity context) {
        this.mContext = context;
    }

    /**
     * Any position that matches no cell, such as -1, clears the highlight.
     */
    public void setSelection(int position) {
        lastPosition = position;
        notifyDataSetChanged();
    }

    public void setData(ArrayList<CashProduct> listdata) {
        this.listdata = listdata;
        notifyDataSetChanged();
    }

    public void setListener(CashWithdrawalCallBack mListener) {
        this.callBack = mListener;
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
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(DGResUtil.getResId("wz_mine_cash_item", "layout"), null, true);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final CashProduct bean = listdata.get(position);
        // For example, price 10 and score 1000 show as "10元" and "兑换:1000积分".
        viewHolder.mMoneyTv.setText(bean.getPrice() + "元");
        viewHolder.mScoreTv.setText("兑换:" + bean.getScore() + "积分");
        Debug.d("bean = " + bean.toString());
        // Both branches set a background because a recycled cell may still carry the highlight
        // from another position.
        if (lastPosition == position) {
            Debug.d("我的列表被点击了 =选中状态 lastPosition = " + lastPosition + ",position = " + position);
            viewHolder.mItemRl.setBackgroundResource(R.drawable.wz_cashwithdrawal_biankuang);
        } else {
            Debug.d("我的列表被点击了 =没有被选中 lastPosition = " + lastPosition + ",position = " + position);
            viewHolder.mItemRl.setBackgroundResource(R.drawable.wz_detail_signined_1);
        }


        viewHolder.mItemRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Debug.d("我的列表被点击了 = " + bean.getPname());
                // The new position is stored before notifyDataSetChanged, so the re-bind
                // highlights this cell and removes the highlight from the previous one.
                lastPosition = position;
                handlerClick(bean);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * With no callback set, a click only moves the highlight.
     */
    private void handlerClick(CashProduct toBean) {
        if (callBack != null) {
            callBack.cashMoney(toBean);
        }
    }

    private static class ViewHolder {

        private TextView mMoneyTv;
        private TextView mScoreTv;
        private RelativeLayout mItemRl;


        /**
         * Looks up the money, score and clickable container views by resource name, once per
         * inflated cell.
         */
        ViewHolder(View view) {
            this.mMoneyTv = view.findViewById(DGResUtil.getResId("wz_mine_cash_money", "id"));
            this.mScoreTv = view.findViewById(DGResUtil.getResId("wz_mine_cash_score", "id"));
            this.mItemRl = view.findViewById(DGResUtil.getResId("wz_mine_cash_item_rl", "id"));
        }
    }

}
