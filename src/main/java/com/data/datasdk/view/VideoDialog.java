/*
 * A plain Dialog with a VideoView field that its constructor leaves null.
 */
package com.data.datasdk.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.VideoView;

public class VideoDialog extends Dialog {

	VideoView videoView;

	public VideoDialog(Context context) {
		super(context);
	}

}
