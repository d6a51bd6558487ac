/*
 * Second step of creating a channel: it fetches categories and their labels, lists the categories,
 * and shows the selected category's labels nine per page in a grid for the user to pick from.
 * fetchLabels and requestPicture block on HTTP and run from background tasks. fetchLabels fills
 * dataModel and then sends message 9 to the handler. The category and label methods update
 * adapters and must run on the main thread. Choosing a category also stores it and its label list
 * in RoomSession. selectedCategory and labelPage together decide which labels loadMenuSlots shows.
 */
package com.fenberix.waya;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenberix.sdk.actual.android.adapter.TextSelectAdapter;
import com.fenberix.sdk.actual.logic.model.Category;
import com.fenberix.sdk.actual.logic.model.Channel;
import com.fenberix.sdk.actual.logic.model.ChannelGroups;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.DataPackageUtils;
import com.fenberix.sdk.actual.util.PacketBuilder;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.TlvReader;
import com.fenberix.sdk.actual.util.communication.http.HttpProtocolManager;

import java.util.ArrayList;
import java.util.Map;

/**
 * 创建频道第二步：选择频道的分类和标签后创建
 */
public class CreateGuildActivity extends BaseActivity {

	public static CreateGuildActivity instance;

	/** 每页显示的标签数 **/
	static final int LABELS_PER_PAGE = 9;

	public Handler handler = new CreateGuildHandler(this);
	String TAG = "CreateGuildActivity";

	ProgressDialog progressDialog;
	// 分类及其标签
	ChannelGroups dataModel = new ChannelGroups();
	ArrayList<Category> categoryList = new ArrayList<Category>();
	TextSelectAdapter adapter;
	/**
	 * -1 means no category chosen yet; loadCategories selects index 0 only while it is -1.
	 */
	int selectedCategory = -1;
	// 当前分类的标签（分页显示）
	ArrayList<String> labelNames = new ArrayList<String>();
	ArrayAdapter<String> labelAdapter;
	/**
	 * Zero-based page of the current category's labels; each page covers LABELS_PER_PAGE entries.
	 */
	int labelPage = 0;
	Channel selectedLabel;
	TextView selectedText;

