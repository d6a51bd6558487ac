/*
 * Handles the 留言 row of CustomerDialog by logging the choice and closing the dialog; it posts no
 * message.
 */
package com.fenberix.sdk.actual.ui;

import android.view.View;

import com.fenberix.sdk.actual.util.SdkLog;

class MessageClickListener implements View.OnClickListener {
	
	final CustomerDialog dialog;
	
	MessageClickListener(CustomerDialog s) {
		dialog = s;
	}

	public void onClick(View e) {
		SdkLog.verbose("CustomerDialog", "留言");
		
		dialog.dismiss();
	}
}
