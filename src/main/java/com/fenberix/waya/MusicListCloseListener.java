/*
 * Closes the music list by finishing MusicListActivity when the back button is clicked.
 */
package com.fenberix.waya;

import android.view.View;

/**
 * 返回按钮
 */
class MusicListCloseListener implements View.OnClickListener {

	final MusicListActivity activity;

	MusicListCloseListener(MusicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
