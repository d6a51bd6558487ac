/*
 * Pauses room audio from the hall. Unless the music-off preference is set, it swaps the clicked
 * view for the hands-free button. When a VoiceRoomManager exists, it also sets
 * RoomHelper.sendingVoice and puts the room into idle mode.
 */
package com.fenberix.waya;

import android.view.View;
import android.widget.Toast;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.util.PreferenceStore;
import com.fenberix.sdk.actual.util.SdkLog;

/**
 * 暂停播放
 */
class HallPauseListener implements View.OnClickListener {
  final HallActivity hall;

  HallPauseListener(HallActivity hall) {
    this.hall = hall;
  }

  public void onClick(View v) {
    SdkLog.verbose("HallActivity", "暂停播放");
    // 是否关闭音乐
    if (PreferenceStore.isCloseMusic(hall)) {
      // 提示不能操作音乐
      Toast.makeText(hall, "您已经设置为静音模式，暂时无法操作。", Toast.LENGTH_SHORT).show();
    } else {
      v.setVisibility(View.GONE);
      // 显示播放键
      hall.btnHandsFree.setVisibility(View.VISIBLE);
      // The button swap above happens even when no VoiceRoomManager is running.
      if (VoiceRoomManager.currentInstance() != null) {
        RoomHelper.sendingVoice = true;
        VoiceRoomManager.currentInstance().enterIdleMode();
      }
    }
  }
}
