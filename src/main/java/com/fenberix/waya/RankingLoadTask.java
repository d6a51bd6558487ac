/*
 * Runs RankingActivity.fetchUserTop on the AsyncTask background thread, then dismisses the
 * activity's progress dialog on the main thread. The task does not show the dialog itself, and its
 * result is always an empty string, so everything fetched must reach the activity through
 * fetchUserTop.
 */
package com.fenberix.waya;

import android.os.AsyncTask;

class RankingLoadTask extends AsyncTask {

    final RankingActivity activity;

    RankingLoadTask(RankingActivity activity) {
        this.activity = activity;
    }


    protected String runInBackground(Object... object) {
        activity.fetchUserTop();
        return "";
    }


    protected void handleResult(String result) {
        super.onPostExecute(result);
        // The null and isShowing checks let the task finish quietly when no dialog was created or
        // when it has already been closed.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }


    protected void handleProgress(String... values) {
        super.onProgressUpdate(values);
    }


    @Override
    protected Object doInBackground(Object[] object) {
        return runInBackground(object);
    }


    @Override
    protected void onPostExecute(Object result) {
        handleResult((String) result);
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
