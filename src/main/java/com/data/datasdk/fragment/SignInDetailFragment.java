/*
 * Shows a seven-slot daily sign-in panel and lets the user sign in from one slot. initData posts
 * the common device parameters plus uid, token and a sign to fetch the week's entries. The
 * response callback turns each array element into a SigninDetail, appends it to mSignDetailData,
 * then calls setSigninDetailList, which styles slot i+1 from entry i through setSigninStyle. A
 * click on a slot goes through onClick to startSignin with the slot index, which reads the same
 * list, so clicks only act once the fetch has filled it.
 */
package com.data.datasdk.fragment;

import android.view.View;
import android.widget.TextView;

import com.autosize.tes.R;
import com.data.datasdk.MiniDataApplication;
import com.data.datasdk.modle.SigninDetail;
import com.data.datasdk.util.CommonParmas;
import com.data.datasdk.util.DGResUtil;
import com.data.datasdk.util.Debug;
import com.data.datasdk.util.SDKUtil;
import com.data.datasdk.util.http.CallBackUtil;
import com.data.datasdk.util.http.UrlHttpUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignInDetailFragment extends BaseFragment {
    /**
     * Seven slot roots, each holding a title and a core TextView found by the same child ids; slot
     * number n matches list index n-1.
     */
    private View mWz_signin_detail_item_1, mWz_signin_detail_item_2, mWz_signin_detail_item_3, mWz_signin_detail_item_4;
    private View mWz_signin_detail_item_5, mWz_signin_detail_item_6, mWz_signin_detail_item_7;
    private TextView mWz_signin_detail_item_1_title, mWz_signin_detail_item_2_title, mWz_signin_detail_item_3_title, mWz_signin_detail_item_4_title;
    private TextView mWz_signin_detail_item_5_title, mWz_signin_detail_item_6_title, mWz_signin_detail_item_7_title;
    private TextView mWz_signin_detail_item_1_core, mWz_signin_detail_item_2_core, mWz_signin_detail_item_3_core, mWz_signin_detail_item_4_core
            , mWz_signin_detail_item_5_core, mWz_signin_detail_item_6_core, mWz_signin_detail_item_7_core;

    /**
     * Appended in the response array's order and never cleared in this class; index i feeds slot
     * i+1 in both setSigninDetailList and startSignin.
     */
    ArrayList<SigninDetail> mSignDetailData = new ArrayList<>();

    @Override
    protected int setLayoutResourceID() {
        // Looks the layout id up at runtime from its name and resource type instead of a compiled
        // constant.
        return DGResUtil.getResId("dgyx_activity_signin_detail", "layout");
    }

    @Override
    public void initView(View mRootView) {
        // Every slot reuses the child ids wz_signin_detail_title and wz_signin_detail_core, so
        // each lookup is scoped to its slot view; searching from mRootView would return the first
        // slot's children every time.
        mWz_signin_detail_item_1 = mRootView.findViewById(R.id.wz_signin_detail_item_1);
        mWz_signin_detail_item_1_title = mWz_signin_detail_item_1.findViewById(R.id.wz_signin_detail_title);
        mWz_signin_detail_item_1_core = mWz_signin_detail_item_1.findViewById(R.id.wz_signin_detail_core);
        // The fragment is the listener for all seven slots, and onClick maps the clicked view's id
        // back to a slot index.
        mWz_signin_detail_item_1.setOnClickListener(this);

        mWz_signin_detail_item_2 = mRootView.findViewById(R.id.wz_signin_detail_item_2);
        mWz_signin_detail_item_2_title = mWz_signin_detail_item_2.findViewById(R.id.wz_signin_detail_title);
        mWz_signin_detail_item_2_core = mWz_signin_detail_item_2.findViewById(R.id.wz_signin_detail_core);
        mWz_signin_detail_item_2.setOnClickListener(this);

        mWz_signin_detail_item_3 = mRootView.findViewById(R.id.wz_signin_detail_item_3);
        mWz_signin_detail_item_3_title = mWz_signin_detail_item_3.findViewById(R.id.wz_signin_detail_title);
        mWz_signin_detail_item_3_core = mWz_signin_detail_item_3.findViewById(R.id.wz_signin_detail_core);
        mWz_signin_detail_item_3.setOnClickListener(this);

        mWz_signin_detail_item_4 = mRootView.findViewById(R.id.wz_signin_detail_item_4);
        mWz_signin_detail_item_4_title = mWz_signin_detail_item_4.findViewById(R.id.wz_signin_detail_title);
        mWz_signin_detail_item_4_core = mWz_signin_detail_item_4.findViewById(R.id.wz_signin_detail_core);
        mWz_signin_detail_item_4.setOnClickListener(this);

        mWz_signin_detail_item_5 = mRootView.findViewById(R.id.wz_signin_detail_item_5);
        mWz_signin_detail_item_5_title = mWz_signin_detail_item_5.findViewById(R.id.wz_signin_detail_title);
        mWz_signin_detail_item_5_core = mWz_signin_detail_item_5.findViewById(R.id.wz_signin_detail_core);
        mWz_signin_detail_item_5.setOnClickListener(this);

        mWz_signin_detail_item_6 = mRootView.findViewById(R.id.wz_signin_detail_item_6);
        mWz_signin_detail_item_6_title = mWz_signin_detail_item_6.findViewById(R.id.wz_signin_detail_title);
        mWz_signin_detail_item_6_core = mWz_signin_detail_item_6.findViewById(R.id.wz_signin_detail_core);
        mWz_signin_detail_item_6.setOnClickListener(this);

        mWz_signin_detail_item_7 = mRootView.findViewById(R.id.wz_signin_detail_item_7);
        mWz_signin_detail_item_7_title = mWz_signin_detail_item_7.findViewById(R.id.wz_signin_detail_title);
        mWz_signin_detail_item_7_core = mWz_signin_detail_item_7.findViewById(R.id.wz_signin_detail_core);
        mWz_signin_detail_item_7.setOnClickListener(this);
    }


    @Override
    public void initData() {
        // The request is asynchronous, so slots keep their layout defaults until the response
        // arrives and fills the list.
        getmSignDetailData();
    }

    private void setSigninDetailList() {
        if (mSignDetailData == null && mSignDetailData.size() <= 0) {
            return;
        }
        // Only indexes 0 to 6 reach a slot; a longer list reaches default and is skipped. With
        // five entries, slots 6 and 7 keep their layout defaults.
        for (int i = 0; i < mSignDetailData.size(); i++) {
            SigninDetail mSigindex = mSignDetailData.get(i);
            switch (i) {
                case 0:
                    setSigninStyle(mSigindex, mWz_signin_detail_item_1, mWz_signin_detail_item_1_title, mWz_signin_detail_item_1_core, i);
                    break;
                case 1:
                    setSigninStyle(mSigindex, mWz_signin_detail_item_2, mWz_signin_detail_item_2_title, mWz_signin_detail_item_2_core, i);
                    break;
                case 2:
                    setSigninStyle(mSigindex, mWz_signin_detail_item_3, mWz_signin_detail_item_3_title, mWz_signin_detail_item_3_core, i);
                    break;
                case 3:
                    setSigninStyle(mSigindex, mWz_signin_detail_item_4, mWz_signin_detail_item_4_title, mWz_signin_detail_item_4_core, i);
                    break;
                case 4:
                    setSigninStyle(mSigindex, mWz_signin_detail_item_5, mWz_signin_detail_item_5_title, mWz_signin_detail_item_5_core, i);
                    break;
                case 5:
                    setSigninStyle(mSigindex, mWz_signin_detail_item_6, mWz_signin_detail_item_6_title, mWz_signin_detail_item_6_core, i);
                    break;
                case 6:
                    setSigninStyle(mSigindex, mWz_signin_detail_item_7, mWz_signin_detail_item_7_title, mWz_signin_detail_item_7_core, i);
                default:
                    break;
            }
        }
    }

    /**
     * @param item     根布局
     * @param title    题目
     * @param core     显示几个积分
     */
    private void setSigninStyle(SigninDetail sigindex, View item, TextView title, TextView core, int i) {
        //1，已签到 3、今天可签到
        int statu = sigindex.getStatu();
        // Status 1 gets the signed-in background; status 2 gets the other background and white
        // title text; any other value, including 3 and the 0 that optInt yields for a missing
        // field, leaves the slot as the layout drew it.
        switch (statu) {
            case 1:
                item.setBackgroundResource(R.drawable.wz_signined_shape);
                break;
            case 2:
                item.setBackgroundResource(R.drawable.wz_signin_shape);
                title.setTextColor(getResources().getColor(R.color.dgyx_textColor_white));
                break;
        }
        // The week_day string is shown as received.
        title.setText(sigindex.getWeek());
        // A score of 10 displays as "+10".
        core.setText("+" + sigindex.getScore());
    }

    /**
     * 获得签到信息
     */
    private void getmSignDetailData() {
        // The sign is computed over the map as already filled, so it has to be added after uid and
        // token; any field added after it would not be covered.
        HashMap<String, String> commonDeviceInfo = CommonParmas.getCommonDeviceInfo(getActivity());
        commonDeviceInfo.put("uid", MiniDataApplication.userInfo.getUid());
        commonDeviceInfo.put("token", MiniDataApplication.userInfo.getUid());
        commonDeviceInfo.put("sign", SDKUtil.createWZSign(commonDeviceInfo, "SDK"));

        UrlHttpUtil.post("https://api.signin.example/wz/data/getDataForDailysign", commonDeviceInfo, new CallBackUtil.CallBackString() {

            @Override
            public void onFailure(int code, String errorMessage) {

                // Any transport failure shows the same network-check toast, whatever the code or
                // message.
                SDKUtil.showToast(getActivity(), "请检查网络情况");
            }

            @Override
            public void onResponse(String response) {

                Debug.d(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // data is read as a string and reparsed as an array; a reply with no code
                    // field reads as 0 and counts as success.
                    String data = jsonObject.optString("data");
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        // If data is not an array or an element is not an object, the exception
                        // skips setSigninDetailList; entries already appended stay in the list.
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                            Debug.d("jsonObject =" + jsonObject1);
                            SigninDetail mSigin = new SigninDetail();
                            mSigin.setScore(jsonObject1.optInt("score"));
                            mSigin.setSignDays(jsonObject1.optInt("sign_days"));
                            // The server's status value decides both the slot's styling and what a
                            // click on it does.
                            mSigin.setStatu(jsonObject1.optInt("status"));
                            mSigin.setTime(jsonObject1.optString("date_time"));
                            mSigin.setWeek(jsonObject1.optString("week_day"));
                            mSignDetailData.add(mSigin);
                        }
                        setSigninDetailList();
                    } else {
                        // For a non-zero code only the server's message is shown and the list
                        // stays empty.
                        String message = jsonObject.optString("message");
                        SDKUtil.showToast(getActivity(), message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; slot handling follows.
        super.onClick(v);
        int id = v.getId();
        // Ids outside the seven slots fall through every branch and do nothing here.
        if (id == R.id.wz_signin_detail_item_1) {
            startSignin(0, mWz_signin_detail_item_1);
        } else if (id == R.id.wz_signin_detail_item_2) {
            startSignin(1, mWz_signin_detail_item_2);
        } else if (id == R.id.wz_signin_detail_item_3) {
            startSignin(2, mWz_signin_detail_item_3);
        } else if (id == R.id.wz_signin_detail_item_4) {
            startSignin(3, mWz_signin_detail_item_4);
        } else if (id == R.id.wz_signin_detail_item_5) {
            startSignin(4, mWz_signin_detail_item_5);
        } else if (id == R.id.wz_signin_detail_item_6) {
            startSignin(5, mWz_signin_detail_item_6);
        } else if (id == R.id.wz_signin_detail_item_7) {
            startSignin(6, mWz_signin_detail_item_7);
        }
    }

    private void startSignin(int i, View wz_signin_detail_item) {

        // A click before the response arrives, or on a slot with no entry, does nothing.
        if (i >= mSignDetailData.size()) {
            return;
        }
        SigninDetail mSigindex = mSignDetailData.get(i);
        // Status 3 is the only state that sends a request; status 1 shows the already-signed-in
        // toast and any other status ignores the click.
        if (mSigindex.getStatu() == 3) {

            Debug.d(mSigindex.toString());
            // The request carries the same fields as the fetch; nothing identifies the clicked
            // slot or its date.
            HashMap<String, String> commonDeviceInfo = CommonParmas.getCommonDeviceInfo(getActivity());
            commonDeviceInfo.put("uid", MiniDataApplication.userInfo.getUid());
            commonDeviceInfo.put("token", MiniDataApplication.userInfo.getUid());
            commonDeviceInfo.put("sign", SDKUtil.createWZSign(commonDeviceInfo, "SDK"));
            UrlHttpUtil.post("https://api.signin.example/wz/log/dailysign", commonDeviceInfo, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(int code, String errorMessage) {

                    SDKUtil.showToast(getActivity(), "请检查网络情况");
                }

                @Override
                public void onResponse(String response) {

                    Debug.d(response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // "data" is read only when it is a JSON object; without its tipsMessage
                        // the reply's own "message" is shown.
                        String data = jsonObject.optString("data");
                        JSONObject jsonObject1 = new JSONObject(data.startsWith("{") ? data : "{}");
                        // Success only shows a toast; mSignDetailData and the slot's style are
                        // left as they were.
                        if (jsonObject.optInt("code") == 0) {
                            SDKUtil.showToast(getActivity(), "恭喜签到成功");
                        } else {
                            // With data {"tipsMessage":"x"} the toast shows x; with data absent,
                            // an array or a plain string, it shows the top-level message.
                            SDKUtil.showToast(getActivity(), jsonObject1.optString("tipsMessage", jsonObject.optString("message")));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (mSigindex.getStatu() == 1) {

            SDKUtil.showToast(getActivity(), "您今天已经签到过了");
        }
    }
}
