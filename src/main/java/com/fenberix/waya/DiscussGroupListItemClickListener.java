/*
 * Routes a tap on the discussion group list the same three ways as the extended list, but without
 * highlighting the row. It also provides openGroup, which both lists and DiscussGroupListHandler
 * use. openGroup turns on auto-reconnect and the group link flag and zeroes the session temp id.
 * It then releases the audio, control and audio-ext connections and starts DiscussGroupActivity
 * with the group id and level as extras.
 */
package com.fenberix.waya;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.model.ChannelInfo;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.logic.voice.AudioExtManager;
import com.fenberix.sdk.actual.util.communication.socket.AudioSocketManager2;
import com.fenberix.sdk.actual.util.communication.socket.ControlSocketManager2;

/**
 * 讨论群列表点击：进入该语音群，正在其他语音群时先确认离开
 */
class DiscussGroupListItemClickListener implements AdapterView.OnItemClickListener {

	private final DiscussGroupListActivity activity;

	DiscussGroupListItemClickListener(DiscussGroupListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position >= 0 && position < activity.groups.size()) {
			ChannelInfo group = (ChannelInfo) activity.groups.get(position);
			// A current index equal to the group's level sends the user straight to the open group
			// screen; 0 and -1 count as no active group, and FenberixActivity sets -1 at start.
			if (RoomSession.getInstance().getCurrentIndex() == group.level) {
				activity.startActivity(new Intent(activity, DiscussGroupActivity.class));
			} else if (RoomSession.getInstance().getCurrentIndex() != 0
					&& RoomSession.getInstance().getCurrentIndex() != -1) {
				activity.selectedIndex = position;
				new LeaveGroupDialog2(activity).show();
			} else {
				openGroup(activity, group);
			}
		}
	}

	/**
	 * 释放原来的连接后进入语音群
	 */
	static void openGroup(Activity activity, ChannelInfo group) {
		if (!VoiceRoomManager.currentInstance().isAutoReconnect()) {
			VoiceRoomManager.currentInstance().setAutoReconnect(true);
		}
		if (!VoiceRoomManager.currentInstance().isGroupLinkUp()) {
			VoiceRoomManager.currentInstance().setGroupLinkUp(true);
		}
		RoomSession.getInstance().setTempId(0);
		// The old connections are closed before the new screen starts; each singleton may still be
		// null if it was never created.
		if (AudioSocketManager2.getInstance() != null) {
			AudioSocketManager2.getInstance().releaseAll();
		}
		if (ControlSocketManager2.getInstance() != null) {
			ControlSocketManager2.getInstance().disconnectAll();
		}
		if (AudioExtManager.getInstance() != null) {
			AudioExtManager.getInstance().release();
		}
		Intent intent = new Intent(activity, DiscussGroupActivity.class);
		// These key strings, including the spelling "guilId", must match what the receiving
		// activity reads.
		intent.putExtra("guilId", group.id);
		intent.putExtra("IN_SUBROOM", group.level);
		activity.startActivity(intent);
	}
}
