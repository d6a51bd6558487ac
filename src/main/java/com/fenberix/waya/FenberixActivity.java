package com.fenberix.waya;

import android.os.Bundle;

/**
 * 描述： 主界面，登录后显示频道列表
 */
public class FenberixActivity extends BaseActivity {

	public static FenberixActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
	}
}
