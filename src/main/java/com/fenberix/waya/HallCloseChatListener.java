/*
 * Leaves private chat mode. It hides the clicked view and the record button, shows the leave
 * button, header, text input, more and emoji controls, then sets chatType to 0 and clears
 * currentMember.
 */
package com.fenberix.waya;

import android.view.View;

import com.fenberix.sdk.actual.util.SdkLog;

/**
 * 关闭对话与私聊
 */
class HallCloseChatListener implements View.OnClickListener {
  final HallActivity hall;

  HallCloseChatListener(HallActivity hall) {
    this.hall = hall;
  }

  @Override
  public void onClick(View v) {

    SdkLog.verbose("HallActivity", "关闭对话与私聊");
    v.setVisibility(View.GONE);
    hall.btnLeave.setVisibility(View.VISIBLE);
    hall.btnRecord.setVisibility(View.GONE);
    hall.rlHeader.setVisibility(View.VISIBLE);
    // 文本输入
    hall.etInput.setVisibility(View.VISIBLE);
    // 更多
    hall.btnMore.setVisibility(View.VISIBLE);
    // 表情
    hall.btnEmoji.setVisibility(View.VISIBLE);
    hall.btnRecord.setVisibility(View.GONE);
    hall.chatType = 0;
    hall.currentMember = null;
  }

}
