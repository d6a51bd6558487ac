/*
 * Opens the header room of the extended guild list on a tap, choosing the action by the room's
 * owner id. A positive id joins that channel, and zero opens GuildListThirdActivity for the room.
 * A negative id treats the room's password field as a link to view.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.fenberix.sdk.actual.logic.RoomHelper;

/**
 * 
 * 频道监听
 *
 */
class GuildExtClickListener implements OnClickListener {
	private final GuildListExtActivity activity;

	GuildExtClickListener(GuildListExtActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.firstRoom != null) {
			if (activity.firstRoom.getOwnerId().intValue() > 0) {
				RoomHelper.joinChannel(activity, activity.firstRoom.getOwnerId().intValue());
			} else if (activity.firstRoom.getOwnerId().intValue() == 0) {
				Intent extIntent = new Intent(activity, GuildListThirdActivity.class);
				extIntent.putExtra("guilId", activity.firstRoom.getRoomId());
				extIntent.putExtra("guilName", activity.guildName);
				extIntent.putExtra("GUILD_NAME2", activity.firstRoom.getRoomName());
				activity.startActivity(extIntent);
			} else {
				// 是一个网址
				if (activity.firstRoom.getPassword() != null && activity.firstRoom.getPassword().length() > 0) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(activity.firstRoom.getPassword()));
					activity.startActivity(intent);
				}

			}
		}

	}
}
