/*
 * Click handler that sends message 4 to the main activity's uiHandler and leaves the action to
 * that handler.
 */
package com.fenberix.waya;

import android.view.View;

class CreateChannelClickListener implements View.OnClickListener {

	final FenberixActivity activity;

	CreateChannelClickListener(FenberixActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.uiHandler.sendEmptyMessage(4);
	}
}
