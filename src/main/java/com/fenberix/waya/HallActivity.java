/*
 * Runs the public hall chat screen. onCreate creates the handlers and then does one of two things:
 * it reattaches to a room session still connected in the background, or it shows a waiting dialog
 * and requests a room, either by guild id or as the main room. Incoming room messages, pushed text
 * and pictures, and the user's own voice and picture sends all pass through addMessage into a
 * capped list. Background threads find and download room backgrounds and push pictures and report
 * back through picHandler. Timers drive the member-count refresh, the recording countdown and the
 * signal animation; resetSession and onDestroy cancel them all.
 */
package com.fenberix.waya;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.fenberix.sdk.actual.android.adapter.TextChatContentAdapter;
import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.audioroom.TextListener;
import com.fenberix.sdk.actual.logic.model.ChatMessage;
import com.fenberix.sdk.actual.logic.model.GirlBean;
import com.fenberix.sdk.actual.logic.model.GuildBean;
import com.fenberix.sdk.actual.logic.model.KeyedItem;
import com.fenberix.sdk.actual.logic.model.MemberInfoBean;
import com.fenberix.sdk.actual.logic.model.PersonBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.logic.voice2.VoiceManager;
import com.fenberix.sdk.actual.picture.PhotoPicker;
import com.fenberix.sdk.actual.ui.ConfirmDialog;
import com.fenberix.sdk.actual.ui.GridDialog;
import com.fenberix.sdk.actual.ui.HelpDialog;
import com.fenberix.sdk.actual.ui.OptionDialog;
import com.fenberix.sdk.actual.ui.WaitingDialog;
import com.fenberix.sdk.actual.util.EmojiReplacer;
import com.fenberix.sdk.actual.util.FileUtils;
import com.fenberix.sdk.actual.util.ImageUtils;
import com.fenberix.sdk.actual.util.PreferenceStore;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.communication.http.FileDownloader;
import com.fenberix.sdk.actual.util.dao.BackPicDao;
import com.fenberix.sdk.actual.util.dao.DiscussionUserDao;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;

/**
 * 描述： 公共大厅。进入时申请房间(控制连接)地址并登录，再申请语音房间地址登录；
 * 显示房间消息，发送文字/表情/@/私聊、语音与图片消息，收藏频道，菜单（设置、意见反馈、附近的人、退出）
 */
public class HallActivity extends BaseActivity implements TextListener {

	/**
	 * A static pointer to the live hall; onDestroy clears it only while it still refers to this
	 * object.
	 */
	public static HallActivity instance;

	/** 大厅消息（房间登录、上传、推送等） **/
	public Handler picHandler;
	/** 实时语音群组消息 **/
	public Handler msgHandler;
	/** 成员操作（@、私聊、踢人、信号） **/
	public Handler roomHandler;
	/** 频道邀请：recordHandler、inviteHandler、groupHandler 为同一个处理器 **/
	public Handler recordHandler;
	public Handler inviteHandler;
	public Handler groupHandler;
	/** 发送文字消息 **/
	public Handler menuHandler;
	/** 切换语音群组类型 **/
	public Handler listHandler;
	/** 录音信号动画 **/
	public Handler timerHandler;
	/** 录音倒计时 **/
	public Handler tickHandler;
	/** 录音结束 **/
	public Handler statusHandler;
	/** 偶遇状态图标闪动 **/
	Handler pollingHandler;
	/** 录音结果回调 **/
	HallVoiceChatListener statusListener;

	Button btnBack;
	Button btnMenu;
	Button btnLeave;
	Button btnRecord;
	Button btnEmoji;
	Button btnMore;
	Button btnSend;
	Button btnHeat;
	Button btnMic;
	Button btnVoiceMail;
	Button btnHandsFree;
	Button btnMuted;
	EditText etInput;
	View rlHeader;
	View layoutVoice;
	View llLoading;
	View llRoomContent;
	View roomStatusView;
	ImageView ivSignal;
	TextView tvCountdown;
	TextView tvRoomName;
	TextView tvRoomTitle;
	TextView tvHeat;
	TextView tvMenuBadge;
	TextView tvMenuBadge2;
	TextView tvTabBadge;
	TextView tvVoiceStatus;
	TextView tvPicCount;
	TextView marqueeNotice;
	ListView lvMessages;
	BaseAdapter msgAdapter;
	PopupWindow menuPopup;
	PopupWindow picPopup;
	public Dialog loadingDialog;
	GridDialog emojiView;
	PhotoPicker imagePicker;
	InputMethodManager inputManager;
	EmojiReplacer emojiReplacer;

