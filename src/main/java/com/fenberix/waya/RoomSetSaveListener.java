/*
 * Calls saveSettings before finish, so leaving RoomSetActivity through this button always saves
 * first.
 */
package com.fenberix.waya;

import android.view.View;

class RoomSetSaveListener implements View.OnClickListener {

    final RoomSetActivity activity;

    RoomSetSaveListener(RoomSetActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View arg0) {

        activity.saveSettings();
        activity.finish();

    }
}
