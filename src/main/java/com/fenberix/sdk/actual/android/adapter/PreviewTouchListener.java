/*
 * Dismisses the preview opened by ImagePreviewClickListener on any touch and forgets its
 * thumbnail.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.view.MotionEvent;
import android.view.View;

class PreviewTouchListener implements View.OnTouchListener {
	final ImagePreviewClickListener parent;

	PreviewTouchListener(ImagePreviewClickListener parent) {
		this.parent = parent;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every event is consumed. Nulling both the window and the thumbnail makes the next click
		// build a fresh preview.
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
