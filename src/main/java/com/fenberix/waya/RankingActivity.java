/*
 * Shows a ranking list with pull-down refresh. onCreate wires the list, adapter and handler, shows
 * a progress dialog and posts a RankingLoadRunnable; each pull-down posts another. fetchUserTop
 * sends the request and passes its result, or null on any failure, to RankingResultRunnable, which
 * fills the rankings list that SingerListAdapter reads.
 */
package com.fenberix.waya;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.fenberix.sdk.actual.android.adapter.SingerListAdapter;
import com.fenberix.sdk.actual.logic.model.RankDataBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.ui.PullDownListener;
import com.fenberix.sdk.actual.ui.PullToRefreshView;
import com.fenberix.sdk.actual.util.DataPackageUtils;
import com.fenberix.sdk.actual.util.PacketBuilder;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.TlvReader;
import com.fenberix.sdk.actual.util.communication.http.HttpProtocolManager;

import java.util.ArrayList;
import java.util.Map;

/**
 * 描述： 排行榜：请求命令1048912，回应1048913的标签2为排行记录列表（格式同RankDataBean.parseRankList），下拉刷新
 */
public class RankingActivity extends BaseActivity implements PullDownListener {

	/**
	 * Shared with SingerListAdapter; the shown code fills it in place rather than reassigning it,
	 * so the adapter keeps seeing the same list object.
	 */
	ArrayList rankings = new ArrayList();
	BaseAdapter adapter;
	ListView listView;
	PullToRefreshView pullToRefreshView;
	ProgressDialog progressDialog;
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rank_list_activity);
		// The handler has to exist before the post at the end of onCreate and before any pull-down
		// posts through it.
		handler = new RankingHandler(this);

		listView = (ListView) findViewById(R.id.list_rank);
		adapter = new SingerListAdapter(this, rankings);
		listView.setAdapter(adapter);
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.rank_pull_refresh_view);
		pullToRefreshView.setPullDownEnabled(true);
		pullToRefreshView.setOnPullDownListener(this);
		findViewById(R.id.rank_btn_close).setOnClickListener(new RankingCloseListener(this));

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在加载...");
		// Shown before the first load; onDestroy dismisses it if it is still showing, so it does
		// not outlive the activity's window.
		progressDialog.show();
		handler.post(new RankingLoadRunnable(this));
	}

	@Override
	public void onPullDown(PullToRefreshView view) {
		handler.post(new RankingLoadRunnable(this));
	}

	@Override
	protected void onDestroy() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * 同步获取排行榜（后台线程），结果交给界面线程：4 刷新列表，1 结束刷新（没有数据时提示）
	 */
	void fetchUserTop() {
		ArrayList list = null;
		try {
			// Tag 200 carries the command, 201 the current group name and 1 the current member id.
			byte[] body = PacketBuilder.create().appendInt(200, 1048912)
					.appendString(201, RoomSession.getInstance().getGroupName())
					.appendInt(1, RoomSession.getInstance().getCurrentMemberId()).build();
			TlvReader reader = HttpProtocolManager.getInstance().request(body);
			Map map = reader.getValues();
			// An error reply or a reply without tag 2 leaves list null, as does any exception
			// below, so the result runnable takes its empty branch.
			if (!DataPackageUtils.hasError(map) && map.get(2) != null) {
				list = RankDataBean.parseRankList((byte[]) map.get(2));
			}
		} catch (Exception e) {
			SdkLog.error("RankingActivity", "获取排行榜失败 " + e);
		}
		final ArrayList result = list;
		handler.post(new RankingResultRunnable(this, result));
	}
}
