/*
 * Hides the soft keyboard of custmessage's search input when a hardware Enter key goes down, and
 * consumes that key event.
 */
package com.fenberix.waya;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * 回车隐藏软键盘
 */
class KeyboardHideEditorListener implements TextView.OnEditorActionListener {

	final custmessage activity;

	KeyboardHideEditorListener(custmessage activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// IME action buttons pass a null event, so they fall through to false and keep their
		// default handling.
		if (event != null && event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			activity.inputMethodManager.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
			return true;
		}
		return false;
	}
}
