/*
 * Handles a context-menu request in GuildMemberListActivity's expandable list. It resolves the
 * pressed group and child from the packed position, highlights that row and opens a dialog instead
 * of filling the menu. Group 0 members other than the current user get a MemberMenuDialog, and
 * group 1 members get a MemberActionDialog. Filler rows of empty groups and group headers do
 * nothing.
 */
package com.fenberix.waya;

import android.view.ContextMenu;
import android.view.View;
import android.widget.ExpandableListView;

import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.ui.MemberActionDialog;
import com.fenberix.sdk.actual.ui.MemberMenuDialog;

import java.util.ArrayList;

class GuildMemberListContextMenuListener implements View.OnCreateContextMenuListener {
   final GuildMemberListActivity activity;

   GuildMemberListContextMenuListener(GuildMemberListActivity var1) {
      this.activity = var1;
   }

   @Override
   public void onCreateContextMenu(ContextMenu var1, View var2, ContextMenu.ContextMenuInfo var3) {
      // The cast relies on the menu info coming from an ExpandableListView; a header press yields
      // child -1 and is skipped below.
      ExpandableListView.ExpandableListContextMenuInfo var4 = (ExpandableListView.ExpandableListContextMenuInfo)var3;
      ExpandableListView.getPackedPositionType(var4.packedPosition);
      int var6 = ExpandableListView.getPackedPositionGroup(var4.packedPosition);
      if((var6 != 0 || !this.activity.emptyUserGroup) && (var6 != 1 || !this.activity.emptyAttentionGroup)) {
         int var7 = ExpandableListView.getPackedPositionChild(var4.packedPosition);
         if(var6 != -1 && var7 != -1) {
            this.activity.adapter.setSelected(var6, var7);
            this.activity.adapter.notifyDataSetChanged();
            if(var6 == 0) {
               MemberBean var9 = (MemberBean)((ArrayList)this.activity.groupData.get(var6)).get(var7);
               if(var9 != null && var9.userId != RoomSession.getInstance().getCurrentMemberId()) {
                  // The dismiss listener finishes the activity when this dialog reports a true
                  // state change.
                  MemberMenuDialog var10 = new MemberMenuDialog(this.activity, var9, new GuildMemberListMenuDismissListener(this));
                  var10.show();
               }
            } else if(var6 == 1) {
               MemberBean var8 = (MemberBean)((ArrayList)this.activity.groupData.get(var6)).get(var7);
               if(var8 != null) {
                  MemberActionDialog var11 = new MemberActionDialog(this.activity, var8, true);
                  var11.show();
               }
            }
         }

      }
   }
}
