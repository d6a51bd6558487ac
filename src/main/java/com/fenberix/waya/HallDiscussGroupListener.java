/*
 * Logs the click and opens DiscussGroupActivity from the hall, with no extras in the Intent.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.view.View;

import com.fenberix.sdk.actual.util.SdkLog;

/**
 * 跳转到讨论组
 */
class HallDiscussGroupListener implements View.OnClickListener {
  final HallActivity hall;

  HallDiscussGroupListener(HallActivity hall) {
    this.hall = hall;
  }

  @Override
  public void onClick(View v) {
    SdkLog.verbose("HallActivity", "进入讨论组");
    Intent intent = new Intent(hall, DiscussGroupActivity.class);
    hall.startActivity(intent);
  }

}
