package com.fenberix.sdk.actual.ui;

import android.view.View;

import com.fenberix.waya.HallActivity;

/**
 *   A simple {@link View.OnClickListener} class responsible for
 *   {@code cancel} the countdown overlay
 *
 */

final class CancelClickListener implements View.OnClickListener {

	/**
	 * The button click handler
	 * <p>
	 * @param v The clicked view 
	 */

	public void onClick(View v) {
		// Sends the same message as the countdown's expiry, so cancelling and timing out reach the
		// hall alike.
		if(HallActivity.instance != null){
			HallActivity.instance.picHandler.sendEmptyMessage(1048692);
		}
		// hide stops further ticks before the overlay goes away.
		CountdownOverlay.hide();
	}
}
