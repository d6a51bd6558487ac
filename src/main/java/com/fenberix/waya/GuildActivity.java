package com.fenberix.waya;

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
import com.fenberix.sdk.actual.logic.model.GuildBean;
import com.fenberix.sdk.actual.logic.model.KeyedItem;
import com.fenberix.sdk.actual.logic.model.MemberInfoBean;
import com.fenberix.sdk.actual.logic.model.PersonBean;
import com.fenberix.sdk.actual.logic.model.SpeakInfo;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.picture.PhotoPicker;
import com.fenberix.sdk.actual.ui.ConfirmDialog;
import com.fenberix.sdk.actual.ui.GridDialog;
import com.fenberix.sdk.actual.ui.HelpDialog;
import com.fenberix.sdk.actual.ui.OptionDialog;
import com.fenberix.sdk.actual.ui.WaitingDialog;
import com.fenberix.sdk.actual.util.DataPackageUtils;
import com.fenberix.sdk.actual.util.EmojiReplacer;
import com.fenberix.sdk.actual.util.FileUtils;
import com.fenberix.sdk.actual.util.ImageUtils;
import com.fenberix.sdk.actual.util.PacketBuilder;
import com.fenberix.sdk.actual.util.PreferenceStore;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.TlvReader;
import com.fenberix.sdk.actual.util.communication.http.FileDownloader;
import com.fenberix.sdk.actual.util.communication.http.HttpProtocolManager;
import com.fenberix.sdk.actual.util.dao.BackPicDao;
import com.fenberix.sdk.actual.util.dao.DiscussionUserDao;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;

/**
 * 描述： 频道房间。进入时登录频道(控制连接)，再登录语音房间；显示房间消息，发送文字/表情/@/私聊、
 * 语音与图片消息，主播与抢麦，申麦与申麦列表，收藏频道，背景图，菜单（用户列表、话筒模式、设置、意见反馈、退出）
 */
public class GuildActivity extends BaseActivity implements TextListener {

	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at this object, so a
	 * newer instance is not wiped by an older one being destroyed.
	 */
	public static GuildActivity instance;

	/** 实时语音群组消息 **/
	public Handler uiHandler;
	/** 房间消息（登录、上传、推送、权限、背景） **/
	public Handler menuHandler;
	/** 房间登录消息与menuHandler为同一个处理器 **/
	public Handler messageHandler;
	/** 成员操作（私聊、@、踢人、主播、申麦提示、图标动画） **/
	public Handler micHandler;
	/** 频道邀请与切换房间：roomHandler、inviteHandler为同一个处理器 **/
	public Handler roomHandler;
	/**
	 * Same object as roomHandler; both names point at one GuildMessageHandler3 created in
	 * onCreate.
	 */
	public Handler inviteHandler;
	/** 切换语音群组、背景 **/
	public Handler netHandler;
	/** 录音倒计时 **/
	public Handler tickHandler;
	/** 发送文字消息 **/
	public Handler chatHandler;
	/** 录音结束 **/
	public Handler voiceHandler;
	/** 申麦提示闪动 **/
	Handler blinkHandler;
	/** 主播倒计时 **/
	Handler hostCountdownHandler;
	/** 录音信号动画 **/
	Handler signalHandler;
	/** 推送图片显示倒计时 **/
	Handler picHandler;
	/** 录音结果回调 **/
	VoiceChatListener voiceListener;

	// 顶部
	Button backButton;
	TextView roomTitleText;
	TextView onlineCountText;
	TextView roomNumberText;
	View applyButton;
	/**
	 * Assigned the same view as applyButton in initViews, not a separate widget.
	 */
	View timerBar;
	View adminOnlyView;
	View collectButton;
	View menuButton;
	TextView titleMarquee;
	View contentLayout;
	ListView messageList;
	// 话筒
	View modeHeader;
	/**
	 * Same view as modeHeader.
	 */
	View listenModeView;
	View micButton;
	Button speakButton;
	TextView hostLabel;
	/**
	 * Like hostLabel, this is the speakButton itself, so text set through any of the three names
	 * lands on one button.
	 */
	TextView hostModeView;
	View grabModeView;
	View applyLabel;
	View grantView;
	Button voiceButton;
	ImageView speakingIndicator;
	/**
	 * Same ImageView as speakingIndicator, which animateMicIcon also changes.
	 */
	View recordHint;
	View recordPanel;
	ImageView recordSignal;
	TextView recordTimeText;
	TextView speakingView;
	// 工具栏与输入
	View topLayout;
	View toolbarView;
	View memberPanel;
	View sendButton;
	TextView unreadCountText;
	TextView unreadCountText2;
	View playButton;
	View pauseButton;
	View exitButton;
	View joinButton;
	View toggleButton;
	TextView nameText;
	View hintView;
	EditText inputEdit;
	View timerHandler;
	View inviteButton;
	View bottomBar;

	PopupWindow menuPopup;
	PopupWindow picturePopup;
	TextView picturePopupText;
	public WaitingDialog loadingDialog;
	GridDialog emojiPanel;
	PhotoPicker photoPicker;
	InputMethodManager inputMethodManager;
	EmojiReplacer emojiReplacer;

