/*
 * Sends the activity's message off the UI thread. onPreExecute shows the activity's progress
 * dialog, and doInBackground calls the activity's sendMessage and maps success to "1".
 * onPostExecute then closes the dialog and hands the result to showResult.
 */
package com.fenberix.waya;

import android.os.AsyncTask;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

class SendMessageTask extends AsyncTask {
    protected Object doInBackground(Object params[])
    {
        return sendMessage((String[])params);
    }

    protected void onPostExecute(Object result)
    {
        handleResult((String)result);
    }

    protected void onProgressUpdate(Object values[])
    {
        updateProgress((String[])values);
    }

    // Returns "1" when the message was sent, otherwise an empty string
    protected String sendMessage(String params[])
    {
        String result = "";
        try
        {
            // Runs on a background thread; a caught exception is printed and leaves the result
            // empty, just as a false return does.
            if(activity.sendMessage(activity.message))
                result = "1";
        }
        catch(ClientProtocolException e)
        {
            e.printStackTrace();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    SendMessageTask(UserMessageActivity activity)
    {
        super();
        this.activity = activity;
    }

    protected void handleResult(String result)
    {
        super.onPostExecute(result);
        if(activity.progressDialog != null && activity.progressDialog.isShowing())
            try
            {
                activity.progressDialog.dismiss();
                activity.progressDialog = null;
            }
            catch(Exception e) { }
        // Reached after the dialog is closed, and also when dismissing it throws.
        activity.showResult(result);
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
        // Requires the activity to have created progressDialog before execute is called.
        activity.progressDialog.setMessage("请稍后...");
        activity.progressDialog.show();
    }

    protected void updateProgress(String values[])
    {
        super.onProgressUpdate(values);
    }

    final UserMessageActivity activity;
}
