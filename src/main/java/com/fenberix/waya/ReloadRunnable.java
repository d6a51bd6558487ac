/*
 * Starts a RoomPageTask for the activity's current page, screen height and query type, only when
 * pageIndex is positive.
 */
package com.fenberix.waya;

class ReloadRunnable implements Runnable {

	final FenberixActivity activity;

	ReloadRunnable(FenberixActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.pageIndex > 0) {
			RoomPageTask task = new RoomPageTask(activity, activity, activity.pageIndex, activity.screenHeight,
					activity.queryType);
			task.execute();
		}
	}

}
