/*
 * Finishes NearestMemberListExtActivity when its back button is clicked, which closes the member
 * list screen.
 */
package com.fenberix.waya;

import android.view.View;

/**
 * 返回按钮
 */
class NearestMemberCloseListener implements View.OnClickListener {

	final NearestMemberListExtActivity activity;

	NearestMemberCloseListener(NearestMemberListExtActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
