/*
 * Loads the guild-creation data in the background. onPreExecute shows the activity's progress
 * dialog only when no categories are loaded yet. doInBackground then calls the activity's
 * fetchLabels and fetchPictures off the main thread, and onPostExecute dismisses the dialog if it
 * is showing. The result string is always empty.
 */
package com.fenberix.waya;

import android.os.AsyncTask;

/**
 * 加载标签任务
 *
 */
class CreateGuildTask extends AsyncTask<String, String, String> {

    final CreateGuildActivity activity;
    
    CreateGuildTask(CreateGuildActivity activity){
        this.activity = activity;
    }
    
    @Override
    protected String doInBackground(String... params) {
        return loadLabels(params);
    }

    protected String loadLabels(String... params) {
        activity.fetchLabels();
        activity.fetchPictures();
        return "";
    }

    @Override
    protected void onPostExecute(String result) {
        dismissLoading(result);
    }

    protected void dismissLoading(String result) {

        super.onPostExecute(result);
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    protected void onProgressUpdate(String... values) {
        publishLabelProgress(values);
    }

    protected void publishLabelProgress(String[] values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // When categories are already present the dialog stays hidden, and the isShowing check in
        // dismissLoading then skips the dismiss.
        if (activity.dataModel.getCategories().size() == 0) {
            activity.progressDialog.setMessage("加载频道的标签...");
            activity.progressDialog.show();
        }
    }
}
