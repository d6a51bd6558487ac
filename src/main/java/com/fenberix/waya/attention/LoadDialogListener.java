package com.fenberix.waya.attention;

import android.view.View;

import com.fenberix.sdk.actual.logic.VoiceRoomManager;

/**
 * 查询对方用户资料并显示加载对话框的监听器
 */
class LoadDialogListener implements View.OnClickListener {
	final ChatOtherActivity activity;

	LoadDialogListener(ChatOtherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The dialog is shown only if it exists and is not already up. The request runs either way.
		if (activity.loadingDialog != null && !activity.loadingDialog.isShowing()) {
			activity.loadingDialog.show();
		}
		VoiceRoomManager.currentInstance().requestUserInfo(activity.userId);
	}
}
