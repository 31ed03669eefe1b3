/*
 * Shows a non-focusable popup that fetches one video ad, plays it on a loop, and on a tap either
 * opens the ad link in a web activity or launches, installs or downloads the advertised app, then
 * reports the click. The constructor inflates and sizes the window, takes a snapshot of the
 * installed apps and starts a 500 ms polling loop that hides the loading label once playback
 * moves. initView must run and succeed first, because handlerVideoData fills the string fields
 * that startVideo, onClick and startDownload read. dismiss stops both the polling loop and
 * playback.
 */
package com.data.datasdk.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.data.datasdk.activity.VideoWebViewActivity;
import com.data.datasdk.callback.AdvertiserCallBack;
import com.data.datasdk.util.DGResUtil;
import com.data.datasdk.util.DGServerHelper;
import com.data.datasdk.util.Debug;
import com.data.datasdk.util.SDKUtil;
import com.data.datasdk.util.SystemUtil;
import com.data.datasdk.util.download.DownLoadListener;
import com.data.datasdk.util.download.DownLoadManager;
import com.data.datasdk.util.download.DownLoadService;
import com.data.datasdk.util.download.dbcontrol.FileHelper;
import com.data.datasdk.util.download.dbcontrol.bean.SQLDownLoadInfo;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoPopupWindow extends PopupWindow implements View.OnClickListener {
	public static final String VIDEO = "video";
	private Activity mActivity;
	private View view;
	MyVideoView videoView;
	private WebView mWebView;
	private LinearLayout mVideoLl;

	private DownLoadManager downLoadManager;
	/**
	 * Fallback size in dp, used when either constructor argument is 0.
	 */
	int mWidth = 160;
	int mHeight = 200;
	private Handler handler = new Handler();
	/**
	 * Runs on the main-thread handler and reposts itself every 500 ms until dismiss removes it;
	 * the label is hidden as soon as the position passes 0.
	 */
	private Runnable progressRunnable = new Runnable() {
		int currentPosition;
		int duration;
		int buffer;

		@Override
		public void run() {
			currentPosition = videoView.getCurrentPosition();
			duration = videoView.getDuration();

			if (currentPosition > 0 && loading != null) {
				loading.setVisibility(View.GONE);
			}

			handler.postDelayed(progressRunnable, 500);
		}
	};
	TextView nameText;
	TextView loading;
	String click_gid = "";
	String click_aid = "";
	String downloadUrl = "";
	String third_id = "";
	String third_unique = "";
	String source_ads_id = "";
	private String packageName;
	private String advertiser_id;
	private String l_model;// 点击模式 1-网页打开 其他-下载
	private String position_id;

	public VideoPopupWindow(Activity context,int mWidth,int mHeight) {
		super();
		this.mActivity = context;
		view = mActivity.getLayoutInflater().inflate(
				DGResUtil.getResId("dgyx_dialog_showvideo", "layout"), null);
		setContentView(view);

		setFocusable(false);

		// Both arguments must be nonzero to be used; for example (0, 300) falls back to 160 by 200
		// dp.
		if(mWidth!=0&&mHeight!=0){
			setWidth(SDKUtil.dp2px(this.mActivity, mWidth));
			setHeight(SDKUtil.dp2px(this.mActivity, mHeight));
		}
		else {
			setWidth(SDKUtil.dp2px(this.mActivity, this.mWidth));
			setHeight(SDKUtil.dp2px(this.mActivity, this.mHeight ));
		}

		// The snapshot is taken once here, and isExitsApp checks only this list, so an app
		// installed after the window is built is not found.
		applicationInfos = SystemUtil.queryFilterAppInfo(mActivity);
		mVideoLl = view
				.findViewById(DGResUtil.getResId("video_ll", "id"));
		videoView = view
				.findViewById(DGResUtil.getResId("videoView", "id"));
		nameText = view
				.findViewById(DGResUtil.getResId("video_name_text", "id"));
		loading = view
				.findViewById(DGResUtil.getResId("loading", "id"));

		mVideoLl.setOnClickListener(this);

		setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {

				dismiss();
			}
		});

		// Polling starts before any URL is set; with nothing loaded the position stays 0 and the
		// label is left as it is.
		handler.post(progressRunnable);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		handler.removeCallbacks(progressRunnable);
		dismissVideo();
	}

	public void startVideo() {
		// The label is shown before the URL check, so with an empty url it stays visible.
		if (loading != null) {
			loading.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(url))
			return;
		Uri uri = Uri.parse(url);
		// A hidden controller gives no on-screen controls; the completion listener replays the
		// clip, so playback loops.
		MediaController mc = new MediaController(mActivity);
		mc.setVisibility(View.GONE);
		videoView.setMediaController(mc);
		videoView.setOnCompletionListener(new MyPlayerOnCompletionListener());
		videoView.setVideoURI(uri);

		videoView.start();
	}

	private void uploadHtExposure() {
		HashMap<String, String> params = new HashMap<>();
		params.put("click_gid", click_gid);
		params.put("click_aid", click_aid);
		params.put("position_id", position_id);
		params.put("advertiser_id", advertiser_id);
		DGServerHelper.uploadHtExposure(mActivity, params);
	}

	public void dismissVideo() {
		if (videoView != null) {
			videoView.stopPlayback();
		}
	}

	private void startWeb(String url) {
		Intent intent = new Intent(mActivity, VideoWebViewActivity.class);
		intent.putExtra("url", url);
		mActivity.startActivity(intent);
	}
	public void initView(){
		//请求视频广告
		DGServerHelper.getAdvertiserInfo(VIDEO,mActivity, new AdvertiserCallBack() {
			@Override
			public void onSuccess(String data) {
				Debug.d("VIDEO = "+data);
				try {
					JSONObject jsonObject = new JSONObject(data);
					// optInt yields 0 when code is missing, so a response without it is handled as
					// success.
					int code = jsonObject.optInt("code");
					if(code==0){
						handlerVideoData(jsonObject);
						uploadHtExposure();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed(String msg) {

			}
		});
	}
	private void handlerVideoData(JSONObject jsonObject) throws JSONException {
		// Only the first entry of the data array is used; an empty array leaves every field
		// unchanged and nothing plays.
		JSONArray jsonArray = new JSONArray(jsonObject.optString("data"));
		if (jsonArray.length() > 0) {
			JSONObject videoObject = (JSONObject) jsonArray.get(0);
			url = videoObject.optString("surl");//视频地址
			String description = videoObject.optString("name");
			// new JSONObject throws when params is missing or not an object, so url is already set
			// but playback never starts.
			JSONObject params = new JSONObject(videoObject.optString("params"));
			click_gid = params.optString("click_gid");
			click_aid = params.optString("click_aid");

			downloadUrl = params.optString("download");
			third_id = params.optString("third_id");
			third_unique = params.optString("third_unique");
			source_ads_id = params.optString("source_ads_id");
			packageName = params.optString("package");
			advertiser_id = params.optString("advertiser_id");
			position_id = params.optString("position_id");
			l_model = params.optString("l_model");

			if (!TextUtils.isEmpty(url)) {
				startVideo();
				mVideoLl.setVisibility(View.VISIBLE);
			}
			if (!TextUtils.isEmpty(description)) {
				if (null != nameText) {
					nameText.setText(description);
					nameText.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == DGResUtil.getResId("video_ll", "id")) {
			// Mode 1 opens downloadUrl in the web activity; any other value, empty included, takes
			// the download path.
			if (!TextUtils.isEmpty(l_model) && "1".equals(l_model)) {
				startWeb(downloadUrl);
			} else {
				// The listener is set again on every click, replacing the previous one; without a
				// manager, startDownload can still launch or install but queues no download.
				downLoadManager = DownLoadService.getDownLoadManager();
				if (downLoadManager != null) {
					downLoadManager
							.setAllTaskListener(new DownloadManagerListener());
				}

				// 下载
				startDownload();
			}
			// 点击上报
			if (!TextUtils.isEmpty(click_gid) && !TextUtils.isEmpty(click_aid) && !TextUtils.isEmpty(advertiser_id) && !TextUtils.isEmpty(position_id)) {
				// The click is reported only when all four ids are non-empty.
				HashMap<String, String> params = new HashMap<>();
				params.put("click_gid", click_gid);
				params.put("click_aid", click_aid);
				params.put("position_id", position_id);
				params.put("advertiser_id", advertiser_id);
				DGServerHelper.clickOurSplash(mActivity, params);
			}
			// Only playback stops here; the popup stays shown and the polling loop keeps running
			// until dismiss.
			dismissVideo();
		}
	}

	/**
	 * Tries in order: launch the installed app, install an apk already in the download directory,
	 * then queue a new download; the first case that applies returns.
	 */
	private void startDownload() {
		// 如果本地存在这个app,启动应用
		if (!TextUtils.isEmpty(packageName) && isExitsApp()) {
			SystemUtil.startApp(mActivity.getApplicationContext(), packageName);
			return;
		}

		// Stops when click_aid makes the path leave the download directory, for example "../x"
		// resolving into its parent.
		if (!isInDownloadDir(click_aid + ".apk")) {
			return;
		}

		// 如果存在这个下载文件
		String filePath = FileHelper.dowloadFilePath + click_aid + ".apk";
		boolean isInstall = getInstallAllApp(click_aid + ".apk");
		if (isInstall) {
			SystemUtil.startInstall(mActivity.getApplicationContext(), filePath);
			return;
		}

		if (TextUtils.isEmpty(downloadUrl)) {
			return;
		}

		if (downLoadManager != null) {
			int result = downLoadManager.addTask(source_ads_id, downloadUrl,
					click_aid + ".apk");
			// 不能同时下载两个任务
			if (result == 2) {
				Debug.d("不能同时下载两个任务");
				return;
			}
			// Any addTask result other than 2 goes on to start the task keyed by source_ads_id.
			downLoadManager.startTask(source_ads_id);
			Toast.makeText(mActivity, "开始下载", Toast.LENGTH_SHORT).show();
		}
	}

	private String url;

	/**
	 * Linear scan of the constructor's snapshot by exact package name.
	 */
	private boolean isExitsApp() {
		// 循环遍历集合判断
		for (ApplicationInfo appInfo : applicationInfos) {
			// 判断包名是否一致
			if (appInfo.packageName.equals(packageName)) {
				return true;
			}
		}
		return false;
	}

	private final List<ApplicationInfo> applicationInfos;

	private boolean isInDownloadDir(String fileName) {
		try {
			String base = new File(FileHelper.dowloadFilePath).getCanonicalPath();
			String target = new File(FileHelper.dowloadFilePath + fileName).getCanonicalPath();
			// The trailing separator keeps a sibling such as /dl2/a.apk from matching a base of
			// /dl; canonical paths resolve ".." first, and an IOException counts as outside.
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	public boolean getInstallAllApp(String path) {
		File systemFile = new File(FileHelper.dowloadFilePath);
		// list returns null when the directory is missing or cannot be read, which is treated as
		// not found.
		String[] fileN = systemFile.list();
		if (fileN == null) {
			return false;
		}

		for (String fileName : fileN) {
			if (fileName.equals(path)) {
				return true;
			}
		}
		return false;
	}

	class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {
		@Override
		public void onCompletion(MediaPlayer mp) {
			// Replaying sets the URI again and restarts from the beginning; startVideo shows the
			// label, which is hidden right after.
			startVideo();

			if (loading != null) {
				loading.setVisibility(View.GONE);
			}
		}
	}

	private class DownloadManagerListener implements DownLoadListener {

		@Override
		public void onProgress(SQLDownLoadInfo info, boolean userPause) {
			// The 100L multiplier makes the product at least long, so an int download size times
			// 100 cannot overflow before the division.
			Debug.d("onProgress " + info.getDownloadSize() * 100L / info.getFileSize() + "%");
		}

		@Override
		public void onError(SQLDownLoadInfo info) {
		}

		@Override
		public void onStart(SQLDownLoadInfo info) {
		}

		@Override
		public void onSuccess(SQLDownLoadInfo info) {
			Debug.d("onSuccess " + info.toString());
			// The file is located from this window's click_aid, not from info, and handed to the
			// installer only if it resolves inside the download directory.
			if (!isInDownloadDir(click_aid + ".apk")) {
				return;
			}
			String filePath = FileHelper.dowloadFilePath + click_aid + ".apk";
			SystemUtil.startInstall(mActivity.getApplicationContext(), filePath);
		}

		@Override
		public void onStop(SQLDownLoadInfo info, boolean userPause) {
		}

	}
}
