/*
 * Channel ranking screen. Each CommandListThread, started at creation and on every pull-down,
 * fetches rooms for command 1048924 in a page size derived from the screen height. reloadPage runs
 * on that thread and posts a CommandListReloadRunnable to the handler, which swaps in the rooms
 * and sends 2 when empty or 3 otherwise. The static instance field lets other code reach the live
 * screen.
 */
package com.fenberix.waya;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenberix.sdk.actual.android.adapter.GuildDetailAdapter;
import com.fenberix.sdk.actual.ui.PullToRefreshView;

import java.util.ArrayList;

/**
 * 频道排行
 */
public class CommandListActivity extends BaseActivity {

	public static CommandListActivity instance;

	public Handler handler = new CommandHandler(this);

	ArrayList items = new ArrayList();
	GuildDetailAdapter adapter;
	ListView listView;
	LinearLayout emptyLayout;
	PullToRefreshView refreshView;
	int screenHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.command_list_activity);
		// Read once here; every later reload passes it to pageSizeFor.
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();

		((Button) findViewById(R.id.btn_return)).setOnClickListener(new CommandListCloseListener(this));
		emptyLayout = (LinearLayout) findViewById(R.id.layout_no_data);
		listView = (ListView) findViewById(R.id.list_guild_detail);
		adapter = new GuildDetailAdapter(this, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RoomJoinItemClickListener(this));
		refreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		refreshView.setPullDownEnabled(true);
		refreshView.setOnPullDownListener(new CommandListPullDownListener(this));

		new CommandListThread(this).start();
	}

	/**
	 * 载入排行（在后台线程运行）
	 */
	void reloadPage() {
		// A blocking network call, so this must stay off the main thread. items is changed only
		// later by the posted runnable.
		final ArrayList rooms = GetRoomAsyncTask.loadRooms("CommandListActivity", 1048924, 0, 1,
				GetRoomAsyncTask.pageSizeFor(screenHeight));
		handler.post(new CommandListReloadRunnable(this, rooms));
	}

	@Override
	protected void onDestroy() {
		// Cleared only if the field still points here, so a newer ranking screen stays registered.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
