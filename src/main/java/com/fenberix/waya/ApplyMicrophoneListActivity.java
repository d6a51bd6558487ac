/*
 * Microphone-request list for administrators, shown through a MemberAdapter over items. The
 * activity publishes itself in the static instance field so that other code can reach it and its
 * handler. Loading is started by message 100 to ApplyMicListHandler. The list and empty-state
 * layouts are kept in fields for later use.
 */
package com.fenberix.waya;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenberix.sdk.actual.android.adapter.MemberAdapter;
import com.fenberix.sdk.actual.logic.model.Notice;

import java.util.ArrayList;

/**
 * 申麦列表（管理员）
 */
public class ApplyMicrophoneListActivity extends BaseActivity {

	public static ApplyMicrophoneListActivity instance;

	public Handler handler = new ApplyMicListHandler(this);

	ArrayList<Notice> items = new ArrayList<Notice>();
	MemberAdapter adapter;
	LinearLayout listLayout;
	LinearLayout emptyLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the first message is sent, so the activity is already reachable when message
		// 100 is handled.
		instance = this;
		setContentView(R.layout.apply_mic_list_activity);
		((Button) findViewById(R.id.btn_return)).setOnClickListener(new ApplyListCloseListener(this));
		listLayout = (LinearLayout) findViewById(R.id.layout_content);
		emptyLayout = (LinearLayout) findViewById(R.id.layout_no_data);
		adapter = new MemberAdapter(this, items);
		((ListView) findViewById(R.id.apply_mic_list)).setAdapter(adapter);
		// 载入申麦列表
		handler.sendEmptyMessage(100);
	}

	@Override
	protected void onDestroy() {
		// Cleared only if the field still points here, so a newer instance created before this one
		// is destroyed stays registered.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
