/*
 * Handles a pull-down by starting a new load thread, so the work leaves the calling thread, unlike
 * the pull-up listener, which runs its refresh in place.
 */
package com.fenberix.waya;

import com.fenberix.sdk.actual.ui.PullDownListener;
import com.fenberix.sdk.actual.ui.PullToRefreshView;

class GuildListThirdPullDownListener implements PullDownListener {

	final GuildListThirdActivity activity;

	GuildListThirdPullDownListener(GuildListThirdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDown(PullToRefreshView view) {
		// 重新载入第一页
		new GuildListThirdLoadThread(activity).start();
	}
}
