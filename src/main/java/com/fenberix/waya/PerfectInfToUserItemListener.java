/*
 * Opens UserItemActivity with an explicit intent when the attached view is clicked, leaving
 * PerfectInfActivity on the back stack.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.view.View;

/**
 * 跳到信息设置选项事件监听
 */
class PerfectInfToUserItemListener implements View.OnClickListener {
	final PerfectInfActivity activity;
	PerfectInfToUserItemListener(PerfectInfActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, UserItemActivity.class);
		activity.startActivity(intent);
	}

}
