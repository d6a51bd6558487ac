/*
 * Shows the emoji GridDialog. It is created on the first click, with the activity as both
 * arguments, and the stored instance is reused after that.
 */
package com.fenberix.waya;

import android.view.View;

import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.ui.GridDialog;

/**
 * 功能描述: 显示表情图像
 */
class HallEmojiListener implements View.OnClickListener {

	final HallActivity activity;

	HallEmojiListener(HallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SdkLog.verbose("HallActivity", "点击了表情");
		if (activity.emojiView == null) {
			activity.emojiView = new GridDialog(activity, activity);
			activity.emojiView.show();
		} else {
			// show() is skipped while the dialog is already visible, so repeated taps do not show
			// it again.
			if (!activity.emojiView.isShowing()) {
				activity.emojiView.show();
			}
		}
	}
}
