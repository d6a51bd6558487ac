/*
 * Refreshes the system message screen. Code 1 redraws the adapter, 2 swaps the list for the empty
 * view, and 1048577 reloads the messages through the activity before redrawing.
 */
package com.fenberix.waya;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 系统消息界面的消息处理
 */
class EmailMessageHandler extends Handler {

	private final EmailMessageActivity activity;

	EmailMessageHandler(EmailMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// 头像下载完成
		case 1:
			activity.messageAdapter.notifyDataSetChanged();
			break;
		// 最后一条消息已删除
		case 2:
			// The whole step is skipped when the list view is null.
			if (activity.listView != null) {
				activity.listView.setVisibility(View.GONE);
				activity.emptyView.setVisibility(View.VISIBLE);
			}
			break;
		// 收到新的推送消息
		case 1048577:
			activity.reloadMessages();
			activity.messageAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
