/*
 * Closes the extended create-channel screen by finishing its activity when the view is clicked.
 */
package com.fenberix.waya;

import android.view.View;

class CreateGuildExtCloseListener implements View.OnClickListener{
	
	final CreateGuildExtActivity activity;
	
	CreateGuildExtCloseListener(CreateGuildExtActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
