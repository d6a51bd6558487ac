/*
 * Closes the help screen by finishing the HelpActivity it holds on click.
 */
package com.fenberix.waya;

import android.view.View;

class HelpCloseListener implements View.OnClickListener {

	final HelpActivity activity;

	HelpCloseListener(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
