/*
 * Opens the picture picker from the chat screen, but refuses while a picture is still being sent.
 * The picker is created on the first click and kept on the activity, so later clicks reuse it.
 */
package com.fenberix.waya.attention;

import android.view.View;
import android.widget.Toast;

import com.fenberix.sdk.actual.picture.PhotoPicker;
import com.fenberix.sdk.actual.util.SdkLog;

/**
 * 拍照按钮的点击监听器
 */
class CameraClickListener implements View.OnClickListener {
	final ChatOtherActivity activity;

	CameraClickListener(ChatOtherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SdkLog.verbose(activity.logTag, "点击了拍照");

		if (activity.isPictureSending) {
			// A toast duration of 0 is Toast.LENGTH_SHORT, and the picker is not opened.
			Toast.makeText(activity, "图片正在发送...\n请稍后再试。", 0).show();
			return;
		}

		if (activity.photoPicker == null) {
			activity.photoPicker = new PhotoPicker(activity);
		}

		activity.photoPicker.showPickDialog();
		activity.photoPicker.setCropParams(240, 320, 3, 4);
	}
}
