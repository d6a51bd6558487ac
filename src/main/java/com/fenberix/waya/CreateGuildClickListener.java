/*
 * Opens the room-creation screen, CreateGuildActivityPre, when tapped. If the session's guild list
 * already holds three or more entries, a dialog reports that creation is full instead.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.fenberix.sdk.actual.logic.room.RoomSession;

/**
 * 
 * 创建房间监听事件
 *
 */
class CreateGuildClickListener implements OnClickListener {
	private final GuildListActivity activity;

	CreateGuildClickListener(GuildListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (RoomSession.getInstance().getGuildList().size() >= 3) {
			new MessageDialog(activity, "创建房间已满，无法创建.").show();
		} else {
			Intent guildIntent = new Intent(activity, CreateGuildActivityPre.class);
			activity.startActivity(guildIntent);
		}
	}

}
