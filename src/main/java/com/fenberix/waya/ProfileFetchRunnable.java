/*
 * Starts ProfileLoadTask with task code 4 and no other argument when run.
 */
package com.fenberix.waya;

/**
 * 延迟获取信息类
 */
class ProfileFetchRunnable implements Runnable {
	final ProfileActivity activity;
	ProfileFetchRunnable(ProfileActivity activity) {
		this.activity=activity;
	}

	@Override
	public void run() {
		new ProfileLoadTask(activity).execute(4);
	}

}
