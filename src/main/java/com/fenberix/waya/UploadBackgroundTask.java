/*
 * Runs the activity's uploadPhoto off the UI thread. It shows the progress dialog with an upload
 * message first and dismisses it when the work returns.
 */
package com.fenberix.waya;

import android.os.AsyncTask;

/**
 * 
 * 上传背景图
 *
 */
class UploadBackgroundTask extends AsyncTask<String, String, String> {

	private final GuildBackGroundActivity activity;

	UploadBackgroundTask(GuildBackGroundActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {

		activity.uploadPhoto();

		return "";
	}

	@Override
	protected void onPostExecute(String result) {
		this.finishUpload(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.progressDialog.setMessage("上传频道背景图,请稍后...");
		activity.progressDialog.show();
	}

	@Override
	protected void onProgressUpdate(String... values) {
		this.reportUploadProgress(values);
	}

	protected void finishUpload(String data) {
		super.onPostExecute(data);

		// The dialog is checked before dismissing because BackgroundHandler's message 6 may
		// already have dismissed it after a failed upload.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}

	}

	protected void reportUploadProgress(String... data) {
		super.onProgressUpdate(data);
	}
}
