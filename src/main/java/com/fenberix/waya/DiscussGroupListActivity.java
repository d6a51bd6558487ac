/*
 * Lists stored discussion groups: onCreate copies DiscussionGroupDao.loadGroups into groups, binds
 * a TagListAdapter to that list, and wires the back button and row clicks to listeners given this
 * activity.
 */
package com.fenberix.waya;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ListView;

import com.fenberix.sdk.actual.android.adapter.TagListAdapter;
import com.fenberix.sdk.actual.util.dao.DiscussionGroupDao;

import java.util.ArrayList;

/**
 * 讨论群列表
 * 
 */
public class DiscussGroupListActivity extends BaseActivity
{
	/**
	 * Non-null only between onCreate and onDestroy.
	 */
	public static DiscussGroupListActivity instance;
	public Handler handler = new DiscussGroupListHandler(this);

	private ListView listView;

	ArrayList groups = new ArrayList();
	public TagListAdapter listAdapter;

	public int selectedIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.discuss_list);

		instance = this;

		Button closeButton = (Button) findViewById(R.id.btn_goBack_im);
		listView = (ListView) findViewById(R.id.discuss_list);

		// 返回按钮
		closeButton.setOnClickListener(new DiscussGroupListCloseListener(this));

		// groups stays the same object the adapter holds, so later refills must change it in place
		// and notify the adapter.
		groups.clear();
		groups.addAll(DiscussionGroupDao.loadGroups());

		listAdapter = new TagListAdapter(this, groups);

		listView.setAdapter(listAdapter);
		listAdapter.notifyDataSetChanged();
		listView.setOnItemClickListener(new DiscussGroupListItemClickListener(this));
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		instance = null;
	}
}
