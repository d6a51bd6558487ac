/*
 * Toggles selection mode on the member list. Leaving the mode clears every member's selected flag,
 * the count and the static active flag, and hides the bottom bar and footer. Entering the mode is
 * refused with NewGroupConfirmDialog when RoomSession reports both a positive current index and a
 * positive retry count, and with a message when both member groups are empty. Otherwise all flags
 * are cleared, active is set and the count reset. Every path that does not return ends with a
 * redraw, so checkboxes appear or disappear.
 */
package com.fenberix.waya.attention;

import android.view.View;

import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.ui.NewGroupConfirmDialog;
import com.fenberix.waya.MessageDialog;
import com.fenberix.waya.R;

class SelectModeClickListener implements View.OnClickListener {
    final AttentionActvity activity;

    SelectModeClickListener(AttentionActvity paramAttentionActvity) {
        this.activity = paramAttentionActvity;
    }

    @Override
    public void onClick(View v) {
        // This runs on every click, including before the early return for empty groups.
        activity.addedMembers.clear();
        if (AttentionActvity.active) {
            AttentionActvity.active = false;
            activity.bottomBar.setVisibility(View.GONE);
            activity.footerLayout.setVisibility(View.GONE);
            for (int i = 0; i < activity.groupItems.size(); i++) {
                for (int j = 0; j < activity.groupItems.get(i).size(); j++) {
                    activity.groupItems.get(i).get(j).selected = false;
                }
            }
            activity.count = 0;
        } else {
            // Example: current index 2 with retry count 1 shows the confirm dialog and leaves
            // active false. A current index of 0 skips to the empty-list check.
            if(RoomSession.getInstance().getCurrentIndex() > 0 && (RoomSession.getInstance().getRetryCount() > 0)){
                NewGroupConfirmDialog confirmDialog = new NewGroupConfirmDialog(AttentionActvity.instance);
                confirmDialog.show();
            }else{
                //如果关注列表和陌生人列表为空，弹出提示框，并直接返回
                int count =  activity.groupItems.get(0).size();
                // Assumes groupItems holds at least the follow group (0) and the stranger group
                // (1).
                int count1 = activity.groupItems.get(1).size();
                // This return skips the redraw and bar updates at the end, so the screen stays as
                // it was.
                if (count + count1 == 0){
                    new MessageDialog(activity, "当前关注列表和陌生人列表为空,无法邀请").show();
                    return;
                }
                for (int i = 0; i < activity.groupItems.size(); i++) {
                    for (int j = 0; j < activity.groupItems.get(i).size(); j++) {
                        activity.groupItems.get(i).get(j).selected = false;
                    }
                }
                AttentionActvity.active = true;
                activity.count = 0;
            }
            // These hides also run after the confirm dialog path, so both bars end up hidden
            // whether or not selection mode started.
            activity.bottomBar.setVisibility(View.GONE);
            activity.footerLayout.setVisibility(View.GONE);
        }
        // The redraw is needed for the adapter to read the new active flag and the cleared
        // selected flags.
        activity.listAdapter.notifyDataSetChanged();
        activity.bottomBar.setBackgroundResource(R.drawable.follow_blank_bg);
        activity.bottomBar.invalidate();
    }
}
