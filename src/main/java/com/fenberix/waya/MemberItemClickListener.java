/*
 * Opens a per-member dialog when a row of the discussion group's member list is tapped, reading
 * the member from DiscussGroupActivity's static memberList by row position.
 */
package com.fenberix.waya;

import android.view.View;
import android.widget.AdapterView;

import com.fenberix.sdk.actual.logic.model.MemberInfoBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.ui.CancelInviteDialog;
import com.fenberix.sdk.actual.ui.MemberMenuDialog2;

/**
 * 成员列表条目点击事件
 */
class MemberItemClickListener implements AdapterView.OnItemClickListener {

    final DiscussGroupActivity activity;

    MemberItemClickListener(DiscussGroupActivity pc) {
        activity = pc;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Acts only for a valid position, with the mic open, on someone other than the current
        // member, so tapping yourself does nothing; the position indexes memberList directly, so
        // that list's order must match the rows shown.
        if (position != -1 && RoomSession.getInstance().isMicOpen()
                && ((MemberInfoBean) DiscussGroupActivity.memberList.get(position)).userId != RoomSession.getInstance().getCurrentMemberId()) {
            MemberInfoBean bean = (MemberInfoBean) DiscussGroupActivity.memberList.get(position);
            // The muted flag alone picks the dialog, and both dialogs receive the same bean.
            if (bean.muted) {
                new CancelInviteDialog(activity, bean).show();
            } else {
                new MemberMenuDialog2(activity, bean).show();
            }
        }

    }

}
