/*
 * Closes the picture popup on any touch, with the same cleanup the countdown does at zero. It
 * dismisses the popup, drops the bitmaps, clears picBusy, deletes the picture file and stops the
 * picture handler.
 */
package com.fenberix.waya;

import android.view.MotionEvent;
import android.view.View;

import com.fenberix.sdk.actual.util.FileUtils;

/**
 * 触摸时关闭当前图片
 */
class DialogDismissTouchListener implements View.OnTouchListener {
    final GuildActivity activity;
    final String filePath;

    DialogDismissTouchListener(GuildActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		if ((activity.picturePopup != null) && (activity.picturePopup.isShowing())) {
			activity.picturePopup.dismiss();
		}
		activity.picturePopup = null;
		activity.pictureBitmap = null;
		activity.scaledBitmap = null;
		activity.picBusy = false;
		FileUtils.deleteRecursive(filePath);
		activity.stopPicHandler();
		// Returning true consumes every touch event.
		return true;
	}

}
