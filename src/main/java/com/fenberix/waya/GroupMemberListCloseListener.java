/*
 * Click listener that closes the GroupMemberListActivity it was built with, whichever view is
 * clicked.
 */
package com.fenberix.waya;

import android.view.View;

/**
 * 关闭按钮：结束当前界面
 */
class GroupMemberListCloseListener implements View.OnClickListener {

	private final GroupMemberListActivity activity;

	GroupMemberListCloseListener(GroupMemberListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
