/*
 * Finishes the owning discussion group activity whenever a view state change is reported, whatever
 * the view or visibility flag passed.
 */
package com.fenberix.waya;

import android.view.View;

import com.fenberix.sdk.actual.logic.audioroom.ViewStateListener;

class ActivityCloseListener implements ViewStateListener {
	
	private final DiscussGroupActivity activity;

	ActivityCloseListener(DiscussGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onViewStateChanged(View view, boolean visibility) {
		activity.finish();
	}

}
