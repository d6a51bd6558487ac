/*
 * Base for titleless two-button prompts: the subclass supplies the layout in createContentView,
 * and its buttons use this dialog as their click listener. Each click dismisses the dialog, then
 * reports the clicked view and an exit flag to the ViewStateListener.
 */
package com.fenberix.waya;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.fenberix.sdk.actual.logic.audioroom.ViewStateListener;

/**
 * 两个按钮的提示框：“返回主页”按钮回调 true（关闭界面），另一个按钮回调 false（继续）。
 * 子类在 createContentView 中提供布局。
 */
abstract class ExitNowDialog extends Dialog implements View.OnClickListener {

	private ViewStateListener listener;

	public ExitNowDialog(Context context, String message, ViewStateListener listener) {
		super(context);
		this.listener = listener;
	}

	public abstract View createContentView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(createContentView());
	}

	@Override
	public void onClick(View v) {
		// 返回主页：okButton(SearchResultDialog) / cancelExit(SearchPromptView)
		boolean exit = v.getId() == R.id.okButton || v.getId() == R.id.cancelExit;
		// The dialog is dismissed before the callback, so the listener runs with the dialog
		// already closed.
		dismiss();
		listener.onViewStateChanged(v, exit);
	}
}
