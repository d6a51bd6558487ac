/*
 * Given to MemberMenuDialog by the context-menu listener; a true state change finishes the
 * GuildMemberListActivity reached through that parent, and false does nothing.
 */
package com.fenberix.waya;

import android.view.View;

import com.fenberix.sdk.actual.logic.audioroom.ViewStateListener;

class GuildMemberListMenuDismissListener implements ViewStateListener {
   final GuildMemberListContextMenuListener parent;

   GuildMemberListMenuDismissListener(GuildMemberListContextMenuListener var1) {
      this.parent = var1;
   }

   @Override
   public void onViewStateChanged(View var1, boolean var2) {
      if(var2) {
         this.parent.activity.finish();
      }

   }
}
