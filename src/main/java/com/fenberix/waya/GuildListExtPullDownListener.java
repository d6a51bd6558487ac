/*
 * Handles a pull-down on the extended guild list by resetting pageIndex to 1 and then running a
 * refresh runnable directly on the calling thread, without posting it.
 */
package com.fenberix.waya;

import com.fenberix.sdk.actual.ui.PullDownListener;
import com.fenberix.sdk.actual.ui.PullToRefreshView;

class GuildListExtPullDownListener implements PullDownListener {

	final GuildListExtActivity activity;

	GuildListExtPullDownListener(GuildListExtActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDown(PullToRefreshView view) {
		activity.pageIndex = 1;
		new GuildListExtRefreshRunnable(activity).run();
	}
}
