/*
 * Asks MusicListActivity to load music when the list footer is clicked.
 */
package com.fenberix.waya;

import android.view.View;

/**
 * 点击页脚载入音乐
 */
class MusicListRefreshListener implements View.OnClickListener {

	final MusicListActivity activity;

	MusicListRefreshListener(MusicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadMusic();
	}
}
