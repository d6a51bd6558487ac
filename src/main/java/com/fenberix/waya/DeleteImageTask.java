/*
 * Deletes the picture at the activity's selectedIndex through the activity's deletePicture. A
 * progress dialog is shown before the work starts and dismissed after it ends. selectedIndex must
 * be set before execute, which BackgroundHandler's message 3 does.
 */
package com.fenberix.waya;

import android.os.AsyncTask;

import com.fenberix.sdk.actual.logic.model.KeyedItem;

/**
 * 
 * 删除图片数据
 *
 */
class DeleteImageTask extends AsyncTask<String, String, String> {

	private final GuildBackGroundActivity activity;

	DeleteImageTask(GuildBackGroundActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		// The index is read when the background work runs, so the entry deleted is whatever sits
		// at selectedIndex at that moment.
		KeyedItem picture = activity.pictures.get(activity.selectedIndex);
		if (picture != null) {						
			activity.deletePicture(picture);			
		}
		return "";
	}

	@Override
	protected void onPostExecute(String result) {
		this.finishDelete(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.progressDialog.setMessage("删除图片中,请稍后...");
		activity.progressDialog.show();
	}

	@Override
	protected void onProgressUpdate(String... values) {
		this.reportDeleteProgress(values);
	}

	/**
	 * The isShowing check matters because BackgroundHandler's message 8 also dismisses this same
	 * dialog.
	 */
	protected void finishDelete(String data) {
		super.onPostExecute(data);
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}

	protected void reportDeleteProgress(String... data) {
		super.onProgressUpdate(data);
	}
}
