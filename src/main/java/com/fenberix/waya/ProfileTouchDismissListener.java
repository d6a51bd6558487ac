/*
 * Closes and forgets the activity's popup on any touch of the attached view.
 */
package com.fenberix.waya;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸关闭弹出窗口
 */
class ProfileTouchDismissListener implements View.OnTouchListener {
	final ProfileActivity activity;

	ProfileTouchDismissListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
			// Setting the field to null lets later checks see that no popup is open.
			activity.popupWindow = null;
		}
		// Returning true consumes every touch, whether or not a popup was showing, so the view
		// does no further handling of it.
		return true;
	}
}
