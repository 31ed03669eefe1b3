/*
 * Process-wide settings held in static mutable fields: app identity, ad switches and login and
 * init flags, readable and writable from anywhere by class name.
 */
package com.data.datasdk.modle;

public class DGAppInfo {


    //appInfo
    public static int AGE = 0; //用户年龄
    /**
     * aid, key and site start null until assigned.
     */
    public static String aid; // 应用 ID
    public static String key; //应用key
    public static String site  ;// 网站
    /**
     * isTest is a string flag defaulting to "1", not a boolean.
     */
    public static String isTest  = "1";
    //TT广告
    public static String ttaid = "";
    public static boolean isReadtry = false;
    public static boolean open_ttsdk = false; //是否开启头条SDK
    public static boolean isClickBanner  = false;  //是否点击了banner
    public static String CONTACTQQ= "";
    public static String HOLIDAY= "";

    public static boolean isRead = false;
    public static boolean isInitSucc = false;  // 是否初始化成功
    public static boolean isActiveSucc = false;  // 是否上线成功
    public static boolean isLogining = false;

}
