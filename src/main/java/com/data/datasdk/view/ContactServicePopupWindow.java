/*
 * Shows a fixed 280 by 200 dp popup with a static contact layout and no controls wired here;
 * initView dims the host window and every dismissal restores it.
 */
package com.data.datasdk.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.data.datasdk.util.DGResUtil;
import com.data.datasdk.util.SDKUtil;

/**
 * ContactServicePopupWindow.java
 *
 * 联系客服
 */
public class ContactServicePopupWindow extends PopupWindow {

	private Activity mActivity;
	private View view;

	public ContactServicePopupWindow(Activity activity) {
		mActivity = activity;
		view = mActivity.getLayoutInflater().inflate(DGResUtil.getResId("wz_popup__contactservice", "layout"), null);

		setBackgroundDrawable(new ColorDrawable());

		setContentView(view);
		setFocusable(true);

		setWidth(SDKUtil.dp2px(mActivity, 280));
		setHeight(SDKUtil.dp2px(mActivity, 200));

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


	/**
	 * Changes the alpha of the host activity window itself: 0.7 from initView dims the screen
	 * behind the popup, and 1 on dismissal brings it back.
	 */
	private void darkenBackground(Float alpha) {
		WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
		lp.alpha = alpha;
		mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		mActivity.getWindow().setAttributes(lp);
	}


}
