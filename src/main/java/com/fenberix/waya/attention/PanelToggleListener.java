/*
 * Toggles the chat screen's header icon and content panel. pendingFlag is used as the shown state,
 * and the keyboard button's background is swapped to match.
 */
package com.fenberix.waya.attention;

import android.view.View;

import com.fenberix.waya.R;

/**
 * 显示/隐藏面板的切换监听器
 */
class PanelToggleListener implements View.OnClickListener {
	final ChatOtherActivity activity;

	PanelToggleListener(ChatOtherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.pendingFlag) {
			// 显示面板
			activity.headerIcon.setVisibility(View.VISIBLE);
			activity.contentContainer.setVisibility(View.VISIBLE);
			activity.keyboardButton
					.setBackgroundResource(R.drawable.minnum_human);
			activity.pendingFlag = true;

			// Only user type 3 shows the bottom bar when the panel opens; hiding the panel leaves
			// the bar as it is.
			if (activity.userType == 3) {
				activity.bottomBar.setVisibility(View.VISIBLE);
			} else {
				activity.bottomBar.setVisibility(View.GONE);
			}
		} else {
			// 隐藏面板
			activity.headerIcon.setVisibility(View.GONE);
			activity.contentContainer.setVisibility(View.GONE);
			activity.keyboardButton
					.setBackgroundResource(R.drawable.keyboard_btn);
			activity.pendingFlag = false;
		}
	}
}
