/*
 * This is a second close handler for the message screen and is identical to
 * EmailMessageCloseListener: it only calls finish().
 */
package com.fenberix.waya;

import android.view.View;

/**
 * 关闭按钮：结束当前界面
 */
class EmailMessageFinishListener implements View.OnClickListener {

	private final EmailMessageActivity activity;

	EmailMessageFinishListener(EmailMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
