/*
 * Handles a pull-up by running a refresh runnable synchronously on the calling thread, without
 * touching pageIndex, which the first-page load leaves at 2.
 */
package com.fenberix.waya;

import com.fenberix.sdk.actual.ui.PullToRefreshView;
import com.fenberix.sdk.actual.ui.PullUpListener;

class GuildListThirdPullUpListener implements PullUpListener {

	final GuildListThirdActivity activity;

	GuildListThirdPullUpListener(GuildListThirdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullUp(PullToRefreshView view) {
		new GuildListThirdRefreshRunnable(activity).run();
	}
}
