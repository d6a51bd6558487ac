/*
 * Checks radioSecond whenever its view is clicked. Clicking while it is already checked changes
 * nothing.
 */
package com.fenberix.waya;

import android.view.View;

class RoomSetSelectMListener implements View.OnClickListener {

    final RoomSetActivity activity;

    RoomSetSelectMListener(RoomSetActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View arg0) {
        activity.radioSecond.setChecked(true);
    }
}
