/*
 * When the watched button becomes checked, this unchecks radioSecond and radioFirst in
 * RoomSetActivity. When it becomes unchecked, nothing changes.
 */
package com.fenberix.waya;

import android.widget.CompoundButton;

class RoomSetMutexLmListener implements CompoundButton.OnCheckedChangeListener {

    final RoomSetActivity activity;

    RoomSetMutexLmListener(RoomSetActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
        if (arg1) {
            activity.radioSecond.setChecked(false);
            activity.radioFirst.setChecked(false);
        }
    }
}
