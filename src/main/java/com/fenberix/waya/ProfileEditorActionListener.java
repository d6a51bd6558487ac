/*
 * Closes the soft keyboard and clears focus from titleEdit when Enter is pressed.
 */
package com.fenberix.waya;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * 软键盘隐藏
 */
class ProfileEditorActionListener implements TextView.OnEditorActionListener {
	final ProfileActivity activity;
	ProfileEditorActionListener(ProfileActivity activity) {
		this.activity=activity;
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the key-down Enter event is handled; a null event (an IME action button) or any
		// other key returns false, so default handling goes on.
		if (event != null && event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			activity.inputMethodManager.hideSoftInputFromWindow(
					activity.titleEdit.getWindowToken(), 0);
			activity.titleEdit.clearFocus();
			// Returning true consumes the Enter so the text gets no new line.
			return true;
		}
		return false;
	}

}