	/** 正在显示推送图片 **/
	boolean isBusy = false;
	/** 正在发送图片 **/
	public boolean isForeground = false;
	/** 正在发送语音 **/
	public boolean isVoiceSending = false;
	/** 偶遇大厅（房间序号2） **/
	public boolean isGuildRoom = false;
	/**
	 * True when the stored sex info equals 1; it is read once in onCreate.
	 */
	boolean isMale = false;
	/** 已收藏该频道 **/
	boolean isMicOn = false;
	boolean isRecording = false;
	boolean isVoiceBusy = false;
	/** 录音已由录音结束回调停止，松手时不再停止 **/
	boolean keepMenuOpen = false;
	/** 聊天模式：0 房间聊天，1 对话(@)，2 私聊 **/
	int chatType = 0;
	/**
	 * Seconds left in the recording countdown; startCountdown resets it to 60 each time.
	 */
	int countdownSeconds = 60;
	/**
	 * Seconds left before the push picture popup closes; it is set to 3 when the popup is shown.
	 */
	int picTimerCount = 0;
	/** 进入语音房间后要切换的语音群组类型，-1/0 不切换 **/
	int selectedIndex = -1;
	/** 上传文件的聊天类型（0：大厅聊天，对应voice_chat_temp） **/
	int pictureTarget = 0;
	long voiceStartTime = 0;
	/**
	 * loadPicture stores this as the session join time, and addVoiceMessage later formats that
	 * join time as the voice length.
	 */
	long voiceEndTime = 0;
	/** 对话/私聊的对象 **/
	PersonBean currentMember;
	GuildBean currentGuild;
	Bitmap bitmapSource;
	Bitmap bitmapScaled;
	/**
	 * Backs msgAdapter directly, so every change must be followed by notifyDataSetChanged on the
	 * UI thread.
	 */
	ArrayList messages = new ArrayList();
	ArrayList<GirlBean> pictureList = new ArrayList<GirlBean>();
	/** 谁在说话 **/
	ArrayList pendingMessages = new ArrayList();
	/** 偶遇倒计时的标题 **/
	public String roomName = "";

	/** 房间背景图 **/
	ArrayList backgroundList = new ArrayList();
	/**
	 * Written by fetchBackground on a background thread and read by refreshRooms on the UI thread.
	 */
	String backgroundPath;
	/** 推送图片地址 **/
	String pushPictureUrl;

