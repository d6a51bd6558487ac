/*
 * Keeps SignActivity's count field and its remaining-characters tip in step with the signature
 * field, starting from the text already there when the watcher is built.
 */
package com.fenberix.waya;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 签名输入计数：count记录已输入的字数，tipView提示还可以输入的字数（上限见布局的maxLength）。
 */
class SignTextWatcher implements TextWatcher {

	static final int MAX_LENGTH = 30;

	final SignActivity activity;

	SignTextWatcher(SignActivity activity) {
		this.activity = activity;
		// Running this once at construction makes a prefilled signature show its count before any
		// edit.
		showCount(activity.signatureInput.getText().length());
	}

	private void showCount(int length) {
		activity.count = length;
		// Remaining is MAX_LENGTH minus length: 12 characters typed shows 18 left.
		activity.tipView.setText("还可以输入" + (MAX_LENGTH - length) + "个字");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		showCount(s.length());
	}
}
