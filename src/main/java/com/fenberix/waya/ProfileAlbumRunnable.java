/*
 * Rebuilds the profile album list from a fetched batch of FileBean items, then sends message 11 to
 * the activity's handler.
 */
package com.fenberix.waya;

import com.fenberix.sdk.actual.logic.model.FileBean;

import java.util.ArrayList;

class ProfileAlbumRunnable implements Runnable {

	final ProfileActivity activity;
	final ArrayList list;

	ProfileAlbumRunnable(ProfileActivity activity, ArrayList list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public void run() {
		// With userId 0 the first entry is kept ahead of the new items, so [A,B] plus fetched [C]
		// becomes [A,C]; an empty album list gets a new FileBean in that slot.
		if (activity.userId == 0) {
			FileBean addSlot = activity.albumList.size() > 0 ? activity.albumList.get(0) : new FileBean();
			activity.albumList.clear();
			activity.albumList.add(addSlot);
		} else {
			activity.albumList.clear();
		}
		activity.albumList.addAll(list);
		activity.handler.sendEmptyMessage(11);
	}
}
