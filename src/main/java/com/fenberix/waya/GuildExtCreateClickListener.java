/*
 * On a create tap, refuses when the session already has three or more guilds. Otherwise it shows a
 * ResultDialog saying only channels under the current guild name can be created.
 */
package com.fenberix.waya;

import android.view.View;
import android.view.View.OnClickListener;

import com.fenberix.sdk.actual.logic.room.RoomSession;

/**
 * 
 * 公开频道创建事件监听
 *
 */
class GuildExtCreateClickListener implements OnClickListener {
	private final GuildListExtActivity activity;

	GuildExtCreateClickListener(GuildListExtActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {

		if (RoomSession.getInstance().getGuildList().size() >= 3) {
			new MessageDialog(activity, "创建房间已满，无法创建.").show();
		} else {
			new ResultDialog(activity, "只能创建属于\"" + activity.guildName + "\"的频道", 0).show();
		}
	}
}
