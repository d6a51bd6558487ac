/*
 * Checks radioEnabled whenever its view is clicked. Clicking while it is already checked changes
 * nothing.
 */
package com.fenberix.waya;

import android.view.View;

class RoomSetSelectNListener implements View.OnClickListener {

    final RoomSetActivity activity;

    RoomSetSelectNListener(RoomSetActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View arg0) {
        activity.radioEnabled.setChecked(true);
    }
}
