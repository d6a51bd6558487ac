/*
 * Finishes the given activity on every view state change, whatever parent view or focus value is
 * passed.
 */
package com.fenberix.waya;

import android.view.View;

import com.fenberix.sdk.actual.logic.audioroom.ViewStateListener;

class ActivityFinishListener implements ViewStateListener {

	final FenberixActivity activity;

	ActivityFinishListener(FenberixActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onViewStateChanged(View parent, boolean hasWindowFocus) {
		activity.finish();
	}

}
