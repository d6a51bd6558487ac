/*
 * Centered two-button dialog whose labels and actions depend on the mode (0, 1 or 2) given at
 * construction. In modes 0 and 1 the create button posts message 5 to the extended or third guild
 * list handler. In mode 2 it finishes the channel create page, and cancel also closes the create
 * and guild list pages. Every click ends with dismiss.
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
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fenberix.sdk.actual.util.SdkLog;

public class ResultDialog extends Dialog implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * Holds the most recently constructed dialog; nothing in this class clears it.
	 */
	public static ResultDialog instance;

	private Context context;
	private String message;
	private TextView messageView;
	private LayoutInflater inflater = null;

	int flag = 0;

	/**
	 * Read both when labels are set and on each click. A value outside 0 to 2 keeps the layout's
	 * default labels, and both buttons then only dismiss.
	 */
	private int mode = 0; // 模式，根据模式的不同，来走不同的逻辑

	private Window window = null;

	public ResultDialog(Context context, String message, int mode) {
		super(context);
		this.context = context;
		this.mode = mode;
		ResultDialog.instance = this;
		this.message = message;
		inflater = LayoutInflater.from(context);
	}

	private View buildContentView() {
		View view = inflater.inflate(R.layout.create_guild_dialog_ext, null);
		// 消息
		messageView = (TextView) view.findViewById(R.id.message);
		messageView.setText(message);
		
		// 创建按钮
		Button closeButton = (Button) view.findViewById(R.id.create_button);
		// 取消按钮
		Button okButton = (Button) view.findViewById(R.id.cancel_button);
		
		// 根据模式的不同，来显示不同的内容
		switch (mode) {
			// Modes 0 and 1 use the same labels; they differ only in which list handler the create
			// button reaches.
			case 0:{
				closeButton.setText("创建");
				okButton.setText("取消");
			}
			
				break;
			case 1:{
				closeButton.setText("创建");
				okButton.setText("取消");
			}
				break;
			case 2:{
				closeButton.setText("重新创建");
				okButton.setText("返回主页");
			}
				break;
		}

		closeButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		return view;
	}

	public void configureWindow() {
		window = getWindow();
		window.setBackgroundDrawableResource(R.drawable.fenberix_transparent);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);
	}
	
	// 销毁输入创建的页面
	public void closeRelatedActivities(){
		if(CreateGuildActivity.instance != null){
			CreateGuildActivity.instance.finish();
		}
		if(CreateGuildActivityPre.instance != null){
			CreateGuildActivityPre.instance.finish();
		}
		if(GuildListActivity.instance != null){
			GuildListActivity.instance.finish();
		}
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
		case R.id.cancel_button: {
			// 根据不同的模式，去做不同的操作
			switch (mode) {
				case 2: {
					closeRelatedActivities();
				}
					break;
			}
			dismiss();
		}
			break;

		case R.id.create_button: {
			Log.d("CreateGuildDialog", "创建");
			// 根据不同的模式，去做不同的操作
			switch (mode) {
				case 0: {
					// GuildListExtActivity.instance must be non-null in mode 0, and
					// GuildListThirdActivity.instance in mode 1, or the click throws
					// NullPointerException.
					GuildListExtActivity.instance.handler.sendEmptyMessage(5);
				}
					break;
				case 1: {
					GuildListThirdActivity.instance.handler.sendEmptyMessage(5);
				}
					break;
				case 2: {
					// Unlike cancel in mode 2, this leaves CreateGuildActivityPre and the guild
					// list open.
					if(CreateGuildActivity.instance != null){
						CreateGuildActivity.instance.finish();
					}
				}
					break;
			}
			dismiss();
		}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(buildContentView());
		configureWindow();
	}
}
