/*
 * Removes the overlay shown by ToastHelper.show when its button is clicked.
 */
package com.fenberix.waya;

import android.view.View;

final class OverlayDismissListener
implements View.OnClickListener
{
	public void onClick(View view)
	  {
		ToastHelper.hide();
	  }
}
