/*
 * Close button of MessageOverlay: it detaches the overlay window, then exits the app through
 * YunWaApplication.
 */
package com.fenberix.sdk.actual.ui;

import android.view.View;

import com.fenberix.waya.YunWaApplication;

final class OverlayCloseClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		 
		MessageOverlay.remove();
		YunWaApplication.getInstance().exitApp();
		 
	}

}
