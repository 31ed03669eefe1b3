/*
 * Binds a list of TaskInfo download entries to list rows, each showing an icon, a score, a name, a
 * description, a size and one action button. The button's label and its click action both come
 * from the entry's status code: 0 is download, 1 is in progress (percentage text), 2 is install
 * and 3 is open. When DownLoadService supplies a manager, the constructor registers a listener on
 * it. Each listener callback finds the TaskInfo with the same task ID, changes its status or text,
 * and calls notifyDataSetChanged so getView draws the new state. A click on status 0 adds and
 * starts a task, and a successful download moves the entry to status 2 and launches the installer.
 */
package com.data.datasdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.data.datasdk.util.DGResUtil;
import com.data.datasdk.util.Debug;
import com.data.datasdk.util.SystemUtil;
import com.data.datasdk.util.download.DownLoadListener;
import com.data.datasdk.util.download.DownLoadManager;
import com.data.datasdk.util.download.DownLoadService;
import com.data.datasdk.util.download.TaskInfo;
import com.data.datasdk.util.download.dbcontrol.FileHelper;
import com.data.datasdk.util.download.dbcontrol.bean.SQLDownLoadInfo;

import java.util.ArrayList;

/**
 * 下载适配器
 */
public class DownLoadAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * setData replaces this reference rather than copying the list, so the listener's changes land
     * on the caller's TaskInfo objects. getCount treats null as empty.
     */
    private ArrayList<TaskInfo> listdata = new ArrayList<>();
    private DownLoadManager downLoadManager;

    public DownLoadAdapter(Context context) {
        this.mContext = context;
        // The manager comes from a static accessor and can be null, in which case no listener is
        // registered and rows receive no progress, success or error updates.
        downLoadManager = DownLoadService.getDownLoadManager();
        if (downLoadManager != null) {
            // Only one listener is registered per manager call, so a new adapter built later
            // replaces this one if setAllTaskListener keeps a single listener.
            downLoadManager.setAllTaskListener(new DownloadManagerListener());
        }
    }

    public void setData(ArrayList<TaskInfo> listdata) {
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
        // Every row reports id 0, so the list cannot tell rows apart by id.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            // With a null root, the attach flag has no effect and the inflated view itself is
            // returned. Layout params from the XML root are not applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(DGResUtil.getResId("dgyx_wz_item_jfq_download", "layout"), null, true);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final TaskInfo bean = listdata.get(position);
        viewHolder.mTypeTv.setText(bean.getScore() + "分");
        viewHolder.mDescTv.setText(bean.getDesc());
        viewHolder.mNameTv.setText(bean.getName());
        viewHolder.mSizeTv.setText(bean.getSize());
        Glide.with(mContext).load(bean.getIconUrl()).into(viewHolder.mIconIv);
        // The status is read at bind time and captured by the click listener. Each
        // notifyDataSetChanged re-binds the row, so a click uses the status from the latest bind.
        final int statu = setBtnText(viewHolder, bean);
        Debug.d("bean = " + bean.toString());
        viewHolder.mDownloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlerClick(statu, position, bean);
            }
        });
        return convertView;
    }

    /**
     * Runs the action that matches the status shown on the button. For example, status 2 installs
     * the file that onSuccess has already placed under the download directory.
     */
    private void handlerClick(int statu, int position,
                              TaskInfo bean) {
        Debug.d("position = " + position);
        Debug.d("bean = " + bean.toString());
        switch (statu) {
            case 0:
                listdata.get(position).setOnDownloading(true);
                // A return value of 2 is treated as the concurrent-download limit. The toast
                // reports it and the method returns before startTask, so the task is not started.
                int ret = downLoadManager.addTask(listdata.get(position).getTaskID(),
                        listdata.get(position).getDownloadUrl(),
                        listdata.get(position).getFileName());
                if (ret == 2) {
                    Toast.makeText(mContext, "不能同时下载超过两个任务", Toast.LENGTH_SHORT).show();
                    return;
                }
                downLoadManager.startTask(listdata.get(position).getTaskID());
                // Redraws the rows so this entry is bound again with its updated fields.
                notifyDataSetChanged();
                break;
            // While a download is in progress the button shows the percentage and a click does
            // nothing.
            case 1:
                break;
            case 2:
                // Builds the same path as onSuccess: the download directory prefix joined directly
                // with the file name.
                String path = FileHelper.dowloadFilePath + bean.getFileName();
                SystemUtil.startInstall(mContext, path);
                break;
            case 3:
                SystemUtil.startApp(mContext, bean.getPackageName());
                break;
        }
    }

    /**
     * Sets the button label and focusability for the status and returns the status unchanged.
     * Status 1 shows the text written by onProgress, for example "25%". Status codes other than 0
     * to 3 leave the recycled button as it was.
     */
    private int setBtnText(ViewHolder viewHolder, TaskInfo bean) {
        int statu = bean.getStatu();
        switch (statu) {
            case 0:
                viewHolder.mDownloadBtn.setText("下载");
                viewHolder.mDownloadBtn.setFocusable(true);
                break;
            case 1:
                viewHolder.mDownloadBtn.setText(bean.getText());
                viewHolder.mDownloadBtn.setFocusable(false);
                break;
            case 2:
                viewHolder.mDownloadBtn.setText("安装");
                viewHolder.mDownloadBtn.setFocusable(true);
                break;
            case 3:
                viewHolder.mDownloadBtn.setText("打开");
                viewHolder.mDownloadBtn.setFocusable(true);
                break;
        }
        return statu;
    }

    /**
     * Holds the row's child views, looked up once per inflated row. IDs are resolved by resource
     * name through DGResUtil.
     */
    private static class ViewHolder {
        private ImageView mIconIv;
        private TextView mTypeTv;
        private TextView mNameTv;
        private TextView mDescTv;
        private TextView mSizeTv;
        private Button mDownloadBtn;

        ViewHolder(View view) {
            this.mIconIv = view.findViewById(DGResUtil.getResId("dgyx_recommend_kfb_icon_iv", "id"));
            this.mTypeTv = view.findViewById(DGResUtil.getResId("dgyx_recommend_kfb_type_tv", "id"));
            this.mNameTv = view.findViewById(DGResUtil.getResId("dgyx_recommend_kfb_gamename_tv", "id"));
            this.mDescTv = view.findViewById(DGResUtil.getResId("dgyx_recommend_kfb_desc_tv", "id"));
            this.mSizeTv = view.findViewById(DGResUtil.getResId("dgyx_recommend_kfb_size_tv", "id"));
            this.mDownloadBtn = view.findViewById(DGResUtil.getResId("dgyx_recommend_kfb_download_btn", "id"));
        }

    }

    /**
     * Every callback with a body scans listdata in order and handles only the first entry whose
     * task ID matches.
     */
    private class DownloadManagerListener implements DownLoadListener {

        @Override
        public void onStart(SQLDownLoadInfo loadInfo) {
        }

        @Override
        public void onProgress(SQLDownLoadInfo loadInfo, boolean isSupportRange) {
            // Multiplying by 100L first keeps the product in long arithmetic, and integer division
            // then truncates. For example, 512 bytes of 2048 gives 51200 / 2048 = 25.
            Debug.d("onProgress  " + (loadInfo.getDownloadSize() * 100L / loadInfo.getFileSize()) + "%");
            for (TaskInfo bean : listdata) {
                if (bean.getTaskID().equals(loadInfo.getTaskID())) {
                    Debug.d("onProgress getTaskID " + (loadInfo.getDownloadSize() * 100L / loadInfo.getFileSize()) + "%");
                    // Moving the entry to status 1 makes setBtnText show the percentage and
                    // disables focus on the button.
                    bean.setStatu(1);
                    bean.setText((loadInfo.getDownloadSize()  * 100L / loadInfo.getFileSize()) + "%");
                    notifyDataSetChanged();
                    break;
                }
            }
        }

        @Override
        public void onStop(SQLDownLoadInfo loadInfo, boolean isSupportRange) {

        }

        @Override
        public void onSuccess(SQLDownLoadInfo loadInfo) {
            Debug.d("onSuccess" + loadInfo.toString());
            for (TaskInfo bean : listdata) {
                if (bean.getTaskID().equals(loadInfo.getTaskID())) {
                    // The entry becomes installable, and the installer is launched right away for
                    // the file that just finished.
                    bean.setStatu(2);
                    notifyDataSetChanged();
                    String path = FileHelper.dowloadFilePath + loadInfo.getFileName();
                    Debug.d("path = " + path);
                    SystemUtil.startInstall(mContext, path);
                    break;
                }
            }
        }

        @Override
        public void onError(SQLDownLoadInfo loadInfo) {
            for (TaskInfo bean : listdata) {
                if (bean.getTaskID().equals(loadInfo.getTaskID())) {
                    // Clears the downloading flag and returns the entry to status 0, so the button
                    // offers "下载" again.
                    bean.setOnDownloading(false);
                    bean.setStatu(0);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

}
