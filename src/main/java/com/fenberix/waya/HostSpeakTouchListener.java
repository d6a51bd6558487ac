/*
 * Toggles live hosting in the voice room on each press. One press opens the room mic and sets the
 * RoomHelper flags; the next press closes the room gate, stops recording and reverses those flags.
 * activity.isHosting holds the state, and the back button and the music buttons refuse to act
 * while it is true. Only ACTION_DOWN changes anything, so releasing the button does not end
 * hosting.
 */
package com.fenberix.waya;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.logic.voice.AudioManager;
import com.fenberix.sdk.actual.util.SdkLog;

class HostSpeakTouchListener implements View.OnTouchListener {
    final GuildActivity activity;

    HostSpeakTouchListener(GuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                SdkLog.verbose("GuildActivity", "按下");
                // A current index of 0 or more means the user is in the voice group chat, where
                // hosting is refused.
                if (RoomSession.getInstance().getCurrentIndex() > -1) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        Toast.makeText(activity, "您当前正在语音群聊，无法主播。", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    return false;
                }

                // Turning hosting off stops polling and the timer, hides the record panel, closes
                // the gate for the temp room, and stops recording if an AudioManager exists.
                if (activity.isHosting) {
                    RoomHelper.uploadEnabled = false;
                    // 关闭佳话主播
                    // 切换按钮显示图片
                    activity.speakButton.setText("");
                    // 结束佳话主播
                    activity.stopPolling();
                    activity.isHosting = false;
                    // 话筒动画不显示
                    activity.speakingIndicator.setVisibility(View.GONE);
                    // 计时器隐藏
                    activity.stopRoomTimer();
                    // 关闭语音录音界面
                    activity.recordPanel.setVisibility(View.GONE);
                    VoiceRoomManager.currentInstance().closeRoomGate(RoomSession.getInstance().getTempId(), RoomSession.getInstance().getCurrentMemberId());
                    if (AudioManager.getInstance() != null) {
                        AudioManager.getInstance().stopRecord();
                    }

                    // 解除语音录音锁定
                    // 解除语音播放锁定
                    RoomHelper.playbackMuted = false;
                    // Each of these flags is set to the opposite of the value the on branch gave
                    // it.
                    RoomHelper.uploadEnabled = false;
                    RoomHelper.receiveBlocked = false;
                    activity.speakButton.setBackgroundResource(R.drawable.liaotian_tishi2);
                } else {
                    // Hosting needs instanceCount to be 255, 241 or 3; any other value gets a
                    // toast saying the user has no hosting permission.
                    if (RoomSession.instanceCount == 255 || RoomSession.instanceCount == 241 || RoomSession.instanceCount == 3) {
                        // The mic is free when tempList is null or empty, or when its first
                        // entry's speaker is the current member. Otherwise the user is told to
                        // wait.
                        if (activity.tempList == null || activity.tempList.size() == 0 || activity.tempList.get(0).getSpeakerId() == RoomSession.getInstance().getCurrentMemberId()) {
                            activity.speakingIndicator.setVisibility(View.VISIBLE);
                            activity.isHosting = true;
                            RoomHelper.playbackMuted = true;
                            RoomHelper.uploadEnabled = true;
                            VoiceRoomManager.currentInstance().openRoomMic(RoomSession.getInstance().getTempId(), RoomSession.getInstance().getCurrentMemberId());
                            RoomHelper.receiveBlocked = true;
                        } else {
                            SdkLog.verbose("GuildActivity", "有人正在说话");
                            Toast.makeText(activity, "有人正在说话，请等待...", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(activity, "您没有主播权限。", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP:
                SdkLog.verbose("GuildActivity", "松手");
                break;
            default:
                break;
        }
        // Returning true consumes every event, so this view keeps receiving the rest of the
        // gesture.
        return true;
    }
}
