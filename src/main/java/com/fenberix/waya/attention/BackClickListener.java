/*
 * Back-button handler for the chat screen: unless userType is 3 it finishes the activity, and for
 * type 3 it opens a QuitRunAcrossDialog for peerUserId on the current ChatOtherActivity, if there
 * is one.
 */
package com.fenberix.waya.attention;

import android.view.View;

import com.fenberix.sdk.actual.ui.QuitRunAcrossDialog;

 class BackClickListener implements View.OnClickListener {
	private final ChatOtherActivity activity; 

	BackClickListener(ChatOtherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.userType!=3) {
			activity.finish();
		} else {
			if(ChatOtherActivity.currentInstance != null) {
				QuitRunAcrossDialog dialog = new QuitRunAcrossDialog(ChatOtherActivity.currentInstance,
						activity.peerUserId);
				dialog.show();
			}
		}
	}
}
