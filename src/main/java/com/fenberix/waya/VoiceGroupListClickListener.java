/*
 * Opens DiscussGroupListActivity when the bound view is tapped, using FenberixActivity to start
 * it.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.view.View;

class VoiceGroupListClickListener implements View.OnClickListener {

	final FenberixActivity activity;

	VoiceGroupListClickListener(FenberixActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, DiscussGroupListActivity.class));
	}
}
