/*
 * Each click builds and shows a fresh LeaveGroupDialog2 for the DiscussGroupActivity given at
 * construction.
 */
package com.fenberix.waya;

import android.view.View;

class InviteDialogClickListener implements View.OnClickListener {

    final DiscussGroupActivity activity;

    InviteDialogClickListener(DiscussGroupActivity pc) {
        activity = pc;
    }

    @Override
    public void onClick(View v) {
        new LeaveGroupDialog2(activity).show();
    }

}
