/*
 * Sends the hall's typed text. It hides the keyboard and refuses with a notice when
 * RoomSession.resetCount is 1 and chatType is not 2. Otherwise it clears the input and posts the
 * text to menuHandler as message code 8.
 */
package com.fenberix.waya;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.SdkLog;

/**
 * 发送文本消息按钮的事件
 */
class HallSendTextListener implements View.OnClickListener {
  final HallActivity hall;

  HallSendTextListener(HallActivity hall) {
    this.hall = hall;
  }

  public void onClick(View v) {
    SdkLog.verbose("HallActivity", "发送文本消息");
    // 关闭键盘
    hall.inputManager.hideSoftInputFromWindow(hall.etInput.getWindowToken(), 0);
    // 文本输入禁止
    if (RoomSession.resetCount == 1 && hall.chatType != 2) {
      hall.showNotice("您被管理员禁言了，暂时无法发言。", false);
    } else {
      // 消息框的内容
      String msg = hall.etInput.getText().toString();
      // The box is cleared before the text is checked, so blank input is wiped too; e.g. "   " is
      // cleared and then rejected because it trims to empty.
      hall.etInput.setText("");
      // 正常状态
      if (msg != null && msg.length() > 0 && msg.trim() != null && msg.trim().length() > 0) {
        // 发送消息
        Message rec = hall.menuHandler.obtainMessage(8);
        // 消息内容
        rec.obj = msg;
        // 发送消息
        rec.sendToTarget();
      } else {
        // 提示不能为空
        Toast.makeText(hall, "内容不可以为空", 100).show();
      }
    }
  }
}
