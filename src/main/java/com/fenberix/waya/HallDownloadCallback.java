/*
 * Handles the result of a picture download. It either passes the saved file to the picture handler
 * of HallActivity.instance, or deletes it and clears isBusy so the activity is not left marked
 * busy.
 */
package com.fenberix.waya;

import android.os.Message;

import java.io.File;

import com.fenberix.sdk.actual.logic.audioroom.RoomResultListener;
import com.fenberix.sdk.actual.util.FileUtils;

class HallDownloadCallback implements RoomResultListener {

	final HallActivity activity;

	HallDownloadCallback(HallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRoomResult(int routeId, String fileId, String filePath, int errorCode) {
		if (routeId == 1) {
			if (new File(filePath).exists()) {
				// Handing the file off as message 106 leaves isBusy set here. The path travels in
				// msg.obj to the live instance's picHandler, not to the activity field.
				if (HallActivity.instance != null) {
					Message msg = HallActivity.instance.picHandler.obtainMessage(106);
					msg.obj = filePath;
					msg.sendToTarget();
				} else {
					FileUtils.deleteRecursive(filePath);
					activity.isBusy = false;
				}
			} else {
				activity.isBusy = false;
			}
		} else {
			// Any routeId other than 1 deletes whatever filePath names and frees isBusy. A routeId
			// of 1 with a missing file only frees isBusy.
			FileUtils.deleteRecursive(filePath);
			activity.isBusy = false;
		}
	}

	@Override
	public void onUserResult(String timestamp, int seqnum, int total, int index) {
	}
}
