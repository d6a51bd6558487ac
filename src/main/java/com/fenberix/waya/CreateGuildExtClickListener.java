/*
 * Passes a click straight to the activity's createChannel, adding no checks of its own.
 */
package com.fenberix.waya;

import android.view.View;

class CreateGuildExtClickListener implements View.OnClickListener{
	final CreateGuildExtActivity activity;
	
	CreateGuildExtClickListener(CreateGuildExtActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		activity.createChannel();
	}
}
