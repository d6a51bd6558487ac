/*
 * Keeps the guild list screen in step with session events. Three of the large message codes each
 * just call refreshGuildLists, and code 1048849 rebuilds publicGuilds from the session's applicant
 * list. Message 5 removes a guild id from myGuilds and from the session's apply list. Message 7
 * joins a channel only if its id appears in myGuilds.
 */
package com.fenberix.waya;

import android.os.Handler;
import android.os.Message;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.room.RoomSession;

/**
 * 
 * 房间列表
 *
 */
class GuildListHandler extends Handler {
	
	private final GuildListActivity activity;

	GuildListHandler(GuildListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {

		case 1048865: {
			activity.refreshGuildLists();
			break;
		}

		case 1048867: {

			activity.refreshGuildLists();
			break;
		}

		case 1048869: {

			activity.refreshGuildLists();
			break;
			
		}
		
		case 5: {
			if (msg.obj != null) {
				int guildId = (Integer) msg.obj;
				int deleteIndex = -1;
				
				// With no break, duplicate ids leave the last match; for ids [4, 9, 9] and guildId
				// 9 this gives index 2.
				for (int index =0; index<activity.myGuilds.size(); index++ ) {
					if(guildId == activity.myGuilds.get(index).getChannelId()){
						deleteIndex = index;
					}
				}
				
				if(deleteIndex != -1){
					if (activity.myGuilds != null && activity.myGuilds.size() > deleteIndex) {
						activity.myGuilds.remove(deleteIndex);
					}
					activity.myGuildAdapter.notifyDataSetChanged();
				}
				
				deleteIndex = -1;
				// Here the break keeps the first match, so the same ids [4, 9, 9] give index 1.
				for(int index =0; index<RoomSession.getInstance().getApplyList().size(); index++){
					if(guildId == RoomSession.getInstance().getApplyList().get(index).getChannelId()){
						deleteIndex = index;
						break;
					}
				}
				
				if(deleteIndex != -1){
					RoomSession.getInstance().removeApplyAt(deleteIndex);
				}			
			}

			break;
		}
			

		case 1048849: {
			// Cleared first so that the list holds exactly the session's applicant list, with no
			// entries carried over from earlier events.
			activity.publicGuilds.clear();
			activity.publicGuilds.addAll(RoomSession.getInstance().getApplicantList());
			activity.publicGuildAdapter.notifyDataSetChanged();
			break;
		}
			

		case 7:
			if (msg.obj != null) {
				int guildId = (Integer) msg.obj;
				int deleteIndex = -1;
				for (int index =0; index<activity.myGuilds.size(); index++ ) {
					if(guildId == activity.myGuilds.get(index).getChannelId()){
						deleteIndex = index;
					}
				}
				
				
		        if(deleteIndex != -1){
		        	RoomHelper.joinChannel(activity, guildId);
		        }
			}
			break;

		default:
			break;
		}
	}
}
