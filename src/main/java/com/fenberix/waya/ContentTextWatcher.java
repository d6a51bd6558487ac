/*
 * Updates the feedback screen's counter after every edit to MAX_LENGTH minus the current text
 * length; the other two callbacks do nothing.
 */
package com.fenberix.waya;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 反馈内容输入时显示剩余字数
 */
class ContentTextWatcher implements TextWatcher {

	/** 反馈内容最多字数，与输入框的maxLength一致 **/
	static final int MAX_LENGTH = 200;

	final IdeaBackInfo activity;

	ContentTextWatcher(IdeaBackInfo activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Example: with 35 characters typed the counter shows 165.
		activity.countView.setText(String.valueOf(MAX_LENGTH - s.length()));
	}
}
