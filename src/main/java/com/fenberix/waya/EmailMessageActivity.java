package com.fenberix.waya;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenberix.sdk.actual.android.adapter.SystemMessageAdapter;
import com.fenberix.sdk.actual.logic.model.DatedRecord;
import com.fenberix.sdk.actual.logic.model.EmailMessageBean;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.dao.EmailPushDao;

import java.util.ArrayList;

/**
 * 邮件推送消息
 */
public class EmailMessageActivity extends BaseActivity {

	public static EmailMessageActivity instance = null;
	private ArrayList messages = new ArrayList();

	private Button backButton = null;
	private Context context;

	public Handler handler = new EmailMessageHandler(this);

	ListView listView;
	LinearLayout emptyView;
	SystemMessageAdapter messageAdapter;

	final void reloadMessages() {
		messages.clear();

		ArrayList allMessages = loadMessages();

		if (allMessages != null && allMessages.size() > 0) {
			messages.addAll(allMessages);
		}

	}

	/**
	 * 读取邮件推送消息
	 */
	private ArrayList loadMessages() {
		// loadLatestPushes must not return null, because its size is read without a check.
		ArrayList pushList = EmailPushDao.loadLatestPushes();
		ArrayList messages = new ArrayList();

		for (int i = 0; i < pushList.size(); i++) {
			EmailMessageBean item = new EmailMessageBean();
			// Level is always 1. Content comes from iconUrl, and both account and url come from
			// title.
			item.setLevel(1);
			item.setUserId(((DatedRecord) pushList.get(i)).code);
			item.setNickname(((DatedRecord) pushList.get(i)).label);
			item.setContent(((DatedRecord) pushList.get(i)).iconUrl);
			item.setAccount(((DatedRecord) pushList.get(i)).title);
			item.setTime(((DatedRecord) pushList.get(i)).time);
			item.setUrl(((DatedRecord) pushList.get(i)).title);

			messages.add(item);
		}

		return messages;
	}

	/**
	 * 无消息时显示空视图
	 */
	private void setupEmptyButton() {
		backButton = (Button) findViewById(R.id.btn_goBack_im);

		// 关闭当前窗口
		backButton.setOnClickListener(new EmailMessageCloseListener(this));
	}

	private void setupListView() {
		backButton = (Button) findViewById(R.id.btn_goBack_im);

		listView = (ListView) findViewById(R.id.message_list);
		emptyView = (LinearLayout) findViewById(R.id.message_empty_view);

		backButton.setOnClickListener(new EmailMessageFinishListener(this));
		listView.setAdapter(messageAdapter);
		listView.setSelector(R.drawable.message_list_item_background);

	}

	public void initAdapter(Context ctx) {
		context = ctx;
		messageAdapter = new SystemMessageAdapter(context, messages);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The adapter must wrap messages before reloadMessages fills that same list in place.
		// Reassigning messages would detach the adapter.
		initAdapter(this);

		reloadMessages();

		if (messages == null || messages.size() <= 0) {
			setContentView(R.layout.message_list_empty);
			setupEmptyButton();
		} else {
			setContentView(R.layout.message_list);
			setupListView();
			// instance is set only when the list layout is shown, so static callers see null for
			// the empty page.
			instance = this;
			// 修改未读消息数量
			if (FenberixActivity.instance != null) {
				int remialCount = EmailPushDao.countUnread();
				// The unread count is reduced only if it would not go negative. For example, 5
				// unread with 3 stored gives 2, while 2 unread with 3 stored stays 2. Pushes are
				// marked read only when FenberixActivity is alive.
				if (FenberixActivity.instance.unreadCount >= remialCount) {
					FenberixActivity.instance.unreadCount = FenberixActivity.instance.unreadCount
							- remialCount;
				}
				EmailPushDao.markAllRead();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		SdkLog.verbose("EmailMessageListDialog", "onStart");
		// The adapter is refreshed on every start so changes made while the page was stopped
		// appear.
		if (messageAdapter != null) {
			messageAdapter.notifyDataSetChanged();
		}

		super.onStart();
	}
}
