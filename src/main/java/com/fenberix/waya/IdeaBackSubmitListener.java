/*
 * Starts feedback submission by calling the activity's submit() on click.
 */
package com.fenberix.waya;

import android.view.View;

class IdeaBackSubmitListener implements View.OnClickListener {

	final IdeaBackInfo activity;

	IdeaBackSubmitListener(IdeaBackInfo activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.submit();
	}
}
