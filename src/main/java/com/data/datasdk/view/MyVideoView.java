/*
 * A VideoView that takes the size its parent offers, so it fills its layout slot instead of
 * keeping the clip's aspect ratio; start also writes a debug log line.
 */
package com.data.datasdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.data.datasdk.util.Debug;

public class MyVideoView extends VideoView {

	public MyVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyVideoView(Context context) {
		super(context);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// With a minimum of 0, getDefaultSize returns the spec size for EXACTLY and AT_MOST specs
		// and 0 for UNSPECIFIED, overriding the size super just measured.
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);

		setMeasuredDimension(width, height);
	}

	public void pause() {
		super.pause();
	}

	public void start() {
		super.start();
		Debug.d("1111111111111111111111111111");
	}
}
