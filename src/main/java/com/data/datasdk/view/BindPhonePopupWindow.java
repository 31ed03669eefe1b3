/*
 * Shows a fixed-size popup over the host activity where the user enters a phone number and a
 * verification code, then binds that number to the current user. The get-code button posts the
 * number to a code-sending endpoint and, on success, disables itself and starts a one-second
 * countdown through the shared handler. The bind button posts the number, the code and the user
 * id, and dismisses the popup on success. Each request map gets its sign added last, after all
 * other fields. initView dims the host window, and every dismissal restores it.
 */
package com.data.datasdk.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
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
 * BindPhonePopupWindow.java
 * 绑定手机
 */
public class BindPhonePopupWindow extends PopupWindow implements View.OnClickListener {
	private Activity mActivity;
	private View view;


	private EditText mBindPhoneNumEt;
	private EditText mBindPhoneCodeEt;
	private Button mBindPhoneCodeBtn;

	private Button mBindPhoneBtn;
	private String phoneNum;

	public BindPhonePopupWindow(Activity activity) {
		mActivity = activity;
		// 获得布局文件inflate
		view = mActivity
				.getLayoutInflater()
				.inflate(
						DGResUtil.getResId("wz_popup__bind_phone", "layout"), null);
		setBackgroundDrawable(new ColorDrawable());
		setContentView(view);
		setFocusable(true);
		setWidth(SDKUtil.dp2px(mActivity, 280));
		setHeight(SDKUtil.dp2px(mActivity, 200));

		// The handler is created here, on the constructing thread, because the countdown runnable
		// posts itself through it.
		mHandler = new Handler();
		mBindPhoneNumEt = view.findViewById(DGResUtil.getResId("wz__bind_phone_num_et", "id"));
		mBindPhoneCodeEt = view.findViewById(DGResUtil.getResId("wz_bind_phone_code_et", "id"));
		mBindPhoneCodeBtn = view.findViewById(DGResUtil.getResId("wz_bindphone_get_code_btn", "id"));
		mBindPhoneBtn = view.findViewById(DGResUtil.getResId("wz_bind_phone_btn", "id"));

		mBindPhoneCodeBtn.setOnClickListener(this);
		mBindPhoneBtn.setOnClickListener(this);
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

		// Ids are resolved by name at run time through the resource helper, so they are not
		// compile-time constants and are compared with if/else rather than a switch.
		int id = v.getId();
		if (id == DGResUtil.getResId("wz_bindphone_get_code_btn", "id")) {
			getCode();

		} else if (id == DGResUtil.getResId("wz_bind_phone_btn", "id")) {
			doBindPhone();
		}
	}
	/**
	 * 绑定手机号
	 */
	private void doBindPhone() {
		phoneNum = mBindPhoneNumEt.getText().toString().trim();
		String code = mBindPhoneCodeEt.getText().toString().trim();

		// Both fields are trimmed first, so input made only of spaces counts as empty and no
		// request is sent.
		if (TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(code)) {
			SDKUtil.showToast(mActivity, "手机号和验证码不能为空");
			return;
		}

		HashMap<String, String> params = CommonParmas
				.getCommonDeviceInfo(mActivity);
		params.put("uid", MiniDataApplication.userInfo.getUid());
		params.put("token",  MiniDataApplication.userInfo.getUid());
		params.put("code", code);
		params.put("mobile", phoneNum);
		// The sign is computed over the map before it is added, so it is not among its own inputs.
		String sign = SDKUtil.createWZSign(params, "SDK");
		params.put("sign", sign);

		UrlHttpUtil.post("https://api.sdk-vendor.example/wz/api/bindmobile", params, new CallBackUtil.CallBackString() {
			@Override
			public void onFailure(int code, String errorMessage) {
				SDKUtil.showToast(mActivity, "绑定手机失败:" + errorMessage);

			}

			@Override
			public void onResponse(String response) {
				Debug.d(response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					// The data object is parsed before the code is checked. If either the body or
					// data fails to parse, the catch only logs, so no toast appears and the popup
					// stays open.
					JSONObject data = new JSONObject(jsonObject.optString("data"));

					if (jsonObject.optInt("code") == 0) {
						SDKUtil.showToast(mActivity, "绑定手机成功" );
						BindPhonePopupWindow.this.dismiss();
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

	protected Handler mHandler;
	private void getCode() {
		phoneNum = mBindPhoneNumEt.getText().toString().trim();
		getPhoneVerifParamas(mBindPhoneCodeBtn, phoneNum);
	}

	/**
	 * 获取验证码
	 * mGetCodeBtn ,  phoneNum 手机号
	 */
     protected void getPhoneVerifParamas(Button mGetCodeBtn, String phoneNum) {
		// The button is kept in a field so the countdown runnable, which takes no parameters, can
		// reach it.
		this.mGetCodeBtn = mGetCodeBtn;
		if (TextUtils.isEmpty(phoneNum)) {
			SDKUtil.showToast(mActivity, "请输入手机号码");
			return;
		}

		HashMap<String, String> param = CommonParmas.getBaseParams(mActivity);
		param.put("mobile", phoneNum);
		String sign = SDKUtil.createWZSign(param, "SDK");
		param.put("sign", sign);
		UrlHttpUtil.post("https://api.sdk-vendor.example/wz/api/mobilecodesend", param, new CallBackUtil.CallBackString() {
			@Override
			public void onFailure(int i, String s) {
				SDKUtil.showToast(mActivity, "发送失败，请重试！");
			}

			@Override
			public void onResponse(String s) {
				Debug.d(s);
				JSONObject obj = null;
				try {
					obj = new JSONObject(s);
					if (obj.optInt("code") == 0) {
						SDKUtil.showToast(mActivity, "验证码发送成功");
						// Disabling the button blocks repeat requests until the countdown finishes
						// and re-enables it.
						BindPhonePopupWindow.this.mGetCodeBtn.setClickable(false);

						mHandler.post(timingRunnable);
					} else {
						JSONObject data = null;
						try {
							data = new JSONObject(obj.optString("data"));
							SDKUtil.showToast(mActivity, data.optString("message"));
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	private Button mGetCodeBtn;
	/**
	 * Seconds left on the countdown; reset to 60 when it reaches zero.
	 */
	private int index = 60;
	// 递归变化剩余时间
	protected Runnable timingRunnable = new Runnable() {

		@Override
		public void run() {
			if (mGetCodeBtn != null) {
				mGetCodeBtn.setText(index + "s");
				index--;
				mHandler.postDelayed(timingRunnable, 1000);
				if (index == 0) {
					mGetCodeBtn.setClickable(true);
					mGetCodeBtn.setText("获取验证码");
					index = 60;
					mHandler.removeCallbacks(timingRunnable);
				}

			}
		}
	};


	/**
	 * Alpha applies to the whole host activity window, so 0.7 dims it behind the popup and 1
	 * restores it; FLAG_DIM_BEHIND is added on each call and not cleared here.
	 */
	private void darkenBackground(Float alpha) {
		WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
		lp.alpha = alpha;
		mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		mActivity.getWindow().setAttributes(lp);
	}



}
