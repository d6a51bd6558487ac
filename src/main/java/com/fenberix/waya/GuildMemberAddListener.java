/*
 * Click handler for a member row's add icon. It records the member through AttentionDao.insert,
 * then sends a refresh message to the member list activity's handler. A null member makes the
 * click do nothing.
 */
package com.fenberix.waya;

import android.view.View;

import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.sdk.actual.util.dao.AttentionDao;

/**
 * 加关注按钮的事件
 */
class GuildMemberAddListener implements View.OnClickListener {
	final MemberBean member;
	final GuildMemberListAdapter adapter;

	GuildMemberAddListener(GuildMemberListAdapter adapter, MemberBean member) {
		this.adapter =adapter;
		this.member = member;
	}

	public void onClick(View v) {
		if (member != null) {
			// 关注
			AttentionDao.insert(member.userId, member.nickname, 0);

			// 刷新列表
			GuildMemberListActivity.instance.handler.sendEmptyMessage(0x100032);
		}

	}

}
