/*
 * Sends a message for activity.userName off the main thread while activity.progressDialog shows a
 * waiting text. onPreExecute shows the dialog and checkStatus makes the call. The post-execute
 * step closes the dialog and passes the result string to activity.showResult.
 */
package com.fenberix.waya;

import android.os.AsyncTask;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

class ProfileStatusTask extends AsyncTask {

    final ProfileActivity activity;

    ProfileStatusTask(ProfileActivity activity) {
        this.activity = activity;
    }


    /**
     * Returns "1" only when sendMessage reports true. A false return, a ClientProtocolException or
     * an IOException all yield "", so showResult cannot tell failure apart from a negative answer.
     */
    protected String checkStatus(String... args) {
        String result = "";
        try {
            if (activity.sendMessage(activity.userName)) {
                result = "1";
            } else {
                result = "";
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }


    protected void handleResult(String result) {
        super.onPostExecute(result);
        // The dialog is dismissed only if it exists and is showing. Any dismiss failure is
        // swallowed so the result still reaches showResult.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            try {
                activity.progressDialog.dismiss();
            } catch (Exception ex) {
            }
        }
        activity.showResult(result);
    }


    protected void handleProgress(String... values) {
        super.onProgressUpdate(values);
    }


    @Override
    protected Object doInBackground(Object[] object) {
        return checkStatus((String[]) object);
    }


    @Override
    protected void onPostExecute(Object result) {
        handleResult((String) result);
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Unlike handleResult, this step does not null-check progressDialog, so the activity must
        // create the dialog before the task executes.
        activity.progressDialog.setMessage("请稍后...");
        activity.progressDialog.show();
    }


    @Override
    protected void onProgressUpdate(Object[] values) {
        handleProgress((String[]) values);
    }
}
