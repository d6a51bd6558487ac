/*
 * Opens the emoji grid for a HelpDialog: the first click creates a GridDialog wired to an
 * EmojiInsertListener and stores it in chatPanel, and later clicks reuse it, showing it only when
 * hidden.
 */
package com.fenberix.sdk.actual.ui;

import android.view.View;

import com.fenberix.sdk.actual.util.SdkLog;

/*
 * **************打开表情库
 */
class EmojiLibraryClickListener implements View.OnClickListener{
	final HelpDialog helpDialog;

	EmojiLibraryClickListener(HelpDialog dialog)
	{
		helpDialog = dialog;
	}
	 
    @Override
    public void onClick(View v)
    {
       SdkLog.verbose("HelpDialog", "打开表情库");
       if (helpDialog.chatPanel == null)
		{
			helpDialog.chatPanel = new GridDialog(helpDialog.context, new EmojiInsertListener(this));
			helpDialog.chatPanel.show();
		}
		else
		{
			if (!helpDialog.chatPanel.isShowing())
				helpDialog.chatPanel.show();
		}
    }
}
