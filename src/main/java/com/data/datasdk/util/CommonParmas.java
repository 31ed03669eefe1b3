/*
 * Builds the parameter maps sent with SDK requests. getBaseParams creates a new map with app ids,
 * an MD5 of the device UDID and the current time. getCommonDeviceInfo extends that map with
 * hardware, OS, app version and network fields. Each call returns a new map, which callers such as
 * ChargeManager then add to.
 */
package com.data.datasdk.util;

import android.app.Activity;
import android.text.TextUtils;

import com.data.datasdk.modle.DGAppInfo;

import java.util.HashMap;

public class CommonParmas {
    /**
     * 获取设备信息和通用参数
     */
    public static HashMap<String, String> getCommonDeviceInfo(Activity activity) {
        HashMap<String, String> commondeviceinfo = getBaseParams(activity);
        commondeviceinfo.put("mac", SystemUtil.getMac());
        // device falls back to the Android ID when getDeviceId gives null or empty text; when it
        // has a value, getDeviceId is called a second time.
        if (TextUtils.isEmpty(SystemUtil.getDeviceId(activity))) {
            commondeviceinfo.put("device", SystemUtil.getAndroidId(activity));
        } else {
            commondeviceinfo.put("device", SystemUtil.getDeviceId(activity));
        }
        commondeviceinfo.put("androidId", SystemUtil.getAndroidId(activity));
        // androidId and device_ext both carry the Android ID.
        commondeviceinfo.put("device_ext", SystemUtil.getAndroidId(activity));
        commondeviceinfo.put("modeltype", "android");
        commondeviceinfo.put("device_model", SystemUtil.getSystemModel());
        commondeviceinfo.put("version", SDKUtil.getVersionName(activity)); //版本
        commondeviceinfo.put("device_resolution", SystemUtil.getResolvingPower(activity));
        commondeviceinfo.put("device_version", SystemUtil.getSystemVersion()); // 手机操作系统版本
        commondeviceinfo.put("device_net", NetWorkUtil.getNetWorkStates(activity)); // 手机网络
        return commondeviceinfo;
    }

    /**
     * 获取基础参数
     */
    public static HashMap<String, String> getBaseParams(Activity activity) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("device_type", "android");
        params.put("aid", DGAppInfo.aid);
        params.put("mark", DGAppInfo.site);
        // openid holds the MD5 of the UDID, not the raw value.
        params.put("openid", SDKUtil.toMD5(UUIDUtil.getUDID(activity)));
        params.put("time", SDKUtil.getStandardTime());
        return params;
    }
}
