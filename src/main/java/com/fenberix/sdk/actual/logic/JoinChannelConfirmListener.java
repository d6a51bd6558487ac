/*
 * Handles the answer to the "leave current channel" dialog that RoomHelper.joinChannel shows while
 * a session for another channel is active. On confirm it disables the RoomSession, tears the room
 * down with resetRoomState and calls joinChannel again for the stored id. On cancel it finishes
 * open guild-creation screens and posts message 3 to SearchActivity's handler.
 */
package com.fenberix.sdk.actual.logic;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.logic.audioroom.ViewStateListener;
import com.fenberix.waya.CreateGuildActivity;
import com.fenberix.waya.CreateGuildActivityPre;
import com.fenberix.waya.CreateGuildExtActivity;
import com.fenberix.waya.GuildListActivity;
import com.fenberix.waya.SearchActivity;

final class JoinChannelConfirmListener implements ViewStateListener {
	final int roomId;
	final Context context;
	
	JoinChannelConfirmListener(Context ctx, int id) {
		context = ctx;
		roomId = id;
	}
	
	@Override
	public void onViewStateChanged(View view, boolean confirmed) {
		if (confirmed) {
			RoomSession.getInstance().setEnabled(false);
			RoomHelper.resetRoomState();
			// The session is now disabled and its temp id is zero, so this second call skips the
			// confirm branch.
			RoomHelper.joinChannel(context, roomId);			
		} else {
			if(CreateGuildExtActivity.instance!=null){
				CreateGuildExtActivity.instance.finish();
			}
			if(CreateGuildActivity.instance!=null){
				CreateGuildActivity.instance.finish();
			
				// CreateGuildActivityPre and GuildListActivity are finished only when
				// CreateGuildActivity was open.
				if(CreateGuildActivityPre.instance!=null){
					CreateGuildActivityPre.instance.finish();
				}
				if(GuildListActivity.instance!=null){
					GuildListActivity.instance.finish();
				}
			}
			if(SearchActivity.instance != null){
				Message msg = new Message();
				msg.what = 3;
				SearchActivity.instance.handler.sendMessage(msg);
			}
		}
	}
}
