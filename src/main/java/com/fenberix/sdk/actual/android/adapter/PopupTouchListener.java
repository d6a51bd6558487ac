/*
 * Closes the image popup opened by ImagePopupClickListener on any touch and drops its cached
 * thumbnail.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {
	final ImagePopupClickListener parent;

	PopupTouchListener(ImagePopupClickListener parent) {
		this.parent = parent;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes every event, even when nothing was showing. Clearing the
		// thumbnail makes the next opening rebuild it.
		if (parent.adapter.popupWindow != null) {
			if (parent.adapter.popupWindow.isShowing()) {
				parent.adapter.popupWindow.dismiss();
				parent.adapter.popupWindow = null;
				parent.message.thumbnail = null;
			}
		}
		return true;
	}
}
