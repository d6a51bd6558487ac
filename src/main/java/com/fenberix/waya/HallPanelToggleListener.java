/*
 * Toggles the hall's voice panel and swaps the clicked button's background between the open-menu
 * and close-menu images. Opening the panel also refreshes the voice mail button and both badges
 * from the size of RoomSession's observers list.
 */
package com.fenberix.waya;

import android.view.View;

import com.fenberix.sdk.actual.logic.room.RoomSession;

/**
 * 弹出或收起底部面板
 */
class HallPanelToggleListener implements View.OnClickListener {
  final HallActivity hall;

  HallPanelToggleListener(HallActivity hall) {
    this.hall = hall;
  }

  public void onClick(View v) {
    // 语音功能栏状态
    if (hall.layoutVoice.getVisibility() == View.VISIBLE) {
      // 隐藏语音功能栏
      hall.layoutVoice.setVisibility(View.GONE);
      v.setBackgroundResource(R.drawable.btn_open_menu);
    } else {
      v.setBackgroundResource(R.drawable.btn_close_menu);
      // 设置语音功能栏显示
      hall.layoutVoice.setVisibility(View.VISIBLE);
      // 判断是否有语音消息
      if (RoomSession.getInstance().observers.size() > 0) {
        hall.btnVoiceMail.setVisibility(View.VISIBLE);
        hall.tvMenuBadge2.setVisibility(View.VISIBLE);
        // Both badges show the same count, e.g. 3 pending entries puts "3" on each. The voice mail
        // button is shown whether or not any entries are pending.
        hall.tvMenuBadge2.setText(RoomSession.getInstance().observers.size() + "");
        hall.tvMenuBadge.setVisibility(View.VISIBLE);
        // 语音消息条数
        hall.tvMenuBadge.setText(RoomSession.getInstance().observers.size() + "");
      } else {
        hall.btnVoiceMail.setVisibility(View.VISIBLE);
        hall.tvMenuBadge2.setVisibility(View.GONE);
        hall.tvMenuBadge.setVisibility(View.GONE);
      }
    }
  }
}
