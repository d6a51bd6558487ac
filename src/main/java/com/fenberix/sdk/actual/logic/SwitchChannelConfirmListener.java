/*
 * Handles the answer to the dialog that joinChannel shows when a hall or guild screen is already
 * open for another channel. On confirm it disables the session, finishes and nulls HallActivity
 * and GuildActivity, runs resetRoomState and calls joinChannel again, which opens the activity for
 * the new id because both instances are now null. On cancel it finishes open guild-creation
 * screens; CreateGuildActivityPre and GuildListActivity are finished only when CreateGuildActivity
 * was open.
 */
package com.fenberix.sdk.actual.logic;

import android.content.Context;
import android.view.View;

import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.logic.audioroom.ViewStateListener;
import com.fenberix.waya.CreateGuildActivity;
import com.fenberix.waya.CreateGuildActivityPre;
import com.fenberix.waya.CreateGuildExtActivity;
import com.fenberix.waya.GuildActivity;
import com.fenberix.waya.GuildListActivity;
import com.fenberix.waya.HallActivity;

//加入新房间
final class SwitchChannelConfirmListener implements ViewStateListener {
	final int roomId;
	final Context context;
	
	SwitchChannelConfirmListener(Context ctx, int id) {
		context = ctx;
		roomId = id;
	}
	
	@Override
	public void onViewStateChanged(View view, boolean confirmed) {
		if (confirmed) {
			RoomSession.getInstance().setEnabled(false);
			if (HallActivity.instance != null) {
				HallActivity.instance.finish();
				// finish does not destroy the activity before joinChannel runs, so the static
				// reference is cleared here for joinChannel's null check.
				HallActivity.instance = null;
			}
			if (GuildActivity.instance != null) {
				GuildActivity.instance.finish();
				GuildActivity.instance = null;
			}
			RoomHelper.resetRoomState();
			RoomHelper.joinChannel(context, roomId);
		} else {
			if(CreateGuildExtActivity.instance!=null){
				CreateGuildExtActivity.instance.finish();
			}
			if(CreateGuildActivity.instance!=null){
				CreateGuildActivity.instance.finish();
			
				if(CreateGuildActivityPre.instance!=null){
					CreateGuildActivityPre.instance.finish();
				}
				if(GuildListActivity.instance!=null){
					GuildListActivity.instance.finish();
				}
			}
		}
	}
}
