/*
 * Handles a tap on a member's revoke button by showing a ConfirmDialog in the adapter's context.
 * RevokeConfirmListener later reads the member captured here when the row was bound.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.view.View;

import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.sdk.actual.ui.ConfirmDialog;

class RevokeClickListener implements View.OnClickListener {

	final MemberListAdapter adapter;
	final MemberBean member;

	RevokeClickListener(MemberListAdapter a, MemberBean m) {
		adapter = a;
		member = m;
	}

	@Override
	public void onClick(View v) {
		// 确认后回收该用户的拥麦权限
		new ConfirmDialog(adapter.context, "您确定要回收该用户的拥麦权限吗？",
				new RevokeConfirmListener(this)).show();
	}
}
