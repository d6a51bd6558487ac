/*
 * Starts picking a picture to send from the hall. While hall.isForeground is set, it only shows a
 * busy toast. Otherwise it stores a new PhotoPicker on the hall, sets its crop parameters and
 * shows the pick dialog.
 */
package com.fenberix.waya;

import android.view.View;
import android.widget.Toast;

import com.fenberix.sdk.actual.picture.PhotoPicker;
import com.fenberix.sdk.actual.util.SdkLog;

/**
 * 发送图片的事件
 */
class HallSendPictureListener implements View.OnClickListener {
  final HallActivity hall;

  HallSendPictureListener(HallActivity hall) {
    this.hall = hall;
  }

  public void onClick(View v) {
    // 正在发图片
    if (hall.isForeground) {
      Toast.makeText(hall, "图片正在发送...\n请稍后再试。", Toast.LENGTH_SHORT).show();
    } else {
      SdkLog.verbose("HallActivity", "点击了发送图片");
      // 照片选择器
      hall.imagePicker = new PhotoPicker(hall);
      // 选择器参数
      hall.imagePicker.setCropParams(240, 320, 3,
          4);
      // 选择照片
      hall.imagePicker.showPickDialog();
    }
  }

}
