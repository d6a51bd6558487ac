/*
 * Confirms an invitation from GuildMemberListActivity. Each selected member is copied as a
 * MemberInfoBean into the shared HelpDialog.memberList. The selection is then handed to
 * FenberixActivity and the discuss group screen opens, and the list activity finishes in all
 * cases.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.sdk.actual.logic.model.MemberInfoBean;
import com.fenberix.sdk.actual.ui.HelpDialog;

class GuildMemberListInviteConfirmListener implements View.OnClickListener {
   final GuildMemberListActivity activity;

   GuildMemberListInviteConfirmListener(GuildMemberListActivity var1) {
      this.activity = var1;
   }

   @Override
   public void onClick(View var1) {
      if(this.activity.selectedMembers.size() > 0) {
         // Each new MemberInfoBean carries only userId and nickname; if a DiscussGroupActivity
         // instance exists, it refreshes its status after each addition.
         for(int var7 = 0; var7 < this.activity.selectedMembers.size(); ++var7) {
            MemberInfoBean var8 = new MemberInfoBean();
            var8.userId = ((MemberBean)this.activity.selectedMembers.get(var7)).userId;
            var8.nickname = ((MemberBean)this.activity.selectedMembers.get(var7)).nickname;
            HelpDialog.memberList.add(var8);
            if(DiscussGroupActivity.instance != null) {
               DiscussGroupActivity.instance.updateMemberStatus();
            }
         }
      }

      // Selected members go to FenberixActivity's timer handler with arg1 set to 1, and the discuss
      // group screen opens. With nothing selected, the activity just finishes.
      if(this.activity.selectedMembers.size() > 0) {
         Message var6 = FenberixActivity.instance.timerHandler.obtainMessage(1048613);
         // obj holds the selectedMembers list object itself, not a copy, so later changes to that
         // list are seen by whoever reads the message.
         var6.obj = this.activity.selectedMembers;
         var6.arg1 = 1;
         var6.sendToTarget();
         Intent var3 = new Intent(FenberixActivity.instance, DiscussGroupActivity.class);
         this.activity.startActivity(var3);
      }

      this.activity.finish();
   }
}
