/*
 * Lists stored voice groups the same way as the plain group list, and shows an empty-state layout
 * in place of the list when no groups are stored. The handler and listeners are each built with
 * this activity, and instance is set in onCreate and cleared in onDestroy.
 */
package com.fenberix.waya;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenberix.sdk.actual.android.adapter.TagListAdapter;
import com.fenberix.sdk.actual.util.dao.DiscussionGroupDao;

import java.util.ArrayList;

/**
 * 语音群列表
 */
public class DiscussGroupListExtActivity extends BaseActivity
{
	// 实例
	public static DiscussGroupListExtActivity instance;
	// 更新handler
	public Handler handler = new DiscussGroupListExtHandler(this);
	// 列表控件
	ListView listView;
	// 空视图
	public LinearLayout emptyView;

	// 讨论标列表
	ArrayList groups = new ArrayList();
	public TagListAdapter listAdapter;

	public int selectedIndex = -1;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.discuss_list);

		instance = this;

		Button closeButton = (Button) findViewById(R.id.btn_goBack_im);
		listView = (ListView) findViewById(R.id.discuss_list);
		emptyView = (LinearLayout) findViewById(R.id.selector_empty);

		// 返回按钮
		closeButton.setOnClickListener(new DiscussGroupListExtCloseListener(this));

		// Clearing before addAll means the list the adapter will wrap holds only this load's rows.
		groups.clear();
		groups.addAll(DiscussionGroupDao.loadGroups());

		listAdapter = new TagListAdapter(this, groups);

		listView.setAdapter(listAdapter);
		listAdapter.notifyDataSetChanged();

		// Visibility is chosen once, from the initial load: zero groups hides the list and shows
		// emptyView, and any other count does the reverse.
		if (groups.size() == 0)
		{
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
		else
		{
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}

		// 设置列表点击响应事件
		listView.setOnItemClickListener(new DiscussGroupListExtItemClickListener(this));
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		instance = null;
	}
}
