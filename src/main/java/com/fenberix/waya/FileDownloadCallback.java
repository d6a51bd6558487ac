/*
 * Receives the result of a picture download. A result code of 1 with an existing file sends
 * message 106, carrying the path, to the live guild activity's menu handler. Every other outcome
 * clears picBusy so another fetch can start, and deletes the path unless the file did not exist.
 */
package com.fenberix.waya;

import android.os.Message;

import com.fenberix.sdk.actual.logic.audioroom.RoomResultListener;
import com.fenberix.sdk.actual.util.FileUtils;

import java.io.File;

class FileDownloadCallback implements RoomResultListener {
    final GuildActivity activity;

    FileDownloadCallback(GuildActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onRoomResult(int resultCode, String memberId, String filePath, int downloadTimeSec) {
        if (resultCode == 1) {
            File downloadedFile = new File(filePath);
            if (!downloadedFile.exists()) {
                activity.picBusy = false;
            } else if (GuildActivity.instance != null) {
                Message msg = GuildActivity.instance.menuHandler.obtainMessage(106);
                msg.obj = filePath;
                msg.sendToTarget();
            } else {
                // No guild instance is live to show the picture, so the downloaded file is
                // removed.
                FileUtils.deleteRecursive(filePath);
                activity.picBusy = false;
            }
        } else {
            FileUtils.deleteRecursive(filePath);
            activity.picBusy = false;
        }
    }

	@Override
	public void onUserResult(String nick, int sex, int level, int membership) {
	}
}
