/*
 * Click handler bound to one member row: it records that member through AttentionDao.insert,
 * passing 0 as the third argument, then sends message 0x100032 to the member list activity's
 * handler so the lists rebuild.
 */
package com.fenberix.waya;

import android.view.View;

import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.sdk.actual.util.dao.AttentionDao;

class AddFriendClickListener implements View.OnClickListener {
	
	final MemberBean member;
	final MemberListAdapter adapter;
	AddFriendClickListener(MemberListAdapter adapter,MemberBean m){
		this.adapter = adapter;
		this.member = m;
	}

	
	@Override
	public void onClick(View v) {
		
		if(member!=null){
			AttentionDao.insert(member.userId, member.nickname, 0);
			NearestMemberListExtActivity.instance.handler.sendEmptyMessage(0x100032);
		}
	}

	
	
}
