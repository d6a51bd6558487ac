/*
 * Finishes MyAttentionActivity when its back button is clicked, returning to the previous screen.
 */
package com.fenberix.waya;

import android.view.View;

/**
 * 返回按钮
 */
class MyAttentionCloseListener implements View.OnClickListener {

	final MyAttentionActivity activity;

	MyAttentionCloseListener(MyAttentionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
