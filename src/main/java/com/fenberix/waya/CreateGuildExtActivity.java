/*
 * Creates a channel under an existing label. The label's ID and name arrive as the guilId and
 * guilName extras, and TYPE 1 sets isSpecialType. createChannel checks the trimmed name, hides the
 * keyboard, shows a progress dialog and asks VoiceRoomManager to create the room. The dialog stays
 * open until dismissProgressDialog is called. The picture request afterwards runs on a
 * CreateGuildExtThread and needs roomId set first.
 */
package com.fenberix.waya;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.NameValidator;

/**
 * 在某个频道标签下创建频道
 */
public class CreateGuildExtActivity extends BaseActivity {

	public static CreateGuildExtActivity instance;

	public Handler handler = new CreateGuildExtHandler(this);
	String tag = "CreateGuildExtActivity";

	EditText nameInput;
	InputMethodManager inputManager;
	ProgressDialog progressDialog;

	// 所属标签
	int guildId;
	String guildName;
	// 1：标签的第二级列表，其他：第三级列表
	boolean isSpecialType;
	// 新频道
	String channelName;
	int roomId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.create_ext_guild_activity);
		// Missing extras give label ID 0 and a null title.
		guildId = getIntent().getIntExtra("guilId", 0);
		guildName = getIntent().getStringExtra("guilName");
		isSpecialType = getIntent().getIntExtra("TYPE", 0) == 1;

		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		progressDialog = new ProgressDialog(this);
		((TextView) findViewById(R.id.txt_title)).setText(guildName);
		nameInput = (EditText) findViewById(R.id.edit_inputname);
		nameInput.setOnEditorActionListener(new CreateGuildExtEditorListener(this));
		((Button) findViewById(R.id.btn_ok)).setOnClickListener(new CreateGuildExtClickListener(this));
		((Button) findViewById(R.id.btn_return)).setOnClickListener(new CreateGuildExtCloseListener(this));
	}

	/**
	 * 校验名字并请求创建频道（归属当前标签）
	 */
	void createChannel() {
		String name = nameInput.getText().toString().trim();
		// Checks run in order (empty, too long, special characters) and stop at the first failure,
		// so only one of them reports.
		if (name.length() == 0) {
			Toast.makeText(this, "频道名字不可以为空！", Toast.LENGTH_SHORT).show();
			return;
		}
		if (CreateGuildClickListener3.nameTooLong(this, tag, name)) {
			return;
		}
		if (NameValidator.containsSpecialChars(name)) {
			Toast.makeText(this, "频道名字不可包含特殊字符！", Toast.LENGTH_LONG).show();
			return;
		}
		channelName = name;
		inputManager.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
		progressDialog.setMessage("正在创建频道...");
		progressDialog.show();
		// Returns without waiting for the result; the dialog remains until dismissProgressDialog
		// is called.
		VoiceRoomManager.currentInstance().createRoom(channelName, guildId);
	}

	void dismissProgressDialog() {
		// The isShowing check makes repeated calls, or a call when the dialog was never shown, do
		// nothing.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 为新频道取一张随机图片（在后台线程运行）：请求命令1048902，标签2为频道ID
	 */
	void requestRandomPic() {
		// Shares CreateGuildActivity's request, so roomId must hold the new channel's ID before
		// this runs.
		CreateGuildActivity.requestPicture(roomId);
	}

	void startRandomPicFetch() {
		new CreateGuildExtThread(this).start();
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
