/*
 * Click handler bound to one member row: it removes that member's userId through
 * AttentionDao.delete and sends message 0x100032 to the member list activity's handler so the
 * lists rebuild; a null member does nothing.
 */
package com.fenberix.waya;

import android.view.View;

import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.sdk.actual.util.dao.AttentionDao;

class DeleteFriendClickListener implements View.OnClickListener {
	
	final MemberBean member;
	final MemberListAdapter adapter;
	DeleteFriendClickListener(MemberListAdapter adapter,MemberBean m){
		this.adapter = adapter;
		this.member = m;
	}

	
	@Override
	public void onClick(View v) {
		
		if(member!=null){
			AttentionDao.delete(member.userId);
			NearestMemberListExtActivity.instance.handler.sendEmptyMessage(0x100032);
		}
	}

	
	
}
