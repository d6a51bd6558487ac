/*
 * Shows loadingDialog with a wait message when run; ProfileHandler closes it on codes 2, 13 and
 * -1.
 */
package com.fenberix.waya;

/**
 * 延迟加载
 */
class ProfileLoadingRunnable implements Runnable {
	final ProfileActivity activity;
	ProfileLoadingRunnable(ProfileActivity activity) {
		this.activity=activity;
	}
	@Override
	public void run() {
			activity.loadingDialog.setMessage("请稍后");
			activity.loadingDialog.show();
	}
}
