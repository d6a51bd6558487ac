package com.fenberix.waya;

import android.os.Handler;
import android.os.Message;

import com.fenberix.sdk.actual.logic.model.ChannelInfo;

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
			if (activity.selectedIndex != -1 && activity.selectedIndex < activity.groups.size()) {
				DiscussGroupListItemClickListener.openGroup(activity,
						(ChannelInfo) activity.groups.get(activity.selectedIndex));
				activity.selectedIndex = -1;
			}
			break;
		default:
			break;
		}
	}
}
