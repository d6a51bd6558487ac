/*
 * Close button on the pre-creation screen: it finishes the CreateGuildActivityPre it was built
 * with.
 */
package com.fenberix.waya;

import android.view.View;

class CreateGuildPreCloseClickListener implements View.OnClickListener {

	final CreateGuildActivityPre activity;

	CreateGuildPreCloseClickListener(CreateGuildActivityPre activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
