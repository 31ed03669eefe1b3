/*
 * Shows a pull-to-refresh list of downloadable app tasks and keeps each task's status in step with
 * downloaded files and installed packages. initData registers a local broadcast receiver, takes a
 * snapshot of the filtered installed-app list, then builds the task list; onReflash rebuilds the
 * list the same way. A task gets status 2 when its apk is already in the download folder, and 3
 * when its package is installed. Later local broadcasts carry a package name and a change type;
 * they move matching tasks to 2 or 3 and push the list to the adapter again. onDestroy unregisters
 * the receiver.
 */
package com.data.datasdk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Window;

import com.data.datasdk.adapter.DownLoadAdapter;
import com.data.datasdk.receiver.PackageInstallReceiver;
import com.data.datasdk.util.DGResUtil;
import com.data.datasdk.util.Debug;
import com.data.datasdk.util.SDKUtil;
import com.data.datasdk.util.SystemUtil;
import com.data.datasdk.util.download.TaskInfo;
import com.data.datasdk.util.download.dbcontrol.FileHelper;
import com.data.datasdk.view.RefreshListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 积分墙列表
 */

public class IntegralallWallActivity extends BaseActivity implements RefreshListView.IReflashListener {
    //改变数据广播
    public final static String CHANGE_DATA_ACTION = "com.dgyx.changedata";
    //改变改动的数据
    public final static String CHANGE_DATA = "changedata";
    //改变类型Key
    public final static String CHANGE_DATA_TYPE = "changetype";


    private RefreshListView mListView;
    private DownLoadAdapter dowloadAdapter;

    private ArrayList<TaskInfo> mData;

    /**
     * Installed apps, captured once in initData. Refreshes reuse this snapshot, so later installs
     * reach the list only through broadcasts.
     */
    private List<ApplicationInfo> applicationInfos;
    private PackageInstallReceiver instatllReceiver;

    @Override
    public void initUI() {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(DGResUtil.getResId("dgyx_activity_integralallwall_detail", "layout"));
        mListView = findViewById(DGResUtil.getResId("wz_integralallwall_listview", "id"));
        dowloadAdapter = new DownLoadAdapter(this);
        mListView.setIReflashListener(this);

        mListView.setDivider(new ColorDrawable(getResources().getColor(DGResUtil.getResId("dgyx_listview_bg", "color"))));
        // A 5 dp divider gap, converted to pixels for the screen density.
        mListView.setDividerHeight(SDKUtil.dp2px(this, 5.0F));
        mListView.setAdapter(dowloadAdapter);


    }


    @Override
    public void initData() {

        registerDownLoadStatuReceiver();
        applicationInfos = SystemUtil.queryFilterAppInfo(this);


        // Created once and refilled in place by getData, so the adapter always receives the same
        // list object.
        mData = new ArrayList<>();
        getData();

    }


    //是否已经下载过该应用的安装包
    public boolean getInstallAllApp(String fileName) {
        // Compares the names in the download folder with fileName plus .apk, e.g. 9513453615645
        // matches 9513453615645.apk. list() returns null when the folder is missing or unreadable,
        // and that counts as not downloaded.
        String sFileName = FileHelper.dowloadFilePath;
        String[] sCaches = new File(sFileName).list();
        if (null == sCaches) {
            return false;
        }

        for (String sCache : sCaches) {
            if (sCache.equals(fileName + ".apk")) {
                return true;
            }
        }
        return false;
    }

    private LocalBroadcastManager broadcastManager;

    private void registerDownLoadStatuReceiver() {
        // Local broadcasts stay inside this app's process. The same manager instance is needed to
        // unregister the receiver in onDestroy.
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(CHANGE_DATA_ACTION);
        broadcastManager.registerReceiver(mAdDownLoadReceiver, filter);
    }

    private BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // CHANGE_DATA carries the package name and CHANGE_DATA_TYPE the kind of change. Both
            // are read as char sequences and cast to String.
            String changeData = (String) intent.getCharSequenceExtra(CHANGE_DATA);
            String chaType = (String) intent.getCharSequenceExtra(CHANGE_DATA_TYPE);
            Debug.d("packageName = --- " + changeData);
            Debug.d("type = --- " + chaType);
            // Without a package name nothing can be matched, so the adapter is not refreshed
            // either.
            if (TextUtils.isEmpty(changeData)) {
                return;
            }


