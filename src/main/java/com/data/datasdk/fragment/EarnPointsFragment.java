/*
 * Lists ways to earn points. initData reads the filtered app list and calls getData, which clears
 * mData and posts the signed device parameters with the uid to the score-list endpoint. fillData
 * turns each element of the reply's data array into an EarnPoint and passes the list to
 * EarnpointsAdapter. The adapter calls changeTab to switch the host activity's tab, and
 * pull-to-refresh only ends the indicator without reloading.
 */
package com.data.datasdk.fragment;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;

import com.data.datasdk.MiniDataApplication;
import com.data.datasdk.activity.HomeFloatActivity;
import com.data.datasdk.adapter.EarnpointsAdapter;
import com.data.datasdk.callback.IntegralwallCallBack;
import com.data.datasdk.modle.EarnPoint;
import com.data.datasdk.util.CommonParmas;
import com.data.datasdk.util.DGResUtil;
import com.data.datasdk.util.Debug;
import com.data.datasdk.util.SDKUtil;
import com.data.datasdk.util.SystemUtil;
import com.data.datasdk.util.http.CallBackUtil;
import com.data.datasdk.util.http.UrlHttpUtil;
import com.data.datasdk.view.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class EarnPointsFragment extends BaseFragment implements RefreshListView.IReflashListener, IntegralwallCallBack {
    private EarnpointsAdapter earnPointsAdapter;

    private RefreshListView mListView;
    private List<ApplicationInfo> applicationInfos;
    /**
     * Created in initData; getData clears it before each request.
     */
    private ArrayList<EarnPoint> mData;


    @Override
    protected int setLayoutResourceID() {
        return DGResUtil.getResId("dgyx_float_fragment_earnpoints", "layout");
    }

    @Override
    public void initView(View v) {
        mListView = v.findViewById(DGResUtil.getResId("wz_earnpoints_listview", "id"));
        earnPointsAdapter = new EarnpointsAdapter(getActivity());
        // Registers this fragment as the adapter's IntegralwallCallBack, which is how changeTab
        // gets called.
        earnPointsAdapter.setListener(this);
        mListView.setIReflashListener(this);
        // The divider colour is looked up by resource name, and its height is 5dp converted to
        // pixels for the device.
        mListView.setDivider(new ColorDrawable(getResources().getColor(DGResUtil.getResId("dgyx_listview_bg", "color"))));
        mListView.setDividerHeight(SDKUtil.dp2px(getActivity(), 5.0f));
        mListView.setAdapter(earnPointsAdapter);
    }

    @Override
    public void initData() {
        applicationInfos = SystemUtil.queryFilterAppInfo(getActivity());
        // This list must exist before getData runs, because getData starts by clearing it.
        mData = new ArrayList<>();
        getData();
    }

    private void getData() {
        // Clearing first means each load replaces the list instead of appending to it.
        mData.clear();
        if (MiniDataApplication.userInfo != null && !TextUtils.isEmpty(MiniDataApplication.userInfo.getUid())) {
            Debug.d("mData = " + mData.size());
            HashMap<String, String> params = CommonParmas.getCommonDeviceInfo(mActivity);
            params.put("uid", MiniDataApplication.userInfo.getUid());
            params.put("sign", SDKUtil.createWZSign(params, "SDK"));
            UrlHttpUtil.post("https://api.sdkhost.example/wz/data/getDataForScoreArrs", params, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(int code, String message) {
                    // A failed request still hides the refresh indicator.
                    mListView.reflashComplete();
                }

                @Override
                public void onResponse(String response) {
                    Debug.d("WX_EARNPOINTS = " + response);
                    // fillData runs before reflashComplete, so the indicator closes after the
                    // adapter has the new list.
                    fillData(response);
                    mListView.reflashComplete();
                }
            });
        } else SDKUtil.showToast(getActivity(), "请先登陆");

    }

    private void fillData(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String data = jsonObject.optString("data");
            int code = jsonObject.optInt("code");
            if (code == 0) {
                // Here data is an array, not an object; for example
                // [{"name":"a","score":10,"typeid":1,"is_can":true}] yields one EarnPoint. Missing
                // numbers read as 0 and a missing is_can reads as false.
                JSONArray arr = new JSONArray(data);
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject jsonObject1 = (JSONObject) arr.get(i);
                    Debug.d("jsonObject =" + jsonObject1);
                    EarnPoint earnPoint = new EarnPoint();
                    earnPoint.setDesc(jsonObject1.optString("desc"));
                    earnPoint.setIcon(jsonObject1.optString("icon"));
                    earnPoint.setName(jsonObject1.optString("name"));
                    earnPoint.setCan(jsonObject1.optBoolean("is_can"));
                    earnPoint.setScore(jsonObject1.optInt("score"));
                    earnPoint.setTypeId(jsonObject1.optInt("typeid"));
                    mData.add(earnPoint);
                    mListView.reflashComplete();

                }
            }
            // This runs whatever the code is, so a non-zero code passes the list that getData just
            // emptied, and the adapter shows no rows.
            earnPointsAdapter.setData(mData);
        } catch (JSONException e) {
            // On malformed JSON, setData is skipped and the adapter keeps its earlier list.
            e.printStackTrace();
        }
    }

    @Override
    public void onReflash() {
        // Pull-to-refresh only hides the indicator; no request is sent.
        mListView.reflashComplete();
    }


    @Override
    public void changeTab(int position) {
        ((HomeFloatActivity) getActivity()).setTab(position);
    }
}
