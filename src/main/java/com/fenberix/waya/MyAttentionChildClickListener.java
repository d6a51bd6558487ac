/*
 * Opens a private chat with the tapped person. It passes the bean's user id under "user_id" and
 * its stored nickname, marker prefix included, under "userid". Taps on the hint rows of empty
 * groups are consumed without any action.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.fenberix.sdk.actual.logic.model.MemberBean;

/**
 * 点击关注的人或联系人进入私聊；空组的提示行不响应
 */
class MyAttentionChildClickListener implements ExpandableListView.OnChildClickListener {

	final MyAttentionActivity activity;

	MyAttentionChildClickListener(MyAttentionActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		if ((groupPosition == 0 && activity.isAttentionEmpty) || (groupPosition == 1 && activity.isRecentEmpty)) {
			return true;
		}
		// The bean is taken from the adapter, so it matches what the row showed.
		MemberBean m = (MemberBean) activity.adapter.getChild(groupPosition, childPosition);
		Intent intent = new Intent(activity, com.fenberix.waya.attention.ChatOtherActivity.class);
		intent.putExtra("user_id", m.userId);
		intent.putExtra("userid", m.nickname);
		activity.startActivity(intent);
		return true;
	}
}
