/*
 * Runs a one-to-one chat screen: it loads the stored history for the session id from ChatMsgDao
 * into the messages list and shows it through ChatMessageAdapter. It also builds and appends text,
 * voice, picture and attention messages. onCreate reads the intent extras, then initViews finds
 * the views and calls bindListeners, so inputMethodManager must be assigned before initViews runs.
 * State is shared with other screens through the static currentInstance, the RoomSession singleton
 * and its observers cache, and the static member lists in HelpDialog. Recording feedback comes
 * from onVolumeChanged, a 60-second Timer countdown and a Handler-driven signal icon; picture
 * results arrive through onActivityResult and PhotoPicker.
 */
package com.fenberix.waya.attention;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.audioroom.TextListener;
import com.fenberix.sdk.actual.logic.model.BoyBean;
import com.fenberix.sdk.actual.logic.model.GirlBean;
import com.fenberix.sdk.actual.logic.model.MemberInfoBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.logic.voice2.VoiceManager;
import com.fenberix.sdk.actual.picture.PhotoPicker;
import com.fenberix.sdk.actual.ui.GridDialog;
import com.fenberix.sdk.actual.ui.HelpDialog;
import com.fenberix.sdk.actual.ui.QuitRunAcrossDialog;
import com.fenberix.sdk.actual.ui.ScaledDimens;
import com.fenberix.sdk.actual.ui.TipView;
import com.fenberix.sdk.actual.ui.WaitingDialog;
import com.fenberix.sdk.actual.util.EmojiReplacer;
import com.fenberix.sdk.actual.util.ImageUtils;
import com.fenberix.sdk.actual.util.MediaFileUtils;
import com.fenberix.sdk.actual.util.PreferenceStore;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.dao.ChatMsgDao;
import com.fenberix.waya.BaseActivity;
import com.fenberix.waya.ChatCountdownDialog;
import com.fenberix.waya.DiscussGroupActivity;
import com.fenberix.waya.MyAttentionActivity;
import com.fenberix.waya.R;
import com.fenberix.waya.FenberixActivity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The userType extra selects the mode. Type 3 gets the quit dialog on Back, the countdown dialog
 * and boy or girl attention data, and it keeps messages out of ChatMsgDao. Any other value takes
 * the stored-history path, and within it 0, 1 and 2 only change which of the attention layout and
 * gift button are visible.
 */
public class ChatOtherActivity extends BaseActivity implements TextListener {
	/** 当前实例 */
	public static ChatOtherActivity currentInstance;
	/** 消息布局 */
	LinearLayout contentContainer;
	/** 聊天背景布局 */
	RelativeLayout contentLayout;
	/** 叠层根布局 */
	private RelativeLayout overlayLayout;
	/** 语音、文字切换按钮 */
	Button voiceButton;
	/** 关注操作布局 */
	private LinearLayout actionLayout;
	/**
	 * Tapping it runs EmojiClickListener, attached in bindListeners.
	 */
	private Button cancelButton;
	/**
	 * Attached to PanelToggleListener in bindListeners.
	 */
	Button keyboardButton;
	/** 提醒信息 */
	private TextView subtitleView;
	/** 关注状态按钮 */
	private Button attentionButton;
	/** 对方用户昵称 */
	private TextView nicknameView;
	/**
	 * Attached to CameraClickListener in bindListeners.
	 */
	private Button historyButton;
	/**
	 * Attached to SendClickListener in bindListeners.
	 */
	Button emojiButton;
	/** 按住说话按钮 */
	Button pressToTalkButton;
	/** 输入框 */
	EditText inputField;
	/** 底部布局 */
	LinearLayout bottomBar;
	/** 对方的用户昵称 */
	private TextView nameView;
	/** 用户状态信息 */
	private TextView statusView;
	/** 聊天信息栏 */
	private ListView messageList;
	/** 返回按钮 */
	private Button moreButton;
	/** 对方头像 */
	private ImageView avatarView;
	/** 头像 */
	ImageView headerIcon;
	/** 设置按钮 */
	private Button settingsButton;
	/** 界面是否存在 */
	public boolean isVisible = false;
	/** log标签 */
	String logTag = "ChatOtherActivity";
	/** 录音提示视图 */
	TipView tipView;
	/** 礼物按钮 */
	private Button giftButton;
	/** 聊天信息适配器 */
	ChatMessageAdapter messageAdapter;
	/**
	 * Filled by refreshMessages: empty when RoomSession reports ready, otherwise the session
	 * attribute for userId and peerUserId; a non-empty value sets hasSuggestion.
	 */
	String suggestedReply;
	/** 输入法管理 */
	InputMethodManager inputMethodManager;
	/** 聊天消息列表 */
	public ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();
	/** 等待框 */
	WaitingDialog loadingDialog;
	/** 待发送的语音消息 */
	ChatMessage pendingVoiceMessage;
	/** 待发送的图片消息 */
	ChatMessage pendingPictureMessage;
	GridDialog pendingView;
	/** 照片选择器 */
	PhotoPicker photoPicker = null;
	/** 表情替换 */
	private EmojiReplacer emojiReplacer;
	/** 聊天频道号 */
	int chatId = -1;
	/** 聊天类型 */
	public int userType = -1;
	/** 会话id */
	public int userId = 0;
	/** 对话方 */
	String peerUserId = "";
	/** 对话方id */
	private int peerId = 0;
	/** 对话方昵称 */
	String peerName = "";
	/** 是否有建议的回复消息 */
	boolean hasSuggestion = false;
	/** 对方是否在线 */
	boolean isPeerOnline = false;
	boolean pendingFlag = false;
	boolean isReady = false;
	/** 界面创建的时间 */
	public long createTime = 0;
	long lastTime = 0;
	/** 倒计时定时器 */
	private Timer countdownTimer;
	/** 倒计时任务 */
	private TimerTask countdownTask;
	/**
	 * Public so code outside this class can post to it; it is constructed with this activity.
	 */
	public Handler attentionHandler = new ChatMessageHandler(this);
	/**
	 * Public like attentionHandler and also constructed with this activity.
	 */
	public Handler sessionHandler = new TextSendHandler(this);
	/** 倒计时秒数 */
	int countdownSeconds = 0;
	Handler timeoutHandler = new CountdownHandler(this);
	/** 是否正在发送图片消息 */
	public boolean isPictureSending = false;
	/** 是否正在发送语音消息 */
	public boolean isVoiceSending = false;
	private long pendingTime = 0;
	/**
	 * One-shot flag: when set, the next onVolumeChanged(0) skips stopRecord and then clears it.
	 */
	boolean skipCallback = false;
	long startTime = 0;
	long endTime = 0;
	/** 录音回调 */
	com.fenberix.sdk.actual.logic.voice2.VoiceRecordCallback voiceListener = new VoiceRecordCallback(this);
	/**
	 * Constructed with this activity, like the other per-instance handlers.
	 */
	Handler timerHandler = new ResetVoiceHandler(this);

