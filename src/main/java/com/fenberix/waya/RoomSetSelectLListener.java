/*
 * Checks radioFirst whenever its view is clicked. Clicking while it is already checked changes
 * nothing.
 */
package com.fenberix.waya;

import android.view.View;

class RoomSetSelectLListener implements View.OnClickListener {

    final RoomSetActivity activity;

    RoomSetSelectLListener(RoomSetActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View arg0) {
        activity.radioFirst.setChecked(true);
    }
}
