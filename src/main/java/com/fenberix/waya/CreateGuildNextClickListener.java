/*
 * Next button: it only posts empty message 6 to the create-guild activity's handler, and that
 * handler's own code does the work.
 */
package com.fenberix.waya;

import android.view.View;

class CreateGuildNextClickListener implements View.OnClickListener {

	final CreateGuildActivity activity;

	CreateGuildNextClickListener(CreateGuildActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.handler.sendEmptyMessage(6);
	}
}
