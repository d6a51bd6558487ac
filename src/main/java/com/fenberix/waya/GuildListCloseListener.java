/*
 * Closes GuildListActivity when its close button is tapped, using the activity passed in at
 * construction.
 */
package com.fenberix.waya;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 
 * 关闭房间列表按钮监听事件
 *
 */
class GuildListCloseListener implements OnClickListener {

	private final GuildListActivity activity;

	GuildListCloseListener(GuildListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
