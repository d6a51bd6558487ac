/*
 * Handles a tap on the delete control of one email message row. It removes the item from the
 * adapter's list and deletes stored push records for that item's user id. It then either tells the
 * message screen that the list is empty or redraws the list.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.view.View;

import com.fenberix.sdk.actual.logic.model.EmailMessageBean;
import com.fenberix.sdk.actual.util.dao.EmailPushDao;
import com.fenberix.waya.EmailMessageActivity;

class DeleteClickListener2 implements View.OnClickListener {
	final SystemMessageAdapter adapter;
	final EmailMessageBean item;

	DeleteClickListener2(SystemMessageAdapter adapter, EmailMessageBean item) {
		this.adapter = adapter;
		this.item = item;
	}

	/**
	 * 先删除原数据再更新
	 */
	@Override
	public void onClick(View view) {
		String id = String.valueOf(item.getUserId());
		adapter.messages.remove(item);
		EmailPushDao.deleteByUser(id);
		// Message 2 goes to the activity's handler only when the list is now empty and the
		// activity instance exists; otherwise the adapter redraws, even when the list is empty but
		// no instance is set.
		if ((adapter.messages.size() == 0) && (EmailMessageActivity.instance != null)) {
			EmailMessageActivity.instance.handler.obtainMessage(2).sendToTarget();
		} else {
			adapter.notifyDataSetChanged();
		}
	}
}
