/*
 * Dismisses the given dialog on a click, which also clears MessageDialog.instance through its
 * dismiss override.
 */
package com.fenberix.waya;

import android.view.View;

class MessageDialogDismissListener
implements View.OnClickListener
{
	MessageDialogDismissListener(MessageDialog dialog)
  {
    this.dialog = dialog;
  }

  public void onClick(View view)
  {
	  dialog.dismiss();
  }

  final MessageDialog dialog;
}
