/*
 * Sends the points platform's two requests built from the common device info. active posts that
 * info with a sign and leaves the reply to DGServerHelper.logCallBack. wzlogin adds the game id
 * and the user token and handles the reply itself. A reply with code 0 has its data parsed by Gson
 * into UserInfo, which is stored in MiniDataApplication.userInfo, and then
 * CallBackManager.changeLoginStatu is called. A network failure is only logged, and any other
 * reply leaves userInfo unchanged.
 */
package com.data.datasdk.wz;

import android.app.Activity;

import com.data.datasdk.MiniDataApplication;
import com.data.datasdk.callback.CallBackManager;
import com.data.datasdk.modle.UserInfo;
import com.data.datasdk.util.CommonParmas;
import com.data.datasdk.util.DGServerHelper;
import com.data.datasdk.util.Debug;
import com.data.datasdk.util.SDKUtil;
import com.data.datasdk.util.http.CallBackUtil;
import com.google.gson.Gson;
import com.data.datasdk.util.http.UrlHttpUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网赚平台：激活与登录
 */
public class WZServerHelper {

    public static void active(Activity activity) {
        HashMap<String, String> params = CommonParmas.getCommonDeviceInfo(activity);
        params.put("sign", SDKUtil.createWZSign(params, "SDK"));
        UrlHttpUtil.post("https://api.sdkhost.example/wz/log/active", params, DGServerHelper.logCallBack("WZ_ACTIVE", null));
    }

    /**
     * 登录成功后保存网赚用户并通知登录状态回调
     */
    public static void wzlogin(Activity activity, String game_id, String user_token) {
        HashMap<String, String> params = CommonParmas.getCommonDeviceInfo(activity);
        params.put("game_id", game_id);
        params.put("user_token", user_token);
        // The sign is put after game_id and user_token, so createWZSign receives the map with them
        // already in it.
        params.put("sign", SDKUtil.createWZSign(params, "SDK"));
        UrlHttpUtil.post("https://api.sdkhost.example/wz/api/login", params, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(int code, String msg) {
                Debug.d("WZ_LOGIN onFailure " + msg);
            }

            @Override
            public void onResponse(String response) {
                Debug.d("WZ_LOGIN = " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only code 0 counts as success; the data field is read as a JSON string and
                    // mapped onto UserInfo.
                    if (jsonObject.optInt("code") == 0) {
                        UserInfo userInfo = new Gson().fromJson(jsonObject.optString("data"), UserInfo.class);
                        MiniDataApplication.userInfo = userInfo;
                        CallBackManager.changeLoginStatu();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
