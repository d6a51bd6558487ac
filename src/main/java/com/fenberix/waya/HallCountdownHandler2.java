/*
 * Runs a once-per-second countdown for HallActivity's picture popup. While time remains it updates
 * tvPicCount, but only if the popup is showing. When the count runs out it dismisses the popup,
 * drops both bitmaps, clears isBusy, deletes the file at path and calls clearPictureState.
 */
package com.fenberix.waya;

import android.os.Handler;
import android.os.Message;

import com.fenberix.sdk.actual.util.FileUtils;

class HallCountdownHandler2 extends Handler {

	final HallActivity activity;

	final String path;

	HallCountdownHandler2(HallActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void handleMessage(Message msg) {
		// At zero or below the handler tears down and queues no further message. For example,
		// starting at 3 the label shows 3, 2 and 1, and the fourth message cleans up.
		if (activity.picTimerCount <= 0) {
			if (activity.picPopup != null && activity.picPopup.isShowing()) {
				activity.picPopup.dismiss();
			}
			activity.picPopup = null;
			activity.bitmapSource = null;
			activity.bitmapScaled = null;
			activity.isBusy = false;
			FileUtils.deleteRecursive(path);
			activity.clearPictureState();
		} else {
			if (activity.picPopup != null && activity.picPopup.isShowing()) {
				if (activity.tvPicCount != null) {
					activity.tvPicCount.setText(activity.picTimerCount + "");
				}
			}
			sendEmptyMessageDelayed(0, 1000);
			activity.picTimerCount = activity.picTimerCount - 1;
		}
	}
}
