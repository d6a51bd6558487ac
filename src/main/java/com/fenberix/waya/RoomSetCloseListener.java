/*
 * Closes RoomSetActivity by calling finish, whichever view was clicked.
 */
package com.fenberix.waya;

import android.view.View;

class RoomSetCloseListener implements View.OnClickListener {

    final RoomSetActivity activity;

    RoomSetCloseListener(RoomSetActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
