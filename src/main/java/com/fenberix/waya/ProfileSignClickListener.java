/*
 * Opens SignActivity from the profile screen for a result with request code 4, which comes back to
 * the activity's onActivityResult.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.view.View;

class ProfileSignClickListener implements View.OnClickListener {

	final ProfileActivity activity;

	ProfileSignClickListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, SignActivity.class), 4);
	}
}
