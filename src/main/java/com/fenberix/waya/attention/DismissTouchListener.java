/*
 * Touch handler that closes the adapter's popup window, reached through the given
 * MessageClickListener, if it is showing, and clears the reference; it consumes every touch by
 * returning true.
 */
package com.fenberix.waya.attention;

import android.view.MotionEvent;
import android.view.View;

class DismissTouchListener implements View.OnTouchListener {
	final MessageClickListener messageListener;

	DismissTouchListener(MessageClickListener messageListener) {
		
		this.messageListener = messageListener;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(this.messageListener.adapter.popupWindow != null && this.messageListener.adapter.popupWindow.isShowing()){
			this.messageListener.adapter.popupWindow.dismiss();
			this.messageListener.adapter.popupWindow = null;
		}
		return true;
	}
}
