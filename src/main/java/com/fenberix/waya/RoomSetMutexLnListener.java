/*
 * When the watched button becomes checked, this unchecks radioFirst and radioEnabled in
 * RoomSetActivity. When it becomes unchecked, nothing changes.
 */
package com.fenberix.waya;

import android.widget.CompoundButton;

class RoomSetMutexLnListener implements CompoundButton.OnCheckedChangeListener {

    final RoomSetActivity activity;

    RoomSetMutexLnListener(RoomSetActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {

        if (arg1) {
            activity.radioFirst.setChecked(false);
            activity.radioEnabled.setChecked(false);
        }
    }
}
