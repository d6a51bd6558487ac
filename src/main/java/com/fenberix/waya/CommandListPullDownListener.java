/*
 * Pull-down handler for the ranking list. Each pull starts a new CommandListThread, so repeated
 * pulls each run their own reload.
 */
package com.fenberix.waya;

import com.fenberix.sdk.actual.ui.PullDownListener;
import com.fenberix.sdk.actual.ui.PullToRefreshView;

class CommandListPullDownListener implements PullDownListener {

	final CommandListActivity activity;

	CommandListPullDownListener(CommandListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDown(PullToRefreshView view) {
		new CommandListThread(activity).start();
	}
}