	/**
	 * The current signal icon frame, from 0 to 4; cycleSignalIcon advances it modulo 5.
	 */
	private int signalIndex = 0;
	/**
	 * The mode set by the startPolling variants, from 1 to 6; it is 0 after stopPolling.
	 */
	private int pollingMode = 0;
	/**
	 * All three timers are created as daemon timers, and each is cancelled and set to null before
	 * it is replaced or torn down.
	 */
	private Timer signalTimer;
	private Timer countdownTimer;
	private Timer memberTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.hall_activity);

		// All handlers are bound to this activity and created before the room request at the end
		// of onCreate goes out.
		picHandler = new HallMessageHandler(this);
		msgHandler = new HallMessageHandler2(this);
		roomHandler = new HallMemberHandler(this);
		recordHandler = new GuildMessageHandler4(this);
		inviteHandler = recordHandler;
		groupHandler = recordHandler;
		menuHandler = new SendMessageHandler(this);
		listHandler = new ProgressMessageHandler(this);
		timerHandler = new HallHandler(this);
		tickHandler = new HallCountdownHandler(this);
		statusHandler = new HallResetHandler(this);
		statusListener = new HallVoiceChatListener(this);

		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		emojiReplacer = new EmojiReplacer(this);
		loadingDialog = new WaitingDialog(this);
		isMale = PreferenceStore.getSexInfo(this) == 1;
		// 房间的回应发给大厅
		RoomHelper.currentMicId = 2;

		// Views must be bound before the branch below, which touches llLoading, btnMic and the
		// message list.
		initViews();

		// 没有房间号时进入APPID对应的主房间
		int guildId = getIntent().getIntExtra("guilId", 0);
		// Reattach only when the session is flagged enabled, has a positive temp id, and the
		// intent asked for no room or for that same room. Example: with session temp id 5, an
		// intent guilId of 0 or 5 reattaches, while 7 starts a new request.
		if (RoomSession.getInstance().isEnabled()
				&& (guildId == 0 || guildId == RoomSession.getInstance().getTempId())
				&& RoomSession.getInstance().getTempId() > 0) {
			// 房间仍在后台连接着，直接显示
			RoomSession.getInstance().setEnabled(false);
			refreshHeader();
			refreshMicButton();
			llLoading.setVisibility(View.GONE);
			initRoomView();
			llRoomContent.setVisibility(View.VISIBLE);
		} else {
			// The waiting dialog stays up until something dismisses it; onDestroy also dismisses
			// it if it is still showing.
			loadingDialog.show();
			// A positive guild id requests that room's control connection directly; otherwise the
			// main room id is queried first.
			if (guildId > 0) {
				VoiceRoomManager.currentInstance().requestRoomControl(guildId);
			} else {
				VoiceRoomManager.currentInstance().queryMainRoomId();
			}
		}
	}

	/**
	 * Binds every view and click or touch listener. btnMic is bound to the collect button and
	 * btnLeave to the voice/text toggle, whatever their field names suggest.
	 */
	private void initViews() {
		btnBack = (Button) findViewById(R.id.hall_btn_back);
		btnMenu = (Button) findViewById(R.id.hall_btn_menu);
		btnMic = (Button) findViewById(R.id.hall_btn_collect);
		tvRoomName = (TextView) findViewById(R.id.hall_txt_room_name);
		tvHeat = (TextView) findViewById(R.id.hall_txt_heat);
		tvTabBadge = (TextView) findViewById(R.id.hall_txt_tab_badge);
		marqueeNotice = (TextView) findViewById(R.id.hall_txt_marquee);
		llLoading = findViewById(R.id.hall_layout_loading);
		llRoomContent = findViewById(R.id.hall_layout_content);
		lvMessages = (ListView) findViewById(R.id.hall_list_message);
		tvVoiceStatus = (TextView) findViewById(R.id.hall_txt_voice_status);
		roomStatusView = findViewById(R.id.hall_layout_record);
		ivSignal = (ImageView) findViewById(R.id.hall_img_signal);
		tvCountdown = (TextView) findViewById(R.id.hall_txt_countdown);
		btnLeave = (Button) findViewById(R.id.hall_btn_voice_or_text);
		rlHeader = findViewById(R.id.hall_layout_input);
		tvRoomTitle = (TextView) findViewById(R.id.hall_txt_dialogue);
		etInput = (EditText) findViewById(R.id.hall_edit_message);
		btnRecord = (Button) findViewById(R.id.hall_btn_record);
		btnEmoji = (Button) findViewById(R.id.hall_btn_emoji);
		btnSend = (Button) findViewById(R.id.hall_btn_send);
		btnHeat = (Button) findViewById(R.id.hall_btn_heat);
		btnMore = (Button) findViewById(R.id.hall_btn_more);
		tvMenuBadge = (TextView) findViewById(R.id.hall_txt_menu_badge);
		layoutVoice = findViewById(R.id.hall_layout_panel);
		btnVoiceMail = (Button) findViewById(R.id.hall_btn_voice_mail);
		tvMenuBadge2 = (TextView) findViewById(R.id.hall_txt_voice_mail_badge);
		btnHandsFree = (Button) findViewById(R.id.hall_btn_play);
		btnMuted = (Button) findViewById(R.id.hall_btn_pause);

		// The adapter shares the messages list itself, so edits only appear after
		// notifyDataSetChanged.
		msgAdapter = new TextChatContentAdapter(this, messages);
		lvMessages.setAdapter(msgAdapter);

		btnBack.setOnClickListener(new BackButtonClickListener(this));
		btnMenu.setOnClickListener(new HallMenuListener(this));
		btnMic.setOnClickListener(new HallFavoriteListener(this));
		btnLeave.setOnClickListener(new HallVoiceTextToggleListener(this));
		tvRoomTitle.setOnClickListener(new HallCloseChatListener(this));
		etInput.setOnEditorActionListener(new HallEditorActionListener(this));
		btnRecord.setOnTouchListener(new HallVoiceTouchListener(this));
		btnEmoji.setOnClickListener(new HallEmojiListener(this));
		btnSend.setOnClickListener(new HallSendTextListener(this));
		btnHeat.setOnClickListener(new HallRunAcrossListener(this));
		btnMore.setOnClickListener(new HallPanelToggleListener(this));
		btnVoiceMail.setOnClickListener(new HallAttentionListener(this));
		btnHandsFree.setOnClickListener(new HallPlayListener(this));
		btnMuted.setOnClickListener(new HallPauseListener(this));
		findViewById(R.id.hall_btn_picture).setOnClickListener(new HallSendPictureListener(this));
		findViewById(R.id.hall_btn_discuss_group).setOnClickListener(new HallDiscussGroupListener(this));
		findViewById(R.id.hall_btn_voice_group).setOnClickListener(new HallVoiceGroupListener(this));
		findViewById(R.id.hall_btn_nearest).setOnClickListener(new HallNearestMemberClickListener(this));
	}

	/**
	 * 表情面板选中的表情插入到光标处
	 */
	@Override
	public void onText(String info) {
		// The emoji text is converted by replaceEmoji and inserted at the selection start; a
		// selected range is kept, and the emoji goes before it.
		etInput.getEditableText().insert(etInput.getSelectionStart(), emojiReplacer.replaceEmoji(info));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is routed through the back button's click listener so both paths behave the
		// same; returning true stops the default finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			btnBack.performClick();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are skipped; the picker is created on demand so a result can be
		// handled even if it was never built before.
		if (resultCode != RESULT_CANCELED) {
			if (imagePicker == null) {
				imagePicker = new PhotoPicker(this);
			}
			imagePicker.handleActivityResult(requestCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the soft keyboard whenever the screen is paused.
		inputManager.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
	}

	@Override
	protected void onDestroy() {
		// Stops every timer and the polling handler and dismisses the popups and the dialog before
		// the window goes away, since windows still showing on a destroyed activity leak.
		stopSignalTimer();
		stopCountdown();
		stopPolling();
		if (memberTimer != null) {
			memberTimer.cancel();
			memberTimer = null;
		}
		if (menuPopup != null && menuPopup.isShowing()) {
			menuPopup.dismiss();
		}
		if (picPopup != null && picPopup.isShowing()) {
			picPopup.dismiss();
		}
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	// ------------------------------------------------------------------ 房间

	/**
	 * 控制连接登录后：频道名、收藏状态、在线人数
	 */
	void refreshHeader() {
		tvRoomName.setText(RoomSession.getInstance().getHeadUrl());
		// Heat is a random 0 to 119 plus the repeat mode, floored at 1. Example: a random value of
		// 37 with repeat mode 0 gives 38; with repeat mode 5 it gives 42.
		tvHeat.setText("" + (randomHeat() + Math.max(RoomSession.getInstance().getRepeatMode(), 1)));
	}

	/**
	 * 收藏按钮跟随本频道是否在收藏列表中
	 */
	void refreshMicButton() {
		// isMicOn records whether the current room id is in the session's guild list; the button
		// background follows it.
		isMicOn = RoomSession.getInstance().hasGuildBean(RoomSession.getInstance().getTempId());
		if (isMicOn) {
			btnMic.setBackgroundResource(R.drawable.btn_collect);
		} else {
			btnMic.setBackgroundResource(R.drawable.btn_collect_unselected);
		}
	}

	/**
	 * 语音房间进入后显示房间内容：已有的房间消息，定时刷新在线人数，载入背景
	 */
	void initRoomView() {
		// Replaces the list rather than appending, so entering again does not duplicate the
		// history.
		messages.clear();
		if (RoomSession.getInstance().getHistoryList() != null) {
			messages.addAll(RoomSession.getInstance().getHistoryList());
		}
		msgAdapter.notifyDataSetChanged();
		if (messages.size() > 0) {
			// Jumps to the newest history entry when there is any.
			lvMessages.setSelection(messages.size() - 1);
		}
		// The guard keeps repeated calls from starting a second timer; it fires after 30 s and
		// then every 30 s until resetSession or onDestroy cancels it.
		if (memberTimer == null) {
			memberTimer = new Timer(true);
			memberTimer.schedule(new HallTimerTask(this), 30000, 30000);
		}
		new HallInitThread(this).start();
	}

	/**
	 * 请求当前在线人数（回应33554465刷新人数）
	 */
	void refreshMembers() {
		// Does nothing when no manager exists or no room id is set yet, so timer ticks before
		// login send no request.
		if (VoiceRoomManager.currentInstance() != null && RoomSession.getInstance().getTempId() > 0) {
			VoiceRoomManager.currentInstance().queryRoomMemberCount(RoomSession.getInstance().getTempId());
		}
	}

	/**
	 * 显示已下载的房间背景图
	 */
	void refreshRooms() {
		// A null path or a file that fails to decode leaves the current background in place.
		if (backgroundPath != null) {
			Bitmap bm = BitmapFactory.decodeFile(backgroundPath);
			if (bm != null) {
				llRoomContent.setBackgroundDrawable(new BitmapDrawable(bm));
			}
		}
	}

	/**
	 * 本房间保存过的背景图（后台线程）
	 */
	void fetchRoomPicture() {
		ArrayList list = BackPicDao.queryByRoomId(RoomSession.getInstance().getTempId());
		// A null query result keeps the previous list.
		if (list != null) {
			backgroundList = list;
		}
	}

	/**
	 * 下载本地还没有的背景图（后台线程）
	 */
	void loadBackgroundMenu() {
		ArrayList list;
		// Copies under the list lock, so onBackgroundDownloadDone can remove items from
		// backgroundList while this loop walks the copy.
		synchronized (backgroundList) {
			list = new ArrayList(backgroundList);
		}
		for (int i = 0; i < list.size(); i++) {
			KeyedItem item = (KeyedItem) list.get(i);
			String path = BackPicDao.queryPicPath(item);
			// Starts one download thread for each item with no stored path or a missing file;
			// items already on disk are skipped.
			if (path == null || !new File(path).exists()) {
				new BackgroundDownloadThread(this, item).start();
			}
		}
	}

	/**
	 * 选出本地已有的背景图，交给界面线程显示（后台线程）
	 */
	void fetchBackground() {
		ArrayList list;
		synchronized (backgroundList) {
			list = new ArrayList(backgroundList);
		}
		for (int i = 0; i < list.size(); i++) {
			String path = BackPicDao.queryPicPath((KeyedItem) list.get(i));
			if (path != null && new File(path).exists()) {
				// Only the first existing file is used; picHandler message 10 then hands over to
				// the UI thread.
				backgroundPath = path;
				picHandler.sendEmptyMessage(10);
				break;
			}
		}
	}

	/**
	 * 背景图下载失败：本次不再使用这张图
	 */
	static void onBackgroundDownloadDone(HallActivity activity, KeyedItem item) {
		ArrayList list = activity.backgroundList;
		// Locks the same list object that the copy loops lock, so a removal never interleaves with
		// a copy.
		synchronized (list) {
			list.remove(item);
		}
	}

	static boolean isSdcardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 热度的随机部分：0到119
	 */
	int randomHeat() {
		// Two independent parts, below 100 and below 20, are summed and then truncated; for
		// example, 73.9 + 12.4 gives 86.
		return (int) (100.0 * Math.random() + 20.0 * Math.random());
	}

	/**
	 * 错误提示；finish为true时确认后退出房间
	 */
	void showToast(String text, boolean finish) {
		// No dialog is shown once the activity is finishing. With finish true, the dialog gets an
		// exit confirmation listener.
		if (isFinishing()) {
			return;
		}
		if (finish) {
			new OptionDialog(this, text, new ExitConfirmListener2(this)).show();
		} else {
			new OptionDialog(this, text).show();
		}
	}

	void showNotice(String text, boolean longTime) {
		Toast.makeText(this, text, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	/**
	 * 菜单：偶遇大厅与普通大厅用不同的菜单
	 */
	void showMenu() {
		// The popup is built once and cached, so the layout chosen from isGuildRoom at that first
		// build stays, even if isGuildRoom changes later.
		if (menuPopup == null) {
			View view;
			if (isGuildRoom) {
				view = LayoutInflater.from(this).inflate(R.layout.hall_menu_window_ext, null);
				view.findViewById(R.id.layout_menu_setting).setOnClickListener(new SettingsMenuClickListener(this));
				view.findViewById(R.id.btn_menu_setting).setOnClickListener(new SettingsButtonClickListener(this));
				view.findViewById(R.id.layout_menu_idea).setOnClickListener(new HallIdeaBackPopupListener(this));
				view.findViewById(R.id.btn_menu_idea).setOnClickListener(new IdeaBackClickListener(this));
				view.findViewById(R.id.layout_menu_exit).setOnClickListener(new ExitMenuClickListener(this));
				view.findViewById(R.id.btn_menu_exit).setOnClickListener(new ExitButtonClickListener(this));
			} else {
				view = LayoutInflater.from(this).inflate(R.layout.hall_menu_window, null);
				view.findViewById(R.id.layout_menu_setting).setOnClickListener(new HallSettingsListener(this));
				view.findViewById(R.id.btn_menu_setting).setOnClickListener(new HallSettingsPopupListener(this));
				view.findViewById(R.id.layout_menu_idea).setOnClickListener(new HallIdeaBackListener(this));
				view.findViewById(R.id.btn_menu_idea).setOnClickListener(new HallIdeaBackMenuListener(this));
				view.findViewById(R.id.layout_menu_near_person).setOnClickListener(new NearestMemberMenuClickListener(this));
				view.findViewById(R.id.btn_menu_near_person).setOnClickListener(new NearestMemberButtonClickListener(this));
				view.findViewById(R.id.layout_menu_exit).setOnClickListener(new HallExitListener2(this));
				view.findViewById(R.id.btn_menu_exit).setOnClickListener(new HallExitPopupListener(this));
			}
			// A focusable popup with a background drawable and outside touch enabled closes on a
			// tap outside or on back.
			menuPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			menuPopup.setBackgroundDrawable(new BitmapDrawable());
			menuPopup.setOutsideTouchable(true);
		}
	}

	void confirmExit() {
		new ConfirmDialog(this, "您确定要退出大厅吗？", new HallExitListener(this)).show();
	}

	/**
	 * 退出房间：停止计时，登出语音房间与控制连接
	 */
	void resetSession() {
		// Repeats onDestroy's timer teardown and then clears the local message state and the
		// shared room state; currentMicId -1 replaces the 2 set in onCreate.
		stopSignalTimer();
		stopCountdown();
		stopPolling();
		if (memberTimer != null) {
			memberTimer.cancel();
			memberTimer = null;
		}
		isVoiceSending = false;
		isForeground = false;
		messages.clear();
		msgAdapter.notifyDataSetChanged();
		FileUtils.clearChatTempAsync();
		RoomHelper.resetRoomState();
		RoomHelper.currentMicId = -1;
	}

	// ------------------------------------------------------------------ 消息

	/**
	 * 消息前加两位头像编号
	 */
	String buildPrefix(String text) {
		int icon = PreferenceStore.getHeadIcon(this);
		// Pads the icon number to two digits: icon 7 with text "hi" gives "07hi", and icon 12
		// gives "12hi".
		if (icon < 10) {
			return "0" + icon + text;
		}
		return icon + text;
	}

	/**
	 * 语音时长（毫秒）转成显示文字，如 42" 或 1'15"
	 */
	String formatTime(int length) {
		String strLength = "";
		int tmpInt = length / 1000;
		// Exactly 60 s stays in seconds form; anything above uses minutes. Example: 75000 ms is 75
		// s, shown as 1'15"; 60000 ms shows as 60". The minutes wrap through % 60.
		if (tmpInt > 60) {
			strLength = (tmpInt / 60 % 60) + "\'" + (tmpInt % 60) + "\"";
		} else {
			strLength = tmpInt + "\"";
		}
		return strLength;
	}

	void addMessage(ChatMessage message) {
		// 最多保留100条
		if (messages.size() > 100) {
			messages.remove(0);
		}
		messages.add(message);
		msgAdapter.notifyDataSetChanged();
		lvMessages.setSelection(messages.size() - 1);
	}

	void addLocalMessage(ChatMessage message) {
		addMessage(message);
	}

	/**
	 * 收到一条房间消息
	 */
	void handleMessageItem(ChatMessage message) {
		if (message != null) {
			addMessage(message);
		}
	}

	/**
	 * 自己发出的语音消息
	 */
	void addVoiceMessage(String ticket) {
		// The text is the icon prefix, a voice marker, the ticket and the formatted session join
		// time. Example: icon 3, ticket abc and a join time of 42000 give 03@$#:abc:42".
		addMessage(new ChatMessage(1, RoomSession.getInstance().getCurrentMemberId(),
				RoomSession.getInstance().getSongUrl(), 0, "",
				buildPrefix("@$#:" + ticket + ":" + formatTime((int) RoomSession.getInstance().getJoinTime())),
				0, System.currentTimeMillis()));
	}

	/**
	 * 自己发出的图片消息
	 */
	void addPictureMessage(String ticket) {
		// Uses the same layout with a picture marker; with a join time of 0, as
		// handlePictureResult sets it, the length part reads 0".
		addMessage(new ChatMessage(1, RoomSession.getInstance().getCurrentMemberId(),
				RoomSession.getInstance().getSongUrl(), 0, "",
				buildPrefix("@$#PIC:" + ticket + ":" + formatTime((int) RoomSession.getInstance().getJoinTime())),
				0, System.currentTimeMillis()));
	}

	/**
	 * 录音完成：上传语音信息（语音时长存于joinTime），回应后上传数据
	 */
	void loadPicture(String ticket, int target) {
		// The chat type and the length are stored in shared state before the upload request goes
		// out.
		FileUtils.uploadChatType = target;
		RoomSession.getInstance().setJoinTime(voiceEndTime);
		VoiceRoomManager.currentInstance().uploadMediaInfo(ticket);
	}

	/**
	 * 选好的图片取得编号，正在保存
	 */
	void handlePictureUrl(String imageId) {
		SdkLog.verbose("HallActivity", "图片编号：" + imageId);
		isForeground = true;
	}

	/**
	 * 图片已保存：上传图片信息，回应后上传数据
	 */
	void handlePictureResult(String imageId) {
		isForeground = true;
		// The join time is zeroed because a picture has no length, and the chat type comes from
		// pictureTarget.
		FileUtils.uploadChatType = pictureTarget;
		RoomSession.getInstance().setJoinTime(0);
		VoiceRoomManager.currentInstance().uploadMediaInfo(imageId);
	}

	/**
	 * 图片发送失败
	 */
	void resetVoiceStatus() {
		Toast.makeText(this, "图片消息发送失败", Toast.LENGTH_SHORT).show();
		// Deletes the local picture file named by the session's signature value.
		FileUtils.deletePicture(RoomSession.getInstance().getSignature());
	}

	/**
	 * 语音发送失败：恢复播放
	 */
	void clearPlayingFlags() {
		RoomHelper.playbackMuted = false;
		RoomHelper.receiveBlocked = false;
	}

	/**
	 * 系统推送：文字显示为丫丫的消息；网址为推送图片，下载后显示在消息中并弹出
	 */
	void sendFile(String text, int type) {
		SdkLog.verbose("HallActivity", "系统推送 " + type + " : " + text);
		// Any text starting with http is treated as a picture URL; the file name is everything
		// after the last slash, so ".../a/b.jpg" is saved as Push_Pic/b.jpg.
		if (text.startsWith("http")) {
			String name = text.substring(text.lastIndexOf("/") + 1);
			new FileDownloader(name, text, RoomHelper.sdkDir + "/Push_Pic/" + name,
					new HallRecordCallback(this), 0).start();
			// onPicMessage starts its own download under a show_ name, separate from the one
			// above.
			onPicMessage(text);
		} else {
			addMessage(new ChatMessage(3, 0, "", 0, "", buildPrefix(text), 0, System.currentTimeMillis()));
		}
	}

	/**
	 * 弹出显示一张推送图片（同时只显示一张）
	 */
	void onPicMessage(String url) {
		// isBusy allows one popup at a time; URLs that arrive while busy, or when the user has
		// turned pictures off, are dropped rather than queued.
		if (!isBusy && !PreferenceStore.isPicClosed(this)) {
			isBusy = true;
			pushPictureUrl = url;
			new HallLoadThread(this).start();
		}
	}

	/**
	 * 下载要弹出的推送图片（后台线程）
	 */
	void fetchYaorPicture() throws Exception {
		// Depends on pushPictureUrl, which onPicMessage sets before starting the thread that calls
		// this.
		String name = pushPictureUrl.substring(pushPictureUrl.lastIndexOf("/") + 1);
		new FileDownloader(name, pushPictureUrl, RoomHelper.sdkDir + "/Push_Pic/show_" + name,
				new HallPlayCallback(this), 0).start();
	}

	/**
	 * 推送图片已下载：确认文件后弹出
	 */
	void downloadPushPictureFile(String fileId) {
		// Calls the download callback directly with result 1 and the expected show_ path, as if a
		// download had just finished.
		new HallDownloadCallback(this).onRoomResult(1, fileId, RoomHelper.sdkDir + "/Push_Pic/show_" + fileId, 0);
	}

	/**
	 * 弹出推送图片，3秒或点击后关闭并删除
	 */
	void showPicturePopup(String path) {
		bitmapSource = BitmapFactory.decodeFile(path);
		// For a missing or undecodable file, or a finishing activity, releases the busy flag and
		// deletes the file so the next push can be shown.
		if (bitmapSource == null || isFinishing()) {
			isBusy = false;
			FileUtils.deleteRecursive(path);
			clearPictureState();
			return;
		}
		int width = getWindowManager().getDefaultDisplay().getWidth();
		// Scales to the screen width and keeps the aspect ratio: a 400x300 image on a screen 1080
		// wide becomes 1080x810. The two max(...,1) guards avoid division by zero and a zero
		// height.
		int height = bitmapSource.getHeight() * width / Math.max(bitmapSource.getWidth(), 1);
		bitmapScaled = Bitmap.createScaledBitmap(bitmapSource, width, Math.max(height, 1), true);
		View view = LayoutInflater.from(this).inflate(R.layout.hall_picture_popup, null);
		((ImageView) view.findViewById(R.id.hall_img_push_picture)).setImageBitmap(bitmapScaled);
		tvPicCount = (TextView) view.findViewById(R.id.hall_txt_picture_count);
		view.setOnTouchListener(new HallDismissTouchListener(this, path));
		picPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The message list only supplies a window token; gravity 0 at 0,0 with MATCH_PARENT covers
		// the screen.
		picPopup.showAtLocation(lvMessages, 0, 0, 0);
		// The close countdown starts at 3 and is driven by HallCountdownHandler2 from this first
		// message.
		picTimerCount = 3;
		new HallCountdownHandler2(this, path).sendEmptyMessage(0);
	}

	void clearPictureState() {
		pushPictureUrl = null;
	}

	// ------------------------------------------------------------------ 实时语音群组

	/**
	 * 邀请列表中的昵称
	 */
	String getMemberName(int userId) {
		String name = "";
		// Scans the whole list, so with duplicate ids the last match wins; an unknown id gives an
		// empty string.
		for (int i = 0; i < HelpDialog.memberList.size(); i++) {
			if (HelpDialog.memberList.get(i).userId == userId) {
				name = HelpDialog.memberList.get(i).nickname;
			}
		}
		return name;
	}

	/**
	 * 从邀请列表中移除
	 */
	void removeMember(int userId) {
		int index = -1;
		// Removes only the last matching entry, and notifies the discuss group screen whether or
		// not anything was removed.
		for (int i = 0; i < HelpDialog.memberList.size(); i++) {
			if (HelpDialog.memberList.get(i).userId == userId) {
				index = i;
			}
		}
		if (index != -1) {
			HelpDialog.memberList.remove(index);
		}
		if (DiscussGroupActivity.instance != null) {
			DiscussGroupActivity.instance.updateMemberStatus();
		}
	}

	/**
	 * 邀请已有回应（同意、拒绝或超时）
	 */
	void markMessageSent(int userId) {
		SdkLog.verbose("HallActivity", "邀请已回应：" + userId);
		if (DiscussGroupActivity.instance != null) {
			DiscussGroupActivity.instance.updateMemberStatus();
		}
	}

	/**
	 * 邀请流程结束
	 */
	void markSendingDone() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 被邀请者进入了语音群组：由邀请列表移到说话者列表
	 */
	void addGroupMember(int userId) {
		for (int i = 0; i < HelpDialog.memberList.size(); i++) {
			MemberInfoBean mi = HelpDialog.memberList.get(i);
			if (mi.userId == userId) {
				// Breaking right after the removal keeps the loop from walking the shifted
				// indexes.
				HelpDialog.memberList.remove(i);
				syncMember(mi);
				break;
			}
		}
		if (DiscussGroupActivity.instance != null) {
			DiscussGroupActivity.instance.updateMemberStatus();
		}
	}

	/**
	 * 语音群组成员：加入说话者列表并入库
	 */
	void syncMember(MemberInfoBean mi) {
		boolean found = false;
		// Adds the member to speakerList only if the id is absent, and inserts it into the
		// database only if it is not stored under the session's retry count and current index.
		for (int i = 0; i < HelpDialog.speakerList.size(); i++) {
			if (HelpDialog.speakerList.get(i).userId == mi.userId) {
				found = true;
			}
		}
		if (!found) {
			HelpDialog.speakerList.add(mi);
		}
		int groupId = RoomSession.getInstance().getRetryCount();
		int index = RoomSession.getInstance().getCurrentIndex();
		if (!DiscussionUserDao.hasUser(groupId, index, mi.userId)) {
			DiscussionUserDao.insertUser(groupId, index, mi.userId, mi.nickname);
		}
	}

	/**
	 * 成员成为群主
	 */
	void updateMemberStatus(int userId) {
		for (int i = 0; i < HelpDialog.speakerList.size(); i++) {
			// Sets admin on every speaker: true for entries with this id and false for the rest,
			// so an unknown id leaves no admin.
			HelpDialog.speakerList.get(i).admin = (HelpDialog.speakerList.get(i).userId == userId);
		}
		if (DiscussGroupActivity.instance != null) {
			DiscussGroupActivity.instance.updateMemberStatus();
		}
	}

	void openDiscussGroup() {
		RoomHelper.openDiscussGroup(this);
	}

	// ------------------------------------------------------------------ 录音与动画

	void updateCountdown(int seconds) {
		tvCountdown.setText(seconds + "\"");
		// 到时间结束录音
		if (seconds <= 0) {
			statusHandler.sendEmptyMessage(0);
		}
	}

	void startCountdown() {
		// Stops any running countdown first so only one timer ticks; HallTimerTask4 fires at once
		// and then every second.
		stopCountdown();
		countdownSeconds = 60;
		countdownTimer = new Timer(true);
		countdownTimer.schedule(new HallTimerTask4(this), 0, 1000);
	}

	void stopCountdown() {
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
	}

	/**
	 * 录音信号动画：四个计时任务依次发出1到4
	 */
	void startSignalTimer() {
		stopSignalTimer();
		signalTimer = new Timer(true);
		// Four tasks share an 800 ms period with 200 ms offsets, so the frame changes every 200
		// ms: at 0, 200, 400 and 600, and at 800 the first task repeats.
		signalTimer.schedule(new HallTimerTask1(this), 0, 800);
		signalTimer.schedule(new HallTimerTask2(this), 200, 800);
		signalTimer.schedule(new HallTimerTask3(this), 400, 800);
		signalTimer.schedule(new HeartbeatTask(this), 600, 800);
	}

	void stopSignalTimer() {
		if (signalTimer != null) {
			signalTimer.cancel();
			signalTimer = null;
		}
	}

	private void showSignal(int level) {
		String[] names = { "fenberix_btn_xinhao_zero", "fenberix_btn_xinhao_one", "fenberix_btn_xinhao_two",
				"fenberix_btn_xinhao_three", "fenberix_btn_xinhao_four" };
		// level indexes names, so it must be from 0 to 4; the stored value is what cycleSignalIcon
		// advances.
		signalIndex = level;
		ivSignal.setBackgroundDrawable(ImageUtils.loadSkinDrawable(this, names[level]));
		ivSignal.invalidate();
	}

	void animateSignalD() {
		showSignal(1);
	}

	void animateSignalC() {
		showSignal(2);
	}

	void animateSignalA() {
		showSignal(3);
	}

	void animateSignalB() {
		showSignal(4);
	}

	/**
	 * 语音数据发出一次，信号图标前进一格
	 */
	void cycleSignalIcon() {
		// Frame 4 wraps to 0.
		showSignal((signalIndex + 1) % 5);
	}

	/**
	 * 偶遇状态：按钮闪动
	 */
	void animateSignalIcon() {
		// Each call flips the selected state, so repeated calls make the button blink.
		btnHeat.setSelected(!btnHeat.isSelected());
	}

	private void startPollingMode(int mode) {
		pollingMode = mode;
		// Only the first start creates the handler and sends message 0; later calls while polling
		// only change pollingMode.
		if (pollingHandler == null) {
			pollingHandler = new HallPollingHandler(this);
			pollingHandler.sendEmptyMessage(0);
		}
		SdkLog.verbose("HallActivity", "偶遇状态：" + pollingMode);
	}

	void stopPolling() {
		if (pollingHandler != null) {
			// Removes the pending message 0 and drops the handler so that the next start creates a
			// fresh one.
			pollingHandler.removeMessages(0);
			pollingHandler = null;
		}
		pollingMode = 0;
	}

	/**
	 * Each start variant passes its own mode number, from 1 to 6, to startPollingMode.
	 */
	void startPolling() {
		startPollingMode(1);
	}

	void startPollingFast() {
		startPollingMode(2);
	}

	void startPollingMedium() {
		startPollingMode(3);
	}

	void startPollingForRoom() {
		startPollingMode(4);
	}

	void startPollingForGuild() {
		startPollingMode(5);
	}

	void startPollingForMenu() {
		startPollingMode(6);
	}
}
