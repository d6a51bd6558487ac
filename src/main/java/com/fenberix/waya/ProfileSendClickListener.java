/*
 * Sends the text typed in messageEdit: it stores the trimmed text in userName, shows levelLayout
 * in place of optionsBar, hides the keyboard, clears the field and runs ProfileStatusTask.
 */
package com.fenberix.waya;

import android.view.View;
import android.widget.Toast;

/**
 * 发送消息处理
 */
class ProfileSendClickListener implements View.OnClickListener {
	final ProfileActivity activity;
	ProfileSendClickListener(ProfileActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.userName = activity.messageEdit.getText().toString();
		// Trimming makes text of only spaces count as empty.
		activity.userName = activity.userName.trim();
		if (activity.userName != null && activity.userName.length() > 0) {
			activity.levelLayout.setVisibility(View.VISIBLE);
			activity.optionsBar.setVisibility(View.GONE);
			activity.inputMethodManager.hideSoftInputFromWindow(
					activity.messageEdit.getWindowToken(), 0);
			// The field is cleared only after its text was copied into userName.
			activity.messageEdit.setText("");

			new ProfileStatusTask(activity).execute(new String[] { "" });
		} else {
			Toast.makeText(activity, "输入内容为空", Toast.LENGTH_SHORT).show();
		}
	}
}
