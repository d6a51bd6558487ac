/*
 * Applies a ranking result through the activity's handler. A non-empty list replaces rankings and
 * sends 4. Null or empty keeps the old rankings and sends 1, so a failed refresh leaves the last
 * list on screen.
 */
package com.fenberix.waya;

import java.util.ArrayList;

class RankingResultRunnable implements Runnable {

	final RankingActivity activity;
	final ArrayList result;

	RankingResultRunnable(RankingActivity activity, ArrayList result) {
		this.activity = activity;
		this.result = result;
	}

	@Override
	public void run() {
		if (result != null && result.size() > 0) {
			activity.rankings.clear();
			activity.rankings.addAll(result);
			activity.handler.sendEmptyMessage(4);
		} else {
			activity.handler.sendEmptyMessage(1);
		}
	}
}
