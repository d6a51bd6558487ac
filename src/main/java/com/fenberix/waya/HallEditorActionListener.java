/*
 * Handles editor actions from the hall's text input. An Enter key-down hides the soft keyboard and
 * consumes the event; actions with a null KeyEvent and any other key return false, so default
 * handling runs.
 */
package com.fenberix.waya;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * 文本输入框事件
 */
class HallEditorActionListener implements TextView.OnEditorActionListener {
  final HallActivity hall;

  HallEditorActionListener(HallActivity hall) {
    this.hall = hall;
  }

  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    boolean ret = false;
    // 按下回车了
    if (event != null && event.getAction() == KeyEvent.ACTION_DOWN
        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
      // 关闭键盘
      hall.inputManager.hideSoftInputFromWindow(hall.etInput.getWindowToken(), 0);
      ret = true;
    }

    return ret;
  }

}
