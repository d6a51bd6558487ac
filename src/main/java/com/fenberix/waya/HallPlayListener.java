/*
 * Resumes room audio from the hall, mirroring HallPauseListener. It refuses with a toast while
 * RoomSession reports a current index above 0 or while the music-off preference is set. Otherwise
 * it swaps the clicked view for the muted button, clears RoomHelper.sendingVoice and switches the
 * VoiceRoomManager's room mode.
 */
package com.fenberix.waya;

import android.view.View;
import android.widget.Toast;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.PreferenceStore;
import com.fenberix.sdk.actual.util.SdkLog;

/**
 * 开始播放
 */
class HallPlayListener implements View.OnClickListener {
  final HallActivity hall;

  HallPlayListener(HallActivity hall) {
    this.hall = hall;
  }

  public void onClick(View v) {
    SdkLog.verbose("HallActivity", "开始播放");
    // 在语音群组中
    if (RoomSession.getInstance().getCurrentIndex() > 0) {
      // 音乐不能播放
      Toast.makeText(hall, "您正在语音群聊中，请退出进行音乐操作。", Toast.LENGTH_SHORT).show();
    } else { // 是否关闭音乐
      if (PreferenceStore.isCloseMusic(hall)) {
        // 提示不能操作音乐
        Toast.makeText(hall, "您已经设置为静音模式，暂时无法操作。", Toast.LENGTH_SHORT).show();
      } else {
        v.setVisibility(View.GONE);
        // 显示暂停键
        hall.btnMuted.setVisibility(View.VISIBLE);
        // Here sendingVoice is cleared before switchRoomMode, whereas the pause path sets it
        // before enterIdleMode.
        if (VoiceRoomManager.currentInstance() != null) {
          RoomHelper.sendingVoice = false;
          // 声音播放模式
          VoiceRoomManager.currentInstance().switchRoomMode();
        }
      }
    }
  }

}
