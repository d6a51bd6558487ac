/*
 * Turns parsed HTTP responses into SDK state changes and screen updates. onResult reads the
 * command id from tag 200 of the TLV map and switches to a handler for that id. Each handler
 * checks DataPackageUtils.hasError, decodes numbered tags with ByteUtil, stores results in the
 * RoomSession singleton, and posts Android Messages to whichever activity has a non-null static
 * instance. Some handlers start follow-up work: a voice-room login through VoiceRoomManager, an IM
 * socket connection, or another upload with this dispatcher as listener. The public request
 * methods store their arguments in RoomSession and then post a RequestTask carrying only an id, so
 * those values must be set before the task runs.
 */
package com.fenberix.sdk.actual.util.communication.http;

import android.os.Handler;
import android.os.Message;

import com.umeng.a.a_2;
import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.audioroom.AudioDataListener;
import com.fenberix.sdk.actual.logic.audioroom.AudioRoomListener;
import com.fenberix.sdk.actual.logic.model.DatedRecord;
import com.fenberix.sdk.actual.logic.model.EmailMessageBean;
import com.fenberix.sdk.actual.logic.model.GuildBean;
import com.fenberix.sdk.actual.logic.model.MessageData;
import com.fenberix.sdk.actual.logic.model.MusicBean;
import com.fenberix.sdk.actual.logic.model.UserInfo;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.logic.thread.HttpRequestManager;
import com.fenberix.sdk.actual.util.ByteUtil;
import com.fenberix.sdk.actual.util.DataPackageUtils;
import com.fenberix.sdk.actual.util.FileUtils;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.TlvReader;
import com.fenberix.sdk.actual.util.communication.socket.IMChatSocketManager;
import com.fenberix.sdk.actual.util.cache.DataCache;
import com.fenberix.sdk.actual.util.dao.EmailMessageDao;
import com.fenberix.sdk.actual.util.dao.EmailPushDao;
import com.fenberix.waya.CreateGuildActivity;
import com.fenberix.waya.CreateGuildExtActivity;
import com.fenberix.waya.EmailMessageActivity;
import com.fenberix.waya.GuildActivity;
import com.fenberix.waya.GuildInviteActivity;
import com.fenberix.waya.GuildListActivity;
import com.fenberix.waya.HallActivity;
import com.fenberix.waya.MusicListActivity;
import com.fenberix.waya.ProfileActivity;
import com.fenberix.waya.RunAcrossBoysListActivity;
import com.fenberix.waya.FenberixActivity;
import com.fenberix.waya.attention.ChatOtherActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResponseDispatcher implements ResponseListener {

	/**
	 * Set only by init and reset to null by release; getInstance returns whatever is here without
	 * locking.
	 */
	private static ResponseDispatcher instance;// 分发实例
	/**
	 * A zero-length array used only as the monitor for init's check-and-create step.
	 */
	private static byte lock[] = new byte[0];// 线程锁
	/**
	 * Overwritten by the login, voice-room, control-room and receive-SMS responses.
	 * handleImServerResponse declares a local of the same name, so it leaves this field alone.
	 */
	private int userId;
	/**
	 * Last room id decoded from a voice-room, control-room or main-room-id response. The
	 * voice-room handlers compare it with RoomSession.getRetryCount to choose the group-chat path.
	 */
	private int roomId;
	/**
	 * Session string from tag 201 of a successful login. It is also passed to
	 * RoomSession.setGroupName and later sent with the control-room logins.
	 */
	private String sessionId;
	/**
	 * Read from tag 2 of the login reply as an unsigned 16-bit value and then cast to short. Zero
	 * or a negative result is replaced by 60 when stored in RoomSession.
	 */
	private short heartbeatInterval;
	/**
	 * Non-null only between startKeepAlive and stopKeepAlive.
	 */
	private Handler keepAliveHandler;

	/**
	 * A ResponseHandler bound to this dispatcher. Login success and heartbeat replies are
	 * forwarded to it instead of being handled inline.
	 */
	private Handler messageHandler;
	/**
	 * Wrapped in a new AudioRoomListener for each IM socket connection.
	 */
	private AudioDataListener callback;

	/**
	 * Private, so it is reached only through init. The result of HttpProtocolManager.getInstance
	 * is discarded, so that call is made only for its side effects.
	 */
	private ResponseDispatcher(AudioDataListener callback) {
		messageHandler = new ResponseHandler(this);
		this.callback = callback;
		HttpProtocolManager.getInstance();// 发送的HTTP请求的管理器
	}

	/**
	 * Returns null before init and again after release.
	 */
	public static ResponseDispatcher getInstance() {
		return instance;
	}

	/**
	 * Only the first call's callback is kept. Later calls ignore their argument and return the
	 * existing dispatcher until release clears it.
	 */
	public static ResponseDispatcher init(AudioDataListener callback) {
		synchronized (lock) {
			if (instance == null) {
				instance = new ResponseDispatcher(callback);
			}
		}
		return instance;
	}

	/**
	 * 请求本人信息回应
	 * 
	 * @param map
	 */
	private void handleUserInfoResponse(Map map) {
		// Only one screen is told: RunAcrossBoysListActivity wins when both it and
		// ChatOtherActivity are alive. Both receive what 1048705, with arg1 -1 on failure or arg1
		// 1 and a MessageData in obj on success.
		if (DataPackageUtils.hasError(map)) {
			SdkLog.verbose("HttpResponseListenerImpl", "获取个人信息失败");

			// 追逐界面
			if (RunAcrossBoysListActivity.instance != null) {
				Message msg = RunAcrossBoysListActivity.instance.handler
						.obtainMessage(1048705);
				msg.arg1 = -1;
				msg.sendToTarget();
			}
			// 宠呢界面
			else if (ChatOtherActivity.currentInstance != null) {
				Message msg = ChatOtherActivity.currentInstance.attentionHandler
						.obtainMessage(1048705);
				msg.arg1 = -1;
				msg.sendToTarget();
			}
		} else {
			SdkLog.verbose("HttpResponseListenerImpl", "获取个人信息成功");

			// Tags 1, 4 and 5 are read as ints, tag 3 as its first byte, and tags 2 and 6 as C
			// strings. The log lines below label these fields as id, nickname, sex, album id, icon
			// and mark.
			MessageData userInfo = new MessageData();
			userInfo.id = ByteUtil.getInt((byte[]) map.get(1), 0);
			userInfo.name = ByteUtil.readCString((byte[]) map.get(2));
			userInfo.kind = ByteUtil.getByte((byte[]) map.get(3), 0);
			userInfo.size = ByteUtil.getInt((byte[]) map.get(4), 0);
			userInfo.count = ByteUtil.getInt((byte[]) map.get(5), 0);
			userInfo.path = ByteUtil.readCString((byte[]) map.get(6));
			SdkLog.verbose("HttpResponseListenerImpl", "user ID：" + userInfo.id);
			SdkLog.verbose("HttpResponseListenerImpl", "user strNickName："
					+ userInfo.name);
			SdkLog.verbose("HttpResponseListenerImpl", "user sex："
					+ userInfo.kind);
			SdkLog.verbose("HttpResponseListenerImpl", "user albumnID："
					+ userInfo.size);
			SdkLog.verbose("HttpResponseListenerImpl", "user icon："
					+ userInfo.count);
			SdkLog.verbose("HttpResponseListenerImpl", "user strMark："
					+ userInfo.path);
			// 追逐界面
			if (RunAcrossBoysListActivity.instance != null) {
				Message msg = RunAcrossBoysListActivity.instance.handler
						.obtainMessage(1048705);
				msg.arg1 = 1;
				msg.obj = userInfo;
				msg.sendToTarget();
			}
			// 宠呢界面
			else if (ChatOtherActivity.currentInstance != null) {
				Message msg = ChatOtherActivity.currentInstance.attentionHandler
						.obtainMessage(1048705);
				msg.arg1 = 1;
				msg.obj = userInfo;
				msg.sendToTarget();
			}
		}
	}

	/**
	 * 修改用户信息回应
	 * 
	 * @param map
	 */
	private void handleModifyProfileResponse(Map map) {
		// Failure sends 1048704 with arg1 -1. Success sends an empty 1048704, whose arg1 is 0, so
		// ProfileActivity tells the outcomes apart by arg1.
		if (DataPackageUtils.hasError(map)) {// 失败
			SdkLog.verbose("HttpResponseListenerImpl", "修改个人信息失败");

			if (ProfileActivity.instance != null) {
				Message msg = ProfileActivity.instance.handler
						.obtainMessage(1048704);
				msg.arg1 = -1;
				msg.sendToTarget();
			}
		} else {// 成功
			SdkLog.verbose("HttpResponseListenerImpl", "修改个人信息成功");

			// Decoded only to be logged; the success message carries no data.
			int user_id = ByteUtil.getInt((byte[]) map.get(1), 0);
			if (ProfileActivity.instance != null) {
				ProfileActivity.instance.handler
						.sendEmptyMessage(1048704);
			}
			SdkLog.verbose("HttpResponseListenerImpl", "user ID：" + user_id);
		}
	}

	/**
	 * 关闭音乐回应
	 * 
	 * @param map
	 */
	private void handleCloseMusicResponse(Map map) {
		// Logs only; no screen is told about either outcome.
		if (DataPackageUtils.hasError(map)) {// 失败
			SdkLog.verbose("HttpResponseListenerImpl", "关闭音乐回应 失败");
		} else {// 成功
			SdkLog.verbose("HttpResponseListenerImpl", "关闭音乐回应 成功");
		}
	}

	/**
	 * 处理播放请求回应
	 * 
	 * @param map
	 */
	private void handlePlayMusicResponse(Map map) {
		// On failure, arg2 carries the server error code from tag 208 and obj carries the error
		// text. Most failure paths below follow this same pattern.
		if (DataPackageUtils.hasError(map)) {
			SdkLog.verbose("HttpResponseListenerImpl", "播放音乐回应 失败");

			if (GuildActivity.instance != null) {
				Message msg = GuildActivity.instance.menuHandler
						.obtainMessage(1114129);
				msg.arg1 = -1;
				msg.arg2 = ByteUtil.getInt((byte[]) map.get(208), 0);
				msg.obj = DataPackageUtils.getErrorMessage(map);
				msg.sendToTarget();
			}
		} else {
			SdkLog.verbose("HttpResponseListenerImpl", "播放音乐回应 成功");
			// The room id is only logged. GuildActivity gets an empty 1114129 whose arg1 is 0,
			// while failure sends -1.
			int roomID = ByteUtil.getInt((byte[]) map.get(1), 0);
			SdkLog.verbose("HttpResponseListenerImpl", "房间ID：" + roomID);

			if (GuildActivity.instance != null) {
				GuildActivity.instance.menuHandler
						.sendEmptyMessage(1114129);
			}
		}
	}

	/**
	 * 处理音乐列表回应
	 * 
	 * @param map
	 */
	private void handleMusicListResponse(Map map) {
		// Failure sends arg1 -1. On success, arg1 0 means a list is in obj, and arg1 1 means tag 1
		// was absent and no list was built.
		if (DataPackageUtils.hasError(map)) {
			SdkLog.verbose("HttpResponseListenerImpl", "获取音乐列表回应 失败");

			if (MusicListActivity.instance != null) {
				Message msg = MusicListActivity.instance.handler
						.obtainMessage(1114113);
				msg.arg1 = -1;
				msg.sendToTarget();
			}
		} else {
			SdkLog.verbose("HttpResponseListenerImpl", "获取音乐列表回应 成功");
			List<MusicBean> musics = null;
			byte[] musicBuf = (byte[]) map.get(1);
			if (musicBuf != null) {
				SdkLog.verbose("HttpResponseListenerImpl", "musicBuf size "
						+ musicBuf.length);
				// Tag 1 is a nested TLV block. parseGroups splits it into groups, and
				// parseMusicList turns those groups into MusicBeans.
				musics = MusicBean
						.parseMusicList(TlvReader.parseGroups(musicBuf));
				SdkLog.verbose("HttpResponseListenerImpl",
						"音乐列表：" + musics.size());
			} else {
				SdkLog.verbose("HttpResponseListenerImpl", "musicBuf == null ");
			}

			if (MusicListActivity.instance != null) {
				Message msg = MusicListActivity.instance.handler
						.obtainMessage(1114113);
				// A missing tag 1 leaves musics null, so the screen gets arg1 1 and no obj.
				if (musics == null) {
					msg.arg1 = 1;
				} else {
					msg.arg1 = 0;
					msg.obj = musics;
				}
				msg.sendToTarget();
			}
		}
	}

	/**
	 * 请求创建语音房间回应
	 * 
	 * @param map
	 */
	private void handleCreateVoiceRoomResponse(Map map) {
		// Failures are routed by RoomHelper.currentMicId: 1 goes to GuildActivity, 2 to
		// HallActivity, and any other value to FenberixActivity.
		if (DataPackageUtils.hasError(map)) {
			SdkLog.verbose("HttpResponseListenerImpl", "申请创建获取语音房间失败");

			if (RoomHelper.currentMicId == 1) {
				if (GuildActivity.instance != null) {
					Message msg = GuildActivity.instance.menuHandler
							.obtainMessage(1048833);
					msg.arg1 = -1;
					msg.arg2 = ByteUtil.getInt((byte[]) map.get(208), 0);
					msg.obj = DataPackageUtils.getErrorMessage(map);
					msg.sendToTarget();
				}
			} else if (RoomHelper.currentMicId == 2) {
				if (HallActivity.instance != null) {
					Message msg = HallActivity.instance.picHandler
							.obtainMessage(1048833);
					msg.arg1 = -1;
					msg.arg2 = ByteUtil.getInt((byte[]) map.get(208), 0);
					msg.obj = DataPackageUtils.getErrorMessage(map);
					msg.sendToTarget();
				}
			} else {
				if (FenberixActivity.instance != null) {
					Message msg = FenberixActivity.instance.timerHandler
							.obtainMessage(1048833);
					msg.arg1 = -1;
					msg.arg2 = ByteUtil.getInt((byte[]) map.get(208), 0);
					msg.obj = DataPackageUtils.getErrorMessage(map);
					msg.sendToTarget();
				}
			}
		} else {
			SdkLog.verbose("HttpResponseListenerImpl", "申请创建或获取语音房间回应");

			// userId and roomId overwrite the fields, while device, ip and port stay local. The
			// port is read as unsigned and cast to short, so 50000 becomes -15536 and any port
			// above 32767 is negative.
			userId = ByteUtil.getInt((byte[]) map.get(1), 0);
			roomId = ByteUtil.getInt((byte[]) map.get(2), 0);
			int device = ByteUtil.getInt((byte[]) map.get(3), 0);
			String ip = ByteUtil.readCString((byte[]) map.get(4));
			short port = (short) ByteUtil.getUnsignedShort((byte[]) map.get(5),
					0);

			// A non-zero retry count equal to the returned room id selects the group voice room;
			// the 1048630 case in onResult sets that count. For example, retry count 7 with room
			// id 7 takes this branch, while retry count 0 never does. The group address goes
			// through setLastMessage and setEmoteCode, and loginGroupVoiceRoom uses the retry
			// count as its room.
			if (RoomSession.getInstance().getRetryCount() != 0
					&& roomId == RoomSession.getInstance().getRetryCount()) {
				SdkLog.verbose("HttpResponseListenerImpl", "语音语音群聊 大房间服务器IP："
						+ ip);
				SdkLog.verbose("HttpResponseListenerImpl", "语音语音群聊 大房间服务器端口："
						+ port);

				RoomSession.getInstance().setLastMessage(ip);
				RoomSession.getInstance().setEmoteCode(port);

				SdkLog.verbose("HttpResponseListenerImpl", "获取成功后，登录语音群聊 大房间 ");
				VoiceRoomManager.currentInstance().loginGroupVoiceRoom(
						RoomSession.getInstance().getCurrentMemberId(),
						RoomSession.getInstance().getRetryCount(), 0);

			} else {
				SdkLog.verbose("HttpResponseListenerImpl", "申请创建或获取房间成功");
				SdkLog.verbose("HttpResponseListenerImpl", "用户ID：" + userId);
				SdkLog.verbose("HttpResponseListenerImpl", "语音房间ID：" + roomId);
				SdkLog.verbose("HttpResponseListenerImpl", "语音服务器设备ID："
						+ device);
				SdkLog.verbose("HttpResponseListenerImpl", "语音频道服务器IP：" + ip);
				SdkLog.verbose("HttpResponseListenerImpl", "语音频道服务器端口：" + port);

				// For an ordinary room, device, ip and port are stored before loginVoiceRoom is
				// called with the member id and with the temp id that requestUserSetting stored.
				RoomSession.getInstance().setVoiceDeviceId(device);
				RoomSession.getInstance().setNickName(ip);
				RoomSession.getInstance().setRoleCode(port);

				SdkLog.verbose("HttpResponseListenerImpl", "获取成功后，登录语音房间");
				VoiceRoomManager.currentInstance().loginVoiceRoom(
						RoomSession.getInstance().getCurrentMemberId(),
						RoomSession.getInstance().getTempId(), 0);
			}
		}
	}

	/**
	 * 获取APPID对应的主房间号回应
	 * 
	 * @param map
	 */
	private void handleMainRoomIdResponse(Map map) {
		if (DataPackageUtils.hasError(map)) {// 回应失败
			SdkLog.verbose("HttpResponseListenerImpl", "获取APPID对应的主房间号");

			// Error code 10 first makes VoiceRoomManager resend with the shared UserInfo.instance.
			// Every failure code, including 10, is then passed to HallActivity in arg2.
			int error_code = ByteUtil.getInt((byte[]) map.get(208), 0);
			if (error_code == 10) {
				VoiceRoomManager.currentInstance().sendRequest(
						UserInfo.instance);
			}

			if (HallActivity.instance != null) {
				Message msg = HallActivity.instance.picHandler
						.obtainMessage(1048839);
				msg.arg1 = -1;
				msg.arg2 = error_code;
				msg.obj = DataPackageUtils.getErrorMessage(map);
				msg.sendToTarget();
			}
		} else {// 回应成功
			SdkLog.verbose("HttpResponseListenerImpl", "申请获取APPID对应的主房间号 回应");

			roomId = ByteUtil.getInt((byte[]) map.get(1), 0);
			SdkLog.verbose("HttpResponseListenerImpl", "申请 获取APPID对应的主房间号 成功");
			SdkLog.verbose("HttpResponseListenerImpl", "APPID对应的主房间号：" + roomId);

			// The main room id is written to selectedIndex and through setTotalCount.
			// requestRoomControl is called before HallActivity is told, and HallActivity gets the
			// id in arg2 with arg1 1.
			RoomSession.getInstance().selectedIndex = roomId;
			RoomSession.getInstance().setTotalCount(roomId);

			// 直接申请获取语音房间
			VoiceRoomManager.currentInstance().requestRoomControl(roomId);
			if (HallActivity.instance != null) {
				Message msg = HallActivity.instance.picHandler
						.obtainMessage(1048839);
				msg.arg1 = 1;
				msg.arg2 = roomId;
				msg.sendToTarget();
			}
		}
	}

	/**
	 * 创建我的频道回应
	 * 
	 * @param map
	 */
	private void handleCreateChannelResponse(Map map) {
		// The two create screens are checked independently, so if both are alive each gets its own
		// message.
		if (DataPackageUtils.hasError(map)) {
			SdkLog.verbose("HttpResponseListenerImpl", "创建我的频道回应");

			if (CreateGuildActivity.instance != null) {
				Message msg = CreateGuildActivity.instance.handler
						.obtainMessage(1048841);
				msg.arg1 = -1;
				msg.arg2 = ByteUtil.getInt((byte[]) map.get(208), 0);
				msg.obj = DataPackageUtils.getErrorMessage(map);
				msg.sendToTarget();
			}

			if (CreateGuildExtActivity.instance != null) {
				Message msg = CreateGuildExtActivity.instance.handler
						.obtainMessage(1048841);
				msg.arg1 = -1;
				msg.arg2 = ByteUtil.getInt((byte[]) map.get(208), 0);
				msg.obj = DataPackageUtils.getErrorMessage(map);
				msg.sendToTarget();
			}
		} else {
			SdkLog.verbose("HttpResponseListenerImpl", "创建我的频道回应 回应");

			int id = ByteUtil.getInt((byte[]) map.get(1), 0);
			SdkLog.verbose("HttpResponseListenerImpl", "创建我的频道回应 成功");
			SdkLog.verbose("HttpResponseListenerImpl", "创建我的频道回应 房间号：" + id);

			// 统计创建房间
			HashMap<String, String> map1 = new HashMap<String, String>();
			map1.put("MIME", RoomHelper.getDeviceId());
			map1.put("ROOMID", id + "");
			a_2.a(FenberixActivity.instance, "CREATE_ROOM_SUCCESS", map1);

			if (CreateGuildActivity.instance != null) {
				Message msg = CreateGuildActivity.instance.handler
						.obtainMessage(1048841);
				// Success sets only obj, to the boxed room id. arg1 stays 0, while the failure
				// path sets -1.
				msg.obj = id;
				msg.sendToTarget();
			}

			if (CreateGuildExtActivity.instance != null) {
				Message msg = CreateGuildExtActivity.instance.handler
						.obtainMessage(1048841);
				msg.obj = id;
				msg.sendToTarget();
			}
		}
	}

	/**
	 * 获取历史频道列表回应
	 * 
	 * @param map
	 */
	private void handleHistoryChannelListResponse(Map map) {
		// A failure is only logged, and GuildListActivity is not told.
		if (DataPackageUtils.hasError(map)) {// 失败
			SdkLog.verbose("HttpResponseListenerImpl", "获取历史频道列表 失败");
		} else {// 成功
			SdkLog.verbose("HttpResponseListenerImpl", "获取历史频道列表 成功");

			int ownerUserId = ByteUtil.getInt((byte[]) map.get(1), 0);
			byte[] guildsBuffer = (byte[]) map.get(2);

			ArrayList<GuildBean> guilds = null;
			if (guildsBuffer != null) {
				SdkLog.verbose("HttpResponseListenerImpl", "guildBuf size "
						+ guildsBuffer.length);
				// Parsed guilds replace RoomSession's applicant list only when tag 2 is present.
				// An absent tag keeps the previous list, but GuildListActivity is still sent
				// 1048849.
				guilds = GuildBean.parseChannelsWithLoginTime(TlvReader
						.parseGroups(guildsBuffer));
				SdkLog.verbose("HttpResponseListenerImpl",
						"历史频道数量：" + guilds.size());
			} else {
				SdkLog.verbose("HttpResponseListenerImpl", "guildBuf == null ");
			}
			if (guilds != null) {
				RoomSession.getInstance().setApplicantList(guilds);
			}

			if (GuildListActivity.instance != null) {
				GuildListActivity.instance.handler
						.sendEmptyMessage(1048849);
			}
		}
	}

	/**
	 * 收藏房间回应
	 * 
	 * @param map
	 */
	private void handleFavoriteRoomResponse(Map map) {
		// Both outcomes go to GuildActivity if it is alive and otherwise to HallActivity, so at
		// most one of the two is told.
		if (DataPackageUtils.hasError(map)) {
			SdkLog.verbose("HttpResponseListenerImpl", "收藏房间 失败");

			if (GuildActivity.instance != null) {
				Message msg = GuildActivity.instance.menuHandler
						.obtainMessage(1048865);
				msg.arg1 = -1;
				msg.arg2 = ByteUtil.getInt((byte[]) map.get(208), 0);
				msg.obj = DataPackageUtils.getErrorMessage(map);
				msg.sendToTarget();
			} else if (HallActivity.instance != null) {
				Message msg = HallActivity.instance.picHandler
						.obtainMessage(1048865);
				msg.arg1 = -1;
				msg.arg2 = ByteUtil.getInt((byte[]) map.get(208), 0);
				msg.obj = DataPackageUtils.getErrorMessage(map);
				msg.sendToTarget();
			}
		} else {
			SdkLog.verbose("HttpResponseListenerImpl", "收藏房间 成功");

			int room_id = ByteUtil.getInt((byte[]) map.get(1), 0);
			String room_name = ByteUtil.readCString((byte[]) map.get(2));

			// The room is added to RoomSession with RoomSession.instanceCount as the third
			// argument. All open list screens are then told, and fetchRoomList asks for the room
			// list again.
			RoomSession.getInstance().addGuildBean(room_id, room_name,
					RoomSession.instanceCount);

			if (GuildActivity.instance != null) {
				Message msg = GuildActivity.instance.menuHandler
						.obtainMessage(1048865);
				msg.arg1 = 1;
				msg.sendToTarget();
			} else if (HallActivity.instance != null) {
				Message msg = HallActivity.instance.picHandler
						.obtainMessage(1048865);
				msg.arg1 = 1;
				msg.sendToTarget();
			}

			if (GuildListActivity.instance != null) {
				GuildListActivity.instance.handler
						.sendEmptyMessage(1048865);
			}

			if (GuildInviteActivity.instance != null) {
				GuildInviteActivity.instance.handler
						.sendEmptyMessage(1048865);
			}
			// 刷新房间列表
			VoiceRoomManager.currentInstance().fetchRoomList();
		}
	}

	/**
	 * 获取收藏频道列表回应
	 * 
	 * @param map
	 */
	private void handleFavoriteChannelListResponse(Map map) {
		// Mirrors the history-list handler, but it reads tag 1, fills RoomSession's apply list and
		// notifies both list screens with 1048867.
		if (DataPackageUtils.hasError(map)) {// 失败
			SdkLog.verbose("HttpResponseListenerImpl", "获取收藏频道列表 失败");
		} else {// 成功
			SdkLog.verbose("HttpResponseListenerImpl", "获取收藏频道列表 成功");

			byte[] roomsBuffer = (byte[]) map.get(1);
			ArrayList<GuildBean> guilds = null;
			if (roomsBuffer != null) {
				SdkLog.verbose("HttpResponseListenerImpl", "guildBuf size "
						+ roomsBuffer.length);
				guilds = GuildBean.parseChannelsWithPermission(TlvReader
						.parseGroups(roomsBuffer));
				SdkLog.verbose("HttpResponseListenerImpl",
						"收藏频道数量：" + guilds.size());
			} else {
				SdkLog.verbose("HttpResponseListenerImpl", "guildBuf == null ");
			}
			if (guilds != null) {
				RoomSession.getInstance().setApplyList(guilds);
			}

			if (GuildListActivity.instance != null) {
				GuildListActivity.instance.handler
						.sendEmptyMessage(1048867);
			}

			if (GuildInviteActivity.instance != null) {
				GuildInviteActivity.instance.handler
						.sendEmptyMessage(1048867);
			}
		}
	}

	/**
	 * 获取我的频道列表回应
	 * 
	 * @param map
	 */
	private void handleMyChannelListResponse(Map map) {
		// Unlike the other list handlers, a reply without tag 2 empties RoomSession's guild list
		// and deletes cache entry (5, 0). Tag 1 is not read.
		if (DataPackageUtils.hasError(map)) {// 失败
			SdkLog.verbose("HttpResponseListenerImpl", "获取我的频道列表 失败");

			if (FenberixActivity.instance != null) {
				Message msg = FenberixActivity.instance.uiHandler
						.obtainMessage(1048889);
				msg.arg1 = -1;
				msg.arg2 = ByteUtil.getInt((byte[]) map.get(208), 0);
				msg.obj = DataPackageUtils.getErrorMessage(map);
				msg.sendToTarget();
			}
		} else {// 成功
			SdkLog.verbose("HttpResponseListenerImpl", "获取我的频道列表 成功");

			byte[] roomsBuffer = (byte[]) map.get(2);

			ArrayList<GuildBean> guilds = null;
			if (roomsBuffer != null) {
				SdkLog.verbose("HttpResponseListenerImpl", "guildBuf size "
						+ roomsBuffer.length);
				guilds = GuildBean
						.parseChannels(TlvReader.parseGroups(roomsBuffer));
				// The raw bytes, not the parsed list, are cached under key (5, 0).
				DataCache.save(5, 0, roomsBuffer);
				SdkLog.verbose("HttpResponseListenerImpl",
						"我的频道数量：" + guilds.size());
			} else {
				SdkLog.verbose("HttpResponseListenerImpl", "guildBuf == null ");
				DataCache.delete(5, 0);
				RoomSession.getInstance().clearGuildList();// 清空已加入频道列表
			}
			if (guilds != null) {
				RoomSession.getInstance().setGuildList(guilds);
			} else {
				RoomSession.getInstance().clearGuildList();// 清空已加入频道列表
			}
			if (FenberixActivity.instance != null) {
				FenberixActivity.instance.uiHandler
						.sendEmptyMessage(1048889);
			}
		}
	}

	/**
	 * 反馈IM服务器信息
	 * 
	 * @param map
	 */
	private void handleImServerResponse(Map map) {
		if (DataPackageUtils.hasError(map)) {
			SdkLog.verbose("HttpResponseListenerImpl", "获取IM服务器信息 失败");

			if (FenberixActivity.instance != null) {
				Message msg = FenberixActivity.instance.uiHandler
						.obtainMessage(1049345);
				msg.arg1 = -1;
				msg.arg2 = ByteUtil.getInt((byte[]) map.get(208), 0);
				msg.obj = DataPackageUtils.getErrorMessage(map);
				msg.sendToTarget();
			}

		} else {
			SdkLog.verbose("HttpResponseListenerImpl", "获取IM服务器信息 成功");

			// This local shadows the userId field, so the field keeps its previous value.
			int userId = ByteUtil.getInt((byte[]) map.get(1), 0);
			String ip = ByteUtil.readCString((byte[]) map.get(2));
			short port = (short) ByteUtil.getUnsignedShort((byte[]) map.get(3),
					0);
			SdkLog.verbose("HttpResponseListenerImpl", "IM服务器信息 IP：" + ip);
			SdkLog.verbose("HttpResponseListenerImpl", "IM服务器信息 port：" + port);
			SdkLog.verbose("HttpResponseListenerImpl", "IM服务器信息 userID：" + userId);

			// 保存起来
			RoomSession.getInstance().setExtraInfo(ip);
			RoomSession.getInstance().setTypeCode(port);

			// IP and port are kept in RoomSession first. connect then receives channel 3, the
			// address and a new AudioRoomListener wrapping the shared callback.
			IMChatSocketManager.getInstance().connect(3, ip, port,
					new AudioRoomListener(callback));// 向IM服务器发起登录请求
		}
	}

	/**
	 * 心跳包处理
	 */
	final void startKeepAlive() {
		// stopKeepAlive always leaves the field null, so the check below always passes. Each call
		// therefore builds a new HeartbeatHandler and sends it what 0 immediately.
		stopKeepAlive();

		if (keepAliveHandler == null) {
			keepAliveHandler = new HeartbeatHandler(this);
			keepAliveHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * 删除 收藏房间号 回应
	 * 
	 * @param map
	 */
	private void handleRemoveFavoriteResponse(Map map) {
		// Mirrors the add-favorite handler, including the choice of GuildActivity else
		// HallActivity. The list screens are sent 1048865 here, not 1048869.
		if (DataPackageUtils.hasError(map)) {
			SdkLog.verbose("HttpResponseListenerImpl", "删除 收藏房间号 回应");

			if (GuildActivity.instance != null) {
				Message msg = GuildActivity.instance.menuHandler
						.obtainMessage(1048869);
				msg.arg1 = -1;
				msg.arg2 = ByteUtil.getInt((byte[]) map.get(208), 0);
				msg.obj = DataPackageUtils.getErrorMessage(map);
				msg.sendToTarget();
			} else if (HallActivity.instance != null) {
				Message msg = HallActivity.instance.picHandler
						.obtainMessage(1048869);
				msg.arg1 = -1;
				msg.arg2 = ByteUtil.getInt((byte[]) map.get(208), 0);
				msg.obj = DataPackageUtils.getErrorMessage(map);
				msg.sendToTarget();
			}
		} else {
			SdkLog.verbose("HttpResponseListenerImpl", "删除 收藏房间 成功");
			int room_id = ByteUtil.getInt((byte[]) map.get(1), 0);
			// The room leaves RoomSession before any screen message is posted, so screens that
			// read RoomSession when the message arrives see the shorter list.
			RoomSession.getInstance().removeGuildBean(room_id);

			if (GuildActivity.instance != null) {
				GuildActivity.instance.menuHandler
						.sendEmptyMessage(1048869);
			} else if (HallActivity.instance != null) {
				HallActivity.instance.picHandler
						.sendEmptyMessage(1048869);
			}

			if (GuildListActivity.instance != null) {
				GuildListActivity.instance.handler
						.sendEmptyMessage(1048865);
			}

			if (GuildInviteActivity.instance != null) {
				GuildInviteActivity.instance.handler
						.sendEmptyMessage(1048865);
			}
			// 刷新房间列表
			VoiceRoomManager.currentInstance().fetchRoomList();
		}
	}

	/**
	 * 上传音视频信息回应
	 * 
	 * @param map
	 */
	private void handleUploadAvInfoResponse(Map map) {
		// isReady chooses which screen hears a failure: GuildActivity when true, HallActivity
		// otherwise.
		if (DataPackageUtils.hasError(map)) {// 失败
			SdkLog.verbose("HttpResponseListenerImpl", "上传音视频信息回应失败");

			if (RoomSession.getInstance().isReady()) {

				if (GuildActivity.instance != null) {
					GuildActivity.instance.menuHandler
							.sendEmptyMessage(1049089);
				}
			} else {
				if (HallActivity.instance != null) {
					HallActivity.instance.picHandler
							.sendEmptyMessage(1049089);
				}
			}
		} else {// 成功
			// On success, the signature stored by setChannelServer selects the file to send. A
			// visible ChatOtherActivity sending voice wins, then one sending a picture. Only if
			// neither applies are the Guild and Hall flags checked, and then both a picture and a
			// voice may be uploaded. Each upload passes this dispatcher as listener, so its reply
			// comes back as 1049090 through onResult.
			SdkLog.verbose("HttpResponseListenerImpl", "上传音视频信息回应成功");
			SdkLog.verbose("HttpResponseListenerImpl", "上传音视频数据");

			// 经典宠呢
			if (ChatOtherActivity.currentInstance != null
					&& ChatOtherActivity.currentInstance.isVisible
					&& ChatOtherActivity.currentInstance.isVoiceSending) {
				HttpProtocolManager.getInstance().uploadVoice(
						FileUtils.readVoice(FileUtils.uploadChatType,
								RoomSession.getInstance().getSignature()), this);
			} else if (ChatOtherActivity.currentInstance != null
					&& ChatOtherActivity.currentInstance.isVisible
					&& ChatOtherActivity.currentInstance.isPictureSending) {
				HttpProtocolManager.getInstance().uploadVoice(
						FileUtils.readPicture(
								FileUtils.uploadChatType,
								RoomSession.getInstance().getSignature()), this);
			} else {

				// 根据新收到的av_signature发送图片
				if ((GuildActivity.instance != null && GuildActivity.instance.pendingPicture)
						|| (HallActivity.instance != null && HallActivity.instance.isForeground)) {
					HttpProtocolManager
							.getInstance()
							.uploadVoice(
									FileUtils
											.readPicture(
													FileUtils.uploadChatType,
													RoomSession.getInstance()
															.getSignature()),
									this);

				}

				// 根据新收到的av_signature发送语音
				if ((GuildActivity.instance != null && GuildActivity.instance.pendingVoice)
						|| (HallActivity.instance != null && HallActivity.instance.isVoiceSending)) {
					HttpProtocolManager
							.getInstance()
							.uploadVoice(
									FileUtils.readVoice(FileUtils.uploadChatType,
											RoomSession.getInstance()
													.getSignature()), this);
				}
			}
		}
	}

	/**
	 * 上传音视频数据回应
	 * 
	 * @param map
	 */
	private void handleUploadAvDataResponse(Map map) {
		if (DataPackageUtils.hasError(map)) {
			SdkLog.verbose("HttpResponseListenerImpl", "上传音视频数据回应失败");

			if (RoomSession.getInstance().isReady()) {
				if (GuildActivity.instance != null) {
					Message msg = GuildActivity.instance.menuHandler
							.obtainMessage(1049090);
					msg.arg1 = -1;
					msg.arg2 = ByteUtil.getInt((byte[]) map.get(208), 0);
					msg.obj = DataPackageUtils.getErrorMessage(map);
					msg.sendToTarget();
				}
			} else {
				if (HallActivity.instance != null) {
					Message msg = HallActivity.instance.picHandler
							.obtainMessage(1049090);
					msg.arg1 = -1;
					msg.arg2 = ByteUtil.getInt((byte[]) map.get(208), 0);
					msg.obj = DataPackageUtils.getErrorMessage(map);
					msg.sendToTarget();
				}
			}
		} else {
			SdkLog.verbose("HttpResponseListenerImpl", "上传音视频数据回应成功");

			// Tag 1 holds the new ticket. A live ChatOtherActivity gets it whether visible or not.
			// Otherwise, uploadChatType 0 routes it by isReady, and any other type reaches a
			// screen only if its pending-picture or foreground flag is set.
			String av_ticket = ByteUtil.readCString((byte[]) map.get(1));
			// the ticket itself is not written to the log
			SdkLog.verbose("HttpResponseListenerImpl", "av_ticket ： "
					+ (av_ticket == null ? null : "***"));

			// 更新av_ticket
			if (av_ticket == null || av_ticket.length() <= 0) {
				// A missing or empty ticket falls back to the signature already held in
				// RoomSession, so obj is never an empty string when a stored signature exists.
				av_ticket = RoomSession.getInstance().getSignature();
			}
			// 新的经典宠呢消息
			if (ChatOtherActivity.currentInstance != null) {
				// 回应新的经典宠呢消息
				if (ChatOtherActivity.currentInstance != null) {
					Message msg = ChatOtherActivity.currentInstance.attentionHandler
							.obtainMessage(1049090);
					msg.arg1 = 1;
					msg.obj = av_ticket;
					msg.sendToTarget();
				}
			} else if (FileUtils.uploadChatType == 0) {
				if (RoomSession.getInstance().isReady()) {
					if (GuildActivity.instance != null) {
						Message msg = GuildActivity.instance.menuHandler
								.obtainMessage(1049090);
						msg.arg1 = 1;
						msg.obj = av_ticket;
						msg.sendToTarget();
					}
				} else {
					if (HallActivity.instance != null) {
						Message msg = HallActivity.instance.picHandler
								.obtainMessage(1049090);
						msg.arg1 = 1;
						msg.obj = av_ticket;
						msg.sendToTarget();
					}
				}
			} else {
				if (RoomSession.getInstance().isReady()) {
					if (GuildActivity.instance != null
							&& GuildActivity.instance.pendingPicture) {
						Message msg = GuildActivity.instance.menuHandler
								.obtainMessage(1049090);
						msg.arg1 = 1;
						msg.obj = av_ticket;
						msg.sendToTarget();
					}
				} else {
					if (HallActivity.instance != null
							&& HallActivity.instance.isForeground) {
						Message msg = HallActivity.instance.picHandler
								.obtainMessage(1049090);
						msg.arg1 = 1;
						msg.obj = av_ticket;
						msg.sendToTarget();
					}
				}
			}
		}
	}

	/**
	 * 接收短信回应
	 * 
	 * @param map
	 */
	@SuppressWarnings("unchecked")
	private void handleReceiveSmsResponse(Map map) {
		// Failure is only logged, and the userId field is left unchanged.
		if (DataPackageUtils.hasError(map)) {// 失败
			SdkLog.verbose("HttpResponseListenerImpl", "接收短信 失败");
		} else {
			SdkLog.verbose("HttpResponseListenerImpl", "接收短信 回应");

			// Tag 3 records are stored before tag 2 is parsed. FenberixActivity gets 1048887 even
			// when no messages follow.
			userId = ByteUtil.getInt((byte[]) map.get(1), 0);
			byte[] smsBuf = (byte[]) map.get(2);
			// 标签3为系统消息：入库后主界面更新未读数，设置界面与系统消息界面也读它们
			EmailPushDao.savePushes(DatedRecord.parseRecords((byte[]) map.get(3)));
			if (FenberixActivity.instance != null) {
				FenberixActivity.instance.uiHandler.sendEmptyMessage(1048887);
			}
			SdkLog.verbose("HttpResponseListenerImpl", "userId : " + userId);
			// Only a non-empty list goes on. It is posted to FenberixActivity as 1048628, saved
			// through EmailMessageDao, and then EmailMessageActivity is sent 1048577. The post is
			// queued before the save.
			ArrayList<EmailMessageBean> smss = EmailMessageBean
					.parseMessages(smsBuf);
			if (smss != null && smss.size() > 0) {
				// 在线接收短信
				if (FenberixActivity.instance != null) {
					Message msg = FenberixActivity.instance.uiHandler
							.obtainMessage(1048628);
					msg.obj = smss;
					msg.sendToTarget();
				}

				// 短信入库
				EmailMessageDao.saveMessages(smss);

				if (EmailMessageActivity.instance != null) {
					// 接收到推送的消息
					EmailMessageActivity.instance.handler
							.sendEmptyMessage(1048577);
				}

				SdkLog.verbose("HttpResponseListenerImpl", "接收短信 成功");
			}
		}
	}

	/**
	 * 发送短信回应
	 * 
	 * @param map
	 */
	private void handleSendSmsResponse(Map map) {
		// Both outcomes only log.
		if (DataPackageUtils.hasError(map)) {// 失败
			SdkLog.verbose("HttpResponseListenerImpl", "发送短信 回应");
		} else {
			SdkLog.verbose("HttpResponseListenerImpl", "发送短信 回应");
			SdkLog.verbose("HttpResponseListenerImpl", "发送短信 成功");
		}
	}

	/**
	 * 申请获取语音房间(控制连接)回应
	 * 
	 * @param map
	 */
	private void handleControlRoomResponse(Map map) {
		if (DataPackageUtils.hasError(map)) {
			SdkLog.verbose("HttpResponseListenerImpl", "申请获取语音房间(控制连接)失败");
			// Uses the same error-code-10 resend as the main-room handler. The failure then goes
			// to GuildActivity when isReady and to HallActivity when not.
			int error_code = ByteUtil.getInt((byte[]) map.get(208), 0);
			if (error_code == 10) {
				VoiceRoomManager.currentInstance().sendRequest(
						UserInfo.instance);
			}
			if (RoomSession.getInstance().isReady()) {
				if (GuildActivity.instance != null) {
					Message msg = GuildActivity.instance.menuHandler
							.obtainMessage(1048837);
					msg.arg1 = -1;
					msg.arg2 = error_code;
					msg.obj = DataPackageUtils.getErrorMessage(map);
					msg.sendToTarget();
				}
			} else {// 未入会
				if (HallActivity.instance != null) {
					Message msg = HallActivity.instance.picHandler
							.obtainMessage(1048837);
					msg.arg1 = -1;
					msg.arg2 = error_code;
					msg.obj = DataPackageUtils.getErrorMessage(map);
					msg.sendToTarget();
				}
			}
		} else {
			// Decodes the same five tags as handleCreateVoiceRoomResponse, with the same short
			// cast on the port and the same overwrite of the userId and roomId fields.
			userId = ByteUtil.getInt((byte[]) map.get(1), 0);
			roomId = ByteUtil.getInt((byte[]) map.get(2), 0);
			int device = ByteUtil.getInt((byte[]) map.get(3), 0);
			String ip = ByteUtil.readCString((byte[]) map.get(4));
			short port = (short) ByteUtil.getUnsignedShort((byte[]) map.get(5),
					0);

			if (RoomSession.getInstance().getRetryCount() != 0
					&& RoomSession.getInstance().getRetryCount() == roomId) {
				SdkLog.verbose("HttpResponseListenerImpl",
						"申请获取        语音群聊       房间(控制连接)成功!!!");
			}
			SdkLog.verbose("HttpResponseListenerImpl", "申请获取语音房间(控制连接)成功");
			SdkLog.verbose("HttpResponseListenerImpl", "(控制连接)用户ID：" + userId);
			SdkLog.verbose("HttpResponseListenerImpl", "(控制连接)语音房间ID：" + roomId);
			SdkLog.verbose("HttpResponseListenerImpl", "(控制连接)语音服务器设备ID："
					+ device);
			SdkLog.verbose("HttpResponseListenerImpl", "(控制连接)语音频道服务器IP："
					+ ip);
			SdkLog.verbose("HttpResponseListenerImpl", "(控制连接)语音频道服务器端口："
					+ port);

			// Group rooms store ip and port through setLastTitle and setStatusCode and log in with
			// the retry count as the room. Ordinary rooms also store the device id and use the
			// temp id. Both logins pass the three strings set at login, plus the alias.
			if (RoomSession.getInstance().getRetryCount() != 0
					&& RoomSession.getInstance().getRetryCount() == roomId) {
				RoomSession.getInstance().setLastTitle(ip);
				RoomSession.getInstance().setStatusCode(port);

				SdkLog.verbose("HttpResponseListenerImpl",
						"获取成功后，登录语音房间(控制连接)");
				VoiceRoomManager.currentInstance().loginGroupControl(
						RoomSession.getInstance().getCurrentMemberId(),
						RoomSession.getInstance().getRetryCount(),
						RoomSession.getInstance().getSongUrl(),
						RoomSession.getInstance().getGroupName(),
						RoomSession.getInstance().getRoomTitle(),
						RoomSession.getInstance().getAlias());
			} else {

				RoomSession.getInstance().setMicIndex(device);
				RoomSession.getInstance().setSourceUrl(ip);
				RoomSession.getInstance().setRankLevel(port);

				SdkLog.verbose("HttpResponseListenerImpl",
						"获取成功后，登录语音房间(控制连接)");
				VoiceRoomManager.currentInstance().loginRoomControl(
						RoomSession.getInstance().getCurrentMemberId(),
						RoomSession.getInstance().getTempId(),
						RoomSession.getInstance().getSongUrl(),
						RoomSession.getInstance().getGroupName(),
						RoomSession.getInstance().getRoomTitle(),
						RoomSession.getInstance().getAlias());
			}
		}
	}

	/**
	 * The mode is stored before posting because RequestTask receives only this dispatcher and the
	 * id 1179666.
	 */
	public void setMode(int mode) {
		RoomSession.getInstance().setChannelCount(mode);
		HttpRequestManager.getInstance().post(
				new RequestTask(this, 1179666));
	}

	/**
	 * Here cmd is the id of the request that failed, as posted by the request methods, e.g.
	 * 1048576 from requestLogin or 1048840 from requestCreateChannel. Each notified screen gets
	 * 4369 with cmd in arg1, errCode in arg2 and the message in obj. FenberixActivity is told only
	 * for 1048576 and 1048888, while MusicListActivity is told of every error.
	 */
	@Override
	public void onError(int cmd, int errCode, String errMess) {
		SdkLog.verbose("HttpResponseListenerImpl", "ResponseCode----cmdId---->"
				+ cmd + "----errMess---->" + errMess);

		// 网络错误
		if ((cmd == 1048576 || cmd == 1048888)
				&& FenberixActivity.instance != null) {
			Message msg = FenberixActivity.instance.uiHandler
					.obtainMessage(4369);
			msg.arg1 = cmd;
			msg.arg2 = errCode;
			msg.obj = errMess;
			msg.sendToTarget();
		}

		// 音乐界面
		if (MusicListActivity.instance != null) {
			Message msg = MusicListActivity.instance.handler
					.obtainMessage(4369);
			msg.arg1 = cmd;
			msg.arg2 = errCode;
			msg.obj = errMess;
			msg.sendToTarget();
		}
		// HallActivity is told on both branches; GuildActivity is added only while isReady is
		// true.
		if (RoomSession.getInstance().isReady()) {
			// 网络错误
			if (GuildActivity.instance != null) {
				Message msg = GuildActivity.instance.menuHandler
						.obtainMessage(4369);
				msg.arg1 = cmd;
				msg.arg2 = errCode;
				msg.obj = errMess;
				msg.sendToTarget();
			}

			// 网络错误
			if (HallActivity.instance != null) {
				Message msg = HallActivity.instance.picHandler
						.obtainMessage(4369);
				msg.arg1 = cmd;
				msg.arg2 = errCode;
				msg.obj = errMess;
				msg.sendToTarget();
			}
		} else {
			if (HallActivity.instance != null) {
				Message msg = HallActivity.instance.picHandler
						.obtainMessage(4369);
				msg.arg1 = cmd;
				msg.arg2 = errCode;
				msg.obj = errMess;
				msg.sendToTarget();
			}

		}

		// ProfileActivity hears only about a failed 1179664, and as an empty message with no code
		// or text.
		if (cmd == 1179664) {
			if (ProfileActivity.instance != null) {
				ProfileActivity.instance.handler
						.sendEmptyMessage(4369);
			}
		}

		if (cmd == 1048840) {

			// 创建房间失败
			if (CreateGuildExtActivity.instance != null) {
				Message msg = CreateGuildExtActivity.instance.handler
						.obtainMessage(4369);
				msg.arg1 = cmd;
				msg.arg2 = errCode;
				msg.obj = errMess;
				msg.sendToTarget();
			}

			// 创建房间失败
			if (CreateGuildActivity.instance != null) {
				Message msg = CreateGuildActivity.instance.handler
						.obtainMessage(4369);
				msg.arg1 = cmd;
				msg.arg2 = errCode;
				msg.obj = errMess;
				msg.sendToTarget();
			}
		}

	}

	@Override
	public void onResult(int requestId, TlvReader response) {
		// A null response is dropped without notifying any screen.
		if (response != null) {
			Map map = response.getValues();
			// The switch uses this id and ignores requestId. Reply ids often sit one above the id
			// that was posted: requestCreateChannel posts 1048840, and 1048841 is handled by
			// handleCreateChannelResponse.
			int cmd = ByteUtil.getInt((byte[]) map.get(200), 0);

			SdkLog.verbose("HttpResponseListenerImpl", "ResponseCode--cmdId------>"
					+ cmd);

			// Used only by the login and 1048630 cases; the handlers run their own hasError check
			// on the map.
			boolean hasError = DataPackageUtils.hasError(map);

			switch (cmd) {
			case 1048577: {// 请求登录、注册回应
				if (hasError) {
					int error_code = ByteUtil.getInt(
							(byte[]) map.get(208), 0);
					String error_message = DataPackageUtils
							.getErrorMessage(map);

					// The error text is kept through setTag, and a later successful login clears
					// it to null.
					RoomSession.getInstance().setTag(error_message);

					SdkLog.verbose("HttpResponseListenerImpl", "登录、注册失败:error_code:"
							+ error_code + "  error_message:" + error_message);

					if (FenberixActivity.instance != null) {
						Message msg = FenberixActivity.instance.uiHandler
								.obtainMessage(1048577);
						// A failure goes straight to FenberixActivity with Boolean false in obj.
						// Success is routed through messageHandler instead.
						msg.obj = false;
						msg.sendToTarget();
					}
				} else {// 成功
					SdkLog.verbose("HttpResponseListenerImpl", "登录、注册回应");
					userId = ByteUtil.getInt((byte[]) map.get(1), 0);
					// For example, an unsigned 30 stays 30, while 40000 cast to short becomes
					// -25536 and is stored as 60.
					heartbeatInterval = (short) ByteUtil
							.getUnsignedShort((byte[]) map.get(2), 0);
					sessionId = ByteUtil.readCString((byte[]) map.get(201));
					SdkLog.verbose("HttpResponseListenerImpl", "登录、注册成功");
					SdkLog.verbose("HttpResponseListenerImpl", "用户ID：" + userId);
					SdkLog.verbose("HttpResponseListenerImpl", "心跳时间："
							+ heartbeatInterval);
					// the session credential itself is not written to the log
					SdkLog.verbose("HttpResponseListenerImpl", "会话凭据："
							+ (sessionId == null ? null : "***"));

					RoomSession.getInstance().setTag((String) null);
					RoomSession.getInstance().setCurrentMemberId(userId);
					RoomSession
							.getInstance()
							.setTypeFlag(
									heartbeatInterval > 0 ? heartbeatInterval
											: (short) 60);
					RoomSession.getInstance().setGroupName(sessionId);
					// The account strings are derived from userId: 42 gives 火星人42 for setSongUrl
					// and account42 for setRoomTitle. The control-room logins read these back
					// together with the session id.
					RoomSession.getInstance().setSongUrl("火星人" + userId);
					RoomSession.getInstance().setRoomTitle("account" + userId);
					// Success goes to messageHandler rather than a screen, so ResponseHandler
					// decides what follows a login.
					messageHandler
							.sendEmptyMessage(1048577);
				}
			}
				break;
			case 1048835: {// 心跳包回应
				SdkLog.verbose("HttpResponseListenerImpl",
						"ResponseCode--客户端收到心跳包回应");
				// Forwarded whether or not the reply carries an error.
				messageHandler
						.sendEmptyMessage(1048835);
			}
				break;
			case 1048837: {// 申请获取语音房间回应
				handleControlRoomResponse(map);
			}
				break;
			case 1048833: {// 申请创建获取语音房间回应
				handleCreateVoiceRoomResponse(map);
			}
				break;
			case 1048630: {// 语音群聊 房间(控制连接)回应：记下语音群聊房间号后登录
				// The group room id from tag 2 is stored as the retry count before the handler
				// runs, so the handler's equality check matches and loginGroupControl is used. On
				// an error, the old count is kept.
				if (!hasError) {
					RoomSession.getInstance().setRetryCount(ByteUtil.getInt((byte[]) map.get(2), 0));
				}
				handleControlRoomResponse(map);
			}
				break;
			case 1048641: {// 语音群聊 语音房间回应
				// Shares handleCreateVoiceRoomResponse with 1048833. It reaches the group login
				// only while the retry count from 1048630 matches the returned room id.
				handleCreateVoiceRoomResponse(map);
			}
				break;
			case 1048839: {// 申请获取APPID对应的主房间号回应
				handleMainRoomIdResponse(map);
			}
				break;
			case 1048841: {// 创建我的频道回应
				handleCreateChannelResponse(map);
			}
				break;
			case 1048849: {// 获取历史频道列表回应
				handleHistoryChannelListResponse(map);
			}
				break;
			case 1048865: {// 收藏房间号回应
				handleFavoriteRoomResponse(map);
			}
				break;
			case 1048867: {// 获取收藏频道列表
							// 回应
				handleFavoriteChannelListResponse(map);
			}
				break;
			case 1048869: {// 删除收藏房间号
							// 回应
				handleRemoveFavoriteResponse(map);
			}
				break;
			case 1048889: {// 获取我的频道列表回应
				handleMyChannelListResponse(map);
			}
				break;
			case 1048885: {// 发送短信 回应
				handleSendSmsResponse(map);
			}
				break;
			case 1048887: {// 接收短信 回应
				handleReceiveSmsResponse(map);
			}
				break;
			case 1049089: {// 上传音视频信息回应
				handleUploadAvInfoResponse(map);
			}
				break;
			case 1049090: {// 上传音视频数据回应
				handleUploadAvDataResponse(map);
			}
				break;
			case 1049345: {// 反馈IM服务器信息
				SdkLog.debug("HttpResponseListenerImpl", "反馈IMChat服务器信息");
				handleImServerResponse(map);
			}
				break;
			case 1114113: {// 获取音乐列表回应
				SdkLog.verbose("HttpResponseListenerImpl", "收到 获取音乐列表回应");
				handleMusicListResponse(map);
			}
				break;
			case 1114129: {// 播放音乐回应
				SdkLog.verbose("HttpResponseListenerImpl", "收到 播放音乐回应");
				handlePlayMusicResponse(map);
			}
				break;
			case 1114131: {// 关闭音乐回应
				handleCloseMusicResponse(map);
				SdkLog.verbose("HttpResponseListenerImpl", "收到 关闭音乐回应");
			}
				break;
			case 1179665: {// 修改个人信息请求回应
				handleModifyProfileResponse(map);
				SdkLog.verbose("HttpResponseListenerImpl", "收到 关闭音乐回应");
			}
				break;
			case 1179667: {
				handleUserInfoResponse(map);
				SdkLog.verbose("HttpResponseListenerImpl", "收到 关闭音乐回应");
			}
				break;

			// Ids without a case are ignored silently.
			default:
				break;
			}
		}
	}

	/**
	 * Stores the seat index and title through the same two setters that requestAddFavoriteRoom
	 * uses, then posts 1048864.
	 */
	public void setCurrentRoom(int seatIndex, String roomTitle) {

		RoomSession.getInstance().setVolumeLevel(seatIndex);
		RoomSession.getInstance().setSongName(roomTitle);
		HttpRequestManager.getInstance().post(
				new RequestTask(this, 1048864));

	}

	/**
	 * The room id, credential bytes and session string are stored in RoomSession before request
	 * 1048884 is posted.
	 */
	public void setSessionCredentials(int roomId, byte[] creds,
			String sessionId) {
		RoomSession.getInstance().setMaxSeats(roomId);
		RoomSession.getInstance().setAvatarBytes(creds);
		RoomSession.getInstance().setAvatarPath(sessionId);
		HttpRequestManager.getInstance().post(
				new RequestTask(this, 1048884));

	}

	/**
	 * Unlike the other request methods, this one hands the user directly to RequestTask instead of
	 * storing it in RoomSession.
	 */
	public void requestLogin(UserInfo user) {
		HttpRequestManager.getInstance().post(
				new RequestTask(this, 1048576, user));
	}

	/**
	 * The signature stored here is what the upload handlers read back through getSignature, and it
	 * is the fallback ticket in handleUploadAvDataResponse.
	 */
	public void setChannelServer(String signature, int levelIndex,
			int totalCoordinates2) {

		RoomSession.getInstance().setSignature(signature);
		RoomSession.getInstance().setBossLevel(levelIndex);
		RoomSession.getInstance().setRoomId(totalCoordinates2);
		HttpRequestManager.getInstance().post(
				new RequestTask(this, 1049088));
	}

	/**
	 * This and the other request methods below that take no argument only post a RequestTask with
	 * their id. Replies arrive through onResult, and failures through onError.
	 */
	public void requestVoiceRoom() {
		HttpRequestManager.getInstance().post(
				new RequestTask(this, 1048832));
	}

	/**
	 * The id stored here becomes the second argument of loginVoiceRoom and loginRoomControl on the
	 * ordinary-room path.
	 */
	public void requestUserSetting(int userId) {
		RoomSession.getInstance().setTempId(userId);
		HttpRequestManager.getInstance().post(
				new RequestTask(this, 1048836));
	}

	public void requestAddFavoriteRoom(int roomId, String roomName) {

		RoomSession.getInstance().setVolumeLevel(roomId);
		RoomSession.getInstance().setSongName(roomName);
		HttpRequestManager.getInstance().post(
				new RequestTask(this, 1048868));
	}

	public void requestConnect() {
		HttpRequestManager.getInstance().post(
				new RequestTask(this, 1048640));
	}

	public void requestRoomSetting(int roomSetting) {
		RoomSession.getInstance().setRoomSetting(roomSetting);
		HttpRequestManager.getInstance().post(
				new RequestTask(this, 1048629));
	}

	/**
	 * A failure of this request is the only one that onError sends to ProfileActivity.
	 */
	public void requestUserInfo() {
		HttpRequestManager.getInstance().post(
				new RequestTask(this, 1179664));
	}

	public void requestVoiceRoomAccess() {
		HttpRequestManager
				.getInstance()
				.post(new RequestTask(this, 1048838));
	}

	public void requestChannelList() {
		HttpRequestManager.getInstance().post(
				new RequestTask(this, 1048886));
	}

	public void requestCreateChannel() {
		HttpRequestManager.getInstance().post(
				new RequestTask(this, 1048840));
	}

	public void requestGuildList() {
		HttpRequestManager.getInstance().post(
				new RequestTask(this, 1048848));
	}

	public void requestFavoriteList() {
		HttpRequestManager.getInstance().post(
				new RequestTask(this, 1048866));
	}

	public void requestMyChannels() {
		HttpRequestManager.getInstance().post(
				new RequestTask(this, 1048888));
	}

	public void requestImServer() {
		HttpRequestManager.getInstance().post(
				new RequestTask(this, 1049344));
	}

	/**
	 * 点播音乐(1114128)或关闭音乐(1114130)：当前房间；点播的歌曲为SingerTouchListener
	 * 记下的pendingRoomId
	 */
	public void requestMusic(int cmd) {
		// cmd is passed unchanged to RequestTask.
		HttpRequestManager.getInstance().post(
				new RequestTask(this, cmd));
	}

	/**
	 * Removes pending what-0 messages before dropping the handler, so a queued heartbeat does not
	 * run after the stop. Calling it when nothing runs just leaves the field null.
	 */
	public void stopKeepAlive() {
		if (keepAliveHandler != null) {
			keepAliveHandler.removeMessages(0);
		}
		keepAliveHandler = null;
	}

	/**
	 * Stops heartbeats, releases the HTTP protocol manager and clears the singleton. getInstance
	 * then returns null, and the next init builds a new dispatcher with its own callback.
	 */
	public void release() {
		stopKeepAlive();
		HttpProtocolManager.getInstance().releaseInstance();
		instance = null;
	}

}
