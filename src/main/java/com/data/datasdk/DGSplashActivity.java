/*
 * Shows a server-chosen splash ad with a skip countdown, and otherwise hands control to the
 * subclass through enterToponSpalsh or stopSplash. onCreate sets up the views, starts a 3 second
 * timeout and sends a signed GET request. A successful response picks one ad in rotation, loads
 * its image, reports the show and starts the once-a-second countdown. Tapping the image reports
 * the click, then opens the advertised app, installs an APK already downloaded, or queues a
 * download on the shared DownLoadManager. Skipping or destroying removes mHandler's callbacks and
 * sets it to null, after which late responses and ticks do nothing.
 */
package com.data.datasdk;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.data.datasdk.modle.AdSourceInfo;
import com.data.datasdk.modle.DGAppInfo;
import com.data.datasdk.util.CommonParmas;
import com.data.datasdk.util.DGResUtil;
import com.data.datasdk.util.DGServerHelper;
import com.data.datasdk.util.Debug;
import com.data.datasdk.util.SDKUtil;
import com.data.datasdk.util.SharedPreferencesUtil;
import com.data.datasdk.util.SystemUtil;
import com.data.datasdk.util.download.DownLoadListener;
import com.data.datasdk.util.download.DownLoadManager;
import com.data.datasdk.util.download.DownLoadService;
import com.data.datasdk.util.download.dbcontrol.FileHelper;
import com.data.datasdk.util.download.dbcontrol.bean.SQLDownLoadInfo;
import com.data.datasdk.util.http.CallBackUtil;
import com.data.datasdk.util.http.UrlHttpUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class DGSplashActivity extends Activity implements View.OnClickListener {
    private ImageView mImageView;
    /**
     * Seconds left on the skip countdown; it stays 5 until tiaoguoRunnable first runs, so onResume
     * reads a value below 5 as "countdown has started".
     */
    int index = 5;
    private Handler mHandler;
    private TextView mTextView;
    String gid = "";
    String aid = "";
    String downloadUrl = "";
    String third_id = "";
    String third_unique = "";
    String source_ads_id = "";
    private String packageName;

    /**
     * Whether the end of the countdown may close the splash; set to false once the ad click opens
     * an app or starts an install, so the splash stays open behind it.
     */
    private boolean isTiaozhuan;
    /**
     * True until the ad request returns, on success or failure; the 3 second timeout closes the
     * splash only while this is still true.
     */
    private  boolean isGetData;

    private DownLoadManager downLoadManager;
    private List<ApplicationInfo> applicationInfos;

    /**
     * 由客户端实现，关闭开屏
     */
    protected abstract void stopSplash();

    /**
     * 当请求我们的开屏数据失败或者没有数据的时候，进入到客户端自己的开屏
     */
    protected abstract void enterToponSpalsh();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature must be requested before setContentView or Android throws, so the
        // window is made full screen first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        super.onCreate(savedInstanceState);
        setContentView(DGResUtil.getResId("dgyx_activity_splash", "layout"));

        mHandler = new Handler();
        isTiaozhuan = true;
        isGetData = true;
        // Installed apps are read once here; isExitsApp checks this snapshot, so an app installed
        // while the splash is open is not seen.
        applicationInfos = SystemUtil.queryFilterAppInfo(this);
        initView();
        initData();
    }

    private void initData() {

        /**
         * 如果3秒内还没有收到开屏数据，关闭开屏。
         */
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isGetData) {
                    stopSplash();
                }
            }
        }, 3000);

        this.getAdvertiserInfo();
    }

    /**
     * 请求我们的开屏数据
     */
    private void getAdvertiserInfo() {
        try{
            HashMap<String, String> commonDeviceInfo = CommonParmas.getCommonDeviceInfo(this);
            // The signature covers the device info alone, since mark, aid, vals and sign are added
            // to the same map afterwards.
            String sign = SDKUtil.createSign(commonDeviceInfo, "SDK");

            commonDeviceInfo.put("mark", DGAppInfo.site);
            commonDeviceInfo.put("aid", DGAppInfo.aid);
            commonDeviceInfo.put("vals", "splash_android");

            commonDeviceInfo.put("sign", sign);
            UrlHttpUtil.get("https://api.splash-ads.example/singlegameapi/getAdvertiserInfo", commonDeviceInfo, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(int errorCode, String e) {
                    // Clearing the flag keeps the 3 second timeout from also calling stopSplash
                    // after the fallback splash has been entered.
                    isGetData = false;
                    Debug.d("onFailure GET_SPLASH_DATA=" + e);
                    enterToponSpalsh();
                }

                @Override
                public void onResponse(String response) {
                    // 已跳过或已销毁的开屏不再处理广告数据
                    if (mHandler == null) {
                        return;
                    }
                    isGetData = false;
                    Debug.d("GET_SPLASH_DATA=" + response);
                    try {
                        JSONObject mJsonObject = new JSONObject(response);
                        // Only code 0 counts as success, and a missing code also reads as 0
                        // through optInt; any other value or an unparseable body falls back to the
                        // client's own splash.
                        int code = mJsonObject.optInt("code");
                        if (code == 0) {
                            handlerSpalshData(mJsonObject);
                        } else {
                            enterToponSpalsh();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        enterToponSpalsh();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            enterToponSpalsh();
        }

    }

    private void handlerSpalshData(JSONObject mJsonObject) throws JSONException {
        // A persisted counter rotates through the ads across launches: with a stored 7 and 3 ads,
        // entry 7 % 3 = 1 is shown and 8 is saved. This local index shadows the countdown field.
        long index = SharedPreferencesUtil.getLongSP("minigame_advertiser");
        Debug.d(String.valueOf(index));
        JSONArray mData = new JSONArray(mJsonObject.optString("data"));
        if (mData.length() > 0) {
            JSONObject mJsonObject1 = (JSONObject) mData.get((int) (index % mData.length()));
            String surl = mJsonObject1.optString("surl");

            // A missing or empty params value makes this constructor throw JSONException, which
            // onResponse turns into the fallback splash.
            JSONObject params = new JSONObject(mJsonObject1.optString("params"));
            gid = params.optString("click_gid");
            aid = params.optString("click_aid");
            downloadUrl = params.optString("download");
            third_id = params.optString("third_id");
            third_unique = params.optString("third_unique");
            source_ads_id = params.optString("source_ads_id");
            packageName = params.optString("package");

            if (surl == null || mImageView == null) {
                enterToponSpalsh();
                return;
            }
            /**
             * 加载我们请求下来的开屏图片
             */
            Glide.with(this).load(surl).into(mImageView);

            /***
             * 上报开屏展示
             */
            DGServerHelper.showOurSplash(this);

            // The counter advances only after an image has been loaded, and the first countdown
            // tick is posted right away.
            index++;
            SharedPreferencesUtil.putLongSP("minigame_advertiser", index);

            /**
             * 开始执行开屏跳过时间。
             */
            mHandler.post(tiaoguoRunnable);

        } else {
            enterToponSpalsh();
        }
    }

    private void initView() {
        mImageView = findViewById(DGResUtil.getResId("imageView", "id"));
        mTextView = findViewById(DGResUtil.getResId("splash_tiaoguo_tv", "id"));
        // Both views share this activity's onClick, which tells them apart by view id.
        mTextView.setOnClickListener(this);
        mImageView.setOnClickListener(this);
    }

    /**
     * 倒计时开始后再回到本页面时，直接关闭开屏。
     */
    @Override
    protected void onResume() {
        super.onResume();
        // After the countdown has started, coming back here, for example from the opened app or
        // the installer, closes the splash instead of resuming the count.
        if (index < 5) {
            stopSplash();
        }
    }

    private class DownloadManagerListener implements DownLoadListener {

        @Override
        public void onStart(SQLDownLoadInfo downLoadInfo) {

        }

        @Override
        public void onProgress(SQLDownLoadInfo downLoadInfo, boolean isRunning) {
            // Whole-number percentage, e.g. 512 of 2048 bytes gives 25; multiplying before
            // dividing keeps the precision in long arithmetic.
            long d = downLoadInfo.getDownloadSize() * 100L / downLoadInfo.getFileSize();
            Debug.d("onProgress  " + d + "%");

        }

        @Override
        public void onStop(SQLDownLoadInfo downLoadInfo, boolean isStopByUser) {

        }

        /**
         * 下载完成后开始安装Apk
         */
        @Override
        public void onSuccess(SQLDownLoadInfo downLoadInfo) {
            Debug.d("onSuccess" + downLoadInfo.toString());
            // Keeps the countdown from closing the splash while the installer is shown; the path
            // matches the name aid + ".apk" given to addTask.
            isTiaozhuan = false;
            String apkpath = FileHelper.dowloadFilePath + aid + ".apk";
            SystemUtil.startInstall(getApplicationContext(), apkpath);
        }

        @Override
        public void onError(SQLDownLoadInfo downLoadInfo) {

        }
    }

    @Override
    public void onClick(View v) {
        // The listener is attached on every click, before any download starts, so task events
        // reach this activity.
        downLoadManager = DownLoadService.getDownLoadManager();
        if (downLoadManager != null) {
            downLoadManager.setAllTaskListener(new DownloadManagerListener());
        }

        /**
         * 当点击图片区域，上报这些参数点击的数据
         * 并且开始下载对应的游戏
         */
        if (v.getId() == DGResUtil.getResId("imageView", "id")) {
            Debug.d(third_id);
            Debug.d(third_unique);
            Debug.d(source_ads_id);

            // The click goes to the own server, then to the third-party ad source only when all
            // three source ids are non-empty.
            if (gid != null && aid != null) {
                DGServerHelper.clickOurSplash(this, gid, aid);
            }
            if (!TextUtils.isEmpty(third_id) && !TextUtils.isEmpty(third_unique) && !TextUtils.isEmpty(source_ads_id)) {
                AdSourceInfo adSource = new AdSourceInfo();
                adSource.setSouceAdsId(source_ads_id);
                adSource.setThirdUnique(third_unique);
                adSource.setThirdId(third_id);
                DGGameSdk.getInstance().clickSplash(this, adSource);
            }
            startDownload();
        } else if (v.getId() == DGResUtil.getResId("splash_tiaoguo_tv", "id")) {
            if (mHandler != null) {
                // Removing callbacks cancels the pending timeout and the countdown, and the null
                // handler makes a late ad response return early.
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
            stopSplash();
        }
    }

    private void startDownload() {
        // Tries the cheapest action first: open the installed app, then install a downloaded APK,
        // and only then download. The first two clear isTiaozhuan so the countdown does not close
        // the splash.
        if (!TextUtils.isEmpty(packageName) && isExitsApp()) {
            isTiaozhuan = false;
            Debug.d(aid + ".apk" + packageName);
            SystemUtil.startApp(getApplicationContext(), packageName);
            return;
        }
        String apkpath = FileHelper.dowloadFilePath + aid + ".apk";
        Debug.d(apkpath);
        if (getInstallAllApp(aid + ".apk")) {
            isTiaozhuan = false;
            SystemUtil.startInstall(getApplicationContext(), apkpath);
            return;
        }
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }

        Debug.d("startDownload");
        // A download also needs all three source ids, since source_ads_id is the task key.
        if (TextUtils.isEmpty(third_id) || TextUtils.isEmpty(third_unique) || TextUtils.isEmpty(source_ads_id)) {
            return;
        }
        if (downLoadManager != null) {
            int result = downLoadManager.addTask(source_ads_id, downloadUrl, aid + ".apk");
            // Result 2 means the manager refused a second simultaneous task, so nothing is
            // started.
            if (result == 2) {
                Debug.d("不能同时下载两个任务");
                return;
            }

            downLoadManager.startTask(source_ads_id);
            Toast.makeText(this, "开始下载", Toast.LENGTH_SHORT).show();
            Debug.d("开始下载");
        }
    }

    private boolean isExitsApp() {
        for (ApplicationInfo item : applicationInfos) {
            if (item.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断这个aid 游戏的Apk是否已经在该目录下，判断是否是下载好的未安装的Apk在本地
     */
    public boolean getInstallAllApp(String name) {
        String path = FileHelper.dowloadFilePath;
        Debug.d(path + "22222222");
        File mFile = new File(path);
        // list returns null when the folder is missing or is not a directory, which counts as not
        // downloaded.
        String[] files = mFile.list();
        if (files == null) {
            return false;
        }
        for (String item : files) {
            Debug.d(item + "1111111111111");
            Debug.d(item + "1111111111111");
            if (item.equals(name)) {
                Debug.d(item + "---------");
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the pending timeout and countdown ticks from calling back into a destroyed
        // activity; the null handler also makes a late ad response return early.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    private Runnable tiaoguoRunnable = new Runnable() {
        @Override
        public void run() {
            // Shows the value, then decrements and reschedules, so the label runs 5, 4, 3, 2, 1,
            // 0; after 0 the index becomes -1 and the splash ends, about five seconds after the
            // first tick.
            mTextView.setText("跳过" + index + "s");
            index--;
            mHandler.postDelayed(tiaoguoRunnable, 1000);
            if (index < 0) {
                if (isTiaozhuan) {
                    stopSplash();
                }
                if (mHandler != null) {
                    mHandler.removeCallbacks(tiaoguoRunnable);
                    mHandler = null;
                }
            }
        }
    };
}
