/*
 * Shows the emoji grid dialog. It is created on the first click and stored on the chat screen, so
 * later clicks reopen the same dialog, and only when it is hidden.
 */
package com.fenberix.waya.attention;

import android.view.View;

import com.fenberix.sdk.actual.ui.GridDialog;
import com.fenberix.sdk.actual.util.SdkLog;

/**
 * 表情按钮的点击监听器
 */
class EmojiClickListener implements View.OnClickListener {
	final ChatOtherActivity activity;

	EmojiClickListener(ChatOtherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SdkLog.verbose(activity.logTag, "点击了表情");

		if (activity.pendingView == null) {
			activity.pendingView = new GridDialog(activity, activity);
			activity.pendingView.show();
		} else {
			if (!activity.pendingView.isShowing()) {
				activity.pendingView.show();
			}
		}
	}
}
