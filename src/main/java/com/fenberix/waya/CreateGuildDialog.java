/*
 * Shows a centered prompt, built from create_guild_dialog in onCreate, that invites the user to
 * create a channel. Each button first posts its code to FenberixActivity's UI handler, then clears
 * the saved settings, stores one start-tip flag read from the checkbox, and dismisses. The
 * constructor stores the new dialog in the static instance so other code can reach it.
 */
package com.fenberix.waya;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.dao.SettingDao;

/**
 * Startup prompt asking the user to create a channel. Either button saves the remind choice, then
 * sends FenberixActivity its own message code (4 to create, 5 for later).
 */
public class CreateGuildDialog extends Dialog implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * Points at the most recently constructed dialog; nothing in this class clears it on dismiss.
	 */
	public static CreateGuildDialog instance;

	private Context context;
	private String message;
	private TextView messageView;
	private LayoutInflater inflater = null;
	private CheckBox remindCheckBox;

	/**
	 * Start-tip value passed to SettingDao: 1 when the checkbox is ticked at click time, 0
	 * otherwise.
	 */
	int remindFlag = 0;

	private Window window = null;

	public CreateGuildDialog(Context context) {
		super(context);
		this.context = context;
		CreateGuildDialog.instance = this;
		message = "您还未创建自己的频道,快去创建吧!";
		inflater = LayoutInflater.from(context);
	}

	private View buildContentView() {
		// Inflated with a null parent because setContentView in onCreate supplies the container.
		View view = inflater.inflate(R.layout.create_guild_dialog, null);
		// 消息
		messageView = (TextView) view.findViewById(R.id.message);
		messageView.setText(message);

		remindCheckBox = (CheckBox) view.findViewById(R.id.remind_checkbox);
		// The checkbox always starts unticked, so pressing a button without touching it saves 0.
		remindCheckBox.setChecked(false);

		// 创建按钮
		Button closeButton = (Button) view.findViewById(R.id.create_button);
		closeButton.setText("创建");
		closeButton.setOnClickListener(this);
		// 以后再说按钮
		Button okButton = (Button) view.findViewById(R.id.cancel_button);
		okButton.setText("以后再说");
		okButton.setOnClickListener(this);

		return view;
	}

	public void configureWindow() {
		window = getWindow();
		// Replaces the default dialog background with a transparent drawable, so only the inflated
		// layout is drawn.
		window.setBackgroundDrawableResource(R.drawable.fenberix_transparent);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			SdkLog.verbose("CreateGuildDialog", "勾选了每次启动软件时提示");
		} else {
			SdkLog.verbose("CreateGuildDialog", "放弃了每次启动软件时提示");
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		// FenberixActivity.instance must be set before either button is pressed, or this call throws.
		case R.id.cancel_button: {
			FenberixActivity.instance.uiHandler.sendEmptyMessage(5);
			// 如果记录了下次提示
			if (remindCheckBox.isChecked()) {
				remindFlag = 1;
			} else {
				remindFlag = 0;
			}
			// The clear runs before the insert; in the reverse order the clear would run after the
			// new start tip was written.
			SettingDao.clearSettings();
			SettingDao.insertStartTip(remindFlag);
			dismiss();
		}
			break;

		case R.id.create_button: {
			Log.d("CreateGuildDialog", "创建");
			FenberixActivity.instance.uiHandler.sendEmptyMessage(4);

			// 如果记录了下次提示
			if (remindCheckBox.isChecked()) {
				remindFlag = 1;
			} else {
				remindFlag = 0;
			}
			SettingDao.clearSettings();
			SettingDao.insertStartTip(remindFlag);
			dismiss();
		}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content is built here rather than in the constructor, so the views are created only
		// when the dialog is created for display.
		setContentView(buildContentView());
		configureWindow();
	}
}
