/*
 * Shows a paged list of downloadable tasks fetched from a remote endpoint, and marks each task as
 * already downloaded or installed. initData registers a local broadcast receiver, takes a snapshot
 * of installed apps and requests page 1. getData posts signed parameters, and fillData parses the
 * JSON into TaskInfo entries that it appends to mData before advancing index. A pull-to-refresh
 * calls getData with the current index, so it appends the next page. Broadcasts carrying a package
 * name and a type update matching entries and push mData back to the adapter until onDestroy
 * unregisters the receiver.
 */
package com.data.datasdk.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.data.datasdk.MiniDataApplication;
import com.data.datasdk.adapter.DownLoadAdapter;
import com.data.datasdk.receiver.PackageInstallReceiver;
import com.data.datasdk.util.CommonParmas;
import com.data.datasdk.util.DGResUtil;
import com.data.datasdk.util.Debug;
import com.data.datasdk.util.SDKUtil;
import com.data.datasdk.util.SystemUtil;
import com.data.datasdk.util.download.TaskInfo;
import com.data.datasdk.util.download.dbcontrol.FileHelper;
import com.data.datasdk.util.http.CallBackUtil;
import com.data.datasdk.util.http.UrlHttpUtil;
import com.data.datasdk.view.RefreshListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntegrawalwallFragment extends BaseFragment implements RefreshListView.IReflashListener {

    private RefreshListView mListView;
    private ArrayList<TaskInfo> mData;
    private DownLoadAdapter dowloadAdapter;
    private List<ApplicationInfo> applicationInfos;
    /**
     * Sent to the server as perPage.
     */
    private int pageSize = 10;

    /**
     * Next page to request; set to 1 in initView and onDetach and incremented after each page is
     * parsed, so a refresh loads the following page rather than reloading.
     */
    private int index;
    private PackageInstallReceiver instatllReceiver;
    private LocalBroadcastManager broadcastManager;

    /**
     * Local broadcast action; CHANGE_DATA carries the package name and CHANGE_DATA_TYPE carries
     * "1" or "2".
     */
    public static final String CHANGE_DATA_ACTION = "com.dgyx.changedata";
    public static final String CHANGE_DATA = "changedata";
    public static final String CHANGE_DATA_TYPE = "changetype";


    @Override
    protected int setLayoutResourceID() {
        return DGResUtil.getResId("dgyx_float_fragment_integrawalwall", "layout");
    }

    @Override
    public void initView(View rootView) {
        index = 1;
        mListView = rootView.findViewById(DGResUtil.getResId("wz_integralallwall_listview", "id"));
        dowloadAdapter = new DownLoadAdapter(getActivity());
        mListView.setIReflashListener(this);
        mListView.setDivider(new ColorDrawable(getResources().getColor(DGResUtil.getResId("dgyx_listview_bg", "color"))));
        mListView.setDividerHeight(SDKUtil.dp2px(getActivity(), 5));
        mListView.setAdapter(dowloadAdapter);

    }

    @Override
    public void initData() {
        registerDownLoadStatuReceiver();
        applicationInfos = SystemUtil.queryFilterAppInfo(getActivity());
        mData = new ArrayList<TaskInfo>();
        getData(index);
    }


    /**
     * True only when the download directory holds a file named packname + ".apk", e.g. "a.b"
     * matches "a.b.apk"; a null listing (missing or unreadable directory) gives false.
     */
    public boolean getInstallAllApp(String packname) {

        String dowloadFilePath = FileHelper.dowloadFilePath;
        boolean installed = false;
        File f = new File(dowloadFilePath);
        String[] files = f.list();

        if (files == null) {
            return false;
        } else {
            for (String name : files) {
                if (name.equals(packname + ".apk")) {
                    installed = true;
                    break;
                }
            }
        }

        return installed;

    }

    /**
     * LocalBroadcastManager delivers only broadcasts sent inside this process; the matching
     * unregister is in onDestroy.
     */
    private void registerDownLoadStatuReceiver() {
        //指定要接收的广播
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CHANGE_DATA_ACTION);
        broadcastManager.registerReceiver(mAdDownLoadReceiver, intentFilter);
    }

    @Override
    public void onReflash() {
        getData(index);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        index = 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(mAdDownLoadReceiver);

    }

    /**
     * Type "1" sets status 3, the value fillData gives installed apps, and type "2" sets status 2,
     * the downloaded-apk value; other types change nothing but still rebind the adapter.
     */
    private BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String packagename = (String) intent.getCharSequenceExtra(CHANGE_DATA);
            String datatype = (String) intent.getCharSequenceExtra(CHANGE_DATA_TYPE);
            Debug.d("packageName = --- " + packagename);
            Debug.d("type = --- " + datatype);
            if (TextUtils.isEmpty(packagename)) return;
            switch (datatype) {
                case "1":
                    changeStatu(packagename, 3);
                    break;
                case "2":
                    changeStatu(packagename, 2);
                    break;

            }

            dowloadAdapter.setData(mData);

        }
    };

    private void getData(int index) {
        // Page 1 clears the list before the login check, so a logged-out request for page 1 still
        // empties mData.
        if (index == 1) mData.clear();

        // Without a logged-in uid no request is sent.
        if(MiniDataApplication.userInfo == null || TextUtils.isEmpty(MiniDataApplication.userInfo.getUid())){
            SDKUtil.showToast(getActivity(), "请先登陆");
            return;
        }

        Debug.d("mData = " + mData.size());
        HashMap<String, String> hashMap = CommonParmas.getCommonDeviceInfo(mActivity);
        hashMap.put("uid", MiniDataApplication.userInfo.getUid());
        hashMap.put("page", index + "");
        hashMap.put("perPage", pageSize + "");
        // The sign is computed over the map after uid, page and perPage are added and before sign
        // itself is inserted, so those puts must stay above it.
        hashMap.put("sign", SDKUtil.createWZSign(hashMap, "SDK"));

        UrlHttpUtil.post("https://api.sdk-host.example/wz/data/getDataForJfq", hashMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(int code, String msg) {
                // Data and index are left unchanged, so the next refresh retries the same page.
                mListView.reflashComplete();
            }

            @Override
            public void onResponse(String response) {
                Debug.d("WX_INTEGRALAWALWALL = " + response);
                fillData(response);
                mListView.reflashComplete();
            }
        });

    }

    /**
     * With code 0, reads data.items; empty items returns early without advancing index or
     * rebinding the adapter. Status starts at the TaskInfo default, becomes 2 when the apk is
     * found and 3 when the package is installed, so an app with both ends at 3.
     */
    private void fillData(String string) {

        try {
            JSONObject result = new JSONObject(string);
            String obj = result.optString("data");
            if (result.optInt("code") == 0) {//0成功
                String items = new JSONObject(obj).optString("items");
                if (TextUtils.isEmpty(items)) return;

                JSONArray array = new JSONArray(items);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = (JSONObject) array.get(i);
                    Debug.d("jsonObject =" + item);
                    TaskInfo taskInfo = new TaskInfo();
                    taskInfo.setName(item.optString("title"));
                    taskInfo.setTaskID(item.optString("jfq_aid"));
                    taskInfo.setDesc(item.optString("desc"));
                    taskInfo.setDownloadUrl(item.optString("downloadurl"));
                    // The file name is built from jfq_aid, while getInstallAllApp below looks for
                    // package_name + ".apk".
                    taskInfo.setFileName(item.optString("jfq_aid") + ".apk");
                    taskInfo.setIconUrl(item.optString("iconurl"));
                    taskInfo.setPackageName(item.optString("package_name"));
                    taskInfo.setScore(item.optString("score"));
                    taskInfo.setSize(item.optString("size"));
                    taskInfo.setText("下载");

                    if (getInstallAllApp(item.optString("package_name"))) {
                        taskInfo.setStatu(2);
                    }

                    // applicationInfos is the snapshot taken in initData; apps installed later are
                    // only reflected through the broadcast receiver.
                    for (ApplicationInfo info : applicationInfos) {
                        if (info.packageName.equals(item.optString("package_name")))
                            taskInfo.setStatu(3);
                    }
                    mData.add(taskInfo);
                    mListView.reflashComplete();
                }
                // Advances only after a response with code 0 and non-empty items.
                index++;
            } else {
                SDKUtil.showToast(getActivity(), "请检查网络设置");
            }
            // Rebinds the adapter for both success and error codes.
            dowloadAdapter.setData(mData);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Updates every entry whose package name matches, so duplicate entries all change; the caller
     * rebinds the adapter.
     */
    private void changeStatu(String packageName, int statu) {
        if (mData != null && mData.size() > 0) {
            for (TaskInfo info : mData) {
                if (packageName.equals(info.getPackageName())) {
                    info.setStatu(statu);
                }
            }
        }
    }
}
