/*
 * Finishes the given user item activity when its attached view is clicked.
 */
package com.fenberix.waya;

import android.view.View;

class UserItemFinishListener
implements View.OnClickListener
{
	UserItemFinishListener(UserItemActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    activity.finish();
  }

  final UserItemActivity activity;
}
