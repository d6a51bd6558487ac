/*
 * Handles messages for the apply-mic list screen. What 100 reloads the list from the room
 * session's chat list and refreshes the adapter. What 101 only re-checks which layout shows, and
 * when the list is empty it sends message 82 to the guild activity's mic handler. Two other codes
 * show either a dialog or a failure toast, depending on arg2.
 */
package com.fenberix.waya;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.ui.TransparentDialog;

class ApplyMicListHandler extends Handler {
    final ApplyMicrophoneListActivity activity;

    ApplyMicListHandler(ApplyMicrophoneListActivity activity) {
        this.activity = activity;
    }

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		/* 申麦列表 */
		case 100:
			// Clearing before addAll replaces the contents rather than appending, so repeated 100
			// messages don't duplicate entries.
			activity.items.clear();
			activity.items.addAll(RoomSession.getInstance().getChatList());
			activity.adapter.notifyDataSetChanged();

			if (activity.items.size() > 0) {
				activity.listLayout.setVisibility(View.VISIBLE);
				activity.emptyLayout.setVisibility(View.GONE);
			} else {
				activity.listLayout.setVisibility(View.GONE);
				activity.emptyLayout.setVisibility(View.VISIBLE);
			}
			break;
		/* 申麦刷新 */
		case 101:
			if (activity.items.size() > 0) {
				activity.listLayout.setVisibility(View.VISIBLE);
				activity.emptyLayout.setVisibility(View.GONE);
			} else {
				activity.listLayout.setVisibility(View.GONE);
				activity.emptyLayout.setVisibility(View.VISIBLE);
			}
			// The message goes only to the static guild instance; when that is null, nothing is
			// sent.
			if (activity.items.size() <= 0 && GuildActivity.instance != null) {
				GuildActivity.instance.micHandler.sendEmptyMessage(82);
			}
			break;
		case 33554545:
			// An arg2 of 29 shows a transparent dialog; any other value reports failure with a
			// toast.
			if (msg.arg2 == 29) {
				new TransparentDialog(activity).show();
			} else {
				Toast.makeText(activity, "设置管理员权限失败 ！", 100).show();
			}
			break;
		case 33554550:
			if (msg.arg2 == 29) {
				new TransparentDialog(activity).show();
			} else {
				Toast.makeText(activity, "设置临时管理员权限失败 ！", 100).show();
			}
			break;
		}
	}
}
