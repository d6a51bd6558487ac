/*
 * Closes the user message activity it was built with when its attached view is clicked.
 */
package com.fenberix.waya;

import android.view.View;

class UserMessageFinishListener
implements View.OnClickListener
{

  UserMessageFinishListener(UserMessageActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    activity.finish();
  }

  final UserMessageActivity activity;

}
