/*
 * Closes the picture popup early on any touch of the attached view. It dismisses the popup if it
 * is showing, nulls the popup and both bitmaps, clears isBusy, deletes the file at path and calls
 * clearPictureState.
 */
package com.fenberix.waya;

import android.view.MotionEvent;
import android.view.View;

import com.fenberix.sdk.actual.util.FileUtils;

class HallDismissTouchListener implements View.OnTouchListener {

	final HallActivity activity;

	final String path;

	HallDismissTouchListener(HallActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (activity.picPopup != null && activity.picPopup.isShowing()) {
			activity.picPopup.dismiss();
		}
		activity.picPopup = null;
		activity.bitmapSource = null;
		activity.bitmapScaled = null;
		activity.isBusy = false;
		FileUtils.deleteRecursive(path);
		activity.clearPictureState();
		// Returning true consumes the touch event.
		return true;
	}
}
