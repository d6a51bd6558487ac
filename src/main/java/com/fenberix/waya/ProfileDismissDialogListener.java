/*
 * Closes whatever dialog it is attached to, for every button; the activity field is not read.
 */
package com.fenberix.waya;

import android.content.DialogInterface;

/**
 * dialog点击关闭
 */
class ProfileDismissDialogListener implements DialogInterface.OnClickListener {
	final  ProfileActivity activity;
	ProfileDismissDialogListener(ProfileActivity activity) {
		this.activity=activity;
	}	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
