/*
 * Editor action handler for the chat input: an Enter key-down hides the soft keyboard and counts
 * as handled. Any other action, including one with a null event, returns false so default handling
 * runs.
 */
package com.fenberix.waya.attention;

import android.view.KeyEvent;
import android.widget.TextView;

 class EnterKeyListener implements TextView.OnEditorActionListener {	
	private final ChatOtherActivity activity;

	EnterKeyListener(ChatOtherActivity activity) {
		this.activity = activity;				
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		
		boolean handled = false;
		
		if (event != null
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

			activity.inputMethodManager.hideSoftInputFromWindow(activity.inputField.getWindowToken(), 0);
			handled = true;
		}
		
		return handled;
	}
}
