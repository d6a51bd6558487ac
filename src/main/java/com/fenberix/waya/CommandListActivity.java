package com.fenberix.waya;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenberix.sdk.actual.android.adapter.GuildDetailAdapter;
import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.ui.PullDownListener;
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
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();

		((Button) findViewById(R.id.btn_return)).setOnClickListener(new CommandListCloseListener(this));
		emptyLayout = (LinearLayout) findViewById(R.id.layout_no_data);
		listView = (ListView) findViewById(R.id.list_guild_detail);
		adapter = new GuildDetailAdapter(this, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				RoomRespon room = (RoomRespon) parent.getItemAtPosition(position);
				if (room != null && room.getOwnerId().intValue() > 0) {
					RoomHelper.joinChannel(CommandListActivity.this, room.getOwnerId().intValue());
				}
			}
		});
		refreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		refreshView.setPullDownEnabled(true);
		refreshView.setOnPullDownListener(new PullDownListener() {
			@Override
			public void onPullDown(PullToRefreshView view) {
				new CommandListThread(CommandListActivity.this).start();
			}
		});

		new CommandListThread(this).start();
	}

	/**
	 * 载入排行（在后台线程运行）
	 */
	void reloadPage() {
		final ArrayList rooms = GetRoomAsyncTask.loadRooms("CommandListActivity", 1048924, 0, 1,
				GetRoomAsyncTask.pageSizeFor(screenHeight));
		handler.post(new Runnable() {
			@Override
			public void run() {
				items.clear();
				if (rooms != null) {
					items.addAll(rooms);
				}
				handler.sendEmptyMessage(items.size() == 0 ? 2 : 3);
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
