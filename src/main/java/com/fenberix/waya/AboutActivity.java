/*
 * Static about screen; the only wiring is the return button, which is handled by
 * FinishClickListener.
 */
package com.fenberix.waya;

import android.os.Bundle;
import android.widget.Button;

/**
 * 关于页
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);
		((Button) findViewById(R.id.btn_return)).setOnClickListener(new FinishClickListener(this));
	}
}
