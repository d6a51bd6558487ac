/*
 * Closes the invite screen by finishing the InviteMemberActivity it holds on click.
 */
package com.fenberix.waya;

import android.view.View;

class InviteMemberCloseListener implements View.OnClickListener {

	final InviteMemberActivity activity;

	InviteMemberCloseListener(InviteMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
