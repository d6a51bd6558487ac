/*
 * Handles messages about a CommandListActivity refresh. Codes 2 and 3 both hide the empty layout
 * and end the pull-to-refresh; code 2 then warns when no items came back, and code 3 redraws the
 * list. Any other code is ignored.
 */
package com.fenberix.waya;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 更新用户界面的handler
 */
class CommandHandler extends Handler {
	final CommandListActivity activity;

	CommandHandler(CommandListActivity commandListActivity) {
		activity = commandListActivity;
	}

	public void handleMessage(Message msg) {

		//具体的类型
		switch (msg.what) {
		case 2:		// 列表为空处理
			activity.emptyLayout.setVisibility(View.GONE);

			activity.refreshView.onRefreshComplete();		// 刷新完毕

			// 如果列表项为0，提示此频道无排行
			if (activity.items.size() == 0) {
				MessageDialog dialog = new MessageDialog(activity, "无频道排行");
				dialog.show();
			}

			break;
		case 3:			// 更新ui
			activity.emptyLayout.setVisibility(View.GONE);

			activity.refreshView.onRefreshComplete();		// 刷新完毕

			// 刷新列表
			if (activity.adapter != null) {
				activity.listView.requestLayout();
				activity.adapter.notifyDataSetChanged();
			}

			break;
		default:
			break;
		}
	}
}
