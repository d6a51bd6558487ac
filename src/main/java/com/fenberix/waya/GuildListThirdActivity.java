package com.fenberix.waya;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenberix.sdk.actual.android.adapter.GuildListThirdAdapter;
import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.ui.PullDownListener;
import com.fenberix.sdk.actual.ui.PullToRefreshView;
import com.fenberix.sdk.actual.ui.PullUpListener;

import java.util.ArrayList;

/**
 * 频道标签下的房间列表（第三级）
 */
public class GuildListThirdActivity extends BaseActivity {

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
	int pageIndex = 1;
	int screenHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.guild_list_third_activity);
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
		roomListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				RoomRespon room = (RoomRespon) parent.getItemAtPosition(position);
				if (room != null && room.getOwnerId().intValue() > 0) {
					RoomHelper.joinChannel(GuildListThirdActivity.this, room.getOwnerId().intValue());
				}
			}
		});

		pullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		pullToRefreshView.setPullDownEnabled(true);
		pullToRefreshView.setOnPullDownListener(new PullDownListener() {
			@Override
			public void onPullDown(PullToRefreshView view) {
				// 重新载入第一页
				new GuildListThirdLoadThread(GuildListThirdActivity.this).start();
			}
		});
		pullToRefreshView.setOnPullUpListener(new PullUpListener() {
			@Override
			public void onPullUp(PullToRefreshView view) {
				new GuildListThirdRefreshRunnable(GuildListThirdActivity.this).run();
			}
		});

		new GuildListThirdLoadThread(this).start();
	}

	/**
	 * 载入第一页（在后台线程运行）
	 */
	void loadPages() {
		final ArrayList rooms = GetRoomAsyncTask.loadRooms(logTag, guildId, 1,
				GetRoomAsyncTask.pageSizeFor(screenHeight));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (rooms != null && rooms.size() > 0) {
					roomList.clear();
					roomList.addAll(rooms);
					pageIndex = 2;
					handler.sendEmptyMessage(6);
				}
				pullToRefreshView.onRefreshComplete();
			}
		});
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
