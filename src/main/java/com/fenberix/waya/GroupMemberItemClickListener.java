/*
 * Handles a tap in the group member list by reading the tapped row as a MemberInfoBean and
 * comparing its userId with the current member's id.
 */
package com.fenberix.waya;

import android.view.View;
import android.widget.AdapterView;

import com.fenberix.sdk.actual.logic.model.MemberInfoBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;

class GroupMemberItemClickListener implements AdapterView.OnItemClickListener {
    final GroupMemberListActivity activity;

    GroupMemberItemClickListener(GroupMemberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

        // Any row item that is not a MemberInfoBean makes this cast throw.
        MemberInfoBean info = (MemberInfoBean) parent.getItemAtPosition(position);

        if (info.userId == RoomSession.getInstance().getCurrentMemberId()) {
            // 点击的是自己
        }

    }
}
