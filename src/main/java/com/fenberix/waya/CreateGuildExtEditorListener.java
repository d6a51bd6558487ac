/*
 * Hides the soft keyboard when Enter is pressed in the name field and reports the event as
 * consumed.
 */
package com.fenberix.waya;

import android.view.KeyEvent;
import android.widget.TextView;

class CreateGuildExtEditorListener implements TextView.OnEditorActionListener{
	final CreateGuildExtActivity activity;
	
	CreateGuildExtEditorListener(CreateGuildExtActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the key-down of Enter is handled; actions with a null event return false.
		if (null != event
				&& (KeyEvent.ACTION_DOWN == event.getAction())
				&& (KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
			// 隐藏软键盘
			activity.inputManager.hideSoftInputFromWindow(activity.nameInput
					.getWindowToken(), 0);
			return true;
		}
		return false;
	}

}
