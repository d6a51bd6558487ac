/*
 * Shows the second-level list of rooms under a channel tag. onCreate reads the tag id, name and
 * type from the Intent, adds a header row that stays hidden, binds the adapter over guildList and
 * hooks pull-down and pull-up listeners. It then starts GuildListExtLoadThread; loadPages fetches
 * page 1 on that background thread and posts GuildListExtLoadRunnable to handler so the result is
 * applied on the main thread.
 */
package com.fenberix.waya;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenberix.sdk.actual.android.adapter.GuildDetailAdapter;
import com.fenberix.sdk.actual.ui.PullToRefreshView;

import java.util.ArrayList;

/**
 * 频道标签下的房间列表（第二级），表头为该标签的第一个房间
 */
public class GuildListExtActivity extends BaseActivity {

	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at this object.
	 */
	public static GuildListExtActivity instance;

	/**
	 * Created while the activity is being constructed on the main thread, so runnables posted to
	 * it run there.
	 */
	public Handler handler = new GuildExtHandler(this);
	String logTag = "GuildListExtActivity";

	/**
	 * Backs the adapter; the list view sees changes only once the adapter is notified.
	 */
	ArrayList<RoomRespon> guildList = new ArrayList<RoomRespon>();
	GuildDetailAdapter adapter;
	ListView guildListView;
	LinearLayout emptyLayout;
	View headerLayout;
	View footerLayout;
	TextView statusText;
	TextView titleText;
	PullToRefreshView pullToRefreshView;
	RoomRespon firstRoom;
	GuildListExtDownloadListener dataCallback = new GuildListExtDownloadListener(this);

	int guildId;
	String guildName;
	int commandId;
	/**
	 * Starts at 1, the page loadPages requests.
	 */
	int pageIndex = 1;
	/**
	 * Read in onCreate and used to pick the page size for each request.
	 */
	int screenHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.guild_list_ext_activity);
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();

		guildId = getIntent().getIntExtra("guilId", 0);
		guildName = getIntent().getStringExtra("guilName");
		// Defaults to 1 when the "TYPE" extra is missing.
		commandId = getIntent().getIntExtra("TYPE", 1);

		((TextView) findViewById(R.id.txt_title)).setText(guildName);
		((Button) findViewById(R.id.btn_return)).setOnClickListener(new GuildExtCloseListener(this));
		((Button) findViewById(R.id.btn_create)).setOnClickListener(new GuildExtCreateClickListener(this));
		emptyLayout = (LinearLayout) findViewById(R.id.layout_no_data);
		guildListView = (ListView) findViewById(R.id.list_guild_detail);

		// 表头
		headerLayout = LayoutInflater.from(this).inflate(R.layout.guild_list_header, null);
		footerLayout = headerLayout.findViewById(R.id.layout_bottom);
		statusText = (TextView) headerLayout.findViewById(R.id.txt_count);
		titleText = (TextView) headerLayout.findViewById(R.id.txt_name);
		headerLayout.setOnClickListener(new GuildExtClickListener(this));
		// Hidden until filled, so an empty tag shows no stray header row.
		headerLayout.setVisibility(View.GONE);
		// Added before setAdapter, since older Android versions only accept header views added
		// before the adapter is set.
		guildListView.addHeaderView(headerLayout);

		adapter = new GuildDetailAdapter(this, guildList);
		guildListView.setAdapter(adapter);
		guildListView.setOnItemClickListener(new RoomJoinItemClickListener(this));

		pullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		pullToRefreshView.setPullDownEnabled(true);
		pullToRefreshView.setOnPullDownListener(new GuildListExtPullDownListener(this));
		pullToRefreshView.setOnPullUpListener(new GuildListExtPullUpListener(this));

		new GuildListExtLoadThread(this).start();
	}

	/**
	 * 载入第一页（在后台线程运行），第一个房间作为表头
	 */
	void loadPages() {
		// Blocks on the network, so this must run off the main thread; it always asks for page 1,
		// whatever pageIndex holds, with a page size derived from screenHeight.
		final ArrayList rooms = GetRoomAsyncTask.loadRooms(logTag, guildId, 1,
				GetRoomAsyncTask.pageSizeFor(screenHeight));
		// Results go back through handler, so the list and header are touched only on the main
		// thread.
		handler.post(new GuildListExtLoadRunnable(this, rooms));
	}

	@Override
	protected void onDestroy() {
		// Only clears the static reference while it still points at this object, so a newer
		// instance keeps it.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
