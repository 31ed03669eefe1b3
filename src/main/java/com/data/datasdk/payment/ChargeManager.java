/*
 * Starts a payment by building an order request from device info and the game's pay parameters,
 * signing it, sending it as an HTTP GET and, on a success reply, opening a web view activity at
 * the returned payment address. beginPay drives the flow: getOrderParams fills the map,
 * SDKUtil.createSign adds the sign entry, and the response callback passes the parsed JSON to
 * handlerPayOrderResult. No state is kept between calls, and each payment carries its Activity
 * through the callback.
 */
package com.data.datasdk.payment;

import android.app.Activity;
import android.content.Intent;

import com.data.datasdk.activity.PayWebViewActivity;
import com.data.datasdk.modle.DGPayParams;
import com.data.datasdk.util.CommonParmas;
import com.data.datasdk.util.Debug;
import com.data.datasdk.util.SDKUtil;
import com.data.datasdk.util.http.CallBackUtil;
import com.data.datasdk.util.http.UrlHttpUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  支付充值
 */

public class ChargeManager {

    public static void beginPay(final Activity activity, DGPayParams params) {
        HashMap<String, String> orderparams = getOrderParams(activity, params);
        // The sign is computed before the sign key is put in the map, so it covers only the order
        // fields and the common parameters.
        String sign = SDKUtil.createSign(orderparams, "SDK");
        orderparams.put("sign", sign);
        UrlHttpUtil.get("https://api.game-sdk.example/singlegameapi/order", orderparams, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    Debug.d("ORDER_URL = " + response);
                    // A reply that is not valid JSON throws JSONException here and is only logged,
                    // so no payment screen opens.
                    handlerPayOrderResult(activity, new JSONObject(response));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static void handlerPayOrderResult(Activity activity, JSONObject jsondata) {
        try {
            // Only a code of "0" goes on; optString gives an empty string for a missing key, so a
            // reply without a code does nothing.
            if ("0".equals(jsondata.optString("code"))) {
                // data is read as a string and parsed again, so either a nested object or its
                // string form works.
                JSONObject jsonResult = new JSONObject(jsondata.optString("data"));
                // A tn of x?a=1 becomes x?a=1&os=android; a missing tn leaves just &os=android.
                String tn = jsonResult.optString("tn") + "&os=android";
                String orderNo = jsonResult.optString("orderNo");
                Intent intent = new Intent(activity, PayWebViewActivity.class);
                intent.putExtra("url", tn);
                intent.putExtra("orderNo", orderNo);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static HashMap<String, String> getOrderParams(Activity activity, DGPayParams params) {
        HashMap<String, String> orderparams = CommonParmas.getCommonDeviceInfo(activity);
        orderparams.put("pname", params.getPname());
        orderparams.put("order_id", params.getCp_order_id());
        // The numeric amount and count become text by concatenation with an empty string, and
        // count is sent under the key gold.
        orderparams.put("amount", params.getUnitprice() + "");
        orderparams.put("roleid", params.getRoleid());
        orderparams.put("rolename", params.getRolename());
        orderparams.put("sid", params.getZoneid());
        orderparams.put("gold", params.getCount() + "");
        orderparams.put("level", params.getRolelevel());
        orderparams.put("pid", params.getPid());
        orderparams.put("ext", params.getExt());
        return orderparams;
    }
}
