/*
 * Asks the user to confirm ending the chat with a named partner, using a shared two-button message
 * layout. The constructor registers the dialog in the static current field, and dismiss clears it.
 * Confirming posts an end message to ChatOtherActivity's live instance before closing; cancelling
 * only closes.
 */
package com.fenberix.sdk.actual.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.waya.attention.ChatOtherActivity;
import com.fenberix.waya.R;

public class QuitRunAcrossDialog extends Dialog implements
		android.view.View.OnClickListener {

	/**
	 * Holds the most recently constructed dialog, or null after dismiss; each new instance
	 * overwrites it.
	 */
	public static QuitRunAcrossDialog current;
	private String messageText;
	private String partnerName;
	private TextView messageView;
	private Context context;
	private LayoutInflater inflater = null;
	private Window dialogWindow = null;

	public QuitRunAcrossDialog(Context context,String partnerName) {
		super(context);
		this.context = context;
		current = this;
		this.partnerName = partnerName;
		this.partnerName = RoomHelper.extractBetweenMarkers(this.partnerName);
		// The partner name passes through extractBetweenMarkers before it is placed in the prompt.
		this.messageText = "您确认要结束与 "+this.partnerName+" 的偶遇聊天?";
		inflater = LayoutInflater.from(context);
	}

	private View createView() {

		View view = inflater.inflate(R.layout.dialog_message_with_buttons,
				null);

		messageView = (TextView) view.findViewById(R.id.dialog_message);
		messageView.setText(messageText);

		Button btn = (Button) view.findViewById(R.id.btnLeftButton);
		btn.setText("确认");
		btn.setOnClickListener(this);

		btn = (Button) view.findViewById(R.id.btnRightButton);
		btn.setText("取消");
		btn.setOnClickListener(this);
		return view;
	}

	@Override
	public void dismiss() {
		super.dismiss();
		current = null;
	}

	/**
	 * The left button confirms and the right button cancels; both end in dismiss, which also
	 * clears current.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLeftButton:
			Log.d("QuitRunAcrossDialog", "点击确定");
			notifyChatEnd();
			dismiss();
			break;
		case R.id.btnRightButton:
			Log.d("QuitRunAcrossDialog", "不升级了.");
			onCancel();
			dismiss();
			break;
		}
	}
	
	private void onCancel(){
		dismiss();
	}

	/**
	 * Message 1048688 is not sent when no ChatOtherActivity instance is live.
	 */
	private void notifyChatEnd() {
		if(ChatOtherActivity.currentInstance != null){
			ChatOtherActivity.currentInstance.attentionHandler.sendEmptyMessage(1048688);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(createView());
		setupWindow();
	}

	/**
	 * Back is consumed here instead of reaching Dialog's own handling, so it does not close the
	 * dialog; other keys are left unhandled by returning false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return false;
		}
	}

	public void setupWindow() {
		dialogWindow = this.getWindow();
		dialogWindow.setBackgroundDrawableResource(R.drawable.bg_with_caption);

		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(lp);
	}
}
