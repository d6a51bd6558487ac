/*
 * Records a voice message while the button is held. Pressing mutes playback, stops any playing
 * voice, and starts recording along with the timers and the record panel; releasing stops all of
 * these. The record panel is shown only once recording starts, so a release while it is hidden
 * just unpresses the button.
 */
package com.fenberix.waya;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.voice2.VoiceManager;
import com.fenberix.sdk.actual.util.SdkLog;

class VoiceRecordTouchListener implements View.OnTouchListener {
    final GuildActivity activity;

    VoiceRecordTouchListener(GuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // receiveBlocked is set before the pending check and put back to false if a voice
                // message is still being sent.
                RoomHelper.receiveBlocked = true;
                // 判断是否正在发送语音消息
                if (activity.pendingVoice) {
                    RoomHelper.receiveBlocked = false;
                    Toast.makeText(activity, "语音消息正在发送...\n请稍后再试。", Toast.LENGTH_SHORT).show();
                    break;
                }

                SdkLog.verbose("GuildActivity", "按下语音录音");

                RoomHelper.playbackMuted = true;
                VoiceManager.getInstance(activity).stopPlay();

                // 开始语音录音
                v.setPressed(true);
                activity.startRoomTimer();
                activity.startCountdownTimer();
                activity.recordPanel.setVisibility(View.VISIBLE);
                VoiceManager.getInstance(activity).startRecord(activity.voiceListener, 0);

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // This covers a press that was refused because a voice message was pending, which
                // never showed the panel.
                if (activity.recordPanel.getVisibility() == View.GONE) {
                    v.setPressed(false);
                    break;
                }
                SdkLog.verbose("GuildActivity", "松手");
                // 结束录音
                v.setPressed(false);
                activity.stopRoomTimer();
                activity.stopCountdownTimer();
                activity.recordPanel.setVisibility(View.GONE);
                // stopRecord is skipped when voiceListenerOn is already true, and the flag is then
                // cleared for the next press.
                if (!activity.voiceListenerOn) {
                    VoiceManager.getInstance(activity).stopRecord(activity.voiceListener);
                }
                activity.voiceListenerOn = false;
                RoomHelper.playbackMuted = false;
                RoomHelper.receiveBlocked = false;

                break;
            default:
                break;
        }
        // Returning true on ACTION_DOWN keeps the later up and cancel events coming to this view.
        return true;
    }
}
