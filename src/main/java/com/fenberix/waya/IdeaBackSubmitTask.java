/*
 * Posts the content and contact held by IdeaBackInfo on a background thread while progressDialog
 * is shown. It then dismisses the dialog and passes the result string to showResult.
 */
package com.fenberix.waya;

import android.os.AsyncTask;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

class IdeaBackSubmitTask extends AsyncTask<String, String, String> {

	final IdeaBackInfo activity;

	IdeaBackSubmitTask(IdeaBackInfo activity) {
		this.activity = activity;
	}

	protected String submitFeedback(String... params) {
		// The result becomes "1" only after postFeedback returns. It keeps its initial value if
		// postFeedback throws ClientProtocolException or IOException; other exceptions are not
		// caught here.
		String value = "";
		try {
			activity.postFeedback(activity.content, activity.contact);
			value = "1";
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return value;
	}

	protected void onSubmitResult(String result) {
		super.onPostExecute(result);
		// Errors while dismissing are swallowed so that showResult still runs.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			try {
				activity.progressDialog.dismiss();
				activity.progressDialog = null;
			} catch (Exception e) {
			}
		}
		activity.showResult(result);
	}

	protected void publishProgressText(String... progress) {
		super.onProgressUpdate(progress);
	}

	@Override
	protected String doInBackground(String... params) {
		return submitFeedback(params);
	}

	@Override
	protected void onPostExecute(String result) {
		onSubmitResult(result);
	}

	/**
	 * progressDialog must already exist when execute() is called, because it is used here without
	 * a null check.
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.progressDialog.setMessage("提交反馈信息...");
		activity.progressDialog.show();
	}

	@Override
	protected void onProgressUpdate(String... progress) {
		publishProgressText(progress);
	}
}
