/*
 * Shows or hides the member panel on click and changes the clicked button's image to match. When
 * the panel opens, it also shows the observer count from RoomSession.
 */
package com.fenberix.waya;

import android.view.View;

import com.fenberix.sdk.actual.logic.room.RoomSession;

class ToggleMemberPanelListener implements View.OnClickListener {
    final GuildActivity activity;

    ToggleMemberPanelListener(GuildActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        if (activity.memberPanel.getVisibility() == View.VISIBLE) {
            activity.memberPanel.setVisibility(View.GONE);
            v.setBackgroundResource(R.drawable.group_bottom_seat_btn);
        } else {
            v.setBackgroundResource(R.drawable.group_bottom_panle_yemian_kai_1);
            activity.memberPanel.setVisibility(View.VISIBLE);
            // Both count labels get the same number, so 3 observers shows 3 in each; with no
            // observers, both labels are hidden.
            if (RoomSession.getInstance().observers.size() > 0) {


                // The send button is made visible in both branches.
                activity.sendButton.setVisibility(View.VISIBLE);
                activity.unreadCountText2.setVisibility(View.VISIBLE);
                activity.unreadCountText.setVisibility(View.VISIBLE);
                activity.unreadCountText2.setText(RoomSession.getInstance().observers.size() + "");
                activity.unreadCountText.setText(RoomSession.getInstance().observers.size() + "");

            } else {
                activity.sendButton.setVisibility(View.VISIBLE);
                activity.unreadCountText2.setVisibility(View.GONE);
                activity.unreadCountText.setVisibility(View.GONE);
            }
        }
    }
}
