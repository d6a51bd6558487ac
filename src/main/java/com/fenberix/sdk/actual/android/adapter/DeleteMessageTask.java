/*
 * Runs MessageListAdapter.deleteMessage for one LeaveMessage on an AsyncTask worker thread. The
 * raw-typed overridden callbacks forward to typed helpers, and the background result is always an
 * empty string.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.os.AsyncTask;

import com.fenberix.sdk.actual.logic.model.LeaveMessage;

class DeleteMessageTask extends AsyncTask {
	final MessageListAdapter adapter;

	DeleteMessageTask(MessageListAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Only params[0] is read. A null message skips the request, so no handler message is sent.
	 */
	protected String deleteInBackground(Object... params) {
		LeaveMessage message = (LeaveMessage) params[0];
		if (message != null) {
			this.adapter.deleteMessage(message);
		}
		return "";
	}

	protected void handlePostResult(String result) {
		super.onPostExecute(result);
	}

	protected void handleProgress(String... params) {
		super.onProgressUpdate(params);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return deleteInBackground(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handlePostResult((String) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Object[] values) {
		handleProgress((String[]) values);
	}

}
