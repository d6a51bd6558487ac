/*
 * Dialog that shows a group voice-chat invitation from userName with a 30-second countdown; the
 * user can accept, decline, or let it run out. onCreate builds the view and starts a daemon Timer
 * whose InviteFormTimerTask posts to handler every second. Declining and timing out send the same
 * notice: code 33 to GuildActivity's uiHandler when RoomHelper.currentMicId is 1, otherwise code
 * 48 to HallActivity's msgHandler, with memberId in obj and groupId in arg1. Accepting moves the
 * session into the room given by memberId. The static fields current and inviting are shared by
 * all instances.
 */
package com.fenberix.waya;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.room.RoomSession;

import java.util.Timer;
import java.util.TimerTask;

public class InviteFormDialog extends Dialog implements View.OnClickListener {
	private static final String TAG = "InviteFormDialog";
	/**
	 * When true, accept and decline only close the dialog, and accept also shows a cancellation
	 * toast. Each new dialog resets the flag to false, and every close path in this class sets it
	 * to false.
	 */
	public static boolean inviting = false;
	/**
	 * Set to the most recently constructed dialog; a dismiss() on any instance clears it.
	 */
	public static InviteFormDialog current = null;
	private boolean waiting = false;
	/**
	 * Counts the ticks so far; the countdown ends when it reaches 30.
	 */
	private int secondsElapsed = 0;
	private String inviteText;
	private int memberId;
	private int groupId;
	private String userName;
	private Context context;
	private LayoutInflater inflater = null;
	private Window window = null;

	private TextView countText;
	private TimerTask refreshTask;
	private Timer refreshTimer;
	Handler handler;

	/**
	 * Registers the dialog as current and builds the invite text. The view, handler and timer are
	 * not created until onCreate.
	 */
	public InviteFormDialog(Context context, int memberId, int groupId, String userName, boolean waiting) {
		super(context);
		this.context = context;
		current = this;
		this.memberId = memberId;
		this.groupId = groupId;
		this.userName = userName;
		this.waiting = waiting;
		this.inviteText = userName + "邀请您加入他的语音群组.";
		inviting = false;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Inflates the layout, puts the plain invite text in countText, and wires both buttons to this
	 * dialog's onClick.
	 */
	private View buildView() {
		View view = inflater.inflate(R.layout.invite_form_dlg, null);
		countText = (TextView) view.findViewById(R.id.invite_form_text);
		String content = inviteText;
		countText.setText(content);

		Button btnYes = (Button) view.findViewById(R.id.btn_invite_form_yes);
		btnYes.setOnClickListener(this);
		Button btnNo = (Button) view.findViewById(R.id.btn_invite_form_no);
		btnNo.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_invite_form_yes:
			Log.d(TAG, "点击确定");
			acceptInvite();
			dismiss();
			break;
		case R.id.btn_invite_form_no:
			Log.d(TAG, "不升级了.");
			sendResponse();
			dismiss();
			break;
		}
	}

	/**
	 * Declines the invitation by notifying whichever screen applies, then closes the dialog and
	 * cancels the refresh task. If inviting is already set, the dialog closes without sending a
	 * notice.
	 */
	private void sendResponse() {
		if (inviting) {
			inviting = false;
			dismiss();
			refreshTask.cancel();
		} else {
			// A currentMicId of 1 routes the notice to GuildActivity, and only if its instance
			// exists. Any other value routes it to HallActivity.
			if (RoomHelper.currentMicId == 1) {
				if (GuildActivity.instance != null) {
					Message msg = GuildActivity.instance.uiHandler.obtainMessage(33);
					msg.obj = memberId;
					msg.arg1 = groupId;
					msg.sendToTarget();
				}
			} else {
				Message msg = HallActivity.instance.msgHandler.obtainMessage(48);
				msg.obj = memberId;
				msg.arg1 = groupId;
				msg.sendToTarget();
			}
			inviting = false;
			dismiss();
			refreshTask.cancel();
		}
	}

