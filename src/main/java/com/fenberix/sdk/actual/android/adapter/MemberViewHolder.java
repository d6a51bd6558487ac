/*
 * Holds the name and revoke-button views of one member row, plus the adapter that created it.
 * reset clears only the name text.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.widget.Button;
import android.widget.TextView;

/**
 * 临时麦序列表项视图，缓存数据于此避免重复创建
 * 
 */
class MemberViewHolder {
	/**
	 * 用户姓名
	 */
	TextView name;
	/**
	 * 回收按钮
	 */
	Button revokeButton;
	/**
	 * 持有此ViewHolder的Adapter
	 */
	final MemberListAdapter adapter;

	public MemberViewHolder(MemberListAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * 用完之后回收时调用，避免被重用时仍有上次使用时遗留的数据
	 */
	public void reset() {
		name.setText("");
	}
}
