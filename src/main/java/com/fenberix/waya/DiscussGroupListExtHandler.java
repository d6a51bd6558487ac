/*
 * Handles events for the extended voice group list. A delete request opens a DisbandGroupDialog. A
 * confirmed delete removes the group and its users from the local database. Both a delete and a
 * list change rebuild the whole list from DiscussionGroupDao. Code 1048678 only redraws the
 * adapter.
 */
package com.fenberix.waya;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenberix.sdk.actual.logic.model.ChannelInfo;
import com.fenberix.sdk.actual.util.dao.DiscussionGroupDao;
import com.fenberix.sdk.actual.util.dao.DiscussionUserDao;
import com.fenberix.waya.attention.DisbandGroupDialog;

/**
 * 语音群列表的消息处理
 */
class DiscussGroupListExtHandler extends Handler {

	private final DiscussGroupListExtActivity activity;

	DiscussGroupListExtHandler(DiscussGroupListExtActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// 请求删除语音群：确认后回到1048625
		case 1048624:
			if (msg.obj != null) {
				new DisbandGroupDialog(activity, (ChannelInfo) msg.obj).show();
			}
			break;
		// 删除语音群
		case 1048625:
			if (msg.obj != null) {
				ChannelInfo group = (ChannelInfo) msg.obj;
				DiscussionGroupDao.deleteGroup(group.id, group.level);
				DiscussionUserDao.deleteRoomUsers(group.id, group.level);
			}
			// The reload runs even when obj is null, so the list is rebuilt from storage either
			// way.
			reload();
			break;
		// 语音群列表有变化
		case 1048658:
			reload();
			break;
		// 正在该语音群中，不能删除：恢复列表显示
		case 1048678:
			activity.listAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	private void reload() {
		activity.groups.clear();
		activity.groups.addAll(DiscussionGroupDao.loadGroups());
		activity.listAdapter.notifyDataSetChanged();
		// An empty result hides the list and shows the empty view; the adapter is notified first,
		// so the list never shows stale rows.
		if (activity.groups.size() == 0) {
			activity.listView.setVisibility(View.GONE);
			activity.emptyView.setVisibility(View.VISIBLE);
		} else {
			activity.listView.setVisibility(View.VISIBLE);
			activity.emptyView.setVisibility(View.GONE);
		}
	}
}
