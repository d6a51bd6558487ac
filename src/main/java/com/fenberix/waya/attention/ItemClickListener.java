/*
 * Handles a click on a row of the group list tab. The row is highlighted through tagAdapter.
 * RoomSession's current index then chooses one of three paths. If it equals the row's level, the
 * discussion screen opens directly. If it is any value other than 0 or -1, the position is stored
 * and a LeaveGroupDialog is shown. If it is 0 or -1, auto reconnect and group link are turned on,
 * the temp id is cleared, and the audio socket, control socket and audio extension managers are
 * released before the discussion screen opens with the row's id and level as extras.
 */
package com.fenberix.waya.attention;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.logic.voice.AudioExtManager;
import com.fenberix.sdk.actual.util.communication.socket.AudioSocketManager2;
import com.fenberix.sdk.actual.util.communication.socket.ControlSocketManager2;
import com.fenberix.waya.DiscussGroupActivity;
import com.fenberix.waya.LeaveGroupDialog;

/**
 * 频道列表单击的listener
 */
class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final AttentionActvity activity;

    ItemClickListener(AttentionActvity paramAttentionActvity) {
        this.activity = paramAttentionActvity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Positions outside groupList are ignored; the row is highlighted for every valid click
        // before any branch.
        if (position != -1 && activity.groupList.size() > position) {
            if (position != -1){
            	activity.tagAdapter.setSelectedIndex(position);
            	activity.tagAdapter.notifyDataSetChanged();
            	
                // Example: with current index 3, a row of level 3 opens the screen, a row of level
                // 5 shows the leave dialog, and with current index 0 a row of level 5 takes the
                // reconnect path. A row of level 0 with current index 0 matches this first branch.
                if (RoomSession.getInstance().getCurrentIndex() == activity.groupList.get(position).level) {
                    Intent intent = new Intent(activity, DiscussGroupActivity.class);
                    activity.startActivity(intent);
                }else if (RoomSession.getInstance().getCurrentIndex() != 0 && RoomSession.getInstance().getCurrentIndex() != -1) {
                	// The dialog is built with only the activity, so the clicked row is left on
                	// the activity in selectedIndex.
                	activity.selectedIndex = position;
		            LeaveGroupDialog leaveGroupDialog = new LeaveGroupDialog(activity);
		            leaveGroupDialog.show();
                }
                else {
                    // Each flag is set only when it is currently off.
                    if (!VoiceRoomManager.currentInstance().isAutoReconnect()) {
                        VoiceRoomManager.currentInstance().setAutoReconnect(true);
                    }

                    if (!VoiceRoomManager.currentInstance().isGroupLinkUp()) {
                        VoiceRoomManager.currentInstance().setGroupLinkUp(true);
                    }
                    
                    // Teardown runs before the new screen starts. Each manager singleton is
                    // null-checked, so a missing one is skipped instead of throwing.
                    RoomSession.getInstance().setTempId(0);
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
                    // The new screen gets the row's id under "guilId" and its level under
                    // "IN_SUBROOM". The direct-open branch above passes no extras.
                    intent.putExtra("guilId", activity.groupList.get(position).id);
                    intent.putExtra("IN_SUBROOM", activity.groupList.get(position).level);
                    activity.startActivity(intent);
                    
                }

            }
        }
    }
}
