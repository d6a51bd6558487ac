/*
 * Flips checkBoxOne on each click of the view it is attached to, so one click on an unchecked box
 * checks it and the next click unchecks it.
 */
package com.fenberix.waya;

import android.view.View;

class RoomSetToggleOListener implements View.OnClickListener {

    final RoomSetActivity activity;

    RoomSetToggleOListener(RoomSetActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View arg0) {

        if (activity.checkBoxOne.isChecked()) {
            activity.checkBoxOne.setChecked(false);
        } else {
            activity.checkBoxOne.setChecked(true);
        }
    }
}