	/**
	 * 按不小于120像素的边长采样解码图片
	 * 
	 * @param uri
	 *            图片地址
	 * @return 解码后的图片，失败时为null
	 */
	private Bitmap decodeSampledBitmap(Uri uri) {
		// Decodes in two passes. The first pass only reads the bounds, and the stream is closed
		// and reopened because that decode has consumed it. Returns null if the file is missing or
		// memory runs out, since those catches leave bitmap null.
		Bitmap bitmap = null;
		InputStream stream = null;
		try {
			ContentResolver r = this.getContentResolver();
			stream = r.openInputStream(uri);
			// just decodes the image bounds
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(stream, null, options);
			stream.close();

			stream = r.openInputStream(uri);
			// Set sampleSize
			int requiredWidth = 120;
			int requiredHeight = 120;
			int widthTmp = options.outWidth;
			int heightTmp = options.outHeight;
			int scale = 1;
			// Halves both sides while both halves stay at least 120 px, doubling the sample size
			// each time. For 1000x800: 500x400 (scale 2), then 250x200 (scale 4), then 125x100
			// stops because 100 < 120, so the image decodes at scale 4, about 250x200. An image
			// under 240 px on either side keeps scale 1.
			while (true) {
				if (widthTmp / 2 < requiredWidth || heightTmp / 2 < requiredHeight) {
					break;
				}
				widthTmp /= 2;
				heightTmp /= 2;
				scale *= 2;
			}
			// A fresh Options object, so no field from the bounds pass carries over into the real
			// decode.
			options = new BitmapFactory.Options();
			options.inSampleSize = scale;
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeStream(stream, null, options);

		} catch (OutOfMemoryError e) {

		} catch (FileNotFoundException e) {

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closes whichever stream is open when the try ends, including the first one if an
			// exception comes before it is reopened.
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return bitmap;
	}

	/** 刷新消息 */
	private void refreshMessages() {
		// Clears and reloads from ChatMsgDao, so repeated calls don't duplicate entries; scrolling
		// to the last row shows the newest message.
		messages.clear();
		// 从数据库中获取数据
		messages.addAll(ChatMsgDao.queryByUserId(userId));
		messageAdapter.notifyDataSetChanged();
		if (messages.size() > 0) {
			messageList.setSelection(messages.size() - 1);
		}
		// hasSuggestion is only set here and only to true, so once a suggestion has been seen it
		// stays set for this screen.
		if (RoomSession.getInstance().isReady()) {
			suggestedReply = "";
		} else {
			suggestedReply = RoomSession.getInstance().getAttrValue(userId, peerUserId);
		}
		if (suggestedReply != null && suggestedReply.length() > 0) {
			hasSuggestion = true;
		}
	}

	/** 移除缓存消息 */
	private void removeCachedMessage(ChatMessage msg) {
		int index = -1;
		// Both senderId and messageId must match. If several entries match, the last one is
		// removed, and only one entry is removed per call.
		for (int i = 0; i < RoomSession.getInstance().observers.size(); i++) {
			if (msg.senderId == ((ChatMessage) RoomSession.getInstance().observers.get(i)).senderId
					&& msg.messageId == ((ChatMessage) RoomSession.getInstance().observers.get(i)).messageId) {
				index = i;
			}
		}
		if (index != -1) {
			RoomSession.getInstance().observers.remove(index);
		}
	}

	/**
	 * 文字编辑输入字符串
	 * 
	 * @param content
	 *            文字信息
	 */
	void createTextMessage(String content) {
		// Builds a type-1 message but stores it in pendingPictureMessage; sendPictureMessage later
		// fills in its content and file path, so this must run first.
		ChatMessage message = new ChatMessage();
		message.content = content;
		message.type = 1;
		// status is 2 when a channel number is known and 1 otherwise. markMessageSent later
		// sets it to 1.
		if (chatId != 0 && chatId != -1) {
			message.status = 2;
		} else {
			message.status = 1;
		}
		message.flag = 1;
		// The id is the current millisecond time cast to int, which keeps only its low 32 bits;
		// markMessageSent later finds the message by this id.
		message.messageId = (int) System.currentTimeMillis();
		message.senderId = userId;
		// nickname is "<head icon>**<song url>", the same "**" layout that initViews splits in
		// peerUserId.
		message.nickname = PreferenceStore.getHeadIcon(this) + "**" + RoomSession.getInstance().getSongUrl();
		message.time = RoomHelper.currentHourMinute();
		message.unread = 0;
		pendingPictureMessage = message;
	}

	/**
	 * 转换语音播出的时长
	 * 
	 * @param length
	 *            毫秒数
	 * @return 播出语音的时长
	 */
	private String formatDuration(int length) {
		String strLength = "";
		// Works in whole seconds and drops the milliseconds. 75000 ms gives 75 s, takes the first
		// branch and yields 1'15"; 60000 ms yields 60"; 45000 ms yields 45". Minutes are taken
		// modulo 60, so 3700 s yields 1'40".
		int tmpInt = length / 1000;
		int minute;
		int second;
		if (tmpInt > 60) {
			minute = tmpInt / 60 % 60;
			second = tmpInt % 60;
			strLength = minute + "\'" + second + "\"";
		} else if (tmpInt == 60) {
			strLength = "60\"";
		} else if (tmpInt / 3600 == 0 && tmpInt / 60 % 60 == 0) {
			strLength = "" + tmpInt % 60 + "\"";
		}
		return strLength;
	}

	private void initViews() {
		contentLayout = (RelativeLayout) findViewById(R.id.bg_attention_chat_new);
		overlayLayout = (RelativeLayout) findViewById(R.id.chat_overlay_layout);
		statusView = (TextView) findViewById(R.id.chat_message_view);
		subtitleView = (TextView) findViewById(R.id.chat_tv_remind_msg);
		nameView = (TextView) findViewById(R.id.display_user_nickname);

		// peerUserId carries a numeric id before the first "**"; for example "57**" followed by
		// more text sets peerId to 57, which the adapter and the stored-avatar lookup use. Without
		// "**", peerId stays 0. Integer.parseInt throws NumberFormatException on a non-numeric
		// prefix.
		peerName = peerUserId;
		int i = peerUserId.indexOf("**");
		if (i != -1) {
			String s = peerUserId.substring(0, i);
			if (s != null && !"".endsWith(s)) {
				peerId = Integer.parseInt(s);
			}
		}
		peerName = RoomHelper.extractBetweenMarkers(peerName);
		nameView.setText(peerName);
		avatarView = (ImageView) findViewById(R.id.display_user_info);
		nicknameView = (TextView) findViewById(R.id.attention_user_nickname);
		headerIcon = (ImageView) findViewById(R.id.user_img_new);
		contentContainer = (LinearLayout) findViewById(R.id.chat_msg_layout);
		attentionButton = (Button) findViewById(R.id.attention_user_state);
		actionLayout = (LinearLayout) findViewById(R.id.user_attention_layout);
		bottomBar = (LinearLayout) findViewById(R.id.chat_layout_bottom);
		messageList = (ListView) findViewById(R.id.lv_message_list);
		// Created after peerId is parsed above, so the adapter receives the parsed id.
		messageAdapter = new ChatMessageAdapter(this, messages, peerId);
		messageList.setAdapter(messageAdapter);
		moreButton = (Button) findViewById(R.id.chat_to_history);
		// Type 3 gets its own back-button background. The branches below set visibility: 0, 3 and
		// any other value show the attention layout; 1 shows only the gift button; 2 hides both.
		if (userType == 3) {
			moreButton.setBackgroundResource(R.drawable.back_img2);
		} else {
			moreButton.setBackgroundResource(R.drawable.grid_come_back_button);
		}
		settingsButton = (Button) findViewById(R.id.chat_setting_btn);
		giftButton = (Button) findViewById(R.id.chat_gift_btn);
		// 判断界面的类型显示按钮
		if (userType == 0) {
			actionLayout.setVisibility(View.VISIBLE);
			giftButton.setVisibility(View.GONE);
		} else if (userType == 1) {
			actionLayout.setVisibility(View.GONE);
			giftButton.setVisibility(View.VISIBLE);
		} else if (userType == 2) {
			actionLayout.setVisibility(View.GONE);
			giftButton.setVisibility(View.GONE);
		} else {
			actionLayout.setVisibility(View.VISIBLE);
			giftButton.setVisibility(View.GONE);
		}
		voiceButton = (Button) findViewById(R.id.btn_voice_mode_chat);
		keyboardButton = (Button) findViewById(R.id.btn_speak_mode_chat);
		cancelButton = (Button) findViewById(R.id.chat_mode_key_btn);
		pressToTalkButton = (Button) findViewById(R.id.chat_speak_btn);
		emojiButton = (Button) findViewById(R.id.chat_emoji_btn);
		historyButton = (Button) findViewById(R.id.chat_record_btn);
		inputField = (EditText) findViewById(R.id.write_msg_et);
		// 初始化录音提示视图
		RelativeLayout.LayoutParams rmLp = new RelativeLayout.LayoutParams(ScaledDimens.DIM_190_P,
				ScaledDimens.DIM_190_Q);
		// Centred in the overlay and sized from ScaledDimens; it starts hidden, and
		// onVolumeChanged hides it again when the reported value is 0.
		rmLp.addRule(RelativeLayout.CENTER_IN_PARENT);
		tipView = new TipView(this);
		tipView.setLayoutParams(rmLp);
		overlayLayout.addView(tipView);
		tipView.setVisibility(View.GONE);
		// 设置布局的相关监听器
		bindListeners();
	}

	/**
	 * 上传图片消息
	 * 
	 * @param fileName
	 *            图片文件名
	 */
	void sendPictureMessage(String fileName) {
		// Requires pendingPictureMessage from createTextMessage; without it this throws
		// NullPointerException. The path is fixed as sdkDir/data/picture_message/fileName.jpg.
		pendingPictureMessage.content = fileName;
		pendingPictureMessage.filePath = RoomHelper.sdkDir + "/data/picture_message/" + fileName + ".jpg";
		isPictureSending = true;
		// Join time is reset to 0 for pictures, whereas sendVoiceMessage stores the recording
		// length there.
		RoomSession.getInstance().setJoinTime(0);
		VoiceRoomManager.currentInstance().uploadMediaInfo(fileName);
	}

	/**
	 * 初始化设置布局的相关监听器
	 */
	private void bindListeners() {
		// Every view used here must already be found, which holds because initViews calls this
		// last.
		moreButton.setOnClickListener(new BackClickListener(this));
		giftButton.setOnClickListener(new OpenMyAttentionClickListener(this));
		voiceButton.setOnClickListener(new VoiceTextToggleListener(this));
		keyboardButton.setOnClickListener(new PanelToggleListener(this));
		avatarView.setOnClickListener(new LoadDialogListener(this));
		historyButton.setOnClickListener(new CameraClickListener(this));
		cancelButton.setOnClickListener(new EmojiClickListener(this));
		attentionButton.setOnClickListener(new BeanSelectListener(this));
		pressToTalkButton.setOnTouchListener(new VoiceRecordTouchListener(this));
		emojiButton.setOnClickListener(new SendClickListener(this));
		//设置输入法不默认出现
		inputMethodManager.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
		// The keyboard hide just above relies on inputMethodManager, which onCreate assigns before
		// initViews; the editor action goes to EnterKeyListener.
		inputField.setOnEditorActionListener(new EnterKeyListener(this));
		settingsButton.setOnClickListener(new VoiceGroupInviteClickListener(this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// currentInstance is assigned before anything that reads it; the countdown and quit
		// dialogs below are built from it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attention_chat_layout_new);
		currentInstance = this;
		createTime = System.currentTimeMillis();
		isVisible = true;
		Intent intentData = getIntent();
		// Missing extras give 0 for user_id, chatid and usertype, so chatid 0 counts like -1 as
		// "no channel yet" and usertype 0 is the default mode. peerUserId is null when "userid" is
		// absent, and initViews would then throw on indexOf.
		peerUserId = intentData.getStringExtra("userid");
		userId = intentData.getIntExtra("user_id", 0);//会话id
		chatId = intentData.getIntExtra("chatid", 0);// 频道号
		userType = intentData.getIntExtra("usertype", 0);
		// 输入法管理
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 初始化聊天界面
		initViews();
		// 更新聊天内容
		refreshMessages();
		// 处理发送信息的表情符号
		emojiReplacer = new EmojiReplacer(this);
		// With no channel number, a waiting dialog is shown and the server is asked for one; this
		// is skipped when VoiceRoomManager.currentInstance() is null. Messages built meanwhile get
		// status 1 instead of 2.
		if (chatId == 0 || chatId == -1) {
			// 向服务器查询频道号
			if (VoiceRoomManager.currentInstance() != null) {
				loadingDialog = new WaitingDialog(this);
				loadingDialog.show();
				VoiceRoomManager.currentInstance().queryChatId(userId);
			}
		}
		if (userType != 3) {
			ChatMsgDao.markAllRead(userId);
			if (AttentionActvity.instance != null) {
				// Only one list screen is notified: AttentionActvity if it exists, otherwise
				// MyAttentionActivity, with the same message code.
				AttentionActvity.instance.handler.sendEmptyMessage(1048609);

			} else if (MyAttentionActivity.instance != null) {
				MyAttentionActivity.instance.handler.sendEmptyMessage(1048609);
			}
			if (RoomSession.getInstance().observers.size() > 0) {
				// Matching entries are copied first and removed in a second loop, because
				// removeCachedMessage changes observers, and removing inside the scan over it
				// would skip entries.
				ArrayList tempList = new ArrayList();
				for (int i = 0; i < RoomSession.getInstance().observers.size(); i++) {
					if (userId == ((ChatMessage) RoomSession.getInstance().observers.get(i)).senderId) {
						tempList.add(RoomSession.getInstance().observers.get(i));
					}
				}
				if (tempList.size() != 0) {
					for (int i = 0; i < tempList.size(); i++) {
						removeCachedMessage((ChatMessage) tempList.get(i));
					}
				}
			}
			// 头像加载
			Bitmap bitmap = null;
			bitmap = MediaFileUtils.loadLocalImage(peerId);
			if (bitmap != null) {
				BitmapDrawable bitmapDraw = new BitmapDrawable(bitmap);
				avatarView.setBackgroundDrawable(bitmapDraw);
			}
		} else {
			if (RoomSession.getInstance().getCurrentIndex() > 0) {
				Toast.makeText(currentInstance, "偶遇开始,您已经退出了所在的实时对讲。", 2000).show();
				if (FenberixActivity.instance != null) {
					FenberixActivity.instance.timerHandler.sendEmptyMessage(23);
					FenberixActivity.instance.timerHandler
							.sendEmptyMessage(66);
					FenberixActivity.instance.timerHandler.sendEmptyMessage(1048660);
				}
			}
			VoiceRoomManager.currentInstance().enterIdleMode();
			ChatCountdownDialog singler = new ChatCountdownDialog(ChatOtherActivity.currentInstance);
			singler.show();
			BoyBean manInfo = null;
			GirlBean girlInfo = null;
			// Sex info 1 or 2 picks the boy or girl info from RoomSession. Its avatarUrl field
			// fills the nickname view and its status field is the image id passed to
			// loadLocalImage. Any other value finishes the activity at once.
			int index = PreferenceStore.getSexInfo(this);
			if (index == 1) {//男生用户
				// 显示昵称和头像等信息关注状态
				manInfo = RoomSession.getInstance().getBoyInfo();
				nicknameView.setText(manInfo.avatarUrl);
				attentionButton.setBackgroundResource(R.drawable.button_give_attention_selector);
				statusView.setText("给关注");
				Bitmap bitmap = null;
				bitmap = MediaFileUtils.loadLocalImage(manInfo.status);
				if (bitmap != null) {
					BitmapDrawable bitmapDraw = new BitmapDrawable(bitmap);
					avatarView.setBackgroundDrawable(bitmapDraw);
				}
			} else if (index == 2) {// 女生用户
				// 显示昵称和头像等信息关注状态
				girlInfo = RoomSession.getInstance().getGirlInfo();
				nicknameView.setText(girlInfo.avatarUrl);
				attentionButton.setBackgroundResource(R.drawable.button_give_attention_selector);
				statusView.setText("求关注");
				Bitmap bitmap = null;
				bitmap = MediaFileUtils.loadLocalImage(girlInfo.status);
				if (bitmap != null) {
					BitmapDrawable bitmapDraw = new BitmapDrawable(bitmap);
					avatarView.setBackgroundDrawable(bitmapDraw);
				}
			} else {// 其他
				finish();
			}
		}

	}

	@Override
	protected void onDestroy() {
		// Clears the static reference so other screens stop reaching this destroyed activity
		// through it.
		super.onDestroy();
		isVisible = false;
		currentInstance = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In type 3, Back only opens QuitRunAcrossDialog, and super is not called, so the default
		// Back handling doesn't run here. Other keys return false without reaching super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 判断类型，对应返回键的处理
			if (userType == 3) {
				if (currentInstance != null) {
					new QuitRunAcrossDialog(ChatOtherActivity.currentInstance, peerName).show();
				}
				return false;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		} else {
			return false;
		}
	}

	final void onVolumeChanged(int result) {
		// The value is shown on the tip label while the tip is visible. A value of 0 ends
		// recording: volume updates and the countdown stop, the tip hides, stopRecord runs unless
		// skipCallback was set, and playback is unmuted.
		if (tipView.getVisibility() == View.VISIBLE) {
			tipView.label.setText(result + "");
		}
		if (result == 0) {
			stopVolumeUpdates();
			stopCountdown();
			tipView.setVisibility(View.GONE);
			if (!skipCallback) {
				VoiceManager.getInstance(this).stopRecord(voiceListener);
			}
			// Reset after every end, so skipCallback suppresses only one stop.
			skipCallback = false;
			RoomHelper.playbackMuted = false;
		}
	}

	final void startCountdown() {
		// stopCountdown cancels and nulls both the timer and the task, so the null checks below
		// always create new ones; java.util.Timer and TimerTask can't be reused once cancelled.
		// The task runs at once and then every 1000 ms, with countdownSeconds starting at 60.
		stopCountdown();
		countdownSeconds = 60;
		tipView.label.setVisibility(View.VISIBLE);
		if (countdownTimer == null) {
			countdownTimer = new Timer();
		}
		if (countdownTask == null) {
			countdownTask = new ChatTimerTask(this);
		}
		countdownTimer.schedule(countdownTask, 0, 1000);
	}

	private int signalLevel = 0;
	private Handler volumeHandler = null;

	final void startVolumeUpdates() {
		// Same pattern as the countdown: stopVolumeUpdates nulls the handler, so each call builds
		// a new PeriodicRefreshHandler and primes it with message 0.
		stopVolumeUpdates();
		if (volumeHandler == null) {
			volumeHandler = new PeriodicRefreshHandler(this);
			volumeHandler.sendEmptyMessage(0);
		}
	}

	final void stopVolumeUpdates() {
		if (volumeHandler != null) {
			// Only pending what=0 messages are dropped; nulling the field and resetting
			// signalLevel restarts the icon cycle at the first image.
			volumeHandler.removeMessages(0);
		}
		volumeHandler = null;
		signalLevel = 0;
	}

	final void stopCountdown() {
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		if (countdownTask != null) {
			countdownTask.cancel();
			countdownTask = null;
		}
		// tipView must exist, so this is only valid after initViews.
		tipView.label.setVisibility(View.GONE);
	}

	/**
	 * 循环切换录音信号图标
	 */
	protected void updateSignalIcon() {
		// Each call shows the next of seven images and advances signalLevel from 0 to 6, then
		// wraps to 0; three calls starting at 0 show zero, one and two and leave level 3. While
		// the tip is hidden, no image changes and the level resets to 0.
		if (tipView.getVisibility() == View.VISIBLE) {
			switch (signalLevel) {
			case 0:
				tipView.icon.setBackgroundDrawable(ImageUtils.loadSkinDrawable(this, "fenberix_btn_xinhao_zero"));
				signalLevel++;
				break;
			case 1:
				tipView.icon.setBackgroundDrawable(ImageUtils.loadSkinDrawable(this, "fenberix_btn_xinhao_one"));
				signalLevel++;
				break;
			case 2:
				tipView.icon.setBackgroundDrawable(ImageUtils.loadSkinDrawable(this, "fenberix_btn_xinhao_two"));
				signalLevel++;
				break;
			case 3:
				tipView.icon.setBackgroundDrawable(ImageUtils.loadSkinDrawable(this, "fenberix_btn_xinhao_three"));
				signalLevel++;
				break;
			case 4:
				tipView.icon.setBackgroundDrawable(ImageUtils.loadSkinDrawable(this, "fenberix_btn_xinhao_four"));
				signalLevel++;
				break;
			case 5:
				tipView.icon.setBackgroundDrawable(ImageUtils.loadSkinDrawable(this, "fenberix_btn_xinhao_five"));
				signalLevel++;
				break;
			case 6:
				tipView.icon.setBackgroundDrawable(ImageUtils.loadSkinDrawable(this, "fenberix_btn_xinhao_six"));
				signalLevel = 0;
				break;
			}
			tipView.icon.invalidate();
		} else {
			signalLevel = 0;
		}
	}

	protected void onBoyAttentionSent(BoyBean song) {
		// Builds a type-14 notice naming the target and adds it through addMessage, which stores
		// it unless userType is 3. It is sent to the server only when a channel number is known.
		// The sender id is the target's anchorId, not userId.
		String nick = RoomHelper.extractBetweenMarkers(song.nickname);
		ChatMessage message = new ChatMessage();
		message.content = "您已经给【" + nick + " 】发送'给关注' 信息。";
		message.type = 14;
		message.status = 1;
		message.flag = 1;
		message.messageId = (int) System.currentTimeMillis();
		message.senderId = song.anchorId;
		message.nickname = PreferenceStore.getHeadIcon(this) + "**" + RoomSession.getInstance().getSongUrl();
		message.time = RoomHelper.currentHourMinute();
		message.unread = 0;
		// Only type 3 tags the message with userType 3.
		if (userType == 3) {
			message.userType = 3;
		}
		addMessage(message);
		if (chatId != 0 && chatId != -1) {
			VoiceRoomManager.currentInstance().sendAttentionEvent(message, userId, chatId);
		}
	}

	protected void onGirlAttentionSent(GirlBean song) {
		// Same flow as onBoyAttentionSent, with type 13 and the girl info.
		String nick = RoomHelper.extractBetweenMarkers(song.nickname);
		ChatMessage message = new ChatMessage();
		message.content = "您已经给【" + nick + "】 发送了'求关注' 信息。";
		message.type = 13;
		message.status = 1;
		message.flag = 1;
		message.messageId = (int) System.currentTimeMillis();
		message.senderId = song.anchorId;
		message.nickname = PreferenceStore.getHeadIcon(this) + "**" + RoomSession.getInstance().getSongUrl();
		message.time = RoomHelper.currentHourMinute();
		message.unread = 0;
		if (userType == 3) {
			message.userType = 3;
		}
		addMessage(message);
		if (chatId != 0 && chatId != -1) {
			VoiceRoomManager.currentInstance().sendAttentionEvent(message, userId, chatId);
		}
	}

	protected void onGroupInviteRejected(ChatMessage message) {
		// Finds the last member in HelpDialog.memberList whose id equals the sender and shows a
		// rejection toast on the group screen if it is open, otherwise here. It then removes that
		// member and asks the group screen to refresh. No match leaves everything unchanged.
		int index = -1;
		for (int i = 0; i < HelpDialog.memberList.size(); i++) {
			if (((MemberInfoBean) HelpDialog.memberList.get(i)).userId == message.senderId) {
				index = i;
			}
		}
		if (index != -1) {
			String name = ((MemberInfoBean) HelpDialog.memberList.get(index)).nickname;
			name = RoomHelper.extractBetweenMarkers(name);
			if (DiscussGroupActivity.instance != null) {
				Toast.makeText(DiscussGroupActivity.instance, name + "拒绝您的语音群邀请", 2000).show();
			} else {
				Toast.makeText(this, name + "拒绝您的语音群邀请", 2000).show();
			}
			HelpDialog.memberList.remove(index);
			if (DiscussGroupActivity.instance != null) {
				DiscussGroupActivity.instance.updateMemberStatus();
			}
		}
	}

	@Override
	public void onText(String s) {
		// The emoji text goes through EmojiReplacer and is inserted at the cursor, so the text on
		// either side is kept.
		SdkLog.verbose(logTag, "表情：" + s);
		inputField.getEditableText().insert(inputField.getSelectionStart(), emojiReplacer.replaceEmoji(s));
		SdkLog.verbose(logTag, "内容：" + inputField.getText().toString());
	}

	/**
	 * @param fname
	 *            语音文件名
	 * @param duration
	 *            语音时长(毫秒)
	 */
	protected void sendVoiceMessage(String fname, long duration) {
		// Built like the text message but kept in pendingVoiceMessage, with a readable duration
		// (75000 ms shows 1'15") and the path sdkDir/data/voice_imchat_message/fname.amr. The raw
		// duration goes to RoomSession.setJoinTime before the upload starts.
		ChatMessage message = new ChatMessage();
		message.content = fname;
		message.duration = formatDuration((int) duration);
		message.type = 2;
		if (chatId != 0 && chatId != -1) {
			message.status = 2;
		} else {
			message.status = 1;
		}
		message.flag = 1;
		message.messageId = (int) System.currentTimeMillis();
		message.senderId = userId;
		message.nickname = PreferenceStore.getHeadIcon(this)+"**"+RoomSession.getInstance().getSongUrl();
		message.filePath = RoomHelper.sdkDir + "/data/voice_imchat_message/" + fname + ".amr";
		message.unread = 0;
		pendingVoiceMessage = message;
		isVoiceSending = true;
		RoomSession.getInstance().setJoinTime(duration);
		VoiceRoomManager.currentInstance().uploadMediaInfo(fname);
	}

	/**
	 * 是否在线
	 * 
	 * @param userId2
	 *            用户ID
	 * @return boolean 在线返回true 否则返回false
	 */
	protected boolean isMemberOnline(int userId2) {
		boolean result = false;
		// Scans HelpDialog.speakerList; isInGroup does the same over memberList.
		for (int i = 0; i < HelpDialog.speakerList.size(); i++) {
			if (((MemberInfoBean) HelpDialog.speakerList.get(i)).userId == userId2) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * 在字符串前加上两位以上的用户编号
	 */
	public String formatUserCode(String peerUserId) {
		// Pads single digits to two: a value of 7 with "abc" gives "07abc", and 12 gives "12abc".
		// The number comes from PreferenceStore.getHeadIcon, not from an argument.
		int userId2 = PreferenceStore.getHeadIcon(this);
		if (userId2 < 10) {
			return "0" + userId2 + peerUserId;
		}
		return userId2 + peerUserId;
	}

	/**
	 * 刷新适配器
	 */
	public void refreshAdapter() {
		// The null check lets other screens call this through currentInstance before initViews has
		// created the adapter.
		if (messageAdapter != null) {
			messageAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 添加消息
	 * 
	 * @param message
	 *            ChatMessage 消息体
	 */
	public void addMessage(ChatMessage message) {
		// 如果对话信息大于50条就删除数据库记录
		if (messages.size() > 50) {
			// Trimming runs when the size is above 50 and drops one entry per call. With 51
			// entries, the oldest is removed and deleted from ChatMsgDao, then the new one brings
			// the list back to 51. The deletion happens in type 3 too.
			ChatMessage tmp = (ChatMessage) messages.get(0);
			messages.remove(0);
			ChatMsgDao.deleteBySession(tmp);
		}
		// 自己发出的消息入库（收到的消息已由AudioRoomListener入库），偶遇聊天不入库
		if (message.status != 0 && userType != 3) {
			ChatMsgDao.insert(message);
		}
		messages.add(message);
		if (messageAdapter != null) {
			messageAdapter.notifyDataSetChanged();
		}
		// Scrolls to the new last row; messageList must be set, so this can't run before
		// initViews.
		messageList.setSelection(messages.size() - 1);
	}

	/**
	 * 组中是否存在，即是否属于讨论组
	 * 
	 * @param userId2
	 *            用户id
	 * @return boolean 存在则返回true 否则返回false
	 */
	protected boolean isInGroup(int userId2) {
		boolean result = false;
		for (int i = 0; i < HelpDialog.memberList.size(); i++) {
			if (userId2 == ((MemberInfoBean) HelpDialog.memberList.get(i)).userId) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * 标记消息已发送
	 * 
	 * @param messageId
	 */
	protected void markMessageSent(int messageId) {
		int index = -1;
		// Marks only the first message with this id as sent (status 1); the adapter is refreshed
		// even when nothing matches.
		for (int i = 0; i < messages.size(); i++) {
			if (((ChatMessage) messages.get(i)).messageId == messageId) {
				index = i;
				((ChatMessage) messages.get(i)).status = 1;
				break;
			}
		}
		messageAdapter.notifyDataSetChanged();
		// Only non-3 chats write the status change back to ChatMsgDao, and only for a match.
		if (userType != 3 && index != -1) {
			ChatMsgDao.updateMessage((ChatMessage) messages.get(index));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result skips every case. super is called in every case except 103 with no
		// data, which returns early.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			// Cases 100 to 102 use photoPicker as it stands; 103 and 104 create it first when it
			// is null.
			case 100:
				photoPicker.handleResultData(data);
				break;
			case 101:
				photoPicker.cropCapturedPhoto();
				break;
			case 102:
				photoPicker.deleteTempFile();
				if (data != null)
					photoPicker.handleResultData(data);
				break;
			case 103:
				if (data == null) {
					Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_SHORT).show();
					return;
				}
				if (photoPicker == null) {
					photoPicker = new PhotoPicker(this);
				}
				// Decodes the picked Uri through decodeSampledBitmap; a null result means the file
				// was missing, unreadable or too large for memory, and a toast is shown.
				Bitmap bitmap = decodeSampledBitmap(data.getData());
				if (bitmap != null) {
					photoPicker.onBitmapReady(bitmap);
				} else {
					Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_SHORT).show();
				}
				break;
			case 104:
				if (photoPicker == null) {
					photoPicker = new PhotoPicker(this);
				}
				// Reads a Bitmap from the "data" extra of the result and passes it on only when
				// present.
				Bundle extras = data.getExtras();
				Bitmap bitmap1 = (Bitmap) extras.get("data");
				if (bitmap1 != null) {
					photoPicker.onBitmapReady(bitmap1);
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the keyboard whenever the screen leaves the foreground; the null check covers a
		// pause before initViews has found the field.
		if (inputField != null) {
			inputMethodManager.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
		}
	}

}
