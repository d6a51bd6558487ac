/*
 * Opens the activity's grid dialog on click, creating it on first use and keeping it in the
 * activity so later clicks reuse it; a dialog that is already showing is left alone.
 */
package com.fenberix.waya;

import android.view.View;

import com.fenberix.sdk.actual.ui.GridDialog;

class UserMessageInputDialogListener
implements View.OnClickListener
{

	UserMessageInputDialogListener(UserMessageActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    if (activity.gridDialog == null)
    {
    	activity.gridDialog = new GridDialog(activity, activity);
    	activity.gridDialog.show();
    } 
    else if (!activity.gridDialog.isShowing())
    	activity.gridDialog.show();
  }

  final UserMessageActivity activity;

}
