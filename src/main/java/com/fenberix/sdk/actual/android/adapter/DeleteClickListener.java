/*
 * Click handler for one message row's delete button. Each click starts a new DeleteMessageTask,
 * which passes the bound LeaveMessage to the adapter's deleteMessage away from the UI thread.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.view.View;

import com.fenberix.sdk.actual.logic.model.LeaveMessage;

class DeleteClickListener implements View.OnClickListener {

	final MessageListAdapter adapter;
	final LeaveMessage message;

	DeleteClickListener(MessageListAdapter adapter, LeaveMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View view) {
		DeleteMessageTask task = new DeleteMessageTask(this.adapter);
		task.execute(new LeaveMessage[] { this.message });
	}
}
