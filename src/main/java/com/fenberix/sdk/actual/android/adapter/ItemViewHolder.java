/*
 * Caches the views of one email message row, with a link to the owning adapter, so recycled rows
 * avoid repeated view lookups.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 邮件一行放置数据的模型
 */
class ItemViewHolder {
	final SystemMessageAdapter adapter;
	public Button actionButton;
	public ImageView avatarView;
	public TextView detailView;
	public ImageView iconView;
	public TextView subtitleView;
	public TextView titleView;

	public ItemViewHolder(SystemMessageAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * 清空所有的文本
	 */
	public void clearTexts() {
		// All three text views must be bound before this is called, or it throws
		// NullPointerException.
		titleView.setText("");
		subtitleView.setText("");
		detailView.setText("");
	}
}
