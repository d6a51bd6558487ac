/*
 * On message 1048609 it reloads both groups through the activity and refreshes the list. The
 * refresh is skipped while no adapter has been set.
 */
package com.fenberix.waya;

import android.os.Handler;
import android.os.Message;

/**
 * 关注或联系人变化（1048609）时重新载入两组
 */
class MyAttentionHandler extends Handler {

	final MyAttentionActivity activity;

	MyAttentionHandler(MyAttentionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1048609:
			activity.loadGroups();
			if (activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}
}
