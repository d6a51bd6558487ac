/*
 * Tracks the visible range during scrolling, and loads more music once scrolling stops with the
 * last row in view.
 */
package com.fenberix.waya;

import android.widget.AbsListView;

/**
 * 滚动到列表底部停下时载入下一页音乐
 */
class MusicListScrollListener implements AbsListView.OnScrollListener {

	final MusicListActivity activity;

	MusicListScrollListener(MusicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		activity.savedPosition = firstVisibleItem;
		// For example, a first visible row of 10 with 8 rows visible gives a last index of 17.
		// With 18 items in the view, that reaches count - 1 and triggers a load.
		activity.lastItemIndex = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && activity.adapter != null
				&& activity.lastItemIndex >= view.getCount() - 1) {
			activity.savedOffset = activity.savedPosition;
			activity.loadMusic();
		}
	}
}
