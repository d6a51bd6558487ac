/*
 * Shows the boys from RoomSession's boy list in a ListView and passes item taps and the close
 * button to separate listener classes, each given this activity. The static instance and the
 * public handler let other code reach the screen while it is alive. onDestroy clears instance only
 * when it still points at this screen.
 */
package com.fenberix.waya;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.fenberix.sdk.actual.android.adapter.BoyListAdapter;
import com.fenberix.sdk.actual.logic.model.BoyBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.ui.WaitingDialog;

import java.util.ArrayList;

/**
 * 描述： 偶遇的男生列表：点击一项同意偶遇（成功后进入聊天），点击头像看资料
 */
public class RunAcrossBoysListActivity extends BaseActivity {

	/**
	 * Set in onCreate, so a screen created later overwrites it; onDestroy compares before clearing
	 * so that it does not erase that newer screen.
	 */
	public static RunAcrossBoysListActivity instance;

	public Handler handler;
	BoyBean selectedBoy;
	ArrayList boys = new ArrayList();
	BaseAdapter adapter;
	Dialog progressView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.runacross_boys_list_activity);
		handler = new RunAcrossBoysHandler(this);
		progressView = new WaitingDialog(this);

		// The entries are copied into this activity's own list, so the adapter works on that list
		// rather than on the session's.
		boys.addAll(RoomSession.getInstance().getBoyList());
		ListView listView = (ListView) findViewById(R.id.listview_boys);
		adapter = new BoyListAdapter(this, boys);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RunAcrossBoysItemListener(this));
		findViewById(R.id.runacross_btn_close).setOnClickListener(new RunAcrossBoysCloseListener(this));
	}

	@Override
	protected void onDestroy() {
		// The waiting dialog is dismissed before the activity goes away.
		if (progressView != null && progressView.isShowing()) {
			progressView.dismiss();
		}
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
