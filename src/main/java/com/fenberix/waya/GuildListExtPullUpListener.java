/*
 * Handles a pull-up on the extended guild list by running a refresh runnable directly. Unlike the
 * pull-down listener, it leaves pageIndex unchanged.
 */
package com.fenberix.waya;

import com.fenberix.sdk.actual.ui.PullToRefreshView;
import com.fenberix.sdk.actual.ui.PullUpListener;

class GuildListExtPullUpListener implements PullUpListener {

	final GuildListExtActivity activity;

	GuildListExtPullUpListener(GuildListExtActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullUp(PullToRefreshView view) {
		new GuildListExtRefreshRunnable(activity).run();
	}
}
