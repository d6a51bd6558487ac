/*
 * Closes the activity it was built with when the bound view is clicked.
 */
package com.fenberix.waya.attention;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final AttentionActvity activity;
	
	FinishClickListener(AttentionActvity paramAttentionActvity) {
		this.activity = paramAttentionActvity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