	/**
	 * Accepts the invitation: turns the mic off, sets RoomHelper.switchingRoom, and stores
	 * memberId as the session's current index. How the room changes depends on the previous index.
	 */
	private void acceptInvite() {
		if (inviting) {
			inviting = false;
			dismiss();
			refreshTask.cancel();
			Toast.makeText(context, "对方取消了对您的邀请!", 3000).show();
		} else {
			RoomSession.getInstance().setMicOpen(false);
			// An old index other than -1 or 0 is passed to leaveSubRoom before memberId replaces
			// it. For example, with index 7, leaveSubRoom gets 7 and then the index becomes
			// memberId. This branch does not call setVoiceSubRoom.
			if (RoomSession.getInstance().getCurrentIndex() != -1
					&& RoomSession.getInstance().getCurrentIndex() != 0) {
				RoomHelper.switchingRoom = true;
				VoiceRoomManager.currentInstance().leaveSubRoom(RoomSession.getInstance().getCurrentMemberId(),
						RoomSession.getInstance().getRetryCount(), RoomSession.getInstance().getCurrentIndex());
				RoomSession.getInstance().setCurrentIndex(memberId);
				inviting = false;
				dismiss();
				refreshTask.cancel();
			} else {
				RoomHelper.switchingRoom = true;
				RoomSession.getInstance().setCurrentIndex(memberId);
				if (VoiceRoomManager.currentInstance() != null) {
					VoiceRoomManager.currentInstance().setVoiceSubRoom(RoomSession.getInstance().getRetryCount(),
							RoomSession.getInstance().getCurrentMemberId(), RoomSession.getInstance().getCurrentIndex());
				}
				inviting = false;
				dismiss();
				refreshTask.cancel();
			}
		}
	}

	/**
	 * One countdown step. The first tick makes secondsElapsed 1 and shows the text followed by
	 * (29). The 30th tick sends the decline notice, cancels the task and dismisses, so (0) is
	 * never displayed.
	 */
	protected void onCountdownTick() {
		secondsElapsed++;
		if (secondsElapsed == 30) {
			if (RoomHelper.currentMicId == 1) {
				if (GuildActivity.instance != null) {
					Message msg = GuildActivity.instance.uiHandler.obtainMessage(33);
					msg.obj = memberId;
					msg.arg1 = groupId;
					msg.sendToTarget();
				}
			} else {
				Message msg = HallActivity.instance.msgHandler.obtainMessage(48);
				msg.obj = memberId;
				msg.arg1 = groupId;
				msg.sendToTarget();
			}
			inviting = false;
			refreshTask.cancel();
			dismiss();
		} else {
			String count = inviteText + "(" + String.valueOf(30 - secondsElapsed) + ")";
			countText.setText(count);
			countText.invalidate();
		}
	}

	/**
	 * Centres the dialog window and uses the toast drawable as its background; onCreate calls this
	 * right after setContentView.
	 */
	public void setupWindow() {
		window = getWindow();
		window.setBackgroundDrawableResource(R.drawable.toast);
		WindowManager.LayoutParams p = window.getAttributes();
		p.gravity = Gravity.CENTER;
		window.setAttributes(p);
	}

	/**
	 * Every close path ends here: it clears the static current reference and cancels refreshTimer
	 * so no further ticks are scheduled. The null check covers a dialog that was never created.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		current = null;
		if (refreshTimer != null) {
			refreshTimer.cancel();
		}
	}

	/**
	 * The Back key is consumed so it does not close the dialog; other keys return false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return true;
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(buildView());
		setupWindow();
		// handler must exist before the timer starts, because the task posts to it on every run.
		handler = new InviteFormHandler(this);
		refreshTask = new InviteFormTimerTask(this);
		refreshTimer = new Timer(true);
		// The first run comes after 100 ms and later runs every 1000 ms; true makes the Timer
		// thread a daemon.
		refreshTimer.schedule(refreshTask, 100, 1 * 1000);
	}
}
