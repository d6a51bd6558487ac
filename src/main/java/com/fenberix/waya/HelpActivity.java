/*
 * Shows the terms layout and hands its close button to HelpCloseListener; nothing else is set up
 * here.
 */
package com.fenberix.waya;

import android.os.Bundle;
import android.widget.Button;

public class HelpActivity extends BaseActivity {

	private Button helpButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.term_activity_layout);
		helpButton = (Button) findViewById(R.id.close_button);
		helpButton.setOnClickListener(new HelpCloseListener(this));
	}
}
