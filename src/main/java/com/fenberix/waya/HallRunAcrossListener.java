/*
 * Opens RunAcrossBoysListActivity from the hall only when hall.isMale is true; otherwise the click
 * does nothing.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.view.View;

/**
 * 跳转到RunAcrossBoysListActivity
 */
class HallRunAcrossListener implements View.OnClickListener {
  final HallActivity hall;

  HallRunAcrossListener(HallActivity hall) {
    this.hall = hall;
  }

  @Override
  public void onClick(View v) {
    if (hall.isMale) {
      Intent intent = new Intent(hall, RunAcrossBoysListActivity.class);
      hall.startActivity(intent);
    }

  }

}
