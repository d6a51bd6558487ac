/*
 * Click handler on the main screen that starts AttentionActvity; it keeps the activity only to
 * build and start the intent.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.view.View;

import com.fenberix.waya.attention.AttentionActvity;

class AttentionClickListener implements View.OnClickListener {

	final FenberixActivity activity;

	AttentionClickListener(FenberixActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, AttentionActvity.class));
	}
}
