/*
 * Opens the discussion groups from the guild activity. It loads the stored groups; when there are
 * none, a confirm dialog asks whether to invite chat friends, and otherwise the extended group
 * list screen opens.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.view.View;

import com.fenberix.sdk.actual.ui.ConfirmDialog;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.dao.DiscussionGroupDao;

import java.util.ArrayList;

/**
 * 点击语音群组 列表
 */
class DiscussGroupListClickListener implements View.OnClickListener {
    final GuildActivity activity;

    DiscussGroupListClickListener(GuildActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
    	SdkLog.verbose("GuildActivity", "点击了语音群组列表");
    	ArrayList items = DiscussionGroupDao.loadGroups();
		// A null result is treated the same as an empty list, so both lead to the invite dialog.
		if (items==null || items.size()==0) {
			ConfirmDialog confirmDlg = new ConfirmDialog(activity, "您还没有建立过语音群组，是否想邀请聊友组队语音通话？", new DiscussGroupInviteConfirmListener(this));
            confirmDlg.show();
        }else{
            Intent intent1 = new Intent(activity, DiscussGroupListExtActivity.class);
            activity.startActivity(intent1);
        }

    }
}
