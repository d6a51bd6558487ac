/*
 * Closes the create-guild screen by finishing the activity it holds whenever the attached view is
 * clicked.
 */
package com.fenberix.waya;

import android.view.View;

class CreateGuildCloseListener implements View.OnClickListener {

	final CreateGuildActivity activity;

	CreateGuildCloseListener(CreateGuildActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
