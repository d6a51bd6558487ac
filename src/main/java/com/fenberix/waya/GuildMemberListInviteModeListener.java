/*
 * Toggles invite mode on GuildMemberListActivity. Leaving the mode clears every selected flag,
 * hides the invite layout and remove button and empties selectedMembers. Entering it either shows
 * a NewGroupConfirmDialog without switching modes, or, when the groups hold members, clears the
 * flags and sets isInviting.
 */
package com.fenberix.waya;

import android.view.View;

import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.ui.NewGroupConfirmDialog;

import java.util.ArrayList;

class GuildMemberListInviteModeListener implements View.OnClickListener {
   final GuildMemberListActivity activity;

   GuildMemberListInviteModeListener(GuildMemberListActivity var1) {
      this.activity = var1;
   }

   @Override
   public void onClick(View var1) {
      label50: {
         if(this.activity.isInviting) {
            this.activity.isInviting = false;

            for(int var4 = 0; var4 < this.activity.groupData.size(); ++var4) {
               for(int var5 = 0; var5 < ((ArrayList)this.activity.groupData.get(var4)).size(); ++var5) {
                  ((MemberBean)((ArrayList)this.activity.groupData.get(var4)).get(var5)).selected = false;
               }
            }

            this.activity.inviteLayout.setVisibility(View.GONE);
            this.activity.removeButton.setVisibility(View.GONE);
            this.activity.selectedMembers.clear();
         } else {
            // For example, current index 2 with retry count 0 passes on to the list check, while
            // index 2 with retry count 1 shows the confirm dialog.
            if(RoomSession.getInstance().getCurrentIndex() <= 0 || RoomSession.getInstance().getRetryCount() <= 0) {
               // Groups 0 and 1 must both exist and hold at least one member between them; a null
               // groupData or fewer than two groups counts as empty.
               if(this.activity.groupData != null && this.activity.groupData.size() >= 2) {
                  int var3 = ((ArrayList)this.activity.groupData.get(0)).size();
                  if(((ArrayList)this.activity.groupData.get(1)).size() + var3 != 0) {
                     for(int var6 = 0; var6 < this.activity.groupData.size(); ++var6) {
                        for(int var7 = 0; var7 < ((ArrayList)this.activity.groupData.get(var6)).size(); ++var7) {
                           ((MemberBean)((ArrayList)this.activity.groupData.get(var6)).get(var7)).selected = false;
                        }
                     }

                     this.activity.isInviting = true;
                     this.activity.selectedMembers.clear();
                     break label50;
                  }
               }

               MessageDialog var8 = new MessageDialog(this.activity, "当前用户列表为空,无法邀请");
               var8.show();
               return;
            }

            NewGroupConfirmDialog var2 = new NewGroupConfirmDialog(this.activity);
            var2.show();
         }
      }

      // Every path except the empty-list return reaches here, refreshing the adapter when it
      // exists and resetting the bottom bar's background.
      if(this.activity.adapter != null) {
         this.activity.adapter.notifyDataSetChanged();
      }

      this.activity.bottomLayout.setBackgroundResource(R.drawable.top_bg);
      this.activity.bottomLayout.invalidate();
   }
}
