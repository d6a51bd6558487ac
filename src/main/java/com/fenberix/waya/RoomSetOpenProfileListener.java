/*
 * Opens ProfileActivity from RoomSetActivity with a plain intent that carries no extras.
 * RoomSetActivity is not finished, so back returns to it.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.view.View;

class RoomSetOpenProfileListener implements View.OnClickListener {

    final RoomSetActivity activity;

    RoomSetOpenProfileListener(RoomSetActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View arg0) {

        Intent i = new Intent(activity, ProfileActivity.class);
        activity.startActivity(i);
    }
}
