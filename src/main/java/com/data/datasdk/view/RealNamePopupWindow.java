/*
 * Shows a fixed-size popup where the user enters a name and an ID card number and submits them for
 * real-name verification of the current user. The submit button reads the trimmed fields and adds
 * them, with the user id, to the common device parameters. It then signs the map and posts it. A
 * zero code in the reply shows a success toast and dismisses the popup; any other code shows the
 * server's message. initView dims the host window and every dismissal restores it.
 */
package com.data.datasdk.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.data.datasdk.MiniDataApplication;
import com.data.datasdk.util.CommonParmas;
import com.data.datasdk.util.DGResUtil;
import com.data.datasdk.util.Debug;
import com.data.datasdk.util.SDKUtil;
import com.data.datasdk.util.http.CallBackUtil;
import com.data.datasdk.util.http.UrlHttpUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * RealNamePopupWindow.java
 *
 * 实名认证
 */
public class RealNamePopupWindow extends PopupWindow implements View.OnClickListener {

	private Activity mActivity;
	private View view;

	private EditText mRealNameNameEt;
	private EditText mRealNameCardEt;
	private Button mRealNameBtn;

	private String mName;
	private String cardNum;

	public RealNamePopupWindow(Activity activity) {
		mActivity = activity;
		view = mActivity.getLayoutInflater().inflate(DGResUtil.getResId("wz_popup__realname", "layout"), null);

		setBackgroundDrawable(new ColorDrawable());

		setContentView(view);
		setFocusable(true);

		setWidth(SDKUtil.dp2px(mActivity, 280));
		setHeight(SDKUtil.dp2px(mActivity, 200));

		mRealNameNameEt = view.findViewById(DGResUtil.getResId("wz_realname_name_et", "id"));
		mRealNameCardEt = view.findViewById(DGResUtil.getResId("wz_realname_idcard_et", "id"));

		mRealNameBtn = view.findViewById(DGResUtil.getResId("wz_realname_btn", "id"));

		mRealNameBtn.setOnClickListener(this);
		// 监听关闭窗口的时候，回复背景色
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				dismiss();
				darkenBackground(1f);
			}

		});

	}

	public void initView() {
		// 背景变灰
		darkenBackground(0.7f);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == DGResUtil.getResId("wz_realname_btn", "id")) {
			doRealName();
		}
	}

	private void doRealName() {
		cardNum = mRealNameCardEt.getText().toString().trim();
		mName = mRealNameNameEt.getText().toString().trim();

		// Trimming first means fields made only of spaces count as empty, and the method returns
		// before any request is sent.
		if (TextUtils.isEmpty(mName) || TextUtils.isEmpty(cardNum)) {
			SDKUtil.showToast(mActivity, "姓名和身份证号码不能为空");
			return;
		}

		HashMap<String, String> params = CommonParmas
				.getCommonDeviceInfo(mActivity);
		// User info must already be set on the application class, since its uid is read here with
		// no null check.
		params.put("uid", MiniDataApplication.userInfo.getUid());
		params.put("username",  MiniDataApplication.userInfo.getUid());
		params.put("token",  MiniDataApplication.userInfo.getUid());
		params.put("idCard", cardNum);
		params.put("name", mName);
		// The sign is computed from the map as it stands and added afterward, so every other field
		// has to be put before this line to be among its inputs.
		String sign = SDKUtil.createWZSign(params, "SDK");
		params.put("sign", sign);

		UrlHttpUtil.post("https://api.sdk-vendor.example/wz/api/realname", params, new CallBackUtil.CallBackString() {
			@Override
			public void onFailure(int i, String s) {
				SDKUtil.showToast(mActivity, "实名认证失败");

			}

			@Override
			public void onResponse(String s) {
				Debug.d(s);
				try {
					JSONObject jsonObject = new JSONObject(s);

					// Data is parsed ahead of the code check. A reply whose body or data field is
					// not a JSON object ends in the catch, with no toast and no dismissal.
					JSONObject data = new JSONObject(jsonObject.optString("data"));

					if (jsonObject.optInt("code") == 0) {
						SDKUtil.showToast(mActivity, "实名认证成功" );
						RealNamePopupWindow.this.dismiss();
						darkenBackground(1f);
					} else {
						Toast.makeText(mActivity, data.optString("message"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});



	}

	private void darkenBackground(Float alpha) {
		//带透明度的背景
		WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
		lp.alpha = alpha;
		mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		mActivity.getWindow().setAttributes(lp);

	}


}
