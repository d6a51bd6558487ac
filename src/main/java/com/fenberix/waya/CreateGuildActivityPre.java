/*
 * First step of creating a channel: it holds the name input and wires the next and return buttons,
 * and the static instance field lets other code reach this screen. textWidth measures a name by
 * counting each character above 0x7f as two and every other character as one.
 */
package com.fenberix.waya;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

/**
 * 创建频道第一步：输入频道名字
 */
public class CreateGuildActivityPre extends BaseActivity {

	public static CreateGuildActivityPre instance;

	String tag = "CreateGuildActivityPre";
	EditText nameInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.create_my_guild_pre);
		nameInput = (EditText) findViewById(R.id.edit_inputname);
		((Button) findViewById(R.id.btn_next)).setOnClickListener(new CreateGuildClickListener3(this));
		((Button) findViewById(R.id.btn_return)).setOnClickListener(new CreateGuildPreCloseClickListener(this));
	}

	/**
	 * 名字宽度：中文等非ASCII字符算2，其余算1
	 */
	static int textWidth(String text) {
		int width = 0;
		for (int i = 0; i < text.length(); i++) {
			// Example: "ab频道" is 1+1+2+2 = 6. Characters are counted per UTF-16 unit, so a
			// character stored as a surrogate pair adds 4.
			width += text.charAt(i) > 0x7f ? 2 : 1;
		}
		return width;
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			// Cleared only if the field still points here, so a newer instance stays registered.
			instance = null;
		}
		super.onDestroy();
	}
}
