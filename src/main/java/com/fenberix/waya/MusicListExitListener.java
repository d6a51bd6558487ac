/*
 * Finishes MusicListActivity each time the callback fires, ignoring both the view and the state
 * flag it receives.
 */
package com.fenberix.waya;

import android.view.View;

import com.fenberix.sdk.actual.logic.audioroom.ViewStateListener;

/**
 * 第一页载入失败的提示关闭后退出音乐列表
 */
class MusicListExitListener implements ViewStateListener {

	final MusicListActivity activity;

	MusicListExitListener(MusicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onViewStateChanged(View view, boolean state) {
		activity.finish();
	}
}