	/**
	 * Raw list handed to TextChatContentAdapter in initViews; after each change the adapter must
	 * be notified, as appendMessage, enterRoom and leaveGuild do.
	 */
	ArrayList messages = new ArrayList();
	BaseAdapter messageAdapter;
	BaseAdapter memberAdapter;
	/** 房间背景图 **/
	ArrayList backgroundList = new ArrayList();
	/**
	 * Starts at -1 so the first rotateBackground call moves to index 0.
	 */
	int backgroundIndex = -1;
	/** 谁在说话 **/
	ArrayList<SpeakInfo> tempList = new ArrayList<SpeakInfo>();

	/** 频道号 **/
	int guildId;
	/** 进入后要切换的语音群组类型，-1/0 不切换 **/
	int inSubRoom = -1;
	/** 对话/私聊的对象，或要邀请进频道的人 **/
	PersonBean roomInfo;
	/** 要邀请进入的频道 **/
	GuildBean guildBean;
	/** 聊天模式：0 房间聊天，1 对话(@)，2 私聊 **/
	int currentMode = 0;

	/** 正在主播 **/
	public boolean isHosting = false;
	/** 申麦提示的闪动状态 **/
	boolean blinkOn = false;
	/** 话筒模式：true为主播模式，false为抢麦模式 **/
	boolean grabMode = false;
	/** 已收藏该频道 **/
	boolean collected = false;
	boolean adminMode = false;
	boolean musicClosed = false;
	boolean songRequested = false;
	boolean talkKeyPressed = false;
	/** 正在发送图片 **/
	public boolean pendingPicture = false;
	/** 正在发送语音 **/
	public boolean pendingVoice = false;
	/** 正在显示推送图片 **/
	boolean picBusy = false;
	boolean voiceSent = false;
	boolean voiceListenerOn = false;
	boolean recording = false;
	/** 上传文件的聊天类型（0：房间聊天） **/
	int broadcastState = 0;
	/**
	 * Reset to 60 by startCountdownTimer before each recording countdown.
	 */
	int countdownSeconds = 60;
	/**
	 * Set to 3 when a pushed picture pops up in handleFrozenMessage.
	 */
	int pictureCountdown = 0;
	long pressTime = 0;
	long lastPressTime = 0;
	long lastVoiceTime = 0;
	/**
	 * Voice length in milliseconds; handleBroadcastText copies it into RoomSession's joinTime,
	 * which addVoiceMessage later formats.
	 */
	long lastPlayTime = 0;
	Bitmap decodedPicture;
	Bitmap pictureBitmap;
	Bitmap scaledBitmap;
	/** 推送图片地址 **/
	String pushPictureUrl;

	private int signalIndex = 0;
	private int micIconIndex = 0;
	/**
	 * Daemon timer for the 60-second record countdown; replaced and cancelled only through
	 * startCountdownTimer and stopCountdownTimer.
	 */
	private Timer countdownTimer;
	/**
	 * Created once in enterRoom and cancelled in leaveGuild and onDestroy; the null check in
	 * enterRoom keeps a second entry from scheduling a duplicate poll.
	 */
	private Timer statusTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Published before any handler or view exists, so code reaching the activity through
		// instance during onCreate finds fields still null.
		instance = this;
		setContentView(R.layout.guild_activity);

		uiHandler = new GuildMessageHandler(this);
		menuHandler = new GuildMessageHandler2(this);
		// The same handler object serves both names; sending to either reaches one
		// GuildMessageHandler2.
		messageHandler = menuHandler;
		micHandler = new GuildUiMessageHandler(this);
		roomHandler = new GuildMessageHandler3(this);
		inviteHandler = roomHandler;
		netHandler = new GuildEventHandler(this);
		tickHandler = new CountdownHandler(this);
		chatHandler = new GuildSendHandler(this);
		voiceHandler = new GuildRefreshHandler(this);
		blinkHandler = new BlinkHandler(this);
		hostCountdownHandler = new CountdownHandler2(this);
		signalHandler = new PeriodicRefreshHandler(this);
		voiceListener = new VoiceChatListener(this);

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		emojiReplacer = new EmojiReplacer(this);
		loadingDialog = new WaitingDialog(this);
		// Read once here; later preference changes do not reach this field.
		musicClosed = PreferenceStore.isCloseMusic(this);
		// 房间的回应发给频道
		RoomHelper.currentMicId = 1;

		initViews();
		buildMenu();

