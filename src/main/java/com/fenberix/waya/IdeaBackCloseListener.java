/*
 * Closes the feedback screen by finishing the IdeaBackInfo it holds on click.
 */
package com.fenberix.waya;

import android.view.View;

class IdeaBackCloseListener implements View.OnClickListener {

	final IdeaBackInfo activity;

	IdeaBackCloseListener(IdeaBackInfo activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
