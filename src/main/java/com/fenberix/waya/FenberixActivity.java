/*
 * Main screen after login. onCreate publishes the static instance, marks the session as in no
 * voice group and creates the three handlers. It then builds the gallery and room grid, attaches a
 * hidden floating view and shows a foreground notification. Last, it shows a waiting dialog and
 * sends the login request. onResume refreshes the unread badge and starts a five-second gallery
 * timer, which onPause cancels. The other methods serve handlers and dialogs: they keep the shared
 * HelpDialog.memberList, store group members locally and send offline notices as leave messages
 * stamped with session-derived time.
 */
package com.fenberix.waya;

import android.app.NotificationManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenberix.sdk.actual.android.adapter.MainHeaderAdapter;
import com.fenberix.sdk.actual.android.adapter.MainListExtAdapter;
import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.model.EmailMessageBean;
import com.fenberix.sdk.actual.logic.model.GuildBean;
import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.sdk.actual.logic.model.MemberInfoBean;
import com.fenberix.sdk.actual.logic.model.PersonBean;
import com.fenberix.sdk.actual.logic.model.UserInfo;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.notification.ForegroundNotifier;
import com.fenberix.sdk.actual.ui.FlowIndicator;
import com.fenberix.sdk.actual.ui.HangUpFloatView;
import com.fenberix.sdk.actual.ui.HelpDialog;
import com.fenberix.sdk.actual.ui.OptionDialog;
import com.fenberix.sdk.actual.ui.WaitingDialog;
import com.fenberix.sdk.actual.util.dao.DiscussionUserDao;
import com.fenberix.sdk.actual.util.dao.EmailPushDao;
import com.fenberix.sdk.actual.util.dao.SettingDao;
import com.fenberix.waya.attention.ChatMessage;

import java.util.ArrayList;
import java.util.Timer;

/**
 * 描述： 主界面，登录后显示频道列表
 */
public class FenberixActivity extends BaseActivity {

	/**
	 * Holds the most recently created main screen; onDestroy clears it only while it still points
	 * at that activity, so a newer instance is not erased.
	 */
	public static FenberixActivity instance;

	/** 界面消息（登录、房间列表、悬浮窗、邀请） **/
	public Handler uiHandler;
	/** 语音群组消息 **/
	public Handler timerHandler;
	/** 首页图片自动翻页 **/
	Handler flingHandler;
	/**
	 * Recreated on every onResume and cancelled in onPause; the daemon flag means this timer never
	 * keeps the process alive.
	 */
	private Timer flingTimer;

	// 房间列表
	public ArrayList galleryItems = new ArrayList();
	public ArrayList roomList = new ArrayList();
	public MainHeaderAdapter galleryAdapter;
	public MainListExtAdapter gridAdapter;
	public Gallery gallery;
	public GridView gridView;
	public FlowIndicator flowIndicator;
	public int pageIndex = 1;
	public int pageSize;
	public int screenHeight;
	public int queryType;

	// 当前房间悬浮窗
	public HangUpFloatView floatingWindow;
	/** 通知栏的运行提示 **/
	ForegroundNotifier notifier;
	TextView unreadBadge;
	/** 主菜单：搜索频道、热门分类、频道排行 **/
	PopupWindow mainMenu;

	public WaitingDialog loadingDialog;
	public String rejectMessage;
	public String pendingText;
	public int unreadCount;
	int retryCount;
	boolean hasPendingCheck;

	// 频道信息
	int chatEntries;
	String lastMessage;

	// 语音群邀请
	public ChatMessage attentionEntry;
	public ChatMessage currentAttention;
	public ArrayList<MemberBean> friendList = new ArrayList<MemberBean>();
	public ArrayList<MemberBean> memberList = new ArrayList<MemberBean>();
	public MemberBean member = new MemberBean();
	public MemberInfoBean memberInfo = new MemberInfoBean();
	public PersonBean myInfo = new PersonBean();
	public PersonBean guildInfo = new PersonBean();
	public GuildBean guild = new GuildBean();
	public ArrayList<MemberInfoBean> pendingList = new ArrayList<MemberInfoBean>();
	public int selectedPosition = -1;
	public int currentMemberId;
	/**
	 * Holds messages whose recipients did not answer; sendPendingMessages turns all of them into
	 * leave messages and empties the list.
	 */
	ArrayList<ChatMessage> timeoutEntries = new ArrayList<ChatMessage>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		// 不在语音群中
		RoomSession.getInstance().setCurrentIndex(-1);

		uiHandler = new FenberixMessageHandler(this);
		timerHandler = new FenberixMessageHandler2(this);
		flingHandler = new FlingGestureHandler(this);

		setContentView(R.layout.fenberix_activity);
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		initViews();

		// 当前房间悬浮窗，有房间或语音群时显示
		floatingWindow = new HangUpFloatView(this);
		// The floating view is attached once here and afterwards only toggled by visibility;
		// onDestroy hides it only while it still has a window token.
		floatingWindow.show2();
		floatingWindow.setVisibility(View.GONE);

