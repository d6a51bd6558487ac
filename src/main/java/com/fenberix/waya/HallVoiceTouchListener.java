package com.fenberix.waya;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.voice2.VoiceManager;
import com.fenberix.sdk.actual.util.SdkLog;

/**
 * 发送语音消息按扭的事件
 */
class HallVoiceTouchListener implements View.OnTouchListener {
  final HallActivity hall;

  HallVoiceTouchListener(HallActivity hall) {
    this.hall = hall;
  }

  public boolean onTouch(View btnView, MotionEvent event) {
    switch (event.getAction()) {
    // Playback is muted and stopped before the timers start and recording begins.
    case MotionEvent.ACTION_DOWN:
      // Set before the busy check; a refused press clears it again on release.
      RoomHelper.receiveBlocked = true;
      if (hall.isVoiceSending) {
        Toast.makeText(hall, "语音消息正在发送...\n请稍后再试。", Toast.LENGTH_SHORT).show();
      } else {
        SdkLog.verbose("HallActivity", "按下语音录音");
        // 语音播放盲区
        RoomHelper.playbackMuted = true;
        // 对语音播放进行停止操作
        VoiceManager.getInstance(hall).stopPlay();
        // 按钮状态
        btnView.setPressed(true);
        // 开始发送信号
        hall.startSignalTimer();
        // 开始计时
        hall.startCountdown();
        // 显示计时框
        hall.roomStatusView.setVisibility(View.VISIBLE);
        // 启动录音
        VoiceManager.getInstance(hall).startRecord(hall.statusListener, 0);

      }
      break;
    // Up, outside and cancel all end the recording, so sliding off the button still stops it.
    case MotionEvent.ACTION_UP:
    case MotionEvent.ACTION_OUTSIDE:
    case MotionEvent.ACTION_CANCEL:
      // When the status view is hidden, no recording is running (refused press, or already
      // stopped at the time limit), so only the pressed state and the playback flags are undone.
      SdkLog.verbose("HallActivity", "松手");

      // 没有显示录音框
      if (hall.roomStatusView.getVisibility() == View.GONE) {
        // 按钮状态
        btnView.setPressed(false);
        RoomHelper.playbackMuted = false;
        RoomHelper.receiveBlocked = false;
        // 容错处理
        break;
      }
      // 按钮状态
      btnView.setPressed(false);
      // 停止发送信号
      hall.stopSignalTimer();
      // 计时
      hall.stopCountdown();
      // 隐藏计时框
      hall.roomStatusView.setVisibility(View.GONE);
      // While keepMenuOpen is set, recording is not stopped here. The flag is cleared so it
      // applies to one release only.
      if (!hall.keepMenuOpen) {
        // 停止录音
        VoiceManager.getInstance(hall).stopRecord(hall.statusListener);
      }
      // 菜单栏打开标志位
      hall.keepMenuOpen = false;
      // 语音播放盲区
      RoomHelper.playbackMuted = false;
      RoomHelper.receiveBlocked = false;
      break;
    default:
      break;
    }

    // Returning true consumes ACTION_DOWN, which is what makes the later up or cancel reach this
    // listener.
    return true;
  }
}
