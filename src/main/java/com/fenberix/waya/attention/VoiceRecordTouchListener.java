/*
 * Drives press-to-talk voice messages on the chat screen. Recording is refused with a toast while
 * the user is in a voice group or hosting. Otherwise a press mutes playback, blocks receiving, and
 * starts volume updates, the countdown and the recorder. A release, cancel or outside touch undoes
 * those steps and stops the recorder. The tip view's visibility tells the release branch whether
 * recording actually started.
 */
package com.fenberix.waya.attention;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.logic.voice2.VoiceManager;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.waya.GuildActivity;

/**
 * 处理按住说话按钮的触摸事件监听器
 */
class VoiceRecordTouchListener implements View.OnTouchListener {
	final ChatOtherActivity activity;

	VoiceRecordTouchListener(ChatOtherActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 检查是否在语音群组中
		if (RoomSession.getInstance().getCurrentIndex() > 0) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				Toast.makeText(activity, "您当前正在语音群聊，无法语音留言。", 0).show();
				// Only the press shows the toast; later events of the same gesture return false.
				return true;
			}
			return false;
		}

		// 检查是否在主播中
		if (GuildActivity.instance != null && GuildActivity.instance.isHosting) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				Toast.makeText(activity, "您当前正在主播，无法语音留言。", 0).show();
				return true;
			}
			return false;
		}

		// 处理语音录制事件
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 开始录音
			RoomHelper.receiveBlocked = true;

			if (activity.isVoiceSending) {
				// The block flag set just above is cleared again because no recording starts.
				RoomHelper.receiveBlocked = false;
				Toast.makeText(activity, "语音消息正在发送...\n请稍后再试。", 0).show();
				return true;
			}

			SdkLog.verbose(activity.logTag, "按下语音录音");
			RoomHelper.playbackMuted = true;
			VoiceManager.getInstance(activity).stopPlay();
			v.setPressed(true);

			// 启动音量监听和倒计时
			activity.startVolumeUpdates();
			activity.startCountdown();

			// 显示录音界面
			activity.tipView.setVisibility(View.VISIBLE);
			VoiceManager.getInstance(activity).startRecord(activity.voiceListener, 2);
			return true;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_OUTSIDE:
		case MotionEvent.ACTION_CANCEL:
			// 停止录音
			if (activity.tipView.getVisibility() == View.GONE) {
				v.setPressed(false);
				return true;
			}

			SdkLog.verbose(activity.logTag, "松手");
			v.setPressed(false);

			// 停止所有录音相关活动
			activity.stopVolumeUpdates();
			activity.stopCountdown();
			activity.tipView.setVisibility(View.GONE);

			// When skipCallback is set, stopRecord is skipped for this release, and the flag is
			// reset either way for the next press.
			if (!activity.skipCallback) {
				VoiceManager.getInstance(activity).stopRecord(activity.voiceListener);
			}
			activity.skipCallback = false;

			RoomHelper.playbackMuted = false;
			RoomHelper.receiveBlocked = false;
			return true;
		}

		// Move and other actions are consumed so this button keeps receiving the rest of the
		// gesture.
		return true;
	}
}
