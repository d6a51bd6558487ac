/*
 * Opens a MemberActionDialog for this row's member, using the adapter's activity as the context
 * and passing true as its flag.
 */
package com.fenberix.waya.attention;

import android.view.View;

import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.sdk.actual.ui.MemberActionDialog;

class UnfollowClickListener implements View.OnClickListener {

	final MemberListAdapter adapter;
	final MemberBean member;

	UnfollowClickListener(MemberListAdapter adapter, MemberBean member) {
		this.adapter = adapter;
		this.member = member;
	}

	@Override
	public void onClick(View v) {
		new MemberActionDialog(adapter.activity, member, true).show();
	}
}
