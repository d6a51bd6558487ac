/*
 * Closes the encounter-ended popup. If a ChatOtherActivity instance exists, its attentionHandler
 * first gets empty message 1048697, and EncounterEndPopup.remove runs either way.
 */
package com.fenberix.sdk.actual.ui;

import android.view.View;

import com.fenberix.waya.attention.ChatOtherActivity;

final class EncounterEndClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		 
		if (ChatOtherActivity.currentInstance != null) {
			ChatOtherActivity.currentInstance.attentionHandler
					.sendEmptyMessage(1048697);
		}
		
		EncounterEndPopup.remove();
		 
	}

}
