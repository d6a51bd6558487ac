/*
 * Shows the rooms under one guild tag as a pull-to-refresh list. onCreate reads the guild from the
 * intent, wires the list, the buttons and the pull listeners, and then starts a load thread.
 * loadPages fetches page 1 off the UI thread and posts the result through handler. A runnable on
 * the UI thread then swaps the contents of roomList, which the adapter shows. The static instance
 * points at the live screen.
 */
package com.fenberix.waya;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenberix.sdk.actual.android.adapter.GuildListThirdAdapter;
import com.fenberix.sdk.actual.ui.PullToRefreshView;

import java.util.ArrayList;

/**
 * 频道标签下的房间列表（第三级）
 */
public class GuildListThirdActivity extends BaseActivity {

	/**
	 * Set in onCreate and cleared in onDestroy only while it still refers to this object, so
	 * destroying an older screen does not wipe a newer one.
	 */
	public static GuildListThirdActivity instance;

	public Handler handler = new GuildListThirdHandler(this);
	String logTag = "GuildListThirdActivity";

	ArrayList<RoomRespon> roomList = new ArrayList<RoomRespon>();
	GuildListThirdAdapter adapter;
	ListView roomListView;
	LinearLayout emptyLayout;
	PullToRefreshView pullToRefreshView;

	int guildId;
	String guildName;
	String guildTitle;
	int type;
	/**
	 * The next page to request; a successful first-page load sets it to 2.
	 */
	int pageIndex = 1;
	int screenHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.guild_list_third_activity);
		// The screen height decides the page size that loadPages passes to loadRooms.
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();

		guildId = getIntent().getIntExtra("guilId", 0);
		guildName = getIntent().getStringExtra("guilName");
		guildTitle = getIntent().getStringExtra("GUILD_NAME2");
		type = getIntent().getIntExtra("TYPE", 0);

		((TextView) findViewById(R.id.txt_title)).setText(guildTitle);
		((Button) findViewById(R.id.btn_return)).setOnClickListener(new GuildListThirdCloseListener(this));
		((Button) findViewById(R.id.btn_create)).setOnClickListener(new GuildListThirdCreateClickListener(this));
		emptyLayout = (LinearLayout) findViewById(R.id.layout_no_data);
		roomListView = (ListView) findViewById(R.id.list_guild_detail);
		adapter = new GuildListThirdAdapter(this, roomList);
		roomListView.setAdapter(adapter);
		roomListView.setOnItemClickListener(new RoomJoinItemClickListener(this));

		pullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		pullToRefreshView.setPullDownEnabled(true);
		pullToRefreshView.setOnPullDownListener(new GuildListThirdPullDownListener(this));
		pullToRefreshView.setOnPullUpListener(new GuildListThirdPullUpListener(this));

		new GuildListThirdLoadThread(this).start();
	}

	/**
	 * 载入第一页（在后台线程运行）
	 */
	void loadPages() {
		final ArrayList rooms = GetRoomAsyncTask.loadRooms(logTag, guildId, 1,
				GetRoomAsyncTask.pageSizeFor(screenHeight));
		handler.post(new GuildListThirdLoadRunnable(this, rooms));
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
