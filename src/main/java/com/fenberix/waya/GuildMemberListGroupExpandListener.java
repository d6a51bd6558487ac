/*
 * Sets the expanded group's entry in GuildMemberListActivity's expandedState to 1, the counterpart
 * of the collapse listener's 0.
 */
package com.fenberix.waya;

import android.widget.ExpandableListView;

class GuildMemberListGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
   final GuildMemberListActivity activity;

   GuildMemberListGroupExpandListener(GuildMemberListActivity var1) {
      this.activity = var1;
   }

   @Override
   public void onGroupExpand(int var1) {
      this.activity.expandedState[var1] = 1;
   }
}
