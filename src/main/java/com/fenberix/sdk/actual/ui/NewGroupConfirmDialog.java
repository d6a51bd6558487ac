/*
 * The layout is shared, so onCreate fills in the question and both button labels itself and routes
 * both buttons to this one listener. onClick tells the buttons apart by view id. The context
 * passed to the constructor decides who handles confirmation: a matching member-list activity is
 * called directly. Otherwise the attention screen's handler gets a message, if that screen exists.
 */
package com.fenberix.sdk.actual.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenberix.sdk.actual.util.ImageUtils;
import com.fenberix.waya.GuildMemberListActivity;
import com.fenberix.waya.NearestMemberListExtActivity;
import com.fenberix.waya.R;
import com.fenberix.waya.attention.AttentionActvity;

/**
 * Shown when the user starts a new voice-group invite while already in a voice group. Confirm
 * leaves the current group and enters invite mode on the screen that opened it.
 */
public class NewGroupConfirmDialog extends Dialog implements View.OnClickListener {
	private Context context;

	public NewGroupConfirmDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.confirm_dialog);

		((TextView) findViewById(R.id.title_text)).setText("您正处于一个实时语音群组中,是否退出当前群组并发起新的邀请?");
		Button btn = (Button) findViewById(R.id.btn_confirm);
		btn.setText("确定");
		btn.setOnClickListener(this);
		btn = (Button) findViewById(R.id.btn_close);
		btn.setText("取消");
		btn.setOnClickListener(this);

		Window window = getWindow();
		// Replaces the default dialog window background with the skin drawable named
		// fenberix_transparent.
		window.setBackgroundDrawable(ImageUtils.loadSkinDrawable(context, "fenberix_transparent"));
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
	}

	@Override
	public void onClick(View v) {
		// Both buttons close the dialog first. Any id other than btn_confirm, including btn_close,
		// stops here.
		dismiss();
		if (v.getId() != R.id.btn_confirm) {
			return;
		}
		// The checks run in order, so an activity type match wins over the attention screen. If
		// nothing matches and no attention screen instance exists, confirming only closes the
		// dialog.
		if (context instanceof GuildMemberListActivity) {
			((GuildMemberListActivity) context).sendInvitation();
		} else if (context instanceof NearestMemberListExtActivity) {
			((NearestMemberListExtActivity) context).inviteSelected();
		} else if (AttentionActvity.instance != null) {
			AttentionActvity.instance.guildInviteHandler.sendEmptyMessage(1048676);
		}
	}
}
