/*
 * Home screen of the floating panel, built around four tappable ball items. onClick opens the
 * cash-withdrawal or sign-in detail fragment through StartFragmentUtil, or switches the host
 * HomeFloatActivity to tab 2 for the integral-wall item. initData sends the index request and
 * starts a scale animation on the middle ball. The request needs a logged-in user with a non-empty
 * uid; without one, a toast asks the user to log in.
 */
package com.data.datasdk.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.autosize.tes.R;
import com.data.datasdk.MiniDataApplication;
import com.data.datasdk.activity.HomeFloatActivity;
import com.data.datasdk.util.CommonParmas;
import com.data.datasdk.util.DGResUtil;
import com.data.datasdk.util.Debug;
import com.data.datasdk.util.SDKUtil;
import com.data.datasdk.util.StartFragmentUtil;
import com.data.datasdk.util.http.CallBackUtil;
import com.data.datasdk.util.http.UrlHttpUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;


public class HomeFragment extends BaseFragment{
    /**
     * The ball containers from the layout; this fragment is the click listener for each of them.
     */
    private RelativeLayout mMiddleRl,mShareRl,mSignineRl,mIntegralwallRl;
    /**
     * The score text and circle image below sit inside the middle ball item, not directly in the
     * root view.
     */
    private TextView mMiddleTextTv;

    private ImageView mMiddleCircleIv;

    @Override
    protected int setLayoutResourceID() {
        return DGResUtil.getResId("wz_fragment_home", "layout");
    }

    @Override
    public void initView(View v) {
        mMiddleRl = v.findViewById(R.id.wz_ic_middle_ball_item);
        mShareRl = v.findViewById(R.id.wz_ic_share_ball_item);
        mSignineRl = v.findViewById(R.id.wz_ic_signin_ball_item);
        mIntegralwallRl = v.findViewById(R.id.wz_ic_integralwall_ball_item);
        // These lookups search under mMiddleRl, so these ids must sit inside the middle ball item.
        mMiddleCircleIv = mMiddleRl.findViewById(R.id.wz_icon_middle_circel_iv);
        mMiddleTextTv = mMiddleRl.findViewById(R.id.wz_icon_middle_circel_score_tv);
        mMiddleRl.setOnClickListener(this);
        mShareRl.setOnClickListener(this);
        mSignineRl.setOnClickListener(this);
        // One listener serves all four items; onClick tells them apart by view id.
        mIntegralwallRl.setOnClickListener(this);
    }

    @Override
    public void initData() {
        getData();
        // The animation starts right after the request is sent and does not wait for the reply.
        Animation scaleAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.wz_scale_anim);
        mMiddleRl.startAnimation(scaleAnimation);


    }

    private void getData() {
        if (MiniDataApplication.userInfo != null && !TextUtils.isEmpty(MiniDataApplication.userInfo.getUid())) {
            // Same parameter order as the other fragments: device info, then uid, then sign built
            // over the map filled so far.
            HashMap<String, String> params = CommonParmas.getCommonDeviceInfo(getActivity());
            params.put("uid", MiniDataApplication.userInfo.getUid());
            params.put("sign", SDKUtil.createWZSign(params, "SDK"));
            UrlHttpUtil.post("https://api.sdkhost.example/wz/data/getDataForIndex", params, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(int code, String message) {

                }

                @Override
                public void onResponse(String response) {
                    Debug.d("WX_HOMEFORINDEX = " + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String data = jsonObject.optString("data");
                        int code = jsonObject.optInt("code");
                        // Only a zero code with non-empty data gets parsed; any other reply is
                        // ignored without a message.
                        if (code == 0 && !TextUtils.isEmpty(data)) {
                            JSONObject jsonObject1 = new JSONObject(data);
                            String title = jsonObject1.optString("title");
                            String subtitle = jsonObject1.optString("subtitle");
                            String link = jsonObject1.optString("link");
                            String desc = jsonObject1.optString("desc");
                            String pics = jsonObject1.optString("pics");

                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only logged, and the user sees nothing.
                        e.printStackTrace();
                    }

                    
                }
            });
        }else  SDKUtil.showToast(getActivity(),"请先登陆");
    }


    @Override
    public void onClick(View v) {
        // Calls BaseFragment's empty handler first.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.wz_ic_middle_ball_item) {
            // Passes a title and the fully qualified class name of the detail fragment to open.
            StartFragmentUtil.startFragment("提现", "com.data.datasdk.fragment.CashWithdrawalFragment", getActivity());
        } else if (id == R.id.wz_ic_share_ball_item) {
        } else if (id == R.id.wz_ic_signin_ball_item) {
            // The sign-in item opens its detail fragment the same way as the middle ball does.
            StartFragmentUtil.startFragment("每日签到", "com.data.datasdk.fragment.SignInDetailFragment", getActivity());
        } else if (id == R.id.wz_ic_integralwall_ball_item) {
            ((HomeFloatActivity)getActivity()).setTab(2);
        }
    }
}
