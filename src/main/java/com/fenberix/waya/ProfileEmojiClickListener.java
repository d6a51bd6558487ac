/*
 * Shows the emoji grid dialog, creating it on the first click with the activity as both context
 * and listener and reusing it on later clicks.
 */
package com.fenberix.waya;

import android.view.View;

import com.fenberix.sdk.actual.ui.GridDialog;
import com.fenberix.sdk.actual.util.SdkLog;

/**
 * 表情点击事件监听 显示表情
 * 
 */
class ProfileEmojiClickListener implements View.OnClickListener {
	final ProfileActivity activity;
	ProfileEmojiClickListener(ProfileActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		SdkLog.verbose("ProfileActivity", "点击了表情");
		// 显示表情
		if (activity.emojiPanel == null) {
			activity.emojiPanel = new GridDialog(activity, activity);
			activity.emojiPanel.show();
		} else {
			// show is skipped while the dialog is already visible.
			if (!activity.emojiPanel.isShowing()) {
				activity.emojiPanel.show();
			}
		}
	}

}
