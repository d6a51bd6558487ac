/*
 * Decides whether a click may open InviteMemberActivity: the room session must report the mic
 * open, and the shared member list must hold fewer than five entries, otherwise a toast explains
 * the refusal.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.fenberix.sdk.actual.logic.room.RoomSession;

class InviteClickListener implements View.OnClickListener {
    final DiscussGroupActivity activity;

    InviteClickListener(DiscussGroupActivity pc) {
        activity = pc;
    }

    @Override
    public void onClick(View v) {
        if (!RoomSession.getInstance().isMicOpen()) {
            Toast.makeText(activity, "权限不够,无法邀请", 1).show();
        } else if (DiscussGroupActivity.memberList.size() >= 5) {
            Toast.makeText(activity, "人数已达上限,无法邀请", 1).show();
        } else {
            Intent itnt = new Intent(activity, InviteMemberActivity.class);
            activity.startActivity(itnt);
        }
    }

}
