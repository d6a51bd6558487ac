/*
 * Closes GuildInviteActivity when its close button is tapped, using the activity passed in at
 * construction.
 */
package com.fenberix.waya;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 
 * 关闭按钮监听事件
 *
 */
class InviteCloseListener implements OnClickListener {

	private final GuildInviteActivity activity;

	InviteCloseListener(GuildInviteActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
