/*
 * Flips checkBoxTwo on each click of the view it is attached to, so one click on an unchecked box
 * checks it and the next click unchecks it.
 */
package com.fenberix.waya;

import android.view.View;

class RoomSetTogglePListener implements View.OnClickListener {

    final RoomSetActivity activity;

    RoomSetTogglePListener(RoomSetActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View arg0) {

        if (activity.checkBoxTwo.isChecked()) {
            activity.checkBoxTwo.setChecked(false);
        } else {
            activity.checkBoxTwo.setChecked(true);
        }
    }
}