            // Type 1 means installed (status 3) and type 2 means downloaded (status 2). Any other
            // type changes no task, but the list is still re-sent.
            switch (chaType) {
                case "1":
                    //已经安装
                    changeStatu(changeData, 3);


                    break;

                case "2":
                    //已经下载
                    changeStatu(changeData, 2);

                    break;
                default:
                    break;

            }


            // Re-sends the same list so the adapter redraws the updated statuses.
            dowloadAdapter.setData(mData);

        }
    };

    @Override
    public void onReflash() {
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // broadcastManager is set only in initData, so initData must have run before the activity
        // is destroyed.
        broadcastManager.unregisterReceiver(mAdDownLoadReceiver);
    }

    //测试数据
    private void getData() {
        // Clearing first keeps a pull-to-refresh from appending duplicate tasks.
        mData.clear();
        TaskInfo taskInfo = new TaskInfo();
        taskInfo.setName("超级大侠");
        taskInfo.setTaskID("9513453615645");
        taskInfo.setDesc("公司的第三个梵蒂冈梵蒂冈梵蒂冈梵蒂冈梵蒂冈");
        taskInfo.setDownloadUrl("http://download.gamesdk.example/1005/HCR-DY-235.apk");
        taskInfo.setFileName("9513453615645.apk");
        taskInfo.setIconUrl("http://pics.sc.chinaz.com/Files/pic/icons128/7613/AA1.png");
        taskInfo.setPackageName("");
        taskInfo.setScore("8");
        taskInfo.setSize("30M");
        taskInfo.setText("下载");
        // The download check comes before the install check, so an installed package ends at
        // status 3 even when its apk is still on disk.
        if (getInstallAllApp("9513453615645")) {
            taskInfo.setStatu(2);
        }
        for (ApplicationInfo applicationInfo : applicationInfos) {
            if (applicationInfo.packageName.equals("")) {
                Debug.d("yianzhaung ----- " + applicationInfo.packageName);
                taskInfo.setStatu(3);
            }
        }
        Debug.d(taskInfo.toString());
        mData.add(taskInfo);

        TaskInfo taskInfo1 = new TaskInfo();
        taskInfo1.setName("超级大侠1");
        taskInfo1.setTaskID("22222222222222");
        taskInfo1.setDesc("gfjgjfjghjgfdjhgjfjhjfgjhgjhgjhgjhg");
        taskInfo1.setDownloadUrl("http://download.gamesdk.example/1006/CS-437.apk");
        taskInfo1.setFileName("22222222222222.apk");
        taskInfo1.setIconUrl("http://pics.sc.chinaz.com/Files/pic/icons128/7613/AA10.png");
        taskInfo1.setPackageName("com.xgm.atm.cyhz");
        taskInfo1.setScore("9");
        taskInfo1.setSize("45M");
        taskInfo1.setText("下载");

        if (getInstallAllApp("22222222222222")) {
            taskInfo1.setStatu(2);
        }
        for (ApplicationInfo applicationInfo : applicationInfos) {
            if (applicationInfo.packageName.equals("com.xgm.atm.cyhz")) {
                taskInfo1.setStatu(3);
            }
        }
        mData.add(taskInfo1);

        // Ends the list's refresh state, then hands the adapter the rebuilt data.
        mListView.reflashComplete();
        dowloadAdapter.setData(mData);

    }


    /**
     * Sets type on every task whose package name equals packageName, so duplicates are all
     * updated. A name with no match leaves the list unchanged, and calling equals on packageName
     * copes with tasks whose package name is null.
     */
    private void changeStatu(String packageName, int type) {
        //所有数据中改变包名对应的那一个
        if (null != mData && mData.size() > 0) {
            for (TaskInfo taskInfo : mData) {
                if (packageName.equals(taskInfo.getPackageName())) {
                    taskInfo.setStatu(type);
                }

            }
        }


    }
}