		guildId = getIntent().getIntExtra("guilId", 0);
		inSubRoom = getIntent().getIntExtra("IN_SUBROOM", -1);
		// Reuses the background session only when it is enabled, has a positive temp id, and
		// either no channel id came in the Intent or it matches that temp id; any other case joins
		// afresh.
		if (RoomSession.getInstance().isEnabled()
				&& (guildId == 0 || guildId == RoomSession.getInstance().getTempId())
				&& RoomSession.getInstance().getTempId() > 0) {
			// 房间仍在后台连接着，直接显示
			guildId = RoomSession.getInstance().getTempId();
			// Clearing the flag marks the background session as taken over, so the check above
			// fails for a later launch.
			RoomSession.getInstance().setEnabled(false);
			// Called directly with no waiting dialog shown; in the join branch enterRoom runs
			// later and dismisses the dialog shown here.
			enterRoom();
		} else {
			loadingDialog.show();
			// Uses the "guilId" extra as read; with the extra absent this requests channel 0.
			VoiceRoomManager.currentInstance().joinChannel(guildId);
		}
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.btn_return);
		roomTitleText = (TextView) findViewById(R.id.txt_room_name);
		onlineCountText = (TextView) findViewById(R.id.txt_people_count);
		roomNumberText = (TextView) findViewById(R.id.txt_room_id);
		applyButton = findViewById(R.id.btn_apply_mic_list);
		// Several fields below are aliases of one view rather than separate widgets, so changing
		// one changes the others.
		timerBar = applyButton;
		adminOnlyView = findViewById(R.id.txt_set_admin);
		collectButton = findViewById(R.id.btn_collect);
		menuButton = findViewById(R.id.btn_menu);
		titleMarquee = (TextView) findViewById(R.id.txt_system_info);
		contentLayout = findViewById(R.id.layout_content);
		messageList = (ListView) findViewById(R.id.listview_chat);

		modeHeader = findViewById(R.id.layout_mic_model);
		listenModeView = modeHeader;
		micButton = findViewById(R.id.layout_operate);
		speakButton = (Button) findViewById(R.id.btn_anchor_mic);
		hostLabel = speakButton;
		hostModeView = speakButton;
		grabModeView = findViewById(R.id.btn_steal_mic);
		applyLabel = grabModeView;
		grantView = findViewById(R.id.btn_apply_mic);
		voiceButton = (Button) findViewById(R.id.btn_speak);
		speakingIndicator = (ImageView) findViewById(R.id.iv_voice_state);
		recordHint = speakingIndicator;
		recordPanel = findViewById(R.id.layout_voice);
		recordSignal = (ImageView) findViewById(R.id.iv_sound_wave);
		recordTimeText = (TextView) findViewById(R.id.txt_time_left);
		speakingView = (TextView) findViewById(R.id.txt_talk);

		topLayout = findViewById(R.id.layout_edit_menu);
		toolbarView = findViewById(R.id.v_line0);
		memberPanel = findViewById(R.id.music_layout);
		sendButton = findViewById(R.id.btn_open_message);
		unreadCountText = (TextView) findViewById(R.id.txt_message_count_1);
		unreadCountText2 = (TextView) findViewById(R.id.txt_message_count_2);
		playButton = findViewById(R.id.btn_start_play);
		pauseButton = findViewById(R.id.btn_pause_paly);
		exitButton = findViewById(R.id.btn_add_music);
		joinButton = findViewById(R.id.song_loading);
		toggleButton = findViewById(R.id.btn_voice_or_text);
		nameText = (TextView) findViewById(R.id.txt_dialogue_nickname);
		hintView = findViewById(R.id.txt_sign_prompt);
		inputEdit = (EditText) findViewById(R.id.edit_message);
		timerHandler = findViewById(R.id.btn_send_voice);
		inviteButton = findViewById(R.id.btn_voice_group);
		bottomBar = findViewById(R.id.layout_bottom);

		messageAdapter = new TextChatContentAdapter(this, messages);
		// 邀请取消后刷新的是同一个消息列表
		memberAdapter = messageAdapter;
		messageList.setAdapter(messageAdapter);

		backButton.setOnClickListener(new BackClickListener(this));
		roomNumberText.setOnClickListener(new DiscussGroupClickListener(this));
		applyButton.setOnClickListener(new ApplyMicListClickListener(this));
		collectButton.setOnClickListener(new FavoriteClickListener(this));
		menuButton.setOnClickListener(new MenuOpenListener(this));
		speakButton.setOnTouchListener(new HostSpeakTouchListener(this));
		grabModeView.setOnTouchListener(new MicTouchListener(this));
		grantView.setOnClickListener(new ApplyMicClickListener(this));
		findViewById(R.id.btn_expression).setOnClickListener(new EmojiButtonListener(this));
		findViewById(R.id.btn_camera).setOnClickListener(new CameraClickListener(this));
		findViewById(R.id.btn_change_bg).setOnClickListener(new BackgroundClickListener(this));
		findViewById(R.id.btn_discussgroup).setOnClickListener(new DiscussGroupListClickListener(this));
		findViewById(R.id.btn_user_list).setOnClickListener(new GuildMemberListClickListener(this));
		findViewById(R.id.btn_more).setOnClickListener(new ToggleMemberPanelListener(this));
		sendButton.setOnClickListener(new RecentChatClickListener(this));
		exitButton.setOnClickListener(new MusicListClickListener(this));
		playButton.setOnClickListener(new PlayMusicClickListener(this));
		pauseButton.setOnClickListener(new PauseMusicClickListener(this));
		toggleButton.setOnClickListener(new ToggleInputModeListener(this));
		nameText.setOnClickListener(new ClosePrivateChatListener(this));
		inputEdit.setOnEditorActionListener(new InputEnterKeyListener(this));
		timerHandler.setOnTouchListener(new VoiceRecordTouchListener(this));
		// inviteButton and roomNumberText each get their own DiscussGroupClickListener instance,
		// so both behave alike.
		inviteButton.setOnClickListener(new DiscussGroupClickListener(this));
		findViewById(R.id.btn_send_message).setOnClickListener(new SendTextClickListener(this));
	}

	/**
	 * 菜单：用户列表、话筒模式、申麦列表、设置、意见反馈、退出
	 */
	private void buildMenu() {
		// Inflated with a null parent, so the menu layout's root layout parameters are not
		// applied; the popup's own WRAP_CONTENT sizes decide.
		View view = LayoutInflater.from(this).inflate(R.layout.guild_menu_window, null);
		view.findViewById(R.id.layout_menu_user_list).setOnClickListener(new OpenMemberListClickListener(this));
		view.findViewById(R.id.btn_menu_user_list).setOnClickListener(new MemberListClickListener(this));
		view.findViewById(R.id.layout_menu_change_mic_mode).setOnClickListener(new ModeToggleListener(this));
		view.findViewById(R.id.btn_menu_change_mic_mode).setOnClickListener(new ModeSwitchClickListener(this));
		view.findViewById(R.id.layout_menu_apply_mic).setOnClickListener(new ApplyListClickListener(this));
		// The row and the button inside it each get a listener, so a tap on either part of the
		// apply row is handled.
		view.findViewById(R.id.btn_menu_apply_mic).setOnClickListener(new ApplyListClickListener(this));
		view.findViewById(R.id.layout_menu_setting).setOnClickListener(new RoomSettingsClickListener(this));
		view.findViewById(R.id.btn_menu_setting).setOnClickListener(new SettingsClickListener(this));
		view.findViewById(R.id.layout_menu_feedback).setOnClickListener(new FeedbackClickListener2(this));
		view.findViewById(R.id.btn_menu_feedback).setOnClickListener(new FeedbackClickListener(this));
		view.findViewById(R.id.layout_menu_exit).setOnClickListener(new MenuExitListener(this));
		view.findViewById(R.id.btn_menu_exit).setOnClickListener(new ExitClickListener(this));
		// The fourth argument makes the popup focusable, so it takes key and touch input while
		// shown.
		menuPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background drawable is set so that, with outside touch enabled, a tap outside
		// dismisses the popup on platforms that need a background for this.
		menuPopup.setBackgroundDrawable(new BitmapDrawable());
		menuPopup.setOutsideTouchable(true);
	}

	void dismissMenu() {
		// Does nothing when the menu was never built or is already hidden, so onDestroy can call
		// it unconditionally.
		if (menuPopup != null && menuPopup.isShowing()) {
			menuPopup.dismiss();
		}
	}

	/**
	 * 表情面板选中的表情插入到光标处
	 */
	@Override
	public void onText(String info) {
		// Inserts at the selection start, so a selected range is not replaced; the emoji text is
		// converted by EmojiReplacer before insertion.
		inputEdit.getEditableText().insert(inputEdit.getSelectionStart(), emojiReplacer.replaceEmoji(info));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Routes the hardware back key through the on-screen back button's listener so both
			// behave the same; returning true consumes the key.
			backButton.performClick();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are dropped; every other result, whatever its request code, goes to
		// the PhotoPicker, created on first use.
		if (resultCode != RESULT_CANCELED) {
			if (photoPicker == null) {
				photoPicker = new PhotoPicker(this);
			}
			photoPicker.handleActivityResult(requestCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the soft keyboard when the screen leaves the foreground, using the input field's
		// window token.
		inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
	}

	@Override
	protected void onDestroy() {
		// Tears down each pending loop and popup before the window goes, so no handler or timer
		// keeps updating views of a finished activity and no popup or dialog is left attached.
		stopRecordAnimation();
		stopCountdownTimer();
		stopRecordTimer();
		stopPicHandler();
		if (statusTimer != null) {
			statusTimer.cancel();
			statusTimer = null;
		}
		dismissMenu();
		if (picturePopup != null && picturePopup.isShowing()) {
			picturePopup.dismiss();
		}
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	static boolean isExternalStorageMounted() {
		// True only when the external storage state string equals MEDIA_MOUNTED; read-only or
		// absent media return false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	// ------------------------------------------------------------------ 房间

	/**
	 * 控制连接登录后：频道名、收藏状态、话筒权限、已有的房间消息，定时刷新，载入背景
	 */
	void enterRoom() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// The title shows whatever RoomSession.getHeadUrl returns.
		roomTitleText.setText(RoomSession.getInstance().getHeadUrl());
		// The favourite state comes from whether the session holds a guild bean for the current
		// temp id; the button background is then switched to match.
		collected = RoomSession.getInstance().hasGuildBean(RoomSession.getInstance().getTempId());
		collectButton.setBackgroundResource(collected ? R.drawable.cancel_btn : R.drawable.btn_attent_bg);
		refreshMicArea();

		messages.clear();
		if (RoomSession.getInstance().getHistoryList() != null) {
			// Copies the session history into the local list, so later trimming in appendMessage
			// does not touch the session's own list.
			messages.addAll(RoomSession.getInstance().getHistoryList());
		}
		messageAdapter.notifyDataSetChanged();
		if (messages.size() > 0) {
			// Scrolls to the newest message; skipped when there is no history, since index -1
			// would be invalid.
			messageList.setSelection(messages.size() - 1);
		}
		if (statusTimer == null) {
			statusTimer = new Timer(true);
			// Daemon timer running StatusPollTask 30 seconds after entering and every 30 seconds
			// after that.
			statusTimer.schedule(new StatusPollTask(this), 30000, 30000);
		}
		// Started on each call of enterRoom, unlike the status timer, which is guarded.
		new GuildInitThread(this).start();
	}

	/**
	 * 创建者、管理员、麦控可以说话，其他人可以申麦
	 */
	private void refreshMicArea() {
		// Reads RoomSession.instanceCount as the user's power value; only 255, 241 and 3 show the
		// speak controls, and only 255 and 241 show the admin view.
		int power = RoomSession.instanceCount;
		if (power == 255 || power == 241 || power == 3) {
			micButton.setVisibility(View.VISIBLE);
			grantView.setVisibility(View.GONE);
		} else {
			micButton.setVisibility(View.GONE);
			grantView.setVisibility(View.VISIBLE);
		}
		adminOnlyView.setVisibility(power == 255 || power == 241 ? View.VISIBLE : View.GONE);
	}

	/**
	 * 请求当前在线人数（回应33554465刷新人数）
	 */
	void refreshMembers() {
		// Skipped when no manager exists or the temp id is not positive, so no count is asked for
		// before a room is known.
		if (VoiceRoomManager.currentInstance() != null && RoomSession.getInstance().getTempId() > 0) {
			VoiceRoomManager.currentInstance().queryRoomMemberCount(RoomSession.getInstance().getTempId());
		}
	}

	/**
	 * 成员或权限有变化：刷新人数与话筒区
	 */
	void refreshRoomMembers() {
		refreshMembers();
		refreshMicArea();
	}

	/**
	 * 本房间的背景图（后台线程）：请求命令1048922，标签2为房间号；回应的标签1为背景图列表
	 * （2图片ID 3房间号 4下载地址）
	 */
	void fetchRoomPicture() throws Exception {
		// Must run off the main thread since it blocks on the HTTP request; tags 200 and 201 carry
		// the command and group name, tag 1 the current member id.
		byte[] body = PacketBuilder.create().appendInt(200, 1048922)
				.appendString(201, RoomSession.getInstance().getGroupName())
				.appendInt(1, RoomSession.getInstance().getCurrentMemberId())
				.appendInt(2, RoomSession.getInstance().getTempId()).build();
		Map map = HttpProtocolManager.getInstance().request(body).getValues();
		// On an error reply or a missing tag 1 the previous background list is kept; otherwise the
		// field is replaced with a new list.
		if (!DataPackageUtils.hasError(map) && map.get(1) != null) {
			backgroundList = KeyedItem.parseItems(TlvReader.parseGroups((byte[]) map.get(1)));
		}
	}

	/**
	 * 下载本地还没有的背景图，再换一张背景
	 */
	void fetchBackgroundPic() {
		ArrayList list;
		synchronized (backgroundList) {
			// Works on a copy made under the lock; the copy is shallow, so the note path set below
			// is written into the shared KeyedItem objects that rotateBackground later reads.
			list = new ArrayList(backgroundList);
		}
		for (int i = 0; i < list.size(); i++) {
			KeyedItem item = (KeyedItem) list.get(i);
			item.note = BackPicDao.queryPicPath(item);
			// A download starts for each item with no stored path or whose file is gone; items
			// already on disk are left alone.
			if (item.note == null || !new File(item.note).exists()) {
				new BackgroundImageDownloader(this, item).start();
			}
		}
		// Sent whether or not downloads were started, so menuHandler gets message 10 even before
		// any new file arrives.
		menuHandler.sendEmptyMessage(10);
	}

	/**
	 * 定时刷新：在线人数，并换一张背景
	 */
	void loadMenuBackgrounds() {
		refreshMembers();
		rotateBackground();
	}

	/**
	 * 显示下一张本地已有的背景图
	 */
	void rotateBackground() {
		ArrayList list;
		synchronized (backgroundList) {
			list = new ArrayList(backgroundList);
		}
		// Tries at most one full lap: each step advances the index modulo the size and stops at
		// the first file that decodes; with an empty list nothing runs, so no modulo by zero. If
		// the list shrank, for example index 5 with size 3, the next index is (5 + 1) % 3 = 0.
		for (int n = 0; n < list.size(); n++) {
			backgroundIndex = (backgroundIndex + 1) % list.size();
			KeyedItem item = (KeyedItem) list.get(backgroundIndex);
			if (item.note != null) {
				Bitmap bm = BitmapFactory.decodeFile(item.note);
				if (bm != null) {
					// Uses the deprecated setBackgroundDrawable and the BitmapDrawable constructor
					// without resources, as the rest of this class does.
					contentLayout.setBackgroundDrawable(new BitmapDrawable(bm));
					return;
				}
			}
		}
	}

	/**
	 * 背景图下载失败：删除文件，本次不再使用这张图
	 */
	void deleteBackgroundFile(KeyedItem item) {
		if (item.note != null) {
			// The file is removed before the item leaves the list.
			FileUtils.deleteRecursive(item.note);
		}
		ArrayList list = backgroundList;
		// Locks the list object read into the local variable, the same object fetchBackgroundPic
		// and rotateBackground copy from while it stays assigned to the field.
		synchronized (list) {
			list.remove(item);
		}
	}

	/**
	 * 错误提示；finish为true时确认后退出频道
	 */
	void showTipsDialogFinish(String text, boolean finish) {
		// Skips the dialog when the activity is finishing, since showing a window on a dying
		// activity fails.
		if (isFinishing()) {
			return;
		}
		if (finish) {
			// Only this branch attaches GuildLeaveListener, so the room is left when the dialog is
			// confirmed.
			new OptionDialog(this, text, new GuildLeaveListener(this)).show();
		} else {
			new OptionDialog(this, text).show();
		}
	}

	void showErrorDialog(String text, boolean finish) {
		showTipsDialogFinish(text, finish);
	}

	void showQuitConfirm() {
		// Asks before leaving; ExitConfirmListener handles the confirm.
		new ConfirmDialog(this, "您确定要退出频道吗？", new ExitConfirmListener(this)).show();
	}

	/**
	 * 退出频道：停止计时，登出语音房间与控制连接
	 */
	void leaveGuild() {
		// Stops the same loops onDestroy stops, except the picture popup handler, then drops
		// pending send flags and the message list.
		stopRecordAnimation();
		stopCountdownTimer();
		stopRecordTimer();
		if (statusTimer != null) {
			statusTimer.cancel();
			statusTimer = null;
		}
		pendingPicture = false;
		pendingVoice = false;
		messages.clear();
		messageAdapter.notifyDataSetChanged();
		FileUtils.clearChatTempAsync();
		RoomHelper.resetRoomState();
		// Set to -1 here after onCreate set it to 1 on entry.
		RoomHelper.currentMicId = -1;
	}

	// ------------------------------------------------------------------ 消息

	/**
	 * 消息前加两位头像编号
	 */
	String buildMessagePrefix(String text) {
		// Pads the head icon number to two digits: icon 7 gives "07" + text, icon 12 gives "12" +
		// text; numbers of 100 or more give three digits.
		int icon = PreferenceStore.getHeadIcon(this);
		if (icon < 10) {
			return "0" + icon + text;
		}
		return icon + text;
	}

	String buildMessageText(String text) {
		return buildMessagePrefix(text);
	}

	/**
	 * 语音时长（毫秒）转成显示文字，如 42" 或 1'15"
	 */
	String formatTime(int length) {
		// Integer division drops milliseconds: 75000 gives 75 seconds, which is over 60, so
		// "1'15\""; 60000 gives exactly 60, not over 60, so "60\"". Minutes are taken modulo 60,
		// so 3700 seconds gives "1'40\"".
		int tmpInt = length / 1000;
		if (tmpInt > 60) {
			return (tmpInt / 60 % 60) + "\'" + (tmpInt % 60) + "\"";
		}
		return tmpInt + "\"";
	}

	void appendMessage(ChatMessage message) {
		// 最多保留100条
		if (messages.size() > 100) {
			messages.remove(0);
		}
		messages.add(message);
		messageAdapter.notifyDataSetChanged();
		// Always scrolls to the newest entry, including when the user was reading older ones.
		messageList.setSelection(messages.size() - 1);
	}

	void addMessage(ChatMessage message) {
		appendMessage(message);
	}

	void sendChatMessage(ChatMessage message) {
		appendMessage(message);
	}

	/**
	 * 收到一条房间消息
	 */
	void showReceivedMessage(ChatMessage message) {
		// Null messages are ignored rather than added.
		if (message != null) {
			appendMessage(message);
		}
	}

	/**
	 * 自己发出的语音消息
	 */
	void addVoiceMessage(String ticket) {
		// The text is the two-digit icon, the "@$#:" marker, the ticket and the duration; for icon
		// 5 and a joinTime of 42000 it ends in "42\"". The duration comes from joinTime, which
		// handleBroadcastText set from lastPlayTime.
		appendMessage(new ChatMessage(1, RoomSession.getInstance().getCurrentMemberId(),
				RoomSession.getInstance().getSongUrl(), 0, "",
				buildMessagePrefix("@$#:" + ticket + ":" + formatTime((int) RoomSession.getInstance().getJoinTime())),
				0, System.currentTimeMillis()));
	}

	/**
	 * 自己发出的图片消息
	 */
	void addPictureMessage(String ticket) {
		// Same layout as addVoiceMessage but with the "@$#PIC:" marker; handleTextNotice stores 0
		// in joinTime, so the time part reads "0\"".
		appendMessage(new ChatMessage(1, RoomSession.getInstance().getCurrentMemberId(),
				RoomSession.getInstance().getSongUrl(), 0, "",
				buildMessagePrefix("@$#PIC:" + ticket + ":" + formatTime((int) RoomSession.getInstance().getJoinTime())),
				0, System.currentTimeMillis()));
	}

	/**
	 * 选好的图片取得编号，正在保存
	 */
	void handleSystemText(String imageId) {
		SdkLog.verbose("GuildActivity", "图片编号：" + imageId);
		pendingPicture = true;
	}

	/**
	 * 图片已保存：上传图片信息，回应后上传数据
	 */
	void handleTextNotice(String imageId) {
		// Marks the picture as pending, records the chat type for FileUtils, and zeroes joinTime
		// so no stale voice length is carried with the picture.
		pendingPicture = true;
		FileUtils.uploadChatType = broadcastState;
		RoomSession.getInstance().setJoinTime(0);
		VoiceRoomManager.currentInstance().uploadMediaInfo(imageId);
	}

	/**
	 * 录音完成：上传语音信息（语音时长存于joinTime），回应后上传数据
	 */
	void handleBroadcastText(String ticket, int target) {
		// Unlike the picture path, the chat type comes from the caller and joinTime gets the voice
		// length, which addVoiceMessage then shows.
		pendingVoice = true;
		FileUtils.uploadChatType = target;
		RoomSession.getInstance().setJoinTime(lastPlayTime);
		VoiceRoomManager.currentInstance().uploadMediaInfo(ticket);
	}

	void onPictureSendFailed() {
		Toast.makeText(this, "图片消息发送失败", Toast.LENGTH_SHORT).show();
		// Deletes the file named by RoomSession's getSignature value.
		FileUtils.deletePicture(RoomSession.getInstance().getSignature());
	}

	void onVoiceSendFailed() {
		// Resets both RoomHelper flags so playback and receiving resume after a failed voice send.
		RoomHelper.playbackMuted = false;
		RoomHelper.receiveBlocked = false;
	}

	/**
	 * 系统推送：文字显示为丫丫的消息；网址为推送图片，下载后显示在消息中并弹出
	 */
	void handleTextCommand(String text, int type) {
		SdkLog.verbose("GuildActivity", "系统推送 " + type + " : " + text);
		// Any text starting with "http" is treated as a picture address; its file name is
		// everything after the last slash, so text ending "/b.jpg" gives "b.jpg", and text with no
		// slash gives the whole text.
		if (text.startsWith("http")) {
			String name = text.substring(text.lastIndexOf("/") + 1);
			new FileDownloader(name, text, RoomHelper.sdkDir + "/Push_Pic/" + name,
					new FirstFileReadyCallback(this), 0).start();
			// picBusy lets only one popup start at a time; a push arriving while busy, or with
			// pictures switched off in preferences, is still downloaded but not popped up.
			if (!picBusy && !PreferenceStore.isPicClosed(this)) {
				picBusy = true;
				pushPictureUrl = text;
				new GuildRefreshThread(this).start();
			}
		} else {
			// Other pushes become type 3 messages with sender 0, prefixed with this user's own
			// icon number.
			appendMessage(new ChatMessage(3, 0, "", 0, "", buildMessagePrefix(text), 0, System.currentTimeMillis()));
		}
	}

	/**
	 * 下载要弹出的推送图片（后台线程）
	 */
	void fetchRandomPicture() throws Exception {
		// Saved under a "show_" prefix, a different path from the copy handleTextCommand
		// downloads, so removing the popup file leaves the other one.
		String name = pushPictureUrl.substring(pushPictureUrl.lastIndexOf("/") + 1);
		new FileDownloader(name, pushPictureUrl, RoomHelper.sdkDir + "/Push_Pic/show_" + name,
				new SecondFileReadyCallback(this), 0).start();
	}

	/**
	 * 推送图片已下载：确认文件后弹出
	 */
	void handleInviteMessage(String fileId) {
		// Builds the same "show_" path fetchRandomPicture wrote and hands it to
		// FileDownloadCallback as a finished download.
		new FileDownloadCallback(this).onRoomResult(1, fileId, RoomHelper.sdkDir + "/Push_Pic/show_" + fileId, 0);
	}

	/**
	 * 弹出显示一张推送图片，3秒或点击后关闭并删除
	 */
	void handleFrozenMessage(String path) {
		pictureBitmap = BitmapFactory.decodeFile(path);
		// A file that does not decode, or an activity already finishing, clears picBusy and
		// deletes the file so the next push can pop up.
		if (pictureBitmap == null || isFinishing()) {
			picBusy = false;
			FileUtils.deleteRecursive(path);
			return;
		}
		int width = getWindowManager().getDefaultDisplay().getWidth();
		// Scales to screen width, keeping the aspect ratio: a 400x300 image on a 1080-wide screen
		// gets height 300 * 1080 / 400 = 810. The max calls keep a zero width from dividing by
		// zero and the height at least 1, which createScaledBitmap needs.
		int height = pictureBitmap.getHeight() * width / Math.max(pictureBitmap.getWidth(), 1);
		scaledBitmap = Bitmap.createScaledBitmap(pictureBitmap, width, Math.max(height, 1), true);
		View view = LayoutInflater.from(this).inflate(R.layout.guild_picture_popup, null);
		((ImageView) view.findViewById(R.id.zoom_pic_id)).setImageBitmap(scaledBitmap);
		picturePopupText = (TextView) view.findViewById(R.id.txt_time);
		view.setOnTouchListener(new DialogDismissTouchListener(this, path));
		picturePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Shown full-screen over messageList; the touch listener and countdown handler both carry
		// the path so the file can be deleted on close.
		picturePopup.showAtLocation(messageList, 0, 0, 0);
		pictureCountdown = 3;
		// Any earlier countdown is stopped before the new one starts, so two chains never tick the
		// same counter.
		stopPicHandler();
		picHandler = new DialogCountdownHandler(this, path);
		picHandler.sendEmptyMessage(0);
	}

	void stopPicHandler() {
		if (picHandler != null) {
			// Removes a pending message 0 and drops the handler, so a message already dequeued
			// cannot re-arm this one through the field.
			picHandler.removeMessages(0);
			picHandler = null;
		}
	}

	/**
	 * 被踢出频道
	 */
	void handleKickMessage(String text) {
		// Passing true attaches the leave listener, so confirming the dialog leaves the channel.
		showTipsDialogFinish(text, true);
	}

	// ------------------------------------------------------------------ 实时语音群组

	/**
	 * 邀请列表中的昵称
	 */
	String getMemberName(int userId) {
		String name = "";
		// Scans the whole list; with duplicate ids the last match wins, and an unknown id gives an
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
	void removeInvitee(int userId) {
		int index = -1;
		// Only the last matching entry is removed; the group screen is refreshed whether or not
		// anything was found.
		for (int i = 0; i < HelpDialog.memberList.size(); i++) {
			if (HelpDialog.memberList.get(i).userId == userId) {
				index = i;
			}
		}
		if (index != -1) {
			HelpDialog.memberList.remove(index);
		}
		refreshTeamMembers();
	}

	/**
	 * 从说话者列表中移除
	 */
	void removeTeamMember(int userId) {
		int index = -1;
		// Same rule as removeInvitee, applied to the speaker list.
		for (int i = 0; i < HelpDialog.speakerList.size(); i++) {
			if (HelpDialog.speakerList.get(i).userId == userId) {
				index = i;
			}
		}
		if (index != -1) {
			HelpDialog.speakerList.remove(index);
		}
		refreshTeamMembers();
	}

	/**
	 * 语音群组成员：加入说话者列表并入库
	 */
	void addTeamMember(MemberInfoBean mi) {
		boolean found = false;
		for (int i = 0; i < HelpDialog.speakerList.size(); i++) {
			if (HelpDialog.speakerList.get(i).userId == mi.userId) {
				found = true;
			}
		}
		// Adds to the speaker list only when the id is absent, but unlike the remove methods does
		// not refresh the group screen.
		if (!found) {
			HelpDialog.speakerList.add(mi);
		}
		// Rows are keyed by RoomSession's getRetryCount and getCurrentIndex values plus the user
		// id, and inserted only when no such row exists.
		int groupId = RoomSession.getInstance().getRetryCount();
		int index = RoomSession.getInstance().getCurrentIndex();
		if (!DiscussionUserDao.hasUser(groupId, index, mi.userId)) {
			DiscussionUserDao.insertUser(groupId, index, mi.userId, mi.nickname);
		}
	}

	/**
	 * 成员成为群主
	 */
	void updateMemberState(int userId) {
		for (int i = 0; i < HelpDialog.speakerList.size(); i++) {
			// Sets admin to true for the matching id and to false for every other member, so at
			// most the matched entries end up marked.
			HelpDialog.speakerList.get(i).admin = (HelpDialog.speakerList.get(i).userId == userId);
		}
		refreshTeamMembers();
	}

	void refreshTeamMembers() {
		// Does nothing when no group screen is open.
		if (DiscussGroupActivity.instance != null) {
			DiscussGroupActivity.instance.updateMemberStatus();
		}
	}

	void syncInviteList() {
		refreshTeamMembers();
	}

	/**
	 * 离开语音群组：关闭群组面板
	 */
	void closeTeamPanel() {
		if (HelpDialog.instance != null) {
			// Only acts when a HelpDialog instance exists.
			HelpDialog.instance.close();
		}
	}

	// ------------------------------------------------------------------ 说话、录音与动画

	void onTalkGranted() {
		// Switches the button label, starts the signal animation and shows the record panel.
		voiceButton.setText("松开结束");
		startRecordAnimation();
		recordPanel.setVisibility(View.VISIBLE);
	}

	void onTalkReleased() {
		stopRecordAnimation();
	}

	/**
	 * 录音信号动画
	 */
	void startRecordAnimation() {
		// Clears any pending message 0 first, so repeated calls do not queue a second animation
		// message.
		stopRecordAnimation();
		signalHandler.sendEmptyMessage(0);
	}

	void stopRecordAnimation() {
		if (signalHandler != null) {
			signalHandler.removeMessages(0);
		}
	}

	void stopHandlerA() {
		stopRecordAnimation();
	}

	void startRoomTimer() {
		startRecordAnimation();
	}

	void stopRoomTimer() {
		stopRecordAnimation();
	}

	/**
	 * 信号图标前进一格
	 */
	void animateSignal() {
		String[] names = { "fenberix_btn_xinhao_zero", "fenberix_btn_xinhao_one", "fenberix_btn_xinhao_two",
				"fenberix_btn_xinhao_three", "fenberix_btn_xinhao_four" };
		// Advances before drawing, so from the initial index 0 the first call shows the second
		// image; after the fifth image the index wraps, (4 + 1) % 5 = 0.
		signalIndex = (signalIndex + 1) % names.length;
		recordSignal.setBackgroundDrawable(ImageUtils.loadSkinDrawable(this, names[signalIndex]));
	}

	/**
	 * 发出一次语音数据，说话图标前进一格
	 */
	void animateMicIcon() {
		String[] names = { "fenberix_btn_xinhao_zero", "fenberix_btn_xinhao_one", "fenberix_btn_xinhao_two",
				"fenberix_btn_xinhao_three", "fenberix_btn_xinhao_four" };
		// Uses its own index, so the speaking icon and the record signal animate independently.
		micIconIndex = (micIconIndex + 1) % names.length;
		speakingIndicator.setBackgroundDrawable(ImageUtils.loadSkinDrawable(this, names[micIconIndex]));
	}

	/**
	 * 主播结束：说话图标回到初始状态
	 */
	void stopPolling() {
		// Only resets the index; the icon drawn last stays until animateMicIcon runs again.
		micIconIndex = 0;
	}

	/**
	 * 录音倒计时：60秒，每秒一次
	 */
	void startCountdownTimer() {
		// Any running countdown is cancelled first, so only one timer decrements countdownSeconds.
		stopCountdownTimer();
		countdownSeconds = 60;
		countdownTimer = new Timer(true);
		// Daemon timer running DelayedMessageTask at once and then every 1000 ms.
		countdownTimer.schedule(new DelayedMessageTask(this), 0, 1000);
	}

	void stopCountdownTimer() {
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
	}

	/**
	 * 显示录音剩余秒数，到时间结束录音
	 */
	void formatDuration(int seconds) {
		// Shows the remaining seconds, for example 42 as "42\"".
		recordTimeText.setText(seconds + "\"");
		if (seconds <= 0) {
			// The timer is cancelled before message 0 goes to voiceHandler, so later ticks cannot
			// send it again.
			stopCountdownTimer();
			voiceHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * 有人申麦：申麦列表按钮闪动
	 */
	void startRecordTimer() {
		stopRecordTimer();
		// Clears any pending message 0 first, so repeated calls keep one blink chain.
		blinkHandler.sendEmptyMessage(0);
	}

	void stopRecordTimer() {
		if (blinkHandler != null) {
			blinkHandler.removeMessages(0);
		}
	}
}