		// 通知栏显示正在运行，可从通知退出
		notifier = new ForegroundNotifier(this, (NotificationManager) getSystemService(NOTIFICATION_SERVICE));
		notifier.showNotification(this, null);

		// 启动时提示创建频道
		if (SettingDao.loadStartTip() == 0) {
			new CreateGuildDialog(this).show();
		}

		// 登录
		loadingDialog = new WaitingDialog(this);
		loadingDialog.show();
		// The manager is initialised with this context before currentInstance() is used to send
		// the login request.
		VoiceRoomManager.getInstance(this);
		VoiceRoomManager.currentInstance().sendRequest(UserInfo.create(this));
	}

	private void initViews() {
		gallery = (Gallery) findViewById(R.id.home_gallery);
		flowIndicator = (FlowIndicator) findViewById(R.id.flow_indicator);
		galleryAdapter = new MainHeaderAdapter(this, galleryItems);
		gallery.setAdapter(galleryAdapter);
		gallery.setOnItemSelectedListener(new FenberixSpinnerSelectionListener(this));
		gallery.setOnItemClickListener(new RoomItemClickListener(this));

		gridView = (GridView) findViewById(R.id.gridview);
		gridAdapter = new MainListExtAdapter(this, roomList);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new RoomItemClickListener(this));

		((Button) findViewById(R.id.btn_com_hall)).setOnClickListener(new HallEntryClickListener(this));
		((Button) findViewById(R.id.btn_voice_group)).setOnClickListener(new VoiceGroupListClickListener(this));
		((Button) findViewById(R.id.btn_ranking_list)).setOnClickListener(new RankingClickListener(this));
		((Button) findViewById(R.id.menu_settings)).setOnClickListener(new SettingClickListener(this));
		((Button) findViewById(R.id.btn_create_channel)).setOnClickListener(new CreateChannelClickListener(this));
		((Button) findViewById(R.id.btn_my_channel)).setOnClickListener(new MyChannelClickListener(this));
		((Button) findViewById(R.id.btn_search)).setOnClickListener(new MainMenuClickListener(this));
		// 关注与语音群
		((Button) findViewById(R.id.btn_attention)).setOnClickListener(new AttentionClickListener(this));
		unreadBadge = (TextView) findViewById(R.id.txt_message_count_1);
	}

	/**
	 * 主菜单：第一项打开搜索（关键字），第二项打开热门分类，第三项打开频道排行
	 */
	void showMainMenu(View anchor) {
		// The popup is built once and reused; the BitmapDrawable background together with
		// setOutsideTouchable lets a touch outside the popup dismiss it.
		if (mainMenu == null) {
			ListView list = (ListView) LayoutInflater.from(this).inflate(R.layout.main_menu, null);
			list.setAdapter(new ArrayAdapter<String>(this, R.layout.main_menu_item, new String[] { "搜索频道", "热门分类", "频道排行" }));
			list.setOnItemClickListener(new MainMenuItemClickListener(this));
			mainMenu = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			mainMenu.setBackgroundDrawable(new BitmapDrawable());
			mainMenu.setOutsideTouchable(true);
		}
		mainMenu.showAsDropDown(anchor);
	}

	@Override
	protected void onResume() {
		super.onResume();
		initUnreadBadge();
		// 首页图片每5秒翻一页
		flingTimer = new Timer(true);
		flingTimer.schedule(new FlingTimerTask(this), 5000, 5000);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (flingTimer != null) {
			flingTimer.cancel();
			flingTimer = null;
		}
	}

	@Override
	protected void onDestroy() {
		// A window token exists only while the floating view is attached, so hide() is skipped
		// otherwise.
		if (floatingWindow != null && floatingWindow.getWindowToken() != null) {
			floatingWindow.hide();
		}
		notifier.cancelNotification();
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	/**
	 * 显示提示对话框
	 * @param msg		提示内容
	 * @param finish	确认后是否关闭主界面
	 */
	void showMessageDialog(String msg, boolean finish) {
		// No dialog is shown once the activity is finishing.
		if (!isFinishing()) {
			if (finish) {
				new OptionDialog(this, msg, new ActivityFinishListener(this)).show();
			} else {
				new OptionDialog(this, msg, null).show();
			}
		}
	}

	/**
	 * 未读系统消息数
	 */
	void initUnreadBadge() {
		// The count is refreshed even when the badge view is missing; for example, 3 unread shows
		// "3", while 0 hides the badge.
		unreadCount = EmailPushDao.countUnread();
		if (unreadBadge != null) {
			if (unreadCount > 0) {
				unreadBadge.setText("" + unreadCount);
				unreadBadge.setVisibility(View.VISIBLE);
			} else {
				unreadBadge.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 对方不在线：待发送的消息改为留言
	 */
	void sendPendingMessages() {
		for (int i = 0; i < timeoutEntries.size(); i++) {
			ChatMessage entry = timeoutEntries.get(i);
			EmailMessageBean bean = new EmailMessageBean();
			bean.setUserId(entry.targetId);
			bean.setType(0);
			bean.setContent(entry.content);
			// The timestamp is getVolume() seconds in milliseconds plus the time elapsed since
			// RoomSession.createTime; for example, 1000 with 2500 ms elapsed gives 1002500.
			bean.setTime(RoomSession.getInstance().getVolume() * 1000L
					+ (System.currentTimeMillis() - RoomSession.createTime));
			VoiceRoomManager.currentInstance().leaveMessage(entry.targetId, EmailMessageBean.buildRequest(bean), "");
		}
		// The list is cleared only after every entry has been handed to leaveMessage.
		timeoutEntries.clear();
	}

	/**
	 * 刷新语音群界面
	 */
	void syncChatMembers() {
		// Does nothing when no group screen exists.
		if (DiscussGroupActivity.instance != null) {
			DiscussGroupActivity.instance.updateMemberStatus();
		}
	}

	/**
	 * 语音群成员入库
	 */
	void updateMemberInfo(MemberInfoBean mi) {
		int groupId = RoomSession.getInstance().getRetryCount();
		int index = RoomSession.getInstance().getCurrentIndex();
		// Checked first so that a member seen twice is stored once, keyed by the session's retry
		// count, current index and user id.
		if (!DiscussionUserDao.hasUser(groupId, index, mi.userId)) {
			DiscussionUserDao.insertUser(groupId, index, mi.userId, mi.nickname);
		}
	}

	/**
	 * 从邀请列表中移除
	 */
	void removeMember(int userId) {
		int index = -1;
		// The last match wins, so only one entry is removed even if the id repeats; the group
		// screen syncs only when something was removed.
		for (int i = 0; i < HelpDialog.memberList.size(); i++) {
			if (HelpDialog.memberList.get(i).userId == userId) {
				index = i;
			}
		}
		if (index != -1) {
			HelpDialog.memberList.remove(index);
			syncChatMembers();
		}
	}

	/**
	 * 邀请列表中的昵称
	 */
	String getMemberName(int userId) {
		// Returns the empty string when the id is absent; with duplicates, the last nickname wins.
		String name = "";
		for (int i = 0; i < HelpDialog.memberList.size(); i++) {
			if (HelpDialog.memberList.get(i).userId == userId) {
				name = HelpDialog.memberList.get(i).nickname;
			}
		}
		return name;
	}

	/**
	 * 对方拒绝了语音群邀请
	 */
	void removeRejectedInvite(ChatMessage cm) {
		// An open group screen handles the rejection itself, and the list here is left untouched.
		if (DiscussGroupActivity.instance != null) {
			DiscussGroupActivity.instance.onInviteRejected(cm);
			return;
		}
		int index = -1;
		for (int i = 0; i < HelpDialog.memberList.size(); i++) {
			if (HelpDialog.memberList.get(i).userId == cm.senderId) {
				index = i;
			}
		}
		if (index != -1) {
			// The text goes into rejectMessage before ToastHelper.show runs, since that helper
			// receives only this activity.
			rejectMessage = RoomHelper.extractBetweenMarkers(HelpDialog.memberList.get(index).nickname)
					+ "拒绝您的语音群邀请";
			HelpDialog.memberList.remove(index);
			ToastHelper.show(this);
		}
	}

	/**
	 * 被踢出的人不在线：留言通知他离开语音群（内容 群ID!@子房间）
	 */
	void sendCallMessage(int userId) {
		if (userId > 0) {
			EmailMessageBean bean = new EmailMessageBean();
			bean.setUserId(userId);
			bean.setType(0);
			// For example, retry count 12 and index 3 give the content "12!@3"; user ids of 0 or
			// below are never messaged.
			bean.setContent(RoomSession.getInstance().getRetryCount() + "!@"
					+ RoomSession.getInstance().getCurrentIndex());
			bean.setTime(RoomSession.getInstance().getVolume() * 1000L
					+ (System.currentTimeMillis() - RoomSession.createTime));
			VoiceRoomManager.currentInstance().leaveMessage(userId, EmailMessageBean.buildRequest(bean), "");
		}
	}

	/**
	 * 群成员不在线：留言通知他删除被踢出的人（内容 群ID%&子房间*!被踢者ID）
	 */
	void sendGroupMessage(int kickedId, int userId) {
		if (kickedId > 0 && userId > 0) {
			EmailMessageBean bean = new EmailMessageBean();
			bean.setUserId(userId);
			bean.setType(5);
			// For example, 12, 3 and kicked id 77 give "12%&3*!77"; this notice uses type 5, while
			// the other notices use 0.
			bean.setContent(RoomSession.getInstance().getRetryCount() + "%&"
					+ RoomSession.getInstance().getCurrentIndex() + "*!" + kickedId);
			bean.setTime(RoomSession.getInstance().getVolume() * 1000L
					+ (System.currentTimeMillis() - RoomSession.createTime));
			VoiceRoomManager.currentInstance().leaveMessage(userId, EmailMessageBean.buildRequest(bean), "");
		}
	}
}
