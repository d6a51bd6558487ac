/*
 * Forwards a playback result to HallActivity's picture handler as message 105 with the fileId in
 * msg.obj. It does so only when routeId is 1, the file at filePath exists and a HallActivity
 * instance is live; every other result is ignored.
 */
package com.fenberix.waya;

import android.os.Message;

import java.io.File;

import com.fenberix.sdk.actual.logic.audioroom.RoomResultListener;

class HallPlayCallback implements RoomResultListener {

	final HallActivity activity;

	HallPlayCallback(HallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRoomResult(int routeId, String fileId, String filePath, int errorCode) {
		if (routeId == 1) {
			if (new File(filePath).exists()) {
				if (HallActivity.instance != null) {
					Message msg = HallActivity.instance.picHandler.obtainMessage(105);
					msg.obj = fileId;
					msg.sendToTarget();
				}
			}
		}
	}

	@Override
	public void onUserResult(String fileId, int srcUsrId, int dstUsrId, int errorCode) {
	}
}
