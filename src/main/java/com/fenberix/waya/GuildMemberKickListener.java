/*
 * Click handler for a member row's remove icon. It deletes the member's user id through
 * AttentionDao, then sends the member list activity's handler the same refresh message the add
 * icon sends. A null member is ignored.
 */
package com.fenberix.waya;

import android.view.View;

import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.sdk.actual.util.dao.AttentionDao;

/**
 * 取消关注事件
 */
class GuildMemberKickListener implements View.OnClickListener {
	final GuildMemberListAdapter adapter;
	final MemberBean member;
	GuildMemberKickListener(GuildMemberListAdapter adapter, MemberBean member) {
		this.adapter = adapter;
		this.member = member;
	}

	public void onClick(View v) {
		if (member != null) {
			// 取消关注
			AttentionDao.delete(member.userId);

			// 刷新列表
			GuildMemberListActivity.instance.handler.sendEmptyMessage(0x100032);
		}
	}
}
