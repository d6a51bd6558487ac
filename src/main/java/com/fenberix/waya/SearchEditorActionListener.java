/*
 * Hides the soft keyboard when Enter is pressed down in the search field and reports the event as
 * handled. Other keys, key releases and actions without a KeyEvent return false, so default
 * handling continues.
 */
package com.fenberix.waya;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

/**
 * 
 * 搜索房间界面
 *
 */
class SearchEditorActionListener implements OnEditorActionListener {

	private final GuildListActivity activity;

	SearchEditorActionListener(GuildListActivity activity) {
		this.activity = activity;
	}

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_ENTER:

				activity.inputMethodManager.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);

				handled = true;

				break;
			default:
				break;
			}
		}
		return handled;
	}
}
