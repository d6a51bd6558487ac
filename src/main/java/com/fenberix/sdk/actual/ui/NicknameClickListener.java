/*
 * Tapping the nickname chip hides it and resets the dialog's selectedIndex to 0 and selectedUser
 * to null, dropping the current selection.
 */
package com.fenberix.sdk.actual.ui;

import android.view.View;

import com.fenberix.sdk.actual.util.SdkLog;

class NicknameClickListener implements View.OnClickListener {

	final HelpDialog dialog;

	NicknameClickListener(HelpDialog owner) {
		dialog = owner;
	}

	public void onClick(View arg0) {

		SdkLog.verbose("HelpDialog", "关闭对话昵称");
		this.dialog.nicknameView.setVisibility(View.GONE);
		dialog.selectedIndex = 0;
		dialog.selectedUser = null;

	}


}
