/*
 * Shows a confirm/cancel dialog asking whether to delete a voice group. Confirming posts message
 * 1048625, carrying the ChannelInfo, to the handler of the first list screen in a fixed order that
 * has a live static instance. Cancelling only closes the dialog. The back key is swallowed.
 */
package com.fenberix.waya.attention;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenberix.sdk.actual.logic.model.ChannelInfo;
import com.fenberix.waya.DiscussGroupListActivity;
import com.fenberix.waya.DiscussGroupListExtActivity;
import com.fenberix.waya.R;

public class DisbandGroupDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private TextView messageView;
	private LayoutInflater inflater = null;
	private Window window = null;
	private String message;
	/**
	 * Holds the most recently constructed dialog until any dialog's dismiss sets it back to null.
	 */
	public static DisbandGroupDialog current;
	/**
	 * Group passed as msg.obj with the confirm message.
	 */
	private ChannelInfo group;

	public DisbandGroupDialog(Context context, ChannelInfo group) {
		super(context);
		this.context = context;
		current = this;
		this.group = group;
		message = "您确认要删除该语音群？";
		inflater = LayoutInflater.from(context);
	}

	/* 构建对话框内容视图 */
	private View createView() {
		// Reuses the fight tip layout and overwrites its message and both button texts.
		View contentView = inflater
				.inflate(R.layout.fight_tip_dialog_layout, null);

		// 提示信息文本
		messageView = (TextView) contentView
				.findViewById(R.id.fight_tip_message);
		messageView.setText(message);

		// 确认按钮
		Button okButton = (Button) contentView.findViewById(R.id.fight_ok);
		okButton.setText("确认");
		// Both buttons share this dialog as click listener, and onClick tells them apart by view
		// id.
		okButton.setOnClickListener(this);

		// 取消按钮
		Button noButton = (Button) contentView.findViewById(R.id.fight_no);
		noButton.setText("取消");
		noButton.setOnClickListener(this);
		return contentView;
	}

	/*
	 * 关闭窗口
	 */
	private void dismissDialog() {
		this.dismiss();
	}

	/**
	 * 发送结果
	 */
	private void sendResult() {
		// 当前界面是在讨论组列表
		if (null != DiscussGroupListExtActivity.instance) {
			// The discussion group list takes precedence when more than one screen exists. If none
			// exists, no result is sent.
			Message msgOk = DiscussGroupListExtActivity.instance.handler
					.obtainMessage(1048625);
			msgOk.obj = group; // 带上要删除的群
			msgOk.sendToTarget();
			// 当前界面是在关注列表
		} else if (null != AttentionActvity.instance) {
			Message msgOk = AttentionActvity.instance.handler
					.obtainMessage(1048625);
			msgOk.obj = group; // 带上要删除的群
			msgOk.sendToTarget();
			// 当前界面是在主界面的语音群组列表
		} else if (null != DiscussGroupListActivity.instance) {
			Message msgOk = DiscussGroupListActivity.instance.handler
					.obtainMessage(1048625);
			msgOk.obj = group; // 带上要删除的群
			msgOk.sendToTarget();
		}
	}

	/**
	 * Called from onCreate after setContentView; it centers the window and sets its background.
	 */
	public void setupWindow() {
		window = this.getWindow();
		window.setBackgroundDrawableResource(R.drawable.box_head_bg_big);
		WindowManager.LayoutParams atributtes = window.getAttributes();
		atributtes.gravity = Gravity.CENTER;
		window.setAttributes(atributtes);
	}

	/**
	 * Overridden so every close path, including both buttons, clears the static current reference.
	 */
	public void dismiss() {
		super.dismiss();
		current = null;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fight_no: {
			Log.d("DealDisGroupDialog", "不升级了.");
			this.dismissDialog();
			this.dismiss();
		}
			break;
		case R.id.fight_ok: {
			Log.d("DealDisGroupDialog", "点击确定");
			// The result is posted before closing, and the receiving handler gets the group later
			// on its own thread's queue.
			sendResult();
			this.dismiss();
		}
		default:
			break;
		}

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(createView());
		setupWindow();
	}

	public boolean onKeyDown(int keyCode, KeyEvent evt) {
		// Back presses are consumed here and never reach the default back handling; other keys
		// return false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return false;
	}
}
