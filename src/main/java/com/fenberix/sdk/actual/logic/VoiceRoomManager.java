/*
 * Turns public calls into socket traffic or ResponseDispatcher requests. Most calls build a
 * field-numbered PacketBuilder payload, wrap it in a Packet and send it over one of five socket
 * managers. Each socket is always paired with the same channel number and RoomHelper string: main
 * control 1 with pendingRoomName, audio 2 with pendingGuildName, IM 3 with pendingUserName, second
 * control 4 with lastNotice, and second audio 5 with lastError. Each room login and its reconnect
 * build the Packet header from the same pair of RoomSession values. A reconnect does nothing while
 * the first value of that pair is empty. A static field publishes one instance, and one listener
 * is wrapped into every connection callback.
 */
package com.fenberix.sdk.actual.logic;

import android.app.Activity;
import android.os.SystemClock;
import android.view.Display;

import com.umeng.a.a_2;
import com.fenberix.http.HttpUtil;
import com.fenberix.sdk.actual.logic.audioroom.AudioDataListener;
import com.fenberix.sdk.actual.logic.audioroom.AudioRoomListener;
import com.fenberix.sdk.actual.logic.audioroom.CloudvaListenerImpl;
import com.fenberix.sdk.actual.logic.audioroom.SubRoomListener;
import com.fenberix.sdk.actual.logic.model.MusicBean;
import com.fenberix.sdk.actual.logic.model.UserInfo;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.logic.thread.HttpRequestManager;
import com.fenberix.sdk.actual.logic.voice.AudioExtManager;
import com.fenberix.sdk.actual.logic.voice.AudioManager;
import com.fenberix.sdk.actual.logic.voice.AudioRouter;
import com.fenberix.sdk.actual.ui.HelpDialog;
import com.fenberix.sdk.actual.util.DeviceInfoUtil;
import com.fenberix.sdk.actual.util.ImageUtils;
import com.fenberix.sdk.actual.util.NetworkHelper;
import com.fenberix.sdk.actual.util.PacketBuilder;
import com.fenberix.sdk.actual.util.PreferenceStore;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.VersionUtils;
import com.fenberix.sdk.actual.util.communication.http.ResponseDispatcher;
import com.fenberix.sdk.actual.util.communication.socket.AudioSocketManager;
import com.fenberix.sdk.actual.util.communication.socket.AudioSocketManager2;
import com.fenberix.sdk.actual.util.communication.socket.ControlSocketManager;
import com.fenberix.sdk.actual.util.communication.socket.ControlSocketManager2;
import com.fenberix.sdk.actual.util.communication.socket.IMChatSocketManager;
import com.fenberix.sdk.actual.util.communication.socket.Packet;
import com.fenberix.waya.GuildActivity;
import com.fenberix.waya.FenberixActivity;
import com.fenberix.waya.attention.ChatMessage;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VoiceRoomManager {
	/**
	 * Holds the published manager. Every constructor call with an Activity sets it,
	 * currentInstance() reads it, and releaseResources() clears it, so it can be null before
	 * construction and after release.
	 */
	private static VoiceRoomManager instance;
	/**
	 * An empty array used only as the monitor for getInstance's synchronized block. Its contents
	 * are never read.
	 */
	private static byte[] lock = new byte[0];
	/**
	 * Built with 0 and 1 in the constructor and returned unchanged by getPrimaryState and
	 * getSecondaryState. The no-argument constructor leaves both null.
	 */
	private AudioRouter primaryState;
	private AudioRouter secondaryState;
	private Activity activity;
	/**
	 * loginVoiceRoom sets voiceEnabled back to true, loginRoomControl sets controlLinkUp and
	 * loginGroupControl sets groupLinkUp. autoReconnect changes only through its setter. Other
	 * code reads these flags through the public getters.
	 */
	private boolean voiceEnabled = true;
	private boolean controlLinkUp = true;
	private boolean autoReconnect = true;
	private boolean groupLinkUp = true;
	/**
	 * Reconnect attempt counters: controlRetryCount for reconnectVoiceRoom, groupRetryCount for
	 * reconnectGroupRoom, imRetryCount for reconnectIm, roomRetryCount for reconnectRoomControl
	 * and groupRoomRetryCount for reconnectGroupControl. They are public, so code outside this
	 * class can reset them too.
	 */
	public int controlRetryCount = 0;
	public int groupRetryCount = 0;
	public int imRetryCount = 0;
	public int roomRetryCount = 0;
	public int groupRoomRetryCount = 0;
	/**
	 * Created once per constructed instance. The same object goes to ResponseDispatcher.init and
	 * into every AudioRoomListener or SubRoomListener passed to a connect call, so every link
	 * reports to one place.
	 */
	private AudioDataListener listener;

	/**
	 * Leaves listener, both routers and activity null and does not set instance, so
	 * currentInstance() never returns an object built this way. The reconnect methods pass
	 * activity to NetworkHelper.
	 */
	public VoiceRoomManager() {
	}

	/**
	 * Sets the SDK paths, records screen size, creates the listener and both routers, then
	 * publishes itself as the current instance. Every construction replaces the previous instance.
	 */
	public VoiceRoomManager(Activity activity) {
		// With no mounted SD card, the jar and SDK directories move under the app's private files
		// directory. Otherwise the values already in ImageUtils and RoomHelper stay as they are.
		if (!DeviceInfoUtil.isSdCardMounted()) {
			ImageUtils.SDK_JAR_DIR = activity.getFilesDir().getAbsolutePath()
					+ "/fenberix_sdk/jar";
			RoomHelper.sdkDir = activity.getFilesDir().getAbsolutePath()
					+ "/fenberix_sdk";
		}
		// Stores the larger side as screenWidth in either orientation. A 1080x1920 portrait
		// display gives screenWidth 1920 and screenHeight 1080, the same as in landscape.
		// getInstance repeats this on every call.
		Display display = activity.getWindowManager().getDefaultDisplay();
		if (display.getWidth() > display.getHeight()) {
			RoomHelper.screenWidth = display.getWidth();
			RoomHelper.screenHeight = display.getHeight();
		} else {
			RoomHelper.screenWidth = display.getHeight();
			RoomHelper.screenHeight = display.getWidth();
		}
		ImageUtils.JAR_FILE_NAME = VersionUtils.getVersionName(activity);
		listener = new CloudvaListenerImpl();
		primaryState = new AudioRouter(0);
		secondaryState = new AudioRouter(1);
		this.activity = activity;
		// Every construction initialises ResponseDispatcher again with the listener this instance
		// just created.
		ResponseDispatcher.init(listener);
		instance = this;
	}

	/**
	 * Returns null until a constructor with an Activity runs, and again after releaseResources().
	 * autoJoinRoom checks for null; switchRoomMode and enterIdleMode call through the result
	 * directly.
	 */
	public static VoiceRoomManager currentInstance() {
		return instance;
	}

	/**
	 * Posts message 87 to GuildActivity's micHandler when that activity exists, before
	 * HttpUtil.download is called with the same three arguments.
	 */
	void uploadFile(String guildName, int rightImageId,
			boolean isEnabled) {
		if (GuildActivity.instance != null) {
			GuildActivity.instance.micHandler.sendEmptyMessage(87);
		}
		HttpUtil.download(guildName, rightImageId, isEnabled);
	}

	/**
	 * Only logs; no audio or socket state changes on pause or resume.
	 */
	public void onPause2() {
		SdkLog.verbose("CloudvaSource", "成功调用 CloudvaSource onPause()");
	}

	public void onResume2() {
		SdkLog.verbose("CloudvaSource", "成功调用 CloudvaSource onResume()");
	}

	/**
	 * The activity is used for construction only on the first call. Later calls still refresh the
	 * screen size and jar file name from the given activity, then return the existing instance.
	 */
	public static VoiceRoomManager getInstance(Activity activity) {
		SdkLog.verbose("CloudvaSource", "getInstance success");
		Display display = activity.getWindowManager().getDefaultDisplay();
		if (display.getWidth() > display.getHeight()) {
			RoomHelper.screenWidth = display.getWidth();
			RoomHelper.screenHeight = display.getHeight();
		} else {
			RoomHelper.screenWidth = display.getHeight();
			RoomHelper.screenHeight = display.getWidth();
		}
		ImageUtils.JAR_FILE_NAME = VersionUtils.getVersionName(activity);
		if (instance == null) {
			// Double-checked creation: the second null test inside the lock stops two threads that
			// both saw null from building two managers. The constructor also assigns instance, so
			// both writes store the same object.
			synchronized (lock) {
				if (instance == null)
					instance = new VoiceRoomManager(activity);
			}
		}
		return instance;

	}

	/**
	 * Forwards the id to ResponseDispatcher.setMode; this class sends nothing itself.
	 */
	public void requestUserInfo(int avatarId) {
		SdkLog.verbose("CloudvaSource", "获取某人的个人信息");
		ResponseDispatcher.getInstance().setMode(avatarId);
	}

	/**
	 * Logout goes over the audio socket with only the room and member ids. Send failures are
	 * printed and swallowed, so the caller gets no signal.
	 */
	public void leaveVoiceRoom(int roomId, int memberId) {
		SdkLog.verbose("CloudvaSource", "登出语音房间");
		PacketBuilder packetBuilder = PacketBuilder.create();
		packetBuilder.appendInt(1, roomId);
		packetBuilder.appendInt(2, memberId);
		Packet packet = new Packet(packetBuilder.build(),
				50331664, RoomHelper.pendingGuildName);
		try {
			AudioSocketManager.getInstance().send(2, packet);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets voiceEnabled to true and records userData as RoomSession's seat number, which
	 * reconnectVoiceRoom later resends in field 3. The current audio link is disconnected before
	 * the new connect.
	 */
	public void loginVoiceRoom(int roomId, int memberId, int userData) {
		voiceEnabled = true;
		RoomSession.getInstance().setSeatNo(userData);
		AudioSocketManager.getInstance().disconnect();
		PacketBuilder packetBuilder = PacketBuilder.create();
		packetBuilder.appendInt(1, roomId);
		packetBuilder.appendInt(2, memberId);
		packetBuilder.appendByte(3, userData);

		// Uses the five-argument Packet form, whose first two values come from RoomSession.
		// reconnectVoiceRoom builds its packet from the same pair and the same command.
		Packet packet = new Packet(RoomSession.getInstance().getNickName(),
				RoomSession.getInstance().getRoleCode(),
				packetBuilder.build(),
				50331648,
				RoomHelper.pendingGuildName);
		SdkLog.verbose("CloudvaSource", "登录语音房间");
		AudioSocketManager.getInstance().connect(2, packet,
				new AudioRoomListener(listener));
	}

	/**
	 * Room, group, member and seat are sent as four ints on the second control socket. kickMember
	 * uses the same four fields with a different command.
	 */
	public void appointSubRoomHost(int roomId, int groupId, int memberId,
			int seatNo) {
		SdkLog.verbose("CloudvaSource", "子房间室长任命 : " + seatNo);
		PacketBuilder packetBuilder = PacketBuilder.create();
		packetBuilder.appendInt(1, roomId);
		packetBuilder.appendInt(2, groupId);
		packetBuilder.appendInt(3, memberId);
		packetBuilder.appendInt(4, seatNo);
		Packet packet = new Packet(packetBuilder.build(),
				33554480,
				RoomHelper.lastNotice);
		try {
			ControlSocketManager2.getInstance().send(4, packet);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends an already built payload as field 4, with version as field 3. Only IOException is
	 * caught, so any other exception from the builder or the IM socket reaches the caller.
	 */
	public void sendImBinaryP2P(int creatorId, int nickName, int version,
			byte[] userData) {
		try {
			PacketBuilder packetBuilder = PacketBuilder.create();
			packetBuilder.appendInt(1, creatorId);
			packetBuilder.appendInt(2, nickName);
			packetBuilder.appendInt(3, version);
			packetBuilder.appendBytes(4, userData);
			Packet packet = new Packet(packetBuilder.build(),
					83886096,
					RoomHelper.pendingUserName);
			SdkLog.debug("CloudvaSource",
					"发送IMCHATP2P                  ");
			IMChatSocketManager.getInstance().send(3, packet);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Null or empty text sends nothing. sendTextToUser, sendChatText, sendPrivateText and
	 * sendTextMessage all use one command on the main control socket. They differ in the field 4
	 * byte: 0, 1, 2 and 3 respectively. The chat and private forms add chatId as field 3.
	 */
	public void sendPrivateText(int roomId, int chatId, String content) {
		if (content != null && content.length() > 0) {
			try {
				SdkLog.verbose("CloudvaSource", "发送私聊文字消息");
				PacketBuilder packetBuilder = PacketBuilder.create();
				packetBuilder.appendInt(1, roomId);
				// Field 2 holds the UTF-8 bytes, not a string field, so a character such as "é"
				// takes two bytes.
				packetBuilder.appendBytes(2, content.getBytes("UTF-8"));
				packetBuilder.appendInt(3, chatId);
				packetBuilder.appendByte(4, 2);
				Packet packet = new Packet(packetBuilder.build(),
						33554450,
						RoomHelper.pendingRoomName);
				ControlSocketManager.getInstance().send(1, packet);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The a_2.a call with the "MIME" map runs before the packet is built, so it happens even when
	 * the later send fails. The invitee goes in as a string in field 3.
	 */
	public void createSubRoomInvite(int roomId, int creatorId,
			String invitedMemberId, int version) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("MIME", RoomHelper.getDeviceId());
		a_2.a(FenberixActivity.instance, "CREATE_GROUP", map);
		SdkLog.verbose("CloudvaSource", "创建子房间并邀请用户加入");
		PacketBuilder packetBuilder = PacketBuilder.create();
		packetBuilder.appendInt(1, roomId);
		packetBuilder.appendInt(2, creatorId);
		packetBuilder.appendString(3, invitedMemberId);
		packetBuilder.appendInt(4, version);
		Packet packet = new Packet(packetBuilder.build(),
				33554482,
				RoomHelper.lastNotice);
		try {
			ControlSocketManager2.getInstance().send(4, packet);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loginRoomControl(int roomId, int memberId, String nickName,
			String devNum, String sex, String faceUrl) {
		// Several fields come from stored preferences instead of the arguments: field 4 the name
		// string, field 7 the sex value as a byte, field 8 the signature and field 9 the head
		// icon.
		int faceUrlNum = -1;
		String str = PreferenceStore.getNickname(FenberixActivity.instance);
		int roomNumber = PreferenceStore.getHeadIcon(FenberixActivity.instance);
		String nickNames = null;
		// Field 4 becomes head icon, "**" and nickname. Head icon 3 and nickname "Ann" give
		// "3**Ann", and a null nickname yields "3**null" through string concatenation.
		if (str != null && str.length() > 0) {
			nickNames = roomNumber + "**" + str;
		} else {
			nickNames = roomNumber + "**" + str;
		}
		faceUrlNum = PreferenceStore.getSexInfo(FenberixActivity.instance);

		String profileText = PreferenceStore.getSignture(FenberixActivity.instance);

		int memberId2 = PreferenceStore.getHeadIcon(FenberixActivity.instance);

		// Marks the control link as up and drops every existing main control connection before the
		// new login is sent.
		controlLinkUp = true;
		ControlSocketManager.getInstance().disconnectAll();
		PacketBuilder packetBuilder = PacketBuilder.create();
		packetBuilder.appendInt(1, roomId);
		packetBuilder.appendInt(2, memberId);
		packetBuilder.appendString(4, nickNames);
		packetBuilder.appendString(3, devNum);
		packetBuilder.appendString(5, sex);
		packetBuilder.appendByte(7, faceUrlNum);
		packetBuilder.appendString(8, profileText);
		packetBuilder.appendInt(9, memberId2);

		// reconnectRoomControl rebuilds a packet with this same header pair and command.
		Packet packet = new Packet(RoomSession.getInstance().getSourceUrl(),
				RoomSession.getInstance().getRankLevel(),
				packetBuilder.build(),
				33554432,
				RoomHelper.pendingRoomName);
		SdkLog.verbose("CloudvaSource", "登录语音房间(控制连接)");
		SdkLog.verbose("CloudvaSource", "登录             语音房间         (控制连接)");
		ControlSocketManager.getInstance().connect(1, packet,
				new AudioRoomListener(listener));
	}

	/**
	 * The pass-through bytes go unchanged in field 3 to the target in field 2. The last argument,
	 * which the log calls the sub-room number, becomes field 4.
	 */
	public void sendPassThrough(int roomId, int creatorId, byte[] userData,
			int nickName) {
		SdkLog.verbose("CloudvaSource", "点对点之间通信");
		SdkLog.verbose("CloudvaSource", "开始透传 消息");
		SdkLog.verbose("CloudvaSource", "开始透传 消息 目标ID" + creatorId);
		SdkLog.verbose("CloudvaSource", "开始透传 消息 透传所在子房间号为 " + nickName);
		PacketBuilder packetBuilder = PacketBuilder.create();
		packetBuilder.appendInt(1, roomId);
		packetBuilder.appendInt(2, creatorId);
		packetBuilder.appendBytes(3, userData);
		packetBuilder.appendInt(4, nickName);
		Packet packet = new Packet(packetBuilder.build(),
				33554468, RoomHelper.lastNotice);
		try {
			ControlSocketManager2.getInstance().send(4, packet);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Forwards the id and password to ResponseDispatcher.setCurrentRoom; nothing is stored here.
	 */
	public void updateMemberInfo(int userId, String userPwd) {
		ResponseDispatcher.getInstance().setCurrentRoom(userId, userPwd);
	}

	/**
	 * Copies the values into RoomHelper statics and RoomSession: appid to sequenceNumber, account
	 * to currentGuildName and the room title, nickname to currentRoomName, and role to
	 * currentUserName and the alias.
	 */
	public void registerUser(int appid, String nickname, String account,
			String role) {
		SdkLog.verbose("CloudvaSource",
				"成功调用regist(int appid, String nickname, String account, String role)");
		RoomHelper.sequenceNumber = appid;
		RoomHelper.currentGuildName = account;
		RoomHelper.currentRoomName = nickname;
		RoomHelper.currentUserName = role;
		RoomSession session = RoomSession.getInstance();
		session.setRoomTitle(account);
		session.setAlias(role);
		// Built only for what its constructor does; no reference is kept.
		new UserInfo(this.activity, appid, nickname);
	}

	/**
	 * Takes raw bytes rather than a string, so the caller chooses the encoding. A null or
	 * zero-length array sends nothing.
	 */
	public void sendTextMessage(int roomId, byte[] content) {
		if (content != null && content.length > 0) {
			try {
				SdkLog.verbose("CloudvaSource", "发送文字消息");
				PacketBuilder packetBuilder = PacketBuilder.create();
				packetBuilder.appendInt(1, roomId);
				packetBuilder.appendBytes(2, content);
				packetBuilder.appendByte(4, 3);
				Packet packet = new Packet(packetBuilder.build(),
						33554450,
						RoomHelper.pendingRoomName);

				ControlSocketManager.getInstance().send(1, packet);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Room, voice bytes and duration go to the audio socket. The duration is written with
	 * appendShort, unlike the int fields. Only IOException is caught.
	 */
	public void uploadVoiceFile(int roomId, byte[] voiceData, int duration) {
		try {
			PacketBuilder packetBuilder = PacketBuilder.create();
			packetBuilder.appendInt(1, roomId);
			packetBuilder.appendBytes(2, voiceData);
			packetBuilder.appendShort(3, duration);
			Packet packet = new Packet(packetBuilder.build(),
					50331653,
					RoomHelper.pendingGuildName);
			SdkLog.debug("CloudvaSource",
					"上传语音文件大小                  " + String.valueOf(voiceData.length));
			AudioSocketManager.getInstance().send(2, packet);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Forwards the id, bytes and title to ResponseDispatcher.setSessionCredentials. The log labels
	 * the id as smsId and the title as account.
	 */
	public void leaveMessage(int channelId, byte[] content, String title) {
		SdkLog.verbose("CloudvaSource", "发送留言：smsId:" + channelId + " account:"
				+ title);
		ResponseDispatcher.getInstance()
				.setSessionCredentials(channelId, content, title);
	}

	/**
	 * Sends both URLs as one text message, calls requestMusic, then starts local playback. With
	 * aacUrl "a.aac" and amrUrl "b.amr" the text is "YYDBAAC_URL:a.aacAMR_URL:b.amr", with no
	 * separator between the parts.
	 */
	public void playMusic(MusicBean music) {

		String urls = "YYDBAAC_URL:" + music.aacUrl + "AMR_URL:" + music.amrUrl;

		try {
			// The room id argument passed here is RoomSession's current member id.
			sendTextMessage(RoomSession.getInstance().getCurrentMemberId(),
					urls.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		ResponseDispatcher.getInstance().requestMusic(1114128);

		// Playback still starts if encoding failed, because the catch only prints.
		startMusicPlayback(music);

	}

	public void sendRequest(UserInfo info) {
		ResponseDispatcher.getInstance().requestLogin(info);
	}

	/**
	 * Builds an inner payload by message type and sends it through sendImBinaryP2P as field 4,
	 * with the current member id as the sender. A null message sends nothing. Unlisted types send
	 * only fields 8 and 9.
	 */
	public void sendAttentionEvent(ChatMessage msg, int creatorId, int version) {
		if (msg == null) {
			return;
		}
		// 按消息类型填入不同字段
		PacketBuilder packetBuilder = PacketBuilder.create();
		// Fields 8 and 9 are written for every type, before the type-specific fields.
		packetBuilder.appendString(8, msg.nickname);
		// 消息标识：收方的确认消息（类型6）带回同一标识
		packetBuilder.appendInt(9, msg.messageId);
		// Types 0 and 1 send content, type, sender and target. Type 2 sends the same and adds
		// guildId as field 6.
		if (msg.type == 0) {
			packetBuilder.appendString(5, msg.content);
			packetBuilder.appendInt(1, msg.type);
			packetBuilder.appendInt(2, msg.senderId);
			packetBuilder.appendInt(3, msg.targetId);
		} else if (msg.type == 1) {
			packetBuilder.appendString(5, msg.content);
			packetBuilder.appendInt(1, msg.type);
			packetBuilder.appendInt(2, msg.senderId);
			packetBuilder.appendInt(3, msg.targetId);
		} else if (msg.type == 2) {
			packetBuilder.appendInt(1, msg.type);
			packetBuilder.appendInt(2, msg.senderId);
			packetBuilder.appendInt(3, msg.targetId);
			packetBuilder.appendInt(6, msg.guildId);
			packetBuilder.appendString(5, msg.content);
		} else if (msg.type == 3 || msg.type == 11) {
			// Type 3 names the voice group's room in content, as text ("1").
			packetBuilder.appendString(5, msg.content);
			packetBuilder.appendInt(1, msg.type);
			packetBuilder.appendInt(2, msg.senderId);
			packetBuilder.appendInt(3, msg.targetId);
			packetBuilder.appendInt(6, msg.guildId);
		} else if (msg.type == 4) {
			// Type 4 ignores msg.content. Field 5 is the stored head icon, "**" and RoomSession's
			// song URL, for example "3**" followed by the URL.
			packetBuilder.appendString(5,
					PreferenceStore.getHeadIcon(FenberixActivity.instance) + "**"
							+ RoomSession.getInstance().getSongUrl());
			packetBuilder.appendInt(1, msg.type);
			packetBuilder.appendInt(2, msg.senderId);
			packetBuilder.appendInt(3, msg.targetId);
			packetBuilder.appendInt(6, msg.guildId);
		} else if (msg.type == 5) {
			// Type 5 carries only the type and the count; sender and target are not sent.
			packetBuilder.appendInt(1, msg.type);
			packetBuilder.appendInt(4, msg.count);
		} else if (msg.type == 6) {
			// Type 6 carries type, sender and target with no content field.
			packetBuilder.appendInt(1, msg.type);
			packetBuilder.appendInt(2, msg.senderId);
			packetBuilder.appendInt(3, msg.targetId);
		} else if (msg.type == 7 || msg.type == 8 || msg.type == 10
				|| msg.type == 9) {
			// Type 8 answers a type 7 with the room id as text in content.
			packetBuilder.appendString(5, msg.content);
			packetBuilder.appendInt(1, msg.type);
			packetBuilder.appendInt(2, msg.senderId);
			packetBuilder.appendInt(3, msg.targetId);
		} else if (msg.type == 12 || msg.type == 13 || msg.type == 14
				|| msg.type == 15) {
			// Types 12 to 15 take field 5 from RoomSession's song URL instead of msg.content, and
			// add the raw msg.data bytes as field 7.
			packetBuilder.appendString(5, RoomSession.getInstance().getSongUrl());
			packetBuilder.appendInt(1, msg.type);
			packetBuilder.appendInt(2, msg.senderId);
			packetBuilder.appendInt(3, msg.targetId);
			packetBuilder.appendInt(6, msg.guildId);
			packetBuilder.appendBytes(7, msg.data);
		}
		// The caller's creatorId becomes field 2 of the outer IM packet and version becomes field
		// 3.
		sendImBinaryP2P(RoomSession.getInstance().getCurrentMemberId(),
				creatorId, version, packetBuilder.build());
	}

	/**
	 * Passes the key, with fixed values 0 and 3600, to setChannelServer.
	 */
	public void uploadMediaInfo(String photoKey) {
		SdkLog.verbose("CloudvaSource", "上传音视频信息");
		ResponseDispatcher.getInstance().setChannelServer(photoKey, 0, 3600);
	}

	/**
	 * The name and count are stored in RoomSession before requestCreateChannel runs. The a_2.a
	 * call with device id and room name comes after the request.
	 */
	public void createRoom(String roomName, int logCount) {
		RoomSession.getInstance().setSongAuthor(roomName);
		RoomSession.getInstance().setLogCount(logCount);
		ResponseDispatcher.getInstance().requestCreateChannel();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("MIME", RoomHelper.getDeviceId());
		map.put("ROOMNAME", roomName);
		a_2.a(FenberixActivity.instance, "CREATE_ROOM", map);
	}

	/**
	 * All five values are written to RoomSession before requestUserInfo is called. The song URL
	 * set here is what sendAttentionEvent and the control reconnects later read.
	 */
	public void updateProfile(String photoKey, int infoTypeCode, int mimeCode,
			int timestamp, String demoPrefix) {
		SdkLog.verbose("CloudvaSource", "修改我的个人信息");
		RoomSession.getInstance().setSongUrl(photoKey);
		RoomSession.getInstance().setTempVolume(infoTypeCode);
		RoomSession.getInstance().setFrameCount(mimeCode);
		RoomSession.getInstance().setSampleRate(timestamp);
		RoomSession.getInstance().setNotice(demoPrefix);
		ResponseDispatcher.getInstance().requestUserInfo();
	}

	public void setVoiceEnabled(boolean voiceEnabled) {
		this.voiceEnabled = voiceEnabled;
	}

	/**
	 * Makes the same request as joinChannel. The only difference is the session's ready flag:
	 * false here, true there. Both clear playing.
	 */
	public void requestRoomControl(int channelId) {
		SdkLog.verbose("CloudvaSource", "申请获取语音房间(控制连接): " + channelId);
		RoomSession.getInstance().setReady(false);
		RoomSession.getInstance().setPlaying(false);
		ResponseDispatcher.getInstance().requestUserSetting(channelId);
	}

	/**
	 * Logout over the main control socket. leaveSocketRoom sends the same command and fields on
	 * the second control socket.
	 */
	public void leaveRoomControl(int roomId, int memberId) {
		SdkLog.verbose("CloudvaSource", "登出语音房间(控制连接)");
		PacketBuilder packetBuilder = PacketBuilder.create();
		packetBuilder.appendInt(1, roomId);
		packetBuilder.appendInt(2, memberId);
		Packet packet = new Packet(packetBuilder.build(),
				33554436, RoomHelper.pendingRoomName);
		try {
			ControlSocketManager.getInstance().send(1, packet);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Records userData as the session's channel id, which reconnectGroupRoom resends as field 3.
	 * Then drops the second audio link and logs in with the same command as loginVoiceRoom.
	 */
	public void loginGroupVoiceRoom(int roomId, int memberId, int userData) {
		RoomSession.getInstance().setChannelId(userData);
		AudioSocketManager2.getInstance().disconnect();
		PacketBuilder packetBuilder = PacketBuilder.create();
		packetBuilder.appendInt(1, roomId);
		packetBuilder.appendInt(2, memberId);
		packetBuilder.appendByte(3, userData);
		Packet packet = new Packet(RoomSession.getInstance().getLastMessage(),
				RoomSession.getInstance().getEmoteCode(),
				packetBuilder.build(),
				50331648,
				RoomHelper.lastError);
		SdkLog.verbose("CloudvaSource", "登录语音群聊 语音房间");
		AudioSocketManager2.getInstance().connect(5, packet,
				new SubRoomListener(listener));
	}

	/**
	 * Same four-int layout as appointSubRoomHost; only the command differs.
	 */
	public void kickMember(int roomId, int groupId, int memberId, int seatNo) {
		SdkLog.verbose("CloudvaSource", "踢人");
		PacketBuilder packetBuilder = PacketBuilder.create();
		packetBuilder.appendInt(1, roomId);
		packetBuilder.appendInt(2, groupId);
		packetBuilder.appendInt(3, memberId);
		packetBuilder.appendInt(4, seatNo);
		Packet packet = new Packet(packetBuilder.build(),
				33554528, RoomHelper.lastNotice);
		try {
			ControlSocketManager2.getInstance().send(4, packet);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendChatText(int roomId, int chatId, String content) {
		if (content != null && content.length() > 0) {
			try {
				SdkLog.verbose("CloudvaSource", "发送对话文字消息");
				PacketBuilder packetBuilder = PacketBuilder.create();
				packetBuilder.appendInt(1, roomId);
				packetBuilder.appendBytes(2, content.getBytes("UTF-8"));
				packetBuilder.appendInt(3, chatId);
				packetBuilder.appendByte(4, 1);
				Packet packet = new Packet(packetBuilder.build(),
						33554450,
						RoomHelper.pendingRoomName);
				ControlSocketManager.getInstance().send(1, packet);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds the same name string as loginRoomControl but sends only fields 1 to 5. It resets and
	 * uses the second control socket.
	 */
	public void loginGroupControl(int roomId, int memberId, String nickName,
			String devNum, String sex, String faceUrl) {

		String str = PreferenceStore.getNickname(FenberixActivity.instance);
		int roomNumber = PreferenceStore.getHeadIcon(FenberixActivity.instance);
		String nickNames = null;
		if (str != null && str.length() > 0) {
			nickNames = roomNumber + "**" + str;
		} else {
			nickNames = roomNumber + "**" + str;
		}

		groupLinkUp = true;
		ControlSocketManager2.getInstance().disconnectAll();
		PacketBuilder packetBuilder = PacketBuilder.create();
		packetBuilder.appendInt(1, roomId);
		packetBuilder.appendInt(2, memberId);
		packetBuilder.appendString(4, nickNames);
		packetBuilder.appendString(3, devNum);
		packetBuilder.appendString(5, sex);
		Packet packet = new Packet(RoomSession.getInstance().getLastTitle(),
				RoomSession.getInstance().getStatusCode(),
				packetBuilder.build(),
				33554432,
				RoomHelper.lastNotice);
		SdkLog.verbose("CloudvaSource", "登录             语音群聊         (控制连接)");
		ControlSocketManager2.getInstance().connect(4, packet,
				new SubRoomListener(listener));
	}

	/**
	 * Forwards the room id and title to requestAddFavoriteRoom.
	 */
	public void notifyRoomMember(int roomId, String roomTitle) {
		ResponseDispatcher.getInstance().requestAddFavoriteRoom(roomId,
				roomTitle);
	}

	/**
	 * Same layout and command as uploadVoiceFile, sent on the second audio socket.
	 */
	public void uploadGroupVoice(int roomId, byte[] voiceData, int duration) {
		try {
			PacketBuilder packetBuilder = PacketBuilder.create();
			packetBuilder.appendInt(1, roomId);
			packetBuilder.appendBytes(2, voiceData);
			packetBuilder.appendShort(3, duration);
			Packet packet = new Packet(packetBuilder.build(),
					50331653,
					RoomHelper.lastError);
			SdkLog.debug("CloudvaSource",
					"语音群聊 上传amr语音文件大小" + String.valueOf(voiceData.length));
			AudioSocketManager2.getInstance().send(5, packet);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static and single-threaded, so send tasks from every instance run one at a time in
	 * submission order. A new task waits until the previous one returns.
	 */
	static ExecutorService executor = Executors.newSingleThreadExecutor();

	/*
	 * 播放背景音乐
	 */
	public void startMusicPlayback(MusicBean music) {
		// When music is turned off in preferences or the track is null, the position resets and
		// the track is still recorded, even if null. autoJoinRoom later passes that stored track
		// back in.
		if (PreferenceStore.isCloseMusic(FenberixActivity.instance) || music == null) {
			RoomSession.getInstance().index = 0;
			RoomSession.getInstance().setCurrentMusic(music);
			return;
		}
		// The index keeps its value only when the new track has the same aacUrl as the stored one.
		// Replaying the current song keeps index 5; a first or different song starts at 0.
		if (RoomSession.getInstance().getCurrentMusic() == null) {
			RoomSession.getInstance().index = 0;
		} else if (!music.aacUrl.equals(RoomSession.getInstance()
				.getCurrentMusic().aacUrl)) {
			RoomSession.getInstance().index = 0;
		}
		RoomSession.getInstance().setCurrentMusic(music);
		// While voice is being sent, the track is recorded but no task starts. autoJoinRoom and
		// switchRoomMode check the same flag.
		if (RoomHelper.sendingVoice) {
			return;
		}
		// Resets the shared flags and counter, releases the codec and clears both capture buffers
		// before a new task is queued. resetRoomState does the same teardown without starting
		// anything.
		HttpUtil.aborted = true;
		RoomHelper.messageCounter = 0;
		RoomHelper.joiningRoom = true;
		if (AudioManager.getInstance() != null) {
			AudioManager.getInstance().releaseCodec();
		}
		if (AudioRoomListener.captureDevice != null) {
			AudioRoomListener.captureDevice.clear();
		}
		if (AudioRoomListener.backupVoiceSession != null) {
			AudioRoomListener.backupVoiceSession.clear();
		}
		RoomSession.getInstance().connected = true;
		// Music type 1 sends the AMR URL through SpeechSendRunnable. Any other value sends the AAC
		// URL through MusicSendRunnable.
		if (PreferenceStore.getMusicType(FenberixActivity.instance) == 1) {
			String url = music.amrUrl;
			executor.execute(new SpeechSendRunnable(this, url));
		} else {
			String url = music.aacUrl;
			executor.execute(new MusicSendRunnable(this, url));
		}

	}

	public void setAutoReconnect(boolean autoReconnect) {
		this.autoReconnect = autoReconnect;
	}

	public boolean isVoiceEnabled() {
		return voiceEnabled;
	}

	public void joinChannel(int channelId) {
		SdkLog.verbose("CloudvaSource", "登录频道：" + channelId);
		RoomSession.getInstance().setReady(true);
		RoomSession.getInstance().setPlaying(false);
		ResponseDispatcher.getInstance().requestUserSetting(channelId);
	}

	public void leaveSocketRoom(int roomId, int memberId) {
		SdkLog.verbose("CloudvaSource", "登出语音房间(控制连接)");
		PacketBuilder packetBuilder = PacketBuilder.create();
		packetBuilder.appendInt(1, roomId);
		packetBuilder.appendInt(2, memberId);
		Packet packet = new Packet(packetBuilder.build(),
				33554436, RoomHelper.lastNotice);
		try {
			ControlSocketManager2.getInstance().send(4, packet);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Field 3 is skipped and groupId goes in field 4, sent over the second audio socket.
	 */
	public void setVoiceSubRoom(int roomId, int memberId, int groupId) {
		SdkLog.verbose("CloudvaSource", "设置语音子房间");
		PacketBuilder packetBuilder = PacketBuilder.create();
		packetBuilder.appendInt(1, roomId);
		packetBuilder.appendInt(2, memberId);
		packetBuilder.appendInt(4, groupId);
		Packet packet = new Packet(packetBuilder.build(),
				50331682, RoomHelper.lastError);
		try {
			AudioSocketManager2.getInstance().send(5, packet);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendTextToUser(int roomId, String content) {
		if (content != null && content.length() > 0) {
			try {
				SdkLog.verbose("CloudvaSource", "发送文字消息");
				PacketBuilder packetBuilder = PacketBuilder.create();
				packetBuilder.appendInt(1, roomId);
				packetBuilder.appendBytes(2, content.getBytes("UTF-8"));
				packetBuilder.appendByte(4, 0);
				Packet packet = new Packet(packetBuilder.build(),
						33554450,
						RoomHelper.pendingRoomName);

				ControlSocketManager.getInstance().send(1, packet);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void setControlLinkUp(boolean controlLinkUp) {
		this.controlLinkUp = controlLinkUp;
	}

	public boolean isAutoReconnect() {
		return autoReconnect;
	}

	public void switchChannel(int channelId) {
		ResponseDispatcher.getInstance().requestRoomSetting(channelId);
	}

	/**
	 * Mic open and close on the main control socket send only room and member ids. The sub-room
	 * versions add a third int and use the second control socket.
	 */
	public void openRoomMic(int roomId, int memberId) {
		SdkLog.verbose("CloudvaSource", "语音房间开麦");
		PacketBuilder packetBuilder = PacketBuilder.create();
		packetBuilder.appendInt(1, roomId);
		packetBuilder.appendInt(2, memberId);
		Packet packet = new Packet(packetBuilder.build(),
				33554438, RoomHelper.pendingRoomName);
		try {
			ControlSocketManager.getInstance().send(1, packet);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores prop as the session's queue size. Fields 3 and 4 are added only when prop is 1. Any
	 * other prop sends just fields 1 and 2, and a value other than 0 or 1 logs nothing.
	 */
	public void setEncounterState(int prop, int service, int version) {
		RoomSession.getInstance().setQueueSize(prop);
		if (prop == 0) {
			SdkLog.verbose("CloudvaSource", "0x2001005设置偶遇状态 " + "：" + prop
					+ "开始");
		} else if (prop == 1) {
			SdkLog.verbose("CloudvaSource", "0x2001005设置偶遇状态 " + "：" + prop
					+ "结束");
		}
		PacketBuilder packetBuilder = PacketBuilder.create();
		packetBuilder
				.appendInt(1, RoomSession.getInstance().getCurrentMemberId());
		packetBuilder.appendInt(2, prop);
		if (prop == 1) {
			packetBuilder.appendInt(3, service);
			packetBuilder.appendInt(4, version);
		}
		Packet packet = new Packet(packetBuilder.build(),
				33558533,
				RoomHelper.pendingRoomName);
		try {
			ControlSocketManager.getInstance().send(1, packet);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setGroupLinkUp(boolean groupLinkUp) {
		this.groupLinkUp = groupLinkUp;
	}

	public boolean isControlLinkUp() {
		return controlLinkUp;
	}

	/**
	 * Logs in to IM with the user id as the only field. Only IOException is caught.
	 */
	public void loginIm(int userId) {
		SdkLog.debug("CloudvaSource", "登入IMCHat                  "
				+ String.valueOf(userId));
		try {
			PacketBuilder packetBuilder = PacketBuilder.create();
			packetBuilder.appendInt(1, userId);
			Packet packet = new Packet(packetBuilder.build(),
					83886080,
					RoomHelper.pendingUserName);
			IMChatSocketManager.getInstance().send(3, packet);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void closeRoomGate(int roomId, int memberId) {
		SdkLog.verbose("CloudvaSource", "语音房间关麦");
		PacketBuilder packetBuilder = PacketBuilder.create();
		packetBuilder.appendInt(1, roomId);
		packetBuilder.appendInt(2, memberId);
		Packet packet = new Packet(packetBuilder.build(),
				33554440, RoomHelper.pendingRoomName);
		try {
			ControlSocketManager.getInstance().send(1, packet);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A groupId of -1 returns after the log without being stored. leaveSubRoom writes -1 as the
	 * current index, so -1 marks being in no sub-room.
	 */
	public void joinSubRoom(int roomId, int memberId, int groupId) {
		SdkLog.verbose("CloudvaSource", "加入子房间 : " + groupId);
		if (groupId == -1)
			return;
		RoomSession.getInstance().setCurrentIndex(groupId);
		PacketBuilder packetBuilder = PacketBuilder.create();
		packetBuilder.appendInt(1, roomId);
		packetBuilder.appendInt(2, memberId);
		packetBuilder.appendInt(3, groupId);
		Packet packet = new Packet(packetBuilder.build(),
				33554469, RoomHelper.lastNotice);
		try {
			ControlSocketManager2.getInstance().send(4, packet);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isGroupLinkUp() {
		return groupLinkUp;
	}

	public AudioRouter getPrimaryState() {
		return primaryState;
	}

	public void queryChatId(int avatarId) {
		SdkLog.warn("CloudvaSource", avatarId + "获取其chatID");
		try {
			PacketBuilder packetBuilder = PacketBuilder.create();
			packetBuilder.appendInt(1, avatarId);
			Packet packet = new Packet(packetBuilder.build(),
					83886086,
					RoomHelper.pendingUserName);
			SdkLog.debug("CloudvaSource",
					"获取某人chatid                  " + String.valueOf(avatarId));
			IMChatSocketManager.getInstance().send(3, packet);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears the session's seat, index and mic state and both HelpDialog lists before sending, so
	 * this local state is reset even if the send fails.
	 */
	public void leaveSubRoom(int roomId, int memberId, int groupId) {
		RoomSession.getInstance().setSelectedSeat(-1);
		if (RoomSession.getInstance() != null) {
			RoomSession.getInstance().setCurrentIndex(-1);
		}
		if (RoomSession.getInstance() != null) {
			RoomSession.getInstance().setMicOpen(false);
		}

		HelpDialog.speakerList.clear();
		HelpDialog.messages.clear();

		PacketBuilder packetBuilder = PacketBuilder.create();
		packetBuilder.appendInt(1, roomId);
		packetBuilder.appendInt(2, memberId);
		packetBuilder.appendInt(3, groupId);
		Packet packet = new Packet(packetBuilder.build(),
				33554471, RoomHelper.lastNotice);
		try {
			ControlSocketManager2.getInstance().send(4, packet);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public AudioRouter getSecondaryState() {
		return secondaryState;
	}

	public void queryRoomMemberCount(int roomId) {
		SdkLog.verbose("CloudvaSource", "获取当前人数请求 ROOMID ：" + roomId);
		PacketBuilder packetBuilder = PacketBuilder.create();
		packetBuilder.appendInt(1, roomId);
		Packet packet = new Packet(packetBuilder.build(),
				33554464,
				RoomHelper.pendingRoomName);
		try {
			ControlSocketManager.getInstance().send(1, packet);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void openGroupRoomMic(int roomId, int memberId, int idx) {
		SdkLog.verbose("CloudvaSource", "语音子房间开麦");
		PacketBuilder packetBuilder = PacketBuilder.create();
		packetBuilder.appendInt(1, roomId);
		packetBuilder.appendInt(2, memberId);
		packetBuilder.appendInt(3, idx);
		Packet packet = new Packet(packetBuilder.build(),
				33554512, RoomHelper.lastNotice);
		try {
			ControlSocketManager2.getInstance().send(4, packet);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void reconnectVoiceRoom() {
		// Runs only when the nickname used in the login header is non-empty. Otherwise there is
		// nothing to rebuild the packet from, and the call does nothing.
		if (RoomSession.getInstance().getNickName() != null
				&& RoomSession.getInstance().getNickName().length() > 0) {
			SdkLog.verbose("CloudvaSource", "房间掉线了，重新登录房间");
			SdkLog.verbose("CloudvaSource", "语音房间   掉线了，我在       重连");
			// The old audio links are torn down before the network check. Without a network they
			// stay down, and the UI gets message 4371.
			AudioSocketManager.getInstance().disconnectAll();
			NetworkHelper networkHelper = new NetworkHelper(activity);
			if (!networkHelper.isNetworkConnected()) {
				controlRetryCount = 0;
				if (FenberixActivity.instance != null) {
					FenberixActivity.instance.uiHandler.sendEmptyMessage(4371);
				}
				return;
			}
			// 最多重试3次
			if (controlRetryCount >= 3) {
				controlRetryCount = 0;
				if (FenberixActivity.instance != null) {
					FenberixActivity.instance.uiHandler.sendEmptyMessage(4371);
				}
				return;
			}
			controlRetryCount++;

			// Rebuilds the login from stored session values: current member id, temp id, and the
			// seat number saved by loginVoiceRoom.
			PacketBuilder packetBuilder = PacketBuilder.create();
			packetBuilder
					.appendInt(1, RoomSession.getInstance().getCurrentMemberId());
			packetBuilder.appendInt(2, RoomSession.getInstance().getTempId());
			packetBuilder.appendByte(3, RoomSession.getInstance().getSeatNo());
			Packet packet = new Packet(RoomSession.getInstance().getNickName(),
					RoomSession.getInstance().getRoleCode(),
					packetBuilder.build(),
					50331648,
					RoomHelper.pendingGuildName);

			AudioSocketManager.getInstance().connect(2, packet,
					new AudioRoomListener(listener));
		}
	}

	public void agreeEncounter(int avatarId) {
		SdkLog.verbose("CloudvaSource", "0x2001001 同意与某人偶遇 userID ：" + avatarId);
		PacketBuilder packetBuilder = PacketBuilder.create();
		packetBuilder.appendInt(1, RoomSession.getInstance().getCurrentMemberId());
		packetBuilder.appendInt(2, avatarId);
		Packet packet = new Packet(packetBuilder.build(),
				33558529, RoomHelper.pendingRoomName);
		try {
			ControlSocketManager.getInstance().send(1, packet);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void closeGroupRoomGate(int roomId, int memberId, int seatNo) {
		SdkLog.verbose("CloudvaSource", "语音子房间关麦");
		PacketBuilder packetBuilder = PacketBuilder.create();
		packetBuilder.appendInt(1, roomId);
		packetBuilder.appendInt(2, memberId);
		packetBuilder.appendInt(3, seatNo);
		Packet packet = new Packet(packetBuilder.build(),
				33554514, RoomHelper.lastNotice);
		try {
			ControlSocketManager2.getInstance().send(4, packet);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void reconnectGroupRoom() {
		// Same flow as reconnectVoiceRoom for the second audio socket, using groupRetryCount and
		// the header string from getLastMessage. Teardown here uses releaseAll.
		if (RoomSession.getInstance().getLastMessage() != null
				&& RoomSession.getInstance().getLastMessage().length() > 0) {
			SdkLog.verbose("CloudvaSource", "语音群聊 房间掉线了，重新登录房间");
			SdkLog.verbose("CloudvaSource", "语音群聊 语音房间   掉线了，我在       重连");
			AudioSocketManager2.getInstance().releaseAll();
			NetworkHelper networkHelper = new NetworkHelper(activity);
			if (!networkHelper.isNetworkConnected()) {
				groupRetryCount = 0;
				if (FenberixActivity.instance != null) {
					FenberixActivity.instance.uiHandler.sendEmptyMessage(4371);
				}
				return;
			}

			if (groupRetryCount >= 3) {
				groupRetryCount = 0;
				if (FenberixActivity.instance != null) {
					FenberixActivity.instance.uiHandler.sendEmptyMessage(4371);
				}
				return;
			}
			groupRetryCount++;
			PacketBuilder packetBuilder = PacketBuilder.create();
			packetBuilder
					.appendInt(1, RoomSession.getInstance().getCurrentMemberId());
			// Field 3 is the channel id saved by loginGroupVoiceRoom.
			packetBuilder.appendInt(2, RoomSession.getInstance().getTempId());
			packetBuilder.appendByte(3, RoomSession.getInstance().getChannelId());
			Packet packet = new Packet(
					RoomSession.getInstance().getLastMessage(),
					RoomSession.getInstance().getEmoteCode(),
					packetBuilder.build(),
					50331648, RoomHelper.lastError);
			AudioSocketManager2.getInstance().connect(5, packet,
					new SubRoomListener(listener));
		}
	}

	/**
	 * addOperator, removeOperator, addTempMember, removeTempMember, banUser, unbanUser and
	 * setRoomListPosition share one layout: current member id in field 1, the target value in
	 * field 2. Only the command differs.
	 */
	public void addOperator(int userId) {
		SdkLog.verbose("CloudvaSource", "增加OP : " + userId);
		PacketBuilder packetBuilder = PacketBuilder.create();
		packetBuilder
				.appendInt(1, RoomSession.getInstance().getCurrentMemberId());
		packetBuilder.appendInt(2, userId);
		Packet packet = new Packet(packetBuilder.build(),
				33554544, RoomHelper.pendingRoomName);
		try {
			ControlSocketManager.getInstance().send(1, packet);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void reconnectRoomControl() {

		SdkLog.verbose("CloudvaSource", "房间(控制连接)掉线了，等待2秒后重新连接");
		// Blocks the calling thread for two seconds before anything else, so a call on the main
		// thread freezes the UI for that long.
		SystemClock.sleep(2000L);
		// After the wait, a missing header string ends the call without tearing any link down.
		if (RoomSession.getInstance().getSourceUrl() == null
				|| RoomSession.getInstance().getSourceUrl().length() <= 0) {
			return;
		}

		SdkLog.verbose("CloudvaSource", "房间(控制连接)掉线了，重新登录房间(房间控制连接)");
		// The teardown comes before the network check, so with no network the control link stays
		// down and 4371 is posted.
		ControlSocketManager.getInstance().disconnectAll();

		NetworkHelper networkHelper = new NetworkHelper(activity);
		if (!networkHelper.isNetworkConnected()) {
			roomRetryCount = 0;
			if (FenberixActivity.instance != null) {
				FenberixActivity.instance.uiHandler.sendEmptyMessage(4371);
			}
			return;
		}

		if (roomRetryCount >= 3) {
			roomRetryCount = 0;
			if (FenberixActivity.instance != null) {
				FenberixActivity.instance.uiHandler.sendEmptyMessage(4371);
			}
			return;
		}

		// Same three-attempt limit as reconnectVoiceRoom, counted in roomRetryCount.
		roomRetryCount++;
		PacketBuilder packetBuilder = PacketBuilder.create();
		packetBuilder.appendInt(1, RoomSession.getInstance().getCurrentMemberId());
		packetBuilder.appendInt(2, RoomSession.getInstance().getTempId());

		// Fields 3 to 5 are filled from RoomSession's group name, song URL and room title. Fields
		// 7 to 9 from the original login are not sent.
		packetBuilder.appendString(4, RoomSession.getInstance().getSongUrl());
		packetBuilder.appendString(3, RoomSession.getInstance().getGroupName());
		packetBuilder.appendString(5, RoomSession.getInstance().getRoomTitle());

		Packet packet = new Packet(RoomSession.getInstance().getSourceUrl(),
				RoomSession.getInstance().getRankLevel(),
				packetBuilder.build(),
				33554432,
				RoomHelper.pendingRoomName);

		ControlSocketManager.getInstance().connect(1, packet,
				new AudioRoomListener(listener));
	}

	public void removeOperator(int userId) {
		SdkLog.verbose("CloudvaSource", "取消OP : " + userId);
		PacketBuilder packetBuilder = PacketBuilder.create();
		packetBuilder
				.appendInt(1, RoomSession.getInstance().getCurrentMemberId());
		packetBuilder.appendInt(2, userId);
		Packet packet = new Packet(packetBuilder.build(),
				33554546, RoomHelper.pendingRoomName);
		try {
			ControlSocketManager.getInstance().send(1, packet);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void reconnectGroupControl() {
		SdkLog.verbose("CloudvaSource", "语音群聊 房间(控制连接)掉线了，等待2秒后重新连接");
		// Same two-second blocking wait as reconnectRoomControl, with the guard on the second
		// control header string.
		SystemClock.sleep(2000L);
		if (RoomSession.getInstance().getLastTitle() == null
				|| RoomSession.getInstance().getLastTitle().length() <= 0) {
			return;
		}
		SdkLog.verbose("CloudvaSource", "语音群聊 房间(控制连接)掉线了，重新登录语音群聊 房间(房间控制连接)");

		ControlSocketManager2.getInstance().disconnectAll();
		NetworkHelper networkHelper = new NetworkHelper(activity);
		if (!networkHelper.isNetworkConnected()) {
			groupRoomRetryCount = 0;
			if (FenberixActivity.instance != null) {
				FenberixActivity.instance.uiHandler.sendEmptyMessage(4371);
			}
			return;
		}
		if (groupRoomRetryCount >= 3) {
			groupRoomRetryCount = 0;
			if (FenberixActivity.instance != null) {
				FenberixActivity.instance.uiHandler.sendEmptyMessage(4371);
			}
			return;
		}
		groupRoomRetryCount++;

		PacketBuilder packetBuilder = PacketBuilder.create();
		packetBuilder
				.appendInt(1, RoomSession.getInstance().getCurrentMemberId());
		// Field 2 takes RoomSession's getRetryCount value. The other fields match
		// reconnectRoomControl's layout.
		packetBuilder.appendInt(2, RoomSession.getInstance().getRetryCount());
		packetBuilder.appendString(4, RoomSession.getInstance().getSongUrl());
		packetBuilder.appendString(3, RoomSession.getInstance().getGroupName());
		packetBuilder.appendString(5, RoomSession.getInstance().getRoomTitle());
		Packet packet = new Packet(RoomSession.getInstance().getLastTitle(),
				RoomSession.getInstance().getStatusCode(),
				packetBuilder.build(),
				33554432,
				RoomHelper.lastNotice);
		ControlSocketManager2.getInstance().connect(4, packet,
				new SubRoomListener(listener));
	}

	public void addTempMember(int userId) {
		SdkLog.verbose("CloudvaSource", "任命临时会员 : " + userId);
		PacketBuilder packetBuilder = PacketBuilder.create();
		packetBuilder
				.appendInt(1, RoomSession.getInstance().getCurrentMemberId());
		packetBuilder.appendInt(2, userId);
		Packet packet = new Packet(packetBuilder.build(),
				33554549, RoomHelper.pendingRoomName);
		try {
			ControlSocketManager.getInstance().send(1, packet);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void reconnectIm() {
		// Needs RoomSession's extra info string. The connect call takes that string and the type
		// code directly instead of a Packet, and giving up posts 4372 rather than 4371.
		if (RoomSession.getInstance().getExtraInfo() == null
				|| RoomSession.getInstance().getExtraInfo().length() <= 0) {
			return;
		}
		SdkLog.verbose("CloudvaSource", "IMChat掉线了，重新连接");
		SdkLog.verbose("CloudvaSource", "IMChat   掉线了，我在       重连");
		IMChatSocketManager.getInstance().disconnect();
		NetworkHelper networkHelper = new NetworkHelper(activity);
		if (!networkHelper.isNetworkConnected()) {
			imRetryCount = 0;
			if (FenberixActivity.instance != null) {
				FenberixActivity.instance.uiHandler.sendEmptyMessage(4372);
			}
			return;
		}

		if (imRetryCount >= 3) {
			imRetryCount = 0;
			if (FenberixActivity.instance != null) {
				FenberixActivity.instance.uiHandler.sendEmptyMessage(4372);
			}
			return;
		}
		imRetryCount++;

		IMChatSocketManager.getInstance().connect(3,
				RoomSession.getInstance().getExtraInfo(),
				RoomSession.getInstance().getTypeCode(),
				new AudioRoomListener(listener));
	}

	public void removeTempMember(int userId) {
		SdkLog.verbose("CloudvaSource", "取消临时会员 : " + userId);
		PacketBuilder packetBuilder = PacketBuilder.create();
		packetBuilder
				.appendInt(1, RoomSession.getInstance().getCurrentMemberId());
		packetBuilder.appendInt(2, userId);
		Packet packet = new Packet(packetBuilder.build(),
				33554551,
				RoomHelper.pendingRoomName);
		try {
			ControlSocketManager.getInstance().send(1, packet);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every step runs in order inside one try. If one throws, the later releases and the clearing
	 * of instance are skipped. Once instance is null, the next getInstance call builds a new
	 * manager.
	 */
	public void releaseResources() {
		SdkLog.verbose("CloudvaSource", "释放资源");
		try {
			HttpRequestManager.getInstance().shutdown();
			ResponseDispatcher.getInstance().release();
			if (AudioManager.getInstance() != null)
				AudioManager.getInstance().release();
			if (AudioExtManager.getInstance() != null)
				AudioExtManager.getInstance().release();
			instance = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void banUser(int userId) {
		SdkLog.verbose("CloudvaSource", "禁言用户 : " + userId);
		PacketBuilder packetBuilder = PacketBuilder.create();
		packetBuilder
				.appendInt(1, RoomSession.getInstance().getCurrentMemberId());
		packetBuilder.appendInt(2, userId);
		Packet packet = new Packet(packetBuilder.build(),
				33554560,
				RoomHelper.pendingRoomName);
		try {
			ControlSocketManager.getInstance().send(1, packet);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void requestRoomEntry() {
		SdkLog.verbose("CloudvaSource", "申请获取语音房间");
		ResponseDispatcher.getInstance().requestVoiceRoom();
	}

	public void unbanUser(int userId) {
		SdkLog.verbose("CloudvaSource", "取消禁言用户 : " + userId);
		PacketBuilder packetBuilder = PacketBuilder.create();
		packetBuilder.appendInt(1,
				RoomSession.getInstance().getCurrentMemberId());
		packetBuilder.appendInt(2, userId);
		Packet packet = new Packet(packetBuilder.build(),
				33554562,
				RoomHelper.pendingRoomName);
		try {
			ControlSocketManager.getInstance().send(1, packet);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void requestGroupEntry() {
		SdkLog.verbose("CloudvaSource", "申请获取         语音群聊            房间");
		ResponseDispatcher.getInstance().requestConnect();
	}

	/**
	 * The voice type is a single byte after the temp id and member id. switchRoomMode sends 0 or 1
	 * and enterIdleMode sends 3. setVoiceMode uses the same layout with another command.
	 */
	public void setVoiceType(int type) {
		SdkLog.verbose("CloudvaSource", "设置语音类型 : " + type);
		PacketBuilder packetBuilder = PacketBuilder.create();
		packetBuilder.appendInt(1, RoomSession.getInstance().getTempId());
		packetBuilder.appendInt(2,
				RoomSession.getInstance().getCurrentMemberId());
		packetBuilder.appendByte(3, type);
		Packet packet = new Packet(packetBuilder.build(),
				50331680, RoomHelper.pendingGuildName);
		try {
			AudioSocketManager.getInstance().send(2, packet);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The log states that each APPID maps to one main room; the lookup itself happens in
	 * requestVoiceRoomAccess.
	 */
	public void queryMainRoomId() {
		SdkLog.verbose("CloudvaSource", "获取APPID对应的主房间号"
				+ "(一个APPID只对应一个主房间号)");
		ResponseDispatcher.getInstance().requestVoiceRoomAccess();
	}

	public void setVoiceMode(int capacity) {
		SdkLog.verbose("CloudvaSource", "设置语音类型 : " + capacity);
		PacketBuilder packetBuilder = PacketBuilder.create();
		packetBuilder.appendInt(1, RoomSession.getInstance().getTempId());
		packetBuilder.appendInt(2,
				RoomSession.getInstance().getCurrentMemberId());
		packetBuilder.appendByte(3, capacity);
		Packet packet = new Packet(packetBuilder.build(),
				50331684, RoomHelper.pendingGuildName);
		try {
			AudioSocketManager.getInstance().send(2, packet);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void fetchRoomList() {
		ResponseDispatcher.getInstance().requestChannelList();
	}

	public void setRoomListPosition(int pos) {
		SdkLog.verbose("CloudvaSource", "接收列表位置 : " + pos);
		PacketBuilder packetBuilder = PacketBuilder.create();
		packetBuilder
				.appendInt(1, RoomSession.getInstance().getCurrentMemberId());
		packetBuilder.appendInt(2, pos);
		Packet packet = new Packet(packetBuilder.build(),
				33554576,
				RoomHelper.pendingRoomName);
		try {
			ControlSocketManager.getInstance().send(1, packet);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * These three only call ResponseDispatcher's guild list, favorite list and own channel
	 * requests. No capture or audio state is touched here.
	 */
	public void startCapture() {
		ResponseDispatcher.getInstance().requestGuildList();
	}

	public void stopCapture() {
		ResponseDispatcher.getInstance().requestFavoriteList();
	}

	public void pauseCapture() {
		ResponseDispatcher.getInstance().requestMyChannels();
	}

	public void requestImInfo() {
		SdkLog.debug("CloudvaSource", "申请获取IM chat信息");
		ResponseDispatcher.getInstance().requestImServer();
	}

	/**
	 * Restarts playback only when no voice is being sent, the session index is 0 or below, and an
	 * instance is published. If the stored track is null, startMusicPlayback only resets the
	 * index.
	 */
	public void autoJoinRoom() {
		if (RoomHelper.sendingVoice)
			return;
		if (RoomSession.getInstance().getCurrentIndex() > 0)
			return;
		if (VoiceRoomManager.currentInstance() == null)
			return;
		VoiceRoomManager.currentInstance().startMusicPlayback(
				RoomSession.getInstance().getCurrentMusic());
	}

	/**
	 * The same teardown startMusicPlayback does, but it leaves messageCounter, joiningRoom and
	 * connected alone, and clears the buffers before releasing the codec.
	 */
	public void resetRoomState() {
		HttpUtil.aborted = true;
		if (AudioRoomListener.captureDevice != null) {
			AudioRoomListener.captureDevice.clear();
		}
		if (AudioRoomListener.backupVoiceSession != null) {
			AudioRoomListener.backupVoiceSession.clear();
		}
		if (AudioManager.getInstance() != null) {
			AudioManager.getInstance().releaseCodec();
		}
	}

	/**
	 * Same guards as autoJoinRoom plus the music-off preference. Music type 2 sends voice type 1
	 * and any other type sends 0. For example, type 1 gives voice type 0. Both paths then clear
	 * the buffers and the codec, and messageCounter is reset last.
	 */
	public void switchRoomMode() {
		if (PreferenceStore.isCloseMusic(FenberixActivity.instance)) {
			return;
		}
		if (RoomHelper.sendingVoice) {
			return;
		}
		if (RoomSession.getInstance().getCurrentIndex() > 0) {
			return;
		}
		if (PreferenceStore.getMusicType(FenberixActivity.instance) == 2) {
			VoiceRoomManager.currentInstance().setVoiceType(1);
			if (AudioRoomListener.captureDevice != null) {
				AudioRoomListener.captureDevice.clear();
			}
			if (AudioRoomListener.backupVoiceSession != null) {
				AudioRoomListener.backupVoiceSession.clear();
			}
			if (AudioManager.getInstance() != null) {
				AudioManager.getInstance().releaseCodec();
			}

		} else {
			VoiceRoomManager.currentInstance().setVoiceType(0);
			if (AudioRoomListener.captureDevice != null) {
				AudioRoomListener.captureDevice.clear();
			}
			if (AudioRoomListener.backupVoiceSession != null) {
				AudioRoomListener.backupVoiceSession.clear();
			}
			if (AudioManager.getInstance() != null) {
				AudioManager.getInstance().releaseCodec();
			}

		}
		RoomHelper.messageCounter = 0;
	}

	/**
	 * Unlike switchRoomMode, this ignores sendingVoice and the session index; only the music-off
	 * preference stops it from sending voice type 3.
	 */
	public void enterIdleMode() {
		if (PreferenceStore.isCloseMusic(FenberixActivity.instance)) {
			return;
		}
		VoiceRoomManager.currentInstance().setVoiceType(3);
		if (AudioRoomListener.captureDevice != null) {
			AudioRoomListener.captureDevice.clear();
		}
		if (AudioRoomListener.backupVoiceSession != null) {
			AudioRoomListener.backupVoiceSession.clear();
		}
		if (AudioManager.getInstance() != null) {
			AudioManager.getInstance().releaseCodec();
		}

	}

}
