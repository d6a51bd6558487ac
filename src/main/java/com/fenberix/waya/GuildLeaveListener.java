/*
 * Ignoring the view and state it receives, disables the shared RoomSession, finishes the guild
 * activity and then calls its leaveGuild, in that order.
 */
package com.fenberix.waya;

import android.view.View;

import com.fenberix.sdk.actual.logic.audioroom.ViewStateListener;
import com.fenberix.sdk.actual.logic.room.RoomSession;

class GuildLeaveListener implements ViewStateListener {
	final GuildActivity guildActivity;

	GuildLeaveListener(GuildActivity guildActivity) {
		this.guildActivity = guildActivity;
	}

	@Override
	public void onViewStateChanged(View view, boolean state) {
		RoomSession.getInstance().setEnabled(false);
		guildActivity.finish();
		guildActivity.leaveGuild();
	}
}
