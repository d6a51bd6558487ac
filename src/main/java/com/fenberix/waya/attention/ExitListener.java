/*
 * Finishes the activity each time the view state changes, whatever the view and the beginning
 * flag.
 */
package com.fenberix.waya.attention;

import android.view.View;

import com.fenberix.sdk.actual.logic.audioroom.ViewStateListener;

class ExitListener implements ViewStateListener {

	final AttentionActvity activity;

	ExitListener(AttentionActvity callback) {
		activity = callback;
	}

	@Override
	public void onViewStateChanged(View view, boolean beginning) {
		activity.finish();
	}
}
