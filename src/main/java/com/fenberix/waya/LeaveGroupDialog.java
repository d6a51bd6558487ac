/*
 * Asks the user to confirm moving from the current voice group to another one. On confirm it tears
 * down the current group's state, then asks AttentionActvity to enter the chosen group by sending
 * message 3 to its guildInviteHandler. Both buttons close the dialog, and only the confirm button
 * changes any state.
 */
package com.fenberix.waya;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.ui.HelpDialog;
import com.fenberix.waya.attention.AttentionActvity;

/**
 * 在语音群组中点了另一个群组：确认后离开当前语音群组，进入选中的群组（AttentionActvity.selectedIndex）
 */
public class LeaveGroupDialog extends Dialog implements View.OnClickListener {

	private final AttentionActvity activity;

	public LeaveGroupDialog(AttentionActvity activity) {
		super(activity);
		this.activity = activity;
	}

	/**
	 * Builds the confirm layout. Both buttons call onClick, which tells them apart by view id.
	 */
	private View buildView() {
		View view = LayoutInflater.from(activity).inflate(R.layout.confirm_dialog_content, null);
		((TextView) view.findViewById(R.id.message)).setText("确认离开当前语音群组，进入新的语音群组?");
		Button ok = (Button) view.findViewById(R.id.okButton);
		ok.setText("确认");
		ok.setOnClickListener(this);
		Button cancel = (Button) view.findViewById(R.id.cancelButton);
		cancel.setText("取消");
		cancel.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.okButton) {
			// 离开当前语音群组
			if (VoiceRoomManager.currentInstance() != null) {
				VoiceRoomManager.currentInstance().leaveSubRoom(RoomSession.getInstance().getCurrentMemberId(),
						RoomSession.getInstance().getRetryCount(), RoomSession.getInstance().getCurrentIndex());
			}
			// This reset must come after leaveSubRoom, because that call reads the current index
			// from RoomSession first.
			RoomSession.getInstance().setCurrentIndex(-1);
			RoomSession.getInstance().setMicOpen(false);
			// Clears the static member lists shared with DiscussGroupActivity and HelpDialog, so
			// the next group does not start with the old members.
			DiscussGroupActivity.memberList.clear();
			HelpDialog.speakerList.clear();
			HelpDialog.memberList.clear();
			if (DiscussGroupActivity.instance != null) {
				DiscussGroupActivity.instance.finish();
			}
			// 进入选中的群组
			activity.guildInviteHandler.sendEmptyMessage(3);
		}
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(buildView());
		Window window = getWindow();
		window.setBackgroundDrawableResource(R.drawable.exit_dialog_bg);
		WindowManager.LayoutParams param = window.getAttributes();
		param.gravity = Gravity.CENTER;
		window.setAttributes(param);
	}
}
