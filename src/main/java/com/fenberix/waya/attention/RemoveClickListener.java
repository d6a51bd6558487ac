/*
 * Stores the member through AttentionDao.insert with userId, nickname and 0. It then sends empty
 * message 1048626 to the activity's handler so it can react. The adapter binds this listener to
 * each row's invite button.
 */
package com.fenberix.waya.attention;

import android.view.View;

import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.sdk.actual.util.dao.AttentionDao;

class RemoveClickListener implements View.OnClickListener {
	final MemberListAdapter adapter;
	
	final MemberBean member;
	
	RemoveClickListener(MemberListAdapter adapter, MemberBean member) {
		this.adapter = adapter;
		this.member = member;
	}

	@Override
	public void onClick(View v) {
		// 请求关注人员
		AttentionDao.insert(member.userId, member.nickname, 0);
		AttentionActvity.instance.handler
				.sendEmptyMessage(1048626);
	}
}
