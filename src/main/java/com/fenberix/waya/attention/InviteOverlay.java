/*
 * Shows an incoming voice-group invite as a system alert window with a 30-second countdown. show
 * removes any earlier overlay, resets the tick count, schedules CountdownTask every second, and
 * adds the view with accept and decline listeners. onTick rewrites the remaining seconds. At tick
 * 30, onTick posts message 33 to the main activity, then stops the task and removes the overlay.
 * All state is static.
 */
package com.fenberix.waya.attention;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.waya.R;
import com.fenberix.waya.FenberixActivity;

import java.util.Timer;
import java.util.TimerTask;

public class InviteOverlay {
	private static View overlayView;// 邀请提示的View
	public static WindowManager windowManager;
	public static String inviteText;
	private static TextView countdownText;// 提示信息
	/**
	 * Reset to 0 in show and raised by onTick; reaching 30 ends the invite.
	 */
	private static int tickCount = 0;// 定时器计数
	public static int inviteHeight;
	public static int inviteWidth;
	public static InviteOverlay instance = null;
	public static boolean inviting = false;// 邀请状态标记
	static Handler handler;
	static TimerTask timerTask;
	/**
	 * Created once as a daemon timer in show and reused for every later invite.
	 */
	private static Timer timerScheduler;

	/* 用于执行每秒钟的更新动作 */
	protected static void onTick() {
		// 自增变量
		tickCount++;
		// 超过时限
		if (tickCount == 30) {
			if (FenberixActivity.instance != null) {
				FenberixActivity.instance.uiHandler
						.sendEmptyMessage(33);
			}
			/* 关闭定时器 */
			timerTask.cancel();
			dismissOverlay();
		} else {
			// 还在时间内(代表当前用户的邀请还有效）
			if (FenberixActivity.instance != null) {
				// Remaining seconds are 30 - tickCount, so after the 5th tick the text ends with
				// (25).
				String warning = RoomHelper.extractBetweenMarkers(FenberixActivity.instance.attentionEntry.nickname)
						+ "邀请您加入他的语音群组.(" + String.valueOf(30 - tickCount)
						+ ")";
				countdownText.setText(warning);
				countdownText.invalidate();
			}

		}
	}

	/*
	 * show the invite overlay. 显示邀请窗口
	 */
	public static void show(Context context) {
		// 隐藏窗口
		dismissOverlay();
		// The earlier countdown is cancelled so two tasks never advance the shared tickCount.
		if (timerTask != null) {
			timerTask.cancel();
		}
		tickCount = 0;
		handler = new InviteHandler();
		timerTask = new CountdownTask();
		if (timerScheduler == null) {
			timerScheduler = new Timer(true);
		}
		timerScheduler.schedule(timerTask, 100, 1000);
		windowManager = (WindowManager) context.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// TYPE_SYSTEM_ALERT draws above other apps, so the invite appears whatever screen is
		// showing.
		params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.format = PixelFormat.RGBA_8888;
		overlayView = LayoutInflater.from(context).inflate(
				R.layout.fight_tip_dialog_layout, null);
		countdownText = (TextView) overlayView
				.findViewById(R.id.fight_tip_message);
		// Reads the inviter from the main activity's attentionEntry, which must be set before show
		// is called.
		String invite = RoomHelper.extractBetweenMarkers(FenberixActivity.instance.attentionEntry.nickname)
				+ "邀请您加入他的语音群组.";
		countdownText.setText(invite);
		Button btnOk = (Button) overlayView.findViewById(R.id.fight_ok);
		Button btnNo = (Button) overlayView.findViewById(R.id.fight_no);
		btnOk.setOnClickListener(new AcceptInviteListener());
		btnNo.setOnClickListener(new DeclineInviteListener());
		windowManager.addView(overlayView, params);
		instance = new InviteOverlay();

	}

	/*
	 * remove the invite overlay.
	 */
	static void dismissOverlay() {
		// Does nothing when no overlay is shown. Otherwise it removes the view once and clears
		// the references.
		if (windowManager != null && overlayView != null) {
			windowManager.removeView(overlayView);
			windowManager = null;
			overlayView = null;
			instance = null;
		}
	}
}
