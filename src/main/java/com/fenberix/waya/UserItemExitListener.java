/*
 * On click, asks the application object to exit the whole app, rather than finishing only the
 * given activity.
 */
package com.fenberix.waya;

import android.view.View;

class UserItemExitListener
implements View.OnClickListener
{
	UserItemExitListener(UserItemActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    YunWaApplication.getInstance().exitApp();
  }

  final UserItemActivity activity;
}
