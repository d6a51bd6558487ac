/*
 * Passes the click to FenberixActivity as an empty message 5 on its uiHandler, and that handler
 * decides what happens.
 */
package com.fenberix.waya;

import android.view.View;

class MyChannelClickListener implements View.OnClickListener {

	final FenberixActivity activity;

	MyChannelClickListener(FenberixActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.uiHandler.sendEmptyMessage(5);
	}
}
