/*
 * Starts a picture download when the row of a not-yet-downloaded message is clicked, keyed by
 * content characters 7 to 38.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.view.View;

import com.fenberix.sdk.actual.logic.model.ChatMessage;

class DownloadClickListener implements View.OnClickListener {
	final ChatMessage message;
	final TextChatContentAdapter adapter;
	
	DownloadClickListener(TextChatContentAdapter adapter,ChatMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		// Only position 0 with order 0 goes ahead. Setting order to 1 turns later clicks into
		// no-ops, and handler code 3 setting position to 1 does the same.
		if (message.getPosition() == 0 && message.getOrder() == 0) {
			String taskId = message.getContent().substring(7, 39);
			adapter.downloadPicture(taskId, message);
			message.setOrder(1);
			adapter.notifyDataSetChanged();
		}
	}
}
