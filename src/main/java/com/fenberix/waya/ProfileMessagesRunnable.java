/*
 * Replaces the profile message list with a fetched batch and sends message 4 to the activity's
 * handler; the list is cleared first, so no old entries remain.
 */
package com.fenberix.waya;

import java.util.ArrayList;

class ProfileMessagesRunnable implements Runnable {

	final ProfileActivity activity;
	final ArrayList list;

	ProfileMessagesRunnable(ProfileActivity activity, ArrayList list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public void run() {
		activity.messageList.clear();
		activity.messageList.addAll(list);
		activity.handler.sendEmptyMessage(4);
	}
}
