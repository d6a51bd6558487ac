/*
 * Sets the collapsed group's entry in the activity's expandedState to 0; the group index must lie
 * within that array's bounds.
 */
package com.fenberix.waya;

import android.widget.ExpandableListView;

class GuildMemberListGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
   final GuildMemberListActivity activity;

   GuildMemberListGroupCollapseListener(GuildMemberListActivity var1) {
      this.activity = var1;
   }

   @Override
   public void onGroupCollapse(int var1) {
      this.activity.expandedState[var1] = 0;
   }
}
