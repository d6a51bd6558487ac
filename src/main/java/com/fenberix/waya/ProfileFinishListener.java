/*
 * Closes the profile screen when clicked, without saving anything.
 */
package com.fenberix.waya;

import android.view.View;

/**
 * 完成按钮
 */
class ProfileFinishListener implements View.OnClickListener {
	final ProfileActivity activity;
	ProfileFinishListener(ProfileActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
	
		activity.finish();

	}

}
