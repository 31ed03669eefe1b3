/*
 * Screen for cashing points out. initData posts the signed device parameters and the user's uid to
 * the order-data endpoint, then fills the total score, a text and a grid of CashProduct options
 * from the reply. The grid adapter reports the picked option through cashMoney, which stores it in
 * mProduct. The button's onClick then posts that option's score, price, id and name to the order
 * endpoint and shows the outcome as a toast. Only the data load checks for a logged-in user with a
 * uid.
 */
package com.data.datasdk.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.autosize.tes.R;
import com.data.datasdk.MiniDataApplication;
import com.data.datasdk.adapter.MineCashGridAdapter;
import com.data.datasdk.callback.CashWithdrawalCallBack;
import com.data.datasdk.modle.CashProduct;
import com.data.datasdk.util.CommonParmas;
import com.data.datasdk.util.DGResUtil;
import com.data.datasdk.util.Debug;
import com.data.datasdk.util.SDKUtil;
import com.data.datasdk.util.http.CallBackUtil;
import com.data.datasdk.util.http.UrlHttpUtil;
import com.data.datasdk.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class CashWithdrawalFragment extends BaseFragment implements CashWithdrawalCallBack {
    private Button mCashwithdrawalBtn;
    private TextView mCashwithdrawalTotalscore;
    private TextView mCashwithdrawalContent;
    private NoScrollGridView mCashwithdrawalGridView;
    /**
     * Grid adapter; it calls cashMoney on this fragment when the user picks an option.
     */
    private MineCashGridAdapter mAdapter;
    private String totalScore, content;
    /**
     * Option last picked in the grid; it stays null until a pick, and onClick refuses to send
     * anything while it is null.
     */
    private CashProduct mProduct;
    /**
     * Products parsed from the reply, appended in reply order and handed to the adapter as one
     * list.
     */
    private ArrayList<CashProduct> mData = new ArrayList<>();

    @Override
    protected int setLayoutResourceID() {
        return DGResUtil.getResId("dgyx_wz_detail_cashwithdrawal", "layout");
    }


    @Override
    public void initView(View v) {
        mCashwithdrawalTotalscore = v.findViewById(R.id.wz_cashwithdrawal_totalscore);
        mCashwithdrawalContent = v.findViewById(R.id.wz_cashwithdrawal_content);
        mCashwithdrawalGridView = v.findViewById(R.id.wz_cashwithdrawal_gridview);
        mCashwithdrawalBtn = v.findViewById(R.id.wz_cashwithdrawal_btn);
        mCashwithdrawalBtn.setOnClickListener(this);
        mAdapter = new MineCashGridAdapter(getActivity());
        // The fragment acts as the adapter's CashWithdrawalCallBack, so a pick in the grid lands
        // in cashMoney.
        mAdapter.setListener(this);
        mCashwithdrawalGridView.setAdapter(mAdapter);
    }


    @Override
    public void initData() {
        // Without a non-empty uid no request is sent, and a toast asks the user to log in.
        if (MiniDataApplication.userInfo != null && !TextUtils.isEmpty(MiniDataApplication.userInfo.getUid())) {
            HashMap<String, String> params = CommonParmas.getCommonDeviceInfo(mActivity);
            params.put("uid", MiniDataApplication.userInfo.getUid());
            // sign is added after every other parameter and is built from the map as filled so
            // far.
            params.put("sign", SDKUtil.createWZSign(params, "SDK"));
            UrlHttpUtil.post("https://api.sdkhost.example/wz/data/getDataForOrder", params, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(int code, String message) {
                }

                @Override
                public void onResponse(String response) {
                    Debug.d("WX_CASHWITHDRAWALDETAIL = " + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String data = jsonObject.optString("data");
                        // data is parsed before code is checked; a missing data field gives an
                        // empty string, the JSONObject constructor throws, and the catch below
                        // ends the handler.
                        JSONObject jsonObject1 = new JSONObject(data);
                        int code = jsonObject.optInt("code");
                        if (code == 0) {
                            totalScore = jsonObject1.optString("u_score");
                            // An empty value keeps the text the layout already had.
                            if (!TextUtils.isEmpty(totalScore))
                                mCashwithdrawalTotalscore.setText(totalScore);
                            content = jsonObject1.optString("text");
                            if (!TextUtils.isEmpty(content))
                                mCashwithdrawalContent.setText(content);
                            Debug.d("totalScore =" + totalScore);
                            Debug.d("content =" + content);
                            // Each array element becomes one CashProduct; optInt turns a missing
                            // score into 0, and optString turns missing text fields into empty
                            // strings.
                            JSONArray products = new JSONArray(jsonObject1.optString("products"));
                            for (int i = 0; i < products.length(); i++) {
                                JSONObject productJson = (JSONObject) products.get(i);
                                Debug.d("productJson =" + productJson);
                                CashProduct product = new CashProduct();
                                product.setPid(productJson.optString("pid"));
                                product.setPrice(productJson.optString("price"));
                                product.setPname(productJson.optString("pname"));
                                product.setScore(productJson.optInt("score"));
                                mData.add(product);
                            }
                            // The list goes to the adapter once, after the loop; with a non-zero
                            // code the grid gets no data.
                            mAdapter.setData(mData);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });

        } else SDKUtil.showToast(getActivity(), "请先登陆");
    }

    @Override
    public void cashMoney(CashProduct product) {
        // Only stores the pick; nothing is sent until the button is pressed.
        mProduct = product;
    }

    @Override
    public void onClick(View v) {
        if (mProduct == null) {
            SDKUtil.showToast(getActivity(), "请选择提现金额");
            return;
        }
        HashMap<String, String> params = CommonParmas.getCommonDeviceInfo(mActivity);
        params.put("uid", MiniDataApplication.userInfo.getUid());
        // The int score is sent as text, so 500 becomes "500".
        params.put("score", mProduct.getScore() + "");
        params.put("amount", mProduct.getPrice());
        params.put("pid", mProduct.getPid());
        params.put("pname", mProduct.getPname());
        params.put("level", "0");
        params.put("sign", SDKUtil.createWZSign(params, "SDK"));
        // The same signed-parameter pattern as the data load, sent to the order endpoint.
        UrlHttpUtil.post("https://api.sdkhost.example/wz/api/order", params, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(int code, String message) {
                // A network failure shows a toast asking the user to check the network.
                SDKUtil.showToast(getActivity(), "请检查网络情况");
            }

            @Override
            public void onResponse(String response) {
                Debug.d("WX_CASHWITHDRAWALDETAIL = " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String data = jsonObject.optString("data");
                    // "data" is read only when it is a JSON object; without its tipsMessage the
                    // reply's own "message" is shown.
                    JSONObject jsonObject1 = new JSONObject(data.startsWith("{") ? data : "{}");
                    int code = jsonObject.optInt("code");
                    // Only code 0 counts as success; any other code shows the error text chosen
                    // above.
                    if (code == 0) {
                        SDKUtil.showToast(getActivity(), "恭喜您提现成功");
                    } else SDKUtil.showToast(getActivity(), jsonObject1.optString("tipsMessage", jsonObject.optString("message")));
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only logged, and the user sees no toast.
                    e.printStackTrace();
                }

            }
        });
    }
}
