/*
 * Handles taps in a room list by joining, through RoomHelper, the channel for the tapped room's
 * owner id.
 */
package com.fenberix.waya;

import android.view.View;
import android.widget.AdapterView;

import com.fenberix.sdk.actual.logic.RoomHelper;

class RoomItemClickListener
implements android.widget.AdapterView.OnItemClickListener
{
    public void onItemClick(AdapterView adapterView, View view, int position, long id)
    {
        RoomRespon roomRespon = (RoomRespon)adapterView.getItemAtPosition(position);
        // Null items and items with owner id 0 are skipped, so tapping them does nothing.
        if(roomRespon != null && roomRespon.getOwnerId().intValue() != 0)
            RoomHelper.joinChannel(activity, roomRespon.getOwnerId().intValue());
    }

    RoomItemClickListener(FenberixActivity activity)
    {
        this.activity = activity;
    }

    final FenberixActivity activity;
}
