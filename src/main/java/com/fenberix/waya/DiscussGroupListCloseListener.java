/*
 * Keeps a reference to the list activity, so the close button's click can call its finish().
 */
package com.fenberix.waya;

import android.view.View;

/**
 * 关闭按钮：结束当前界面
 */
class DiscussGroupListCloseListener implements View.OnClickListener {

	private final DiscussGroupListActivity activity;

	DiscussGroupListCloseListener(DiscussGroupListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
