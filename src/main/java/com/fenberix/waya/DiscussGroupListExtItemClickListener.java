/*
 * Handles a tap on the extended group list. The row is highlighted first. If the session's current
 * index equals the group's level, the group screen simply reopens. If the index is neither 0 nor
 * -1, LeaveGroupDialog2 asks whether to leave. Otherwise the group opens directly through
 * DiscussGroupListItemClickListener.openGroup.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenberix.sdk.actual.logic.model.ChannelInfo;
import com.fenberix.sdk.actual.logic.room.RoomSession;

/**
 * 语音群列表点击：进入该语音群，正在其他语音群时先确认离开
 */
class DiscussGroupListExtItemClickListener implements AdapterView.OnItemClickListener {

	private final DiscussGroupListExtActivity activity;

	DiscussGroupListExtItemClickListener(DiscussGroupListExtActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions outside the current groups list are ignored.
		if (position >= 0 && position < activity.groups.size()) {
			ChannelInfo group = (ChannelInfo) activity.groups.get(position);
			activity.listAdapter.setSelectedIndex(position);
			activity.listAdapter.notifyDataSetChanged();
			if (RoomSession.getInstance().getCurrentIndex() == group.level) {
				activity.startActivity(new Intent(activity, DiscussGroupActivity.class));
			} else if (RoomSession.getInstance().getCurrentIndex() != 0
					&& RoomSession.getInstance().getCurrentIndex() != -1) {
				activity.selectedIndex = position;
				new LeaveGroupDialog2(activity).show();
			} else {
				DiscussGroupListItemClickListener.openGroup(activity, group);
			}
		}
	}
}
