package com.fenberix.waya;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fenberix.sdk.actual.logic.audioroom.ViewStateListener;

/**
 * 两个按钮的提示框：“返回主页”按钮回调 true（关闭界面），另一个按钮回调 false（继续）。
 * 子类可覆盖 createContentView 换用自己的布局。
 */
class ExitNowDialog extends Dialog implements View.OnClickListener {

	private String message;
	private ViewStateListener listener;

	public ExitNowDialog(Context context, String message, ViewStateListener listener) {
		super(context);
		this.message = message;
		this.listener = listener;
	}

	public View createContentView() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.common_confirm_dialog, null);
		((TextView) view.findViewById(R.id.message)).setText(message);
		Button cancelBtn = (Button) view.findViewById(R.id.cancelExit);
		cancelBtn.setText("返回主页");
		cancelBtn.setOnClickListener(this);
		Button confirmBtn = (Button) view.findViewById(R.id.confirmExit);
		confirmBtn.setText("继续搜索");
		confirmBtn.setOnClickListener(this);
		return view;
	}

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
		dismiss();
		listener.onViewStateChanged(v, exit);
	}
}
