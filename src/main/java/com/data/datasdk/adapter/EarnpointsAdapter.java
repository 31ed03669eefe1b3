/*
 * Shows the ways to earn points as list rows, each with an icon, a name, a description and a
 * button labelled with the same name. A click is routed by the EarnPoint type id. Type 1 opens the
 * sign-in detail fragment through StartFragmentUtil and passes the bean along. Type 3 shows a
 * toast, and type 4 asks the optional IntegralwallCallBack to switch to tab 2. Any other type id
 * does nothing.
 */
package com.data.datasdk.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.data.datasdk.callback.IntegralwallCallBack;
import com.data.datasdk.modle.EarnPoint;
import com.data.datasdk.util.DGResUtil;
import com.data.datasdk.util.Debug;
import com.data.datasdk.util.SDKUtil;
import com.data.datasdk.util.StartFragmentUtil;
import com.data.datasdk.util.download.TaskInfo;

import java.util.ArrayList;

/**
 * 赚积分方式列表 适配器
 */
public class EarnpointsAdapter extends BaseAdapter {

    private Activity mContext;
    private ArrayList<EarnPoint> listdata = new ArrayList<>();
    /**
     * This stays null until setListener is called. In that case a type 4 click has no effect.
     */
    private IntegralwallCallBack callBack;


    public EarnpointsAdapter(Activity context) {
        this.mContext = context;
    }

    public void setListener(IntegralwallCallBack mListener) {
        this.callBack = mListener;
    }

    /**
     * Replaces the list reference and redraws. A null list shows as empty through getCount.
     */
    public void setData(ArrayList<EarnPoint> listdata) {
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
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            // The root is null, so the inflated row is returned unattached and the layout params
            // from its XML root are not applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(DGResUtil.getResId("dgyx_wz_item__earnpoint", "layout"), null, true);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final EarnPoint bean = listdata.get(position);
        viewHolder.mDescTv.setText(bean.getDesc());
        viewHolder.mNameTv.setText(bean.getName());
        // The button shows the entry's name, the same text as the name field.
        viewHolder.mBtn.setText(bean.getName());
        Glide.with(mContext).load(bean.getIcon()).into(viewHolder.mIconIv);
        viewHolder.mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlerClick(position, bean);
            }
        });
        return convertView;
    }


    /**
     * Dispatches on the type id rather than the position. The position is used only for logging.
     */
    private void handlerClick(int position, EarnPoint bean) {
        Debug.d("position = " + position);
        Debug.d("bean = " + bean);
        switch (bean.getTypeId()) {
            case 1:
                Debug.d("bean = " + bean);
                // Passes the clicked bean to the sign-in detail screen so that screen can read its
                // data.
                StartFragmentUtil.startFragment("每日签到", "com.data.datasdk.fragment.SignInDetailFragment", mContext, bean);
                break;
            case 3:
                SDKUtil.showToast(mContext, "请去游戏内观看视频");
                break;
            case 4:
                if (callBack != null) {
                    callBack.changeTab(2);
                }
                break;

        }
    }

    /**
     * Reads the task's status code and returns it without touching the view holder.
     */
    private int setBtnText(ViewHolder viewHolder, TaskInfo bean) {
        int statu = bean.getStatu();

        return statu;
    }

    private static class ViewHolder {
        private ImageView mIconIv;
        private TextView mNameTv;
        private TextView mDescTv;
        private Button mBtn;


        ViewHolder(View view) {
            // The icon and button IDs are looked up by resource name and must exist in the
            // earn-point row layout.
            this.mIconIv = view.findViewById(DGResUtil.getResId("dgyx_recommend_kfb_icon_iv", "id"));
            this.mNameTv = view.findViewById(DGResUtil.getResId("wz_adapter_earnpoints_name_tv", "id"));
            this.mDescTv = view.findViewById(DGResUtil.getResId("wz_adapter_earnpoints_desc_tv", "id"));
            this.mBtn = view.findViewById(DGResUtil.getResId("dgyx_recommend_kfb_download_btn", "id"));
        }

    }
}
