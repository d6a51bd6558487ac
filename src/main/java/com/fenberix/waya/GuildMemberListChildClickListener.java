/*
 * Handles taps on members in GuildMemberListActivity's expandable list, ignoring filler rows of
 * empty groups 0 and 1. Outside invite mode a tap opens ChatOtherActivity for that member. In
 * invite mode a tap toggles the member in selectedMembers, after checks on team leadership,
 * duplicates, voice-group membership and a size cap, then refreshes the adapter and buttons. Every
 * path returns false.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.ui.HelpDialog;
import com.fenberix.waya.attention.ChatOtherActivity;

class GuildMemberListChildClickListener implements ExpandableListView.OnChildClickListener {
   final GuildMemberListActivity activity;

   GuildMemberListChildClickListener(GuildMemberListActivity var1) {
      this.activity = var1;
   }

   @Override
   public boolean onChildClick(ExpandableListView var1, View var2, int var3, int var4, long var5) {
      // Groups 0 and 1 show a filler row when emptyUserGroup or emptyAttentionGroup is set, so a
      // child there is not a real member and the tap is dropped.
      if((var3 != 0 || !this.activity.emptyUserGroup) && (var3 != 1 || !this.activity.emptyAttentionGroup)) {
         this.activity.adapter.setSelected(var3, var4);
         this.activity.adapter.notifyDataSetChanged();
         if(this.activity.isInviting) {
            MemberBean var7 = this.activity.adapter.getMember(var3, var4);
            // A missing member, a userId of 0 or the current user's own id cannot be invited.
            if(var7 == null || var7.userId == 0 || var7.userId == RoomSession.getInstance().getCurrentMemberId()) {
               return false;
            }

            // When RoomSession reports a current index other than -1 and the mic is closed, a
            // not-the-leader message is shown and the selection is left unchanged.
            if(RoomSession.getInstance().getCurrentIndex() != -1 && !RoomSession.getInstance().isMicOpen()) {
               MessageDialog var8 = new MessageDialog(this.activity, "您不是当前所在语音群的队长,无法邀请!");
               var8.show();
            } else {
               if(!this.activity.adapter.getMember(var3, var4).selected) {
                  // When DiscussGroupActivity.memberList is non-empty, the cap counts its members
                  // plus current selections. For example, 3 members plus 1 selected is 4 and the
                  // tap is allowed; 3 plus 2 is 5 and the tap is refused.
                  if(DiscussGroupActivity.memberList.size() > 0) {
                     if(this.activity.isSelected(this.activity.adapter.getMember(var3, var4).userId)) {
                        MessageDialog var16 = new MessageDialog(this.activity, "该用户已被选择邀请了.");
                        var16.show();
                        return false;
                     }

                     if(this.activity.isInDiscussGroup(this.activity.adapter.getMember(var3, var4).userId)) {
                        String var17 = RoomHelper.extractBetweenMarkers(this.activity.adapter.getMember(var3, var4).nickname);
                        MessageDialog var18 = new MessageDialog(this.activity, var17 + "已在您当前所在的语音群里了.");
                        var18.show();
                        return false;
                     }

                     if(DiscussGroupActivity.memberList.size() + this.activity.selectedMembers.size() >= 5) {
                        MessageDialog var15 = new MessageDialog(this.activity, "您当前所在的语音群已达人数上限,无法邀请!");
                        var15.show();
                        return false;
                     }

                     this.activity.adapter.getMember(var3, var4).selected = true;
                     this.activity.selectedMembers.add(this.activity.adapter.getMember(var3, var4));
                  } else {
                     // Without a discuss group, at most four members may be selected, and the
                     // refusal is shown as a toast on FenberixActivity.
                     if(this.activity.isSelected(this.activity.adapter.getMember(var3, var4).userId)) {
                        MessageDialog var14 = new MessageDialog(this.activity, "该用户已被选择邀请了.");
                        var14.show();
                        return false;
                     }

                     if(this.activity.selectedMembers.size() >= 4) {
                        FenberixActivity.instance.rejectMessage = "您当前所在的语音群已达人数上限,无法邀请!";
                        ToastHelper var9 = new ToastHelper();
                        ToastHelper.show(FenberixActivity.instance);
                        return false;
                     }

                     // A result other than -1 from findMemberIndex is refused with the
                     // already-in-your-group message.
                     if(this.activity.findMemberIndex(this.activity.adapter.getMember(var3, var4)) != -1) {
                        String var10 = RoomHelper.extractBetweenMarkers(this.activity.adapter.getMember(var3, var4).nickname);
                        MessageDialog var11 = new MessageDialog(this.activity, var10 + "已在您当前所在的语音群里了.");
                        var11.show();
                        return false;
                     }

                     // Only a member whose indexInDiscussList is -1 is selected; otherwise the tap
                     // changes nothing beyond the earlier highlight. The cap here adds
                     // HelpDialog.memberList to the selections and refuses at a sum of 5.
                     if(this.activity.indexInDiscussList(this.activity.adapter.getMember(var3, var4)) == -1) {
                        if(HelpDialog.memberList.size() + this.activity.selectedMembers.size() >= 5) {
                           MessageDialog var12 = new MessageDialog(this.activity, "您当前所在的语音群已达人数上限,无法邀请!");
                           var12.show();
                           return false;
                        }

                        this.activity.adapter.getMember(var3, var4).selected = true;
                        this.activity.selectedMembers.add(this.activity.adapter.getMember(var3, var4));
                     }
                  }
               } else if(this.activity.adapter.getMember(var3, var4).selected) {
                  this.activity.adapter.getMember(var3, var4).selected = false;
                  int var13 = -1;

                  for(int var21 = 0; var21 < this.activity.selectedMembers.size(); ++var21) {
                     if(((MemberBean)this.activity.selectedMembers.get(var21)).userId == this.activity.adapter.getMember(var3, var4).userId) {
                        var13 = var21;
                     }
                  }

                  if(var13 != -1) {
                     this.activity.selectedMembers.remove(var13);
                  }
               }

               // Reached after both select and deselect, so the list and updateButtons reflect the
               // new selection.
               this.activity.adapter.notifyDataSetChanged();
               this.activity.updateButtons();
            }
         } else {
            // Outside invite mode the same validity check applies; the member's id and nickname
            // are then passed to ChatOtherActivity under "user_id" and "userid".
            MemberBean var19 = this.activity.adapter.getMember(var3, var4);
            if(var19 == null || var19.userId == 0 || var19.userId == RoomSession.getInstance().getCurrentMemberId()) {
               return false;
            }

            Intent var20 = new Intent(this.activity, ChatOtherActivity.class);
            var20.putExtra("user_id", var19.userId);
            var20.putExtra("userid", var19.nickname);
            this.activity.startActivity(var20);
         }

         return false;
      } else {
         return false;
      }
   }
}
