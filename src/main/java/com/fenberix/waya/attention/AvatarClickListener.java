/*
 * When clicked, this swaps the row's add button to another background and posts message 1048601,
 * carrying the member's userId, to the handler of AttentionActvity's static instance.
 */
package com.fenberix.waya.attention;

import android.os.Message;
import android.view.View;

import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.waya.R;

class AvatarClickListener implements View.OnClickListener {
	final MemberListAdapter adapter;
	final ChildViewHolder holder;
	final MemberBean member;
	
	AvatarClickListener(MemberListAdapter adapter, ChildViewHolder holder, MemberBean member) {
		this.adapter = adapter;
		this.holder = holder;
		this.member = member;
	}

	@Override
	public void onClick(View v) {

		holder.addButton.setBackgroundResource(R.drawable.follow_delete_normal);
		
        // Requires AttentionActvity.instance to be set. obtainMessage binds the message to that
        // handler, so sendToTarget queues it there.
        Message msg = AttentionActvity.instance.handler.obtainMessage(1048601);
        msg.obj = member.userId;
        msg.sendToTarget();
	}
}
