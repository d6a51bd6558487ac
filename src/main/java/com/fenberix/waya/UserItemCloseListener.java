/*
 * Finishes the user item activity it was built with when clicked.
 */
package com.fenberix.waya;

import android.view.View;

class UserItemCloseListener
implements View.OnClickListener
{
	UserItemCloseListener(UserItemActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    activity.finish();
  }

  final UserItemActivity activity;
}