	// 新频道
	String channelName;
	int roomId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.create_my_guild);
		// The name entered on the first step arrives as the guildName extra and is shown as the
		// title.
		channelName = getIntent().getStringExtra("guildName");
		progressDialog = new ProgressDialog(this);

		((TextView) findViewById(R.id.txt_title)).setText(channelName);
		((Button) findViewById(R.id.btn_return)).setOnClickListener(new CreateGuildCloseListener(this));
		selectedText = (TextView) findViewById(R.id.txt_label);

		ListView categoryView = (ListView) findViewById(R.id.list_main_menu);
		adapter = new TextSelectAdapter(this, categoryList);
		categoryView.setAdapter(adapter);
		categoryView.setOnItemClickListener(new GuildItemClickListener2(this));

		GridView labelView = (GridView) findViewById(R.id.lableGridView);
		labelAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labelNames);
		labelView.setAdapter(labelAdapter);
		labelView.setOnItemClickListener(new CreateGuildLabelItemClickListener(this));
		((Button) findViewById(R.id.btn_next)).setOnClickListener(new CreateGuildNextClickListener(this));
		((Button) findViewById(R.id.btn_create)).setOnClickListener(new CreateGuildSubmitClickListener(this));

		// Starts the label fetch at once; both lists stay empty until the categories arrive.
		new CreateGuildTask(this).execute("");
	}

	/**
	 * 获取频道的分类和标签（在后台线程运行）：请求命令1048900，回应的标签2为记录列表
	 * （2分类ID 3标签ID 4分类名 5标签名）
	 */
	void fetchLabels() {
		try {
			byte[] body = PacketBuilder.create().appendInt(200, 1048900)
					.appendString(201, RoomSession.getInstance().getGroupName())
					.appendInt(1, RoomSession.getInstance().getCurrentMemberId()).build();
			Map map = HttpProtocolManager.getInstance().request(body).getValues();
			// Data is replaced only when the reply has no error and carries tag 2. Otherwise the
			// old categories stay, no message is sent, and any exception is logged.
			if (!DataPackageUtils.hasError(map) && map.get(2) != null) {
				dataModel.clear();
				// Tag 2 holds a nested TLV list, split by parseGroups into one record per entry
				// before ChannelGroups groups them by category.
				dataModel.parseCategories(TlvReader.parseGroups((byte[]) map.get(2)));
				handler.sendEmptyMessage(9);
			}
		} catch (Exception e) {
			SdkLog.error(TAG, "获取频道标签失败 " + e);
		}
	}

	/**
	 * 标签取到之后显示第一页
	 */
	void fetchPictures() {
		// Sends message 1 to the handler and makes no request itself.
		handler.sendEmptyMessage(1);
	}

	/**
	 * 为新频道取一张随机图片（在后台线程运行）：请求命令1048902，标签2为频道ID
	 */
	void fetchRandomPics() {
		// Uses roomId, which must already hold the new channel's ID.
		requestPicture(roomId);
	}

	/** 请求命令1048902：服务器为频道roomId取一张随机图片（两个创建界面共用） **/
	static void requestPicture(int roomId) {
		try {
			byte[] body = PacketBuilder.create().appendInt(200, 1048902)
					.appendString(201, RoomSession.getInstance().getGroupName())
					.appendInt(1, RoomSession.getInstance().getCurrentMemberId())
					.appendInt(2, roomId).build();
			// The parsed reply is not read here; failures are only logged.
			HttpProtocolManager.getInstance().request(body);
		} catch (Exception e) {
			SdkLog.error("CreateGuildActivity", "获取频道图片失败 " + e);
		}
	}

	void startPreload() {
		new CreateGuildThread(this).start();
	}

	/**
	 * 分类列表
	 */
	void loadCategories() {
		categoryList.clear();
		categoryList.addAll(dataModel.getCategories());
		refreshLabels();
		// Auto-selects the first category only on the first load, so later reloads keep the user's
		// choice by index.
		if (categoryList.size() > 0 && selectedCategory == -1) {
			adapter.setSelectedPosition(0);
			selectedCategory = 0;
			RoomSession.getInstance().setMusicPlayer(categoryList.get(0));
			RoomSession.getInstance().setKickList(dataModel.getChannels(categoryList.get(0)));
			loadLabelsPage();
		}
	}

	void refreshLabels() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * 从第一页显示当前分类的标签
	 */
	void loadLabelsPage() {
		labelPage = 0;
		loadMenuSlots();
	}

	/**
	 * 当前分类的标签
	 */
	ArrayList currentLabels() {
		// Returns null when nothing is selected or the index is out of range after the list
		// shrank; callers treat null as no labels.
		if (selectedCategory < 0 || selectedCategory >= categoryList.size()) {
			return null;
		}
		return dataModel.getChannels(categoryList.get(selectedCategory));
	}

	/**
	 * 显示当前页的标签
	 */
	void loadMenuSlots() {
		labelNames.clear();
		ArrayList labels = currentLabels();
		if (labels != null) {
			// Example: page 1 of 20 labels shows indexes 9 to 17, and page 2 shows 18 and 19.
			for (int i = labelPage * LABELS_PER_PAGE; i < labels.size() && i < (labelPage + 1) * LABELS_PER_PAGE; i++) {
				labelNames.add(((Channel) labels.get(i)).channelName);
			}
		}
		labelAdapter.notifyDataSetChanged();
	}

	/**
	 * 下一页标签，最后一页之后回到第一页
	 */
	void loadNextMenuPage() {
		ArrayList labels = currentLabels();
		labelPage++;
		// Example: with 18 labels, page 2 would start at index 18, which is not below 18, so it
		// wraps to 0. With no label list the page always stays 0.
		if (labels == null || labelPage * LABELS_PER_PAGE >= labels.size()) {
			labelPage = 0;
		}
		loadMenuSlots();
	}

	/**
	 * 下一个分类
	 */
	void loadNextLabelPage() {
		if (categoryList.size() > 0) {
			// The modulo cycles from the last category back to the first; from -1 it picks 0.
			int next = (selectedCategory + 1) % categoryList.size();
			adapter.setSelectedPosition(next);
			selectedCategory = next;
			RoomSession.getInstance().setMusicPlayer(categoryList.get(next));
			RoomSession.getInstance().setKickList(dataModel.getChannels(categoryList.get(next)));
			loadLabelsPage();
		}
	}

	/**
	 * 显示选中的标签
	 */
	void setIconSlot() {
		// Leaves the earlier text unchanged when no label has been chosen.
		if (selectedLabel != null) {
			selectedText.setText("已选标签：" + selectedLabel.channelName);
		}
	}

	/**
	 * 选中标签后可直接创建
	 */
	void uploadSelectedImage() {
		setIconSlot();
	}

	@Override
	protected void onDestroy() {
		// Cleared only if the field still points here, so a newer instance stays registered.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
