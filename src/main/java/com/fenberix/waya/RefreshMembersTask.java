/*
 * Refresh step for the member list. When a VoiceRoomManager is active, it receives RoomSession's
 * counter as the room list position; otherwise the activity's handler is sent 0x2000091. In both
 * cases the first two groups are expanded and the adapter redrawn.
 */
package com.fenberix.waya;

import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.room.RoomSession;

class RefreshMembersTask implements Runnable
{
	final NearestMemberListExtActivity activity;
	
	RefreshMembersTask(NearestMemberListExtActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		if(VoiceRoomManager.currentInstance()!=null)
		{
			VoiceRoomManager.currentInstance().setRoomListPosition(RoomSession.getInstance().counter);
		}
		else
		{
			activity.handler.sendEmptyMessage(0x2000091);
		}
		
		activity.expandableListView.expandGroup(0);
		activity.expandableListView.expandGroup(1);
		activity.adapter.notifyDataSetChanged();
	}
	
}
