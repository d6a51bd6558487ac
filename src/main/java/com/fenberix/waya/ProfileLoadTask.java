/*
 * Runs ProfileActivity's network and disk loaders on the AsyncTask background thread, choosing one
 * set of work by an integer code in the first execute argument. Modes can combine steps: code 5
 * may load a background and then always loads album and messages, and code 6 fills in a missing
 * nickname and background before an optional album load. The delete mode reports its own outcome
 * through message 12. When any mode finishes, the main thread always receives message 13 on
 * activity.handler.
 */
package com.fenberix.waya;

import android.os.AsyncTask;
import android.os.Message;

import java.io.File;

import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.PreferenceStore;

class ProfileLoadTask extends AsyncTask {

    final ProfileActivity activity;

    ProfileLoadTask(ProfileActivity activity) {
        this.activity = activity;
    }


    /**
     * object[0] must be an Integer. Codes 2 and 9437204 also read an Integer index from object[1].
     * A code that matches no branch does no work. The method always returns an empty string.
     */
    protected String runInBackground(Object... object) {
        Integer i = (Integer) object[0];
        if (i == 0) {
            int userId = RoomSession.getInstance().getCurrentMemberId();

            activity.loadAlbum(userId);
        } else if (i == 1) {
            activity.uploadAlbum();

        } else if (i == 2) {

            Integer index = (Integer) object[1];
            activity.downloadAlbumPic(index);

        } else if (i == 3) {
            activity.loadHeadIcon();

        } else if (i == 4) {
            activity.loadMessages();
        } else if (i == 5) {
            // bgLoaded skips the random background once one is loaded, but album and messages for
            // activity.userId reload on every run of this mode.
            if (!activity.bgLoaded) {
                activity.loadRandomBgPic();
            }
            activity.loadAlbum(activity.userId);
            activity.loadMessages();
        } else if (i == 6) {

            // The nickname is fetched only when the stored one is null or has length zero.
            if (PreferenceStore.getNickname(activity) == null
                    || PreferenceStore.getNickname(activity).length() == 0) {
                activity.loadNickName();

            }

            // A random background loads when no back URL is stored, or when the stored path names
            // a file that no longer exists, for example one that was deleted after it was saved.
            String backUrl = PreferenceStore.getBackUrl(activity);

            if (null == backUrl) {
                activity.loadRandomBgPic();
            } else {
                File file = new File(backUrl);
                if (!file.exists()) {
                    activity.loadRandomBgPic();
                }
            }

            // The album and messages for myUserId load only while a SettingActivity instance
            // exists.
            if (SettingActivity.instance != null) {
                activity.loadAlbum(activity.myUserId);
                activity.loadMessages();
            }

        } else if (i == 9437204) {

            Integer index = (Integer) object[1];
            boolean isOk = activity.deleteAlbumPicOnServer(index);

            // The delete outcome reaches the UI thread as message 12, with the boolean boxed in
            // obj and the picture index in arg1.
            Message msg = activity.handler.obtainMessage(12);
            msg.obj = isOk;
            msg.arg1 = index;
            msg.sendToTarget();
        }
        return "";
    }


    /**
     * Runs on the main thread after every mode and always sends 13. In the delete mode, message 12
     * was queued during the background work, so it arrives before 13.
     */
    protected void handleResult(String result) {
        super.onPostExecute(result);
        activity.handler.sendEmptyMessage(13);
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
