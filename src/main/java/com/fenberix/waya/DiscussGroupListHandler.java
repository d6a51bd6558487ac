/*
 * Handles events for the discussion group list. Code 2 opens the group stored at selectedIndex and
 * resets the index to -1. A delete request opens a DisbandGroupDialog. A confirmed delete removes
 * the group and its users from the local database and from the in-memory list. Code 1048678 only
 * redraws the adapter.
 */
package com.fenberix.waya;

import android.os.Handler;
import android.os.Message;

import com.fenberix.sdk.actual.logic.model.ChannelInfo;
import com.fenberix.sdk.actual.util.dao.DiscussionGroupDao;
import com.fenberix.sdk.actual.util.dao.DiscussionUserDao;
import com.fenberix.waya.attention.DisbandGroupDialog;

/**
 * 讨论群列表的消息处理
 */
class DiscussGroupListHandler extends Handler {

	private final DiscussGroupListActivity activity;

	DiscussGroupListHandler(DiscussGroupListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// 已离开原来的语音群，进入选中的群
		case 2:
			// selectedIndex is -1 when no group is waiting, and the size check guards against the
			// list having shrunk in the meantime.
			if (activity.selectedIndex != -1 && activity.selectedIndex < activity.groups.size()) {
				DiscussGroupListItemClickListener.openGroup(activity,
						(ChannelInfo) activity.groups.get(activity.selectedIndex));
				activity.selectedIndex = -1;
			}
			break;
		// 删除按钮：确认后回到1048625
		case 1048624:
			new DisbandGroupDialog(activity, (ChannelInfo) msg.obj).show();
			break;
		// 删除语音群
		case 1048625:
			ChannelInfo group = (ChannelInfo) msg.obj;
			DiscussionGroupDao.deleteGroup(group.id, group.level);
			DiscussionUserDao.deleteRoomUsers(group.id, group.level);
			activity.groups.remove(group);
			activity.listAdapter.notifyDataSetChanged();
			break;
		// 正在该语音群中，不能删除：恢复列表显示
		case 1048678:
			activity.listAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
