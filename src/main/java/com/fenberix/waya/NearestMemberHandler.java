/*
 * Runs member-list updates on the handler's thread. 0x100032 clears the invite selection, reloads
 * the groups and redraws. 0x2000091 rebuilds the list and ends the pull-to-refresh. Other codes
 * are ignored.
 */
package com.fenberix.waya;

import android.os.Handler;
import android.os.Message;

class NearestMemberHandler extends Handler
{
	final NearestMemberListExtActivity activity;
	
        NearestMemberHandler(NearestMemberListExtActivity activity)
        {
        	this.activity = activity;
        }
        
        @Override
        public void handleMessage(Message msg)
        {
        	switch(msg.what)
        	{
	  			case 0x100032:
	  			{
	  				activity.selectedMembers.clear();
	  				activity.loadGroups();
	  				activity.adapter.notifyDataSetChanged();
	  				break;
	  			}
	  			case 0x2000091:
	  			{
	  				activity.initList();
	  				activity.pullToRefreshView.onRefreshComplete();
	  				break;
	  			}
        	}
        }

}
