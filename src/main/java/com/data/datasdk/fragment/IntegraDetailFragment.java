/*
 * Pages through the user's points history. Each request posts the signed device parameters, the
 * uid, the page number index and a page size of 10 to the score-details endpoint. fillData appends
 * the reply's items to mData and passes the list to IntegralDetailAdapter. index starts at 1 and
 * grows by one after each page that has items, so each pull-to-refresh loads and appends the next
 * page. onDetach resets index to 1.
 */
package com.data.datasdk.fragment;

import android.text.TextUtils;
import android.view.View;

import com.data.datasdk.MiniDataApplication;
import com.data.datasdk.adapter.IntegralDetailAdapter;
import com.data.datasdk.modle.IntegralDetail;
import com.data.datasdk.util.CommonParmas;
import com.data.datasdk.util.DGResUtil;
import com.data.datasdk.util.Debug;
import com.data.datasdk.util.SDKUtil;
import com.data.datasdk.util.http.CallBackUtil;
import com.data.datasdk.util.http.UrlHttpUtil;
import com.data.datasdk.view.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class IntegraDetailFragment extends BaseFragment implements RefreshListView.IReflashListener {
    private RefreshListView mListView;
    private IntegralDetailAdapter mAdapter;
    /**
     * 1-based number of the next page to request.
     */
    private int index;
    /**
     * Sent as perPage on every request.
     */
    private int pageSize = 10;
    private ArrayList<IntegralDetail> mData;

    @Override
    protected int setLayoutResourceID() {
        return DGResUtil.getResId("wz_item_mine_integraldetail", "layout");
    }

    @Override
    public void initView(View v) {
        // Set here as well, so each time the view is created the fragment starts from page 1.
        index = 1;
        mListView = v.findViewById(DGResUtil.getResId("wz_mine_integraldetail_listview", "id"));
        mAdapter = new IntegralDetailAdapter(getActivity());
        mListView.setIReflashListener(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        // Created before the first getData, which clears it again for page 1.
        mData = new ArrayList<>();
        getData(index);
    }


    @Override
    public void onReflash() {
        // Requests the page held in index, which is the page after the last one that loaded.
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
    }


    private void getData(int n) {
        // Page 1 is a fresh load, so earlier rows are dropped; later pages append to them.
        if (n == 1) {
            mData.clear();
        }
        if (MiniDataApplication.userInfo != null && !TextUtils.isEmpty(MiniDataApplication.userInfo.getUid())) {
            Debug.d("mData = " + mData.size());
            HashMap<String, String> params = CommonParmas.getCommonDeviceInfo(mActivity);
            params.put("uid", MiniDataApplication.userInfo.getUid());
            params.put("page", n + "");
            params.put("perPage", pageSize + "");
            params.put("sign", SDKUtil.createWZSign(params, "SDK"));
            UrlHttpUtil.post("https://api.sdkhost.example/wz/data/getDataForScoreDetails", params, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(int code, String message) {
                    // On failure index does not change, so the next refresh asks for the same page
                    // again.
                    mListView.reflashComplete();
                }

                @Override
                public void onResponse(String response) {
                    Debug.d("WX_INTEGRALDETAIL = " + response);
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
                JSONObject jsonObject1 = new JSONObject(data);
                String items = jsonObject1.optString("items");
                // With missing or empty items the method returns before index++ and setData, so
                // the page number stays put and the adapter is not updated.
                if (TextUtils.isEmpty(items)) return;
                JSONArray arr = new JSONArray(items);
                // For example, if page 1 returns 10 items, mData holds 10 and index becomes 2; the
                // next refresh requests page 2 and appends up to 10 more.
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject jsonObject2 = (JSONObject) arr.get(i);
                    Debug.d("jsonObject =" + jsonObject2);
                    IntegralDetail integralDetail = new IntegralDetail();
                    integralDetail.setScore(jsonObject2.optString("score"));
                    integralDetail.setTime(jsonObject2.optString("time"));
                    integralDetail.setType(jsonObject2.optString("type"));
                    integralDetail.setUrl(jsonObject2.optString("url"));
                    mData.add(integralDetail);
                    mListView.reflashComplete();
                }
                // next refresh loads the following page
                index++;
            } else SDKUtil.showToast(getActivity(), "请检查网络设置");
            // Also runs after a non-zero code, which shows a toast asking the user to check the
            // network settings and passes the list unchanged.
            mAdapter.setData(mData);
        } catch (JSONException e) {
            // Malformed JSON skips both the index increment and setData.
            e.printStackTrace();
        }
    }


}
