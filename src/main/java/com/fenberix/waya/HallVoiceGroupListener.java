/*
 * Entry point for voice groups. If saved groups exist it opens DiscussGroupListExtActivity;
 * otherwise it shows a confirm dialog offering to invite chat partners, handled by
 * HallVoiceGroupInviteListener.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import com.fenberix.sdk.actual.ui.ConfirmDialog;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.dao.DiscussionGroupDao;

/**
 * 功能描述: 语音群组
 */
class HallVoiceGroupListener implements View.OnClickListener {

	final HallActivity activity;

	HallVoiceGroupListener(HallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SdkLog.verbose("HallActivity", "点击了语音群组");

		ArrayList list = DiscussionGroupDao.loadGroups();
		// A null result and an empty list from loadGroups both lead to the invite prompt.
		if (list != null && list.size() != 0) {
			Intent i = new Intent(activity, DiscussGroupListExtActivity.class);
			activity.startActivity(i);
		} else {
			String text = "您还没有建立过语音群组，是否想邀请聊友组队语音通话？";
			ConfirmDialog dialog = new ConfirmDialog(activity, text, new HallVoiceGroupInviteListener(this));
			dialog.show();
		}
	}
}
