package com.fenberix.waya.attention;

import android.view.View;

import com.fenberix.sdk.actual.logic.VoiceRoomManager;

/**
 * 上传媒体信息并显示加载对话框的监听器
 */
class LoadDialogListener implements View.OnClickListener {
	final ChatOtherActivity activity;

	LoadDialogListener(ChatOtherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The dialog is shown only if it exists and is not already up. The upload runs either way.
		if (activity.loadingDialog != null && !activity.loadingDialog.isShowing()) {
			activity.loadingDialog.show();
		}
		VoiceRoomManager.currentInstance().uploadMediaInfo(activity.userId);
	}
}
