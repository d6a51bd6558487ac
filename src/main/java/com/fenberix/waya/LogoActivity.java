/*
 * Shows the start screen, passes the start button to LogoClickListener, and makes Back exit the
 * whole app through YunWaApplication.exitApp.
 */
package com.fenberix.waya;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

/**
 * 描述： 进入应用之前的logo界面
 */
public class LogoActivity extends BaseActivity {

	private Button startButton;

	/**
	 * 方法描述: 第一次进入该应用时的欢迎界面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logo_activity_layout);
		startButton = (Button) findViewById(R.id.start_button);
		startButton.setOnClickListener(new LogoClickListener(this));
	}

	//按下返回键时退出程序
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			YunWaApplication.getInstance().exitApp();
			// Returning true consumes the key, so the default Back handling does not also finish
			// this activity.
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}

}
