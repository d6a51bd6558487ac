package com.fenberix.sdk.actual.logic.audioroom;

import android.os.Message;
import android.widget.Toast;

import com.fenberix.jitter.AudioSink;
import com.fenberix.jitter.JitterBuffer;
import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.model.MemberInfoBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.logic.thread.LooperThread;
import com.fenberix.sdk.actual.logic.voice.AudioManager;
import com.fenberix.sdk.actual.ui.HelpDialog;
import com.fenberix.sdk.actual.util.ByteUtil;
import com.fenberix.sdk.actual.util.DataPackageUtils;
import com.fenberix.sdk.actual.util.HeartbeatScheduler;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.dao.AttentionDao;
import com.fenberix.sdk.actual.util.dao.ChatMsgDao;
import com.fenberix.sdk.actual.util.dao.DiscussionGroupDao;
import com.fenberix.sdk.actual.util.dao.DiscussionUserDao;
import com.fenberix.sdk.actual.util.dao.MemberDao;
import com.fenberix.waya.DiscussGroupActivity;
import com.fenberix.waya.GroupMemberListActivity;
import com.fenberix.waya.GuildActivity;
import com.fenberix.waya.HallActivity;
import com.fenberix.waya.attention.AttentionActvity;
import com.fenberix.waya.attention.ChatMessage;
import com.fenberix.waya.attention.ChatOtherActivity;
import java.util.Map;
import java.util.Timer;

/**
 * 语音房间消息回调实现
 */
public class AudioRoomListener implements RoomCallback {

	private AudioRoomHandler handler;

	static int eventCounter = 0;

	private Timer timer2;
	private byte[] buffer;

	// AAC语音池
	public static JitterBuffer captureDevice = null;

	private static AudioSink defaultPrimaryHandler = new AudioSendCallback();

	public static int packetCount = 0;

	public static JitterBuffer backupVoiceSession = null;

	private static AudioSink amrCodec = new AudioSendFallbackCallback();
	
	public static int amrPacketCount = 0;
	
	private boolean connected;

	private final int mode;

	private LooperThread listener;

	/**
	 * 发送在线，离线消息
	 * @param chatMessage
	 */
	private void sendChatMessage(ChatMessage chatMessage){
		if(chatMessage!=null){

			if(AttentionActvity.instance !=null){
				Message	msg = AttentionActvity.instance.msgHandler.obtainMessage(1048608);
				msg.obj = chatMessage.content;
				msg.sendToTarget();
			}
		}
	}

	/**
	 * 接收到聊天消息的处理
	 * @param chatMessage
	 * @param textchatId
	 * @param sex
	 */
	private void dispatchMessage(ChatMessage chatMessage, int textchatId, int sex) {

		if (chatMessage.type == 0
				||chatMessage.type == 1
				|| chatMessage.type == 2
				|| chatMessage.type == 4) {
			// The ack is sent for types 0, 1, 2 and 4 before the repeat and state checks, so a
			// message that is neither stored nor shown is still acknowledged.
			sendSuccessAck(chatMessage, textchatId, sex);
		}
		// A message counts as a repeat when the chat screen is already open on this sender with
		// chatType 3. Repeats are not stored, and they do not trigger a refresh of the list.
		boolean isRepeat = ChatOtherActivity.currentInstance != null && ChatOtherActivity.currentInstance.chatUserId
		 			== textchatId && ChatOtherActivity.currentInstance.chatType == 3;// 判断是否重复显示一条消息
		if(chatMessage.state != 3){
			//重复消息的判断
			if(!isRepeat){
				//判断是否需要入库
				if (chatMessage.type == 0
						||chatMessage.type == 1
						|| chatMessage.type == 2
						|| chatMessage.type == 4) {
					//不在我的关注内
					if(!AttentionDao.exists(textchatId)){
						// A sender outside the attention list is first added as a member with flag
						// 1 if unknown. In both branches the message is then saved exactly once.
						if(!MemberDao.hasMember(textchatId)){
							//用户不存在则添加
							MemberDao.saveMember(textchatId, chatMessage.nickName ,1);
						}
						ChatMsgDao.saveMessage(chatMessage);
					}else{
						// 在我的关注内且不是重复消息的条件下入库
						ChatMsgDao.saveMessage(chatMessage);
					}
				}
				if(ChatOtherActivity.currentInstance == null&& AttentionActvity.instance !=null){//更新显示新消息条目
					AttentionActvity.instance.msgHandler.sendEmptyMessage(1048609);
				}
			}
		}
	}

	/**
	 * 重新启动定时器
	 * 
	 * @param result
	 */
	private void scheduleTimerShort(short result) {
		// A cancelled java.util.Timer cannot be scheduled again, so a new Timer is always created.
		// This method and scheduleTimer share timer2, so starting either heartbeat cancels the
		// other one.
		if (timer2 != null) {
			timer2.cancel();
			timer2 = null;
		}
		timer2 = new Timer();
		HeartbeatScheduler.scheduleControlHeartbeat(timer2, result);
	}

	/**
	 * 用户id变更,通知界面
	 * @param userId
	 */
	private void notifyUserIdChanged(int userId) {
		if (ChatOtherActivity.currentInstance != null) {
			Message message = ChatOtherActivity.currentInstance.uiHandler.obtainMessage(1048593);
			message.obj = userId;
			message.sendToTarget();
		}
	}

	/**
	 * 发送收到消息成功
	 * @param chatMessage
	 * @param textchatId
	 * @param sex
	 */
	private void sendSuccessAck(ChatMessage chatMessage, final int textchatId, final int sex) {
		// The ack is a type 6 message with content "SUCCESS". It reuses the received messageId so
		// the sender can match the two.
		ChatMessage cm =  new ChatMessage();
		cm.type = 6;
		cm.content = "SUCCESS";
		cm.messageId = chatMessage.messageId;
		VoiceRoomManager.currentInstance().sendAttentionEvent(cm, textchatId, sex);
	}


	private void scheduleTimer(int result) {
		if (timer2 != null) {
			timer2.cancel();
			timer2 = null;
		}
		timer2 = new Timer();
		HeartbeatScheduler.scheduleImChatHeartbeat(timer2, result);
	}
	/**
	 * 音频数据填充
	 */
	final void onAudioData2(Map packets){
		if(RoomHelper.cameraOn){
			return;
		}
		if (DataPackageUtils.hasError(packets)){
			return;
		}
		//判断是否开启语音播放
		if(!RoomHelper.playbackEnabled){
			return;
		}
		//是否静音
		if(RoomHelper.playbackMuted){
			// While muted, queued audio in both buffers is dropped and the codec is released, so
			// unmuting never plays stale packets.
			if(captureDevice !=null){
				captureDevice.clear();
			}
			if(backupVoiceSession !=null){
				backupVoiceSession.clear();
			}
			if(AudioManager.getInstance() != null){
				AudioManager.getInstance().releaseCodec();
			}
			return;
		}
		
		//是否静音模式
		if(RoomHelper.networkType == 0){
			SdkLog.verbose("AudioRoomListener","当前设置为静音模式");
			//清空播放
			if(captureDevice !=null){
				captureDevice.clear();
			}
			if(backupVoiceSession !=null){
				backupVoiceSession.clear();
			}
			if(AudioManager.getInstance() != null){
				AudioManager.getInstance().releaseCodec();
			}
			return;
		}
		
		//如果不可以播放
		if(!RoomSession.getInstance().isReady() && RoomHelper.connectionState == 0){
			if(backupVoiceSession !=null){
				backupVoiceSession.clear();
			}
			return;
		}
		// Any exception while parsing or playing is printed and swallowed, so a malformed packet
		// drops only this one event.
		try{
		int notifyUserId = ByteUtil.getInt((byte[]) packets
				.get(1), 0);
		// 音频数据.
		final byte[] data = (byte[]) packets
				.get(2);
		// 音频数据采集偏差.
		final int difference = ByteUtil.getUnsignedShort(
				(byte[]) packets
						.get(3),
				0);

		// Resets once the counter reaches Integer.MAX_VALUE so that a later increment cannot wrap
		// to a negative value.
		if (amrPacketCount >= Integer.MAX_VALUE) {
			amrPacketCount = 0;
		}
		// A sender id of 1 is logged as -1; every other id passes through unchanged.
		int userId = notifyUserId == 1 ? -1: notifyUserId;

		SdkLog.verbose("AudioRoomListener", "收到AAC语音消息..");
		SdkLog.verbose("AudioBaoTest", "接收到的AAC语音包数量：" + packetCount++);
		SdkLog.verbose("AudioRoomListener", "用户ID: " + userId);
		SdkLog.verbose("AudioRoomListener", "音频数据采集偏差: " + difference);

		// A zero capture difference resets playback state: both buffers are cleared, the codec is
		// released and the session flags are set again. The packet that caused the reset still
		// plays below, so playback restarts with it and not the one after.
		if (difference == 0) {
			// 重置
			RoomHelper.messageCounter = 0;
			RoomHelper.joiningRoom = true;
			if (captureDevice != null) {
				captureDevice.clear();
			}

			if(backupVoiceSession!=null){
				backupVoiceSession.clear();
			}

			AudioManager.getInstance().releaseCodec();
			buffer = null;
			connected = true;
		}
			if(data != null && data.length > 0 && captureDevice!=null){
				captureDevice.play(data);
			}

	}catch(Exception e){
		e.printStackTrace();
	}
	}

	/**
	 * Each old buffer is released before it is replaced, so at most one buffer of each kind holds
	 * resources. The two buffers are built with different arguments: 20, 300, 2 for the primary
	 * and 5, 100, 1 for the backup.
	 */
	public static void resetPools(){
		if(captureDevice !=null){
			captureDevice.release();
			captureDevice = null;
		}
		captureDevice = new JitterBuffer(20, 300, defaultPrimaryHandler,
				2);

		if(backupVoiceSession !=null){
			backupVoiceSession.release();
			backupVoiceSession = null;
		}
		backupVoiceSession = new JitterBuffer(5, 100,amrCodec,1);
	}
	private void syncGroupMembers(int hostUserId) {
		boolean hasGroup = DiscussionGroupDao.hasGroup(
				RoomSession.getInstance().getRetryCount(), RoomSession
						.getInstance().getCurrentIndex());
		// A group row is created only when speakerList is non-empty. Its name joins the nicknames
		// with a trailing comma; for speakers A and B it is "A,B,". A result of -1 means the
		// insert failed, and then no list refresh happens.
		if (!hasGroup) {
			if (HelpDialog.speakerList.size() != 0) {
				String name = "";
				for (int i = 0; i < HelpDialog.speakerList.size(); i++) {
					name = name + HelpDialog.speakerList.get(i).nickName + ",";
				}

				long result = DiscussionGroupDao.insertGroup(RoomSession
						.getInstance().getRetryCount(), RoomSession
						.getInstance().getHeadUrl(), RoomSession.getInstance()
						.getCurrentIndex(), name, 0);
				if (result != -1) {
					if (AttentionActvity.instance != null) {
						AttentionActvity.instance.refreshGroupList();
					}
				}

			}
			for (int i = 0; i < HelpDialog.speakerList.size(); i++) {
				MemberInfoBean speaker = HelpDialog.speakerList.get(i);
				boolean hasUser = DiscussionUserDao.hasUser(RoomSession
								.getInstance().getRetryCount(), RoomSession
								.getInstance().getCurrentIndex(), speaker.userId);
				// The loop stops at the first speaker already stored, so speakers after that one
				// are not checked or inserted.
				if (!hasUser) {
						DiscussionUserDao.insertUser(RoomSession.getInstance()
								.getRetryCount(), RoomSession.getInstance()
								.getCurrentIndex(), speaker.userId, speaker.nickName);
				} else {
					break;
				}
			}
		}
	}

	private void removeGroupMember(int userId) {
		int temp = -1;
		// If the id occurs more than once, the last matching index is the one removed.
		for (int j = 0; j < HelpDialog.memberList.size(); j++) {
			if (userId == HelpDialog.memberList.get(j).userId) {
				temp = j;
			}
		}
		if (temp != -1) {
			HelpDialog.memberList.remove(temp);
			if (DiscussGroupActivity.instance != null) {
				DiscussGroupActivity.instance.updateMemberStatus();
			}
		}
	}

	private boolean isGroupMember(int userId) {
		boolean res = false;
		for (int j = 0; j < HelpDialog.speakerList.size(); j++) {
			if (userId == HelpDialog.speakerList.get(j).userId) {
				res = true;
			}
		}
		return res;
	}

	@Override
	public void onMemberJoined(Map packets) {

		if (DataPackageUtils.hasError(packets)) {
			return;
		}

		try {
			int roomId = ByteUtil.getInt((byte[]) packets
					.get(1), 0);

			int notifyAreaId = ByteUtil.getInt((byte[]) packets
					.get(2), 0);

			int notifyUserId = ByteUtil.getInt((byte[]) packets
					.get(3), 0);

			String nickName = ByteUtil
					.readCString((byte[]) packets
							.get(4));

			SdkLog.verbose("AudioRoomListener", "房间ID: " + roomId);
			SdkLog.verbose("AudioRoomListener", "子房间ID: " + notifyAreaId);
			SdkLog.verbose("AudioRoomListener", "用户ID: " + notifyUserId);
			SdkLog.verbose("AudioRoomListener", "用户昵称：" + nickName);
			SdkLog.verbose("AudioRoomListener", "接收到 有人加入语音子房间 通知 "
					+ "用户ID: " + notifyUserId);
			MemberInfoBean speaker = new MemberInfoBean();
			speaker.userId = notifyUserId;
			// Only the local display name becomes "我"; the database insert below still stores the
			// nickname from the packet.
			if (notifyUserId == RoomSession.getInstance().getCurrentMemberId()) {
				speaker.nickName = "我";
			} else {
				speaker.nickName = nickName;
			}

			// 验证是否已存在里面
			boolean hasMember = false;
			for (int i = 0; i < HelpDialog.speakerList.size(); i++) {
				if (notifyUserId == HelpDialog.speakerList.get(i).userId) {
					hasMember = true;
					break;
				}
			}

			if (!hasMember) {
				// A new member is ignored once five speakers are listed. This return also skips
				// the sub-room notification and removeMember at the end of the method.
				if (HelpDialog.speakerList.size() >= 5) {
					return;
				}
				boolean isGroupMember = isGroupMember(RoomSession
						.getInstance().getCurrentMemberId());
				// The local user is inserted at index 0 when missing, so the own entry always
				// leads the list.
				if (!isGroupMember) {
					MemberInfoBean self = new MemberInfoBean();
					self.userId = RoomSession.getInstance().getCurrentMemberId();
					self.nickName = "我";
					HelpDialog.speakerList.add(0, self);
				}

				if (DiscussGroupActivity.instance != null) {
					if (DiscussGroupActivity.instance != null) {
						Message msg = DiscussGroupActivity.instance.messageHandler
								.obtainMessage(34);
						msg.obj = RoomSession.getInstance().getCurrentIndex();
						msg.sendToTarget();
						msg = DiscussGroupActivity.instance.messageHandler
								.obtainMessage(71);
						msg.obj = 1;
						msg.sendToTarget();
					}
				}
				// UI handlers are told about a newly stored member only when no row existed yet.
				// Which activity gets the message depends on currentMicId: 2 goes to HallActivity,
				// anything else to GuildActivity.
				if (!DiscussionUserDao.hasUser(roomId, notifyAreaId,
						notifyUserId)) {
					long result1 = DiscussionUserDao.insertUser(roomId,
							notifyAreaId, notifyUserId, nickName);
					if (result1 != -1) {
						if (AttentionActvity.instance != null) {
							AttentionActvity.instance.memberHandler
									.sendEmptyMessage(1048615);
						}
						if (GroupMemberListActivity.instance != null) {
							GroupMemberListActivity.instance.loadMembers();
						}
					}

					if (DiscussGroupActivity.instance != null) {
						MemberInfoBean memberInfoBean = new MemberInfoBean();
						memberInfoBean.userId = notifyUserId;
						memberInfoBean.nickName = nickName;
						Message msg = DiscussGroupActivity.instance.roomHandler
								.obtainMessage(1048615);
						msg.obj = memberInfoBean;
						msg.sendToTarget();
					} else {
						if (RoomHelper.currentMicId == 2) {
							if (HallActivity.instance != null) {
								Message msg = HallActivity.instance.msgHandler
										.obtainMessage(68);
								msg.obj = notifyUserId;
								msg.sendToTarget();
							}
						} else {
							if (GuildActivity.instance != null) {
								Message msg = GuildActivity.instance.uiHandler
										.obtainMessage(68);
								msg.obj = notifyUserId;
								msg.sendToTarget();
							}
						}

					}
				}

				HelpDialog.speakerList.add(speaker);

				if (notifyUserId != RoomSession.getInstance()
						.getCurrentMemberId()) {
					if (RoomHelper.currentMicId == 2) {
						if (HallActivity.instance != null) {
							Toast.makeText(HallActivity.instance,
									speaker.nickName + "进入到了语音群组", 3000).show();
						}
					} else {
						if (GuildActivity.instance != null) {
							Toast.makeText(GuildActivity.instance,
									speaker.nickName + "进入到了语音群组", 3000)
									.show();
						}
					}


					if (RoomSession.getInstance().isMicOpen()) {
						removeMember(speaker.userId);
						if (DiscussGroupActivity.instance != null) {
							DiscussGroupActivity.instance.messageHandler
									.sendEmptyMessage(1048617);
						} else {
							if (RoomHelper.currentMicId == 2) {
								if (HallActivity.instance != null) {
									Message msg = HallActivity.instance.msgHandler
											.obtainMessage(40);
									msg.obj = notifyUserId;
									msg.sendToTarget();
								}
							} else {
								if (GuildActivity.instance != null) {
									Message msg = GuildActivity.instance.uiHandler
											.obtainMessage(40);
									msg.obj = notifyUserId;
									msg.sendToTarget();
								}
							}
						}
					}
				}
			}
			SdkLog.verbose("AudioRoomListener", notifyUserId
					+ "加入语音子房间成功");
			SdkLog.verbose("AudioRoomListener", nickName + "加入语音子房间成功");
			if (RoomHelper.currentMicId == 2) {
				if (HallActivity.instance != null) {
					Message msg = HallActivity.instance.msgHandler
							.obtainMessage(34);
					msg.obj = notifyAreaId;
					msg.sendToTarget();
				}
			} else {
				if (GuildActivity.instance != null) {
					Message msg = GuildActivity.instance.uiHandler
							.obtainMessage(34);
					msg.obj = notifyAreaId;
					msg.sendToTarget();
				}
			}
			removeMember(speaker.userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onMemberLeft(Map packets) {
		if (DataPackageUtils.hasError(packets)) {
			return;
		}
		try {
			byte[] roomByte = (byte[]) packets
					.get(1);

			int roomId = ByteUtil.getInt(roomByte, 0);

			byte[] channelByte = (byte[]) packets
					.get(2);

			int notifyAreaId = ByteUtil.getInt(channelByte, 0);
			byte[] userIdByte = (byte[]) packets
					.get(3);

			int notifyUserId = ByteUtil.getInt(userIdByte, 0);

			SdkLog.verbose("AudioRoomListener", "房间ID: " + roomId);
			SdkLog.verbose("AudioRoomListener", "子房间ID: " + notifyAreaId);
			SdkLog.verbose("AudioRoomListener", "用户ID: " + notifyUserId);
			SdkLog.verbose("AudioRoomListener", "接收到 有人离开语音子房间 通知 "
					+ "用户ID: " + notifyUserId);

			int temp = -1;
			String nickName = "";
			// Notices for another sub-room, or about the local user, leave temp at -1, so nothing
			// is removed and no toast is shown.
			if (notifyAreaId != RoomSession.getInstance().getCurrentIndex()
					|| notifyUserId == RoomSession.getInstance()
							.getCurrentMemberId()) {

			} else {
				for (int j = 0; j < HelpDialog.speakerList.size(); j++) {
					if (notifyUserId == HelpDialog.speakerList.get(j).userId) {
						temp = j;
						nickName = HelpDialog.speakerList.get(j).nickName;
					}
				}
			}
			if (temp != -1) {
				HelpDialog.speakerList.remove(temp);

				if (RoomHelper.currentMicId == 2) {
					if (HallActivity.instance != null) {
						Toast.makeText(HallActivity.instance,
								nickName + "离开语音群组了", 2000).show();
					}
				} else {
					if (GuildActivity.instance != null) {
						Toast.makeText(GuildActivity.instance,
								nickName + "离开语音群组了", 2000).show();
					}
				}

				if (GroupMemberListActivity.instance != null) {
					GroupMemberListActivity.instance.loadMembers();
				}
				if (DiscussGroupActivity.instance != null) {
					DiscussGroupActivity.instance.messageHandler
							.sendEmptyMessage(1048617);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLeaderChanged(Map packets) {
		if (DataPackageUtils.hasError(packets)) {
			return;
		}
		try {
			byte[] roomByte = (byte[]) packets
					.get(1);
			int roomId = ByteUtil.getInt(roomByte, 0);
			byte[] channelByte = (byte[]) packets
					.get(2);
			int notifyAreaId = ByteUtil.getInt(channelByte, 0);
			byte[] userIdByte = (byte[]) packets
					.get(3);
			int notifyUserId = ByteUtil.getInt(userIdByte, 0);

			SdkLog.verbose("AudioRoomListener", "房间ID: " + roomId);
			SdkLog.verbose("AudioRoomListener", "子房间ID: " + notifyAreaId);
			SdkLog.verbose("AudioRoomListener", "子房间管理者ID: " + notifyUserId);

			// The pending value is updated only when both the sub-room and the room id match the
			// current session.
			if (notifyAreaId == RoomSession.getInstance().getCurrentIndex() && roomId == RoomSession
                            .getInstance().getTempId()) {
				RoomSession.getInstance().setPendingCount(notifyUserId);

			}

			if (notifyUserId == RoomSession.getInstance().getCurrentMemberId()) {
				RoomSession.getInstance().setMicOpen(true);
			} else {
				RoomSession.getInstance().setMicOpen(false);
			}

			// 标记新队长
			String nickName = "";
			int temp = -1;
			// Every isLeader flag is cleared first. If the new leader is not listed, no one stays
			// marked and no toast is shown.
			for (int i = 0; i < HelpDialog.speakerList.size(); i++) {
				HelpDialog.speakerList.get(i).isLeader = false;
				if (notifyUserId == HelpDialog.speakerList.get(i).userId) {
					HelpDialog.speakerList.get(i).isLeader = true;
					temp = i;
					nickName = HelpDialog.speakerList.get(i).nickName;
				}
			}
			if (temp != -1) {

				if (RoomHelper.currentMicId == 2) {
					if (HallActivity.instance != null) {
						Toast.makeText(HallActivity.instance,
								"队长变更为 " + nickName, 3000).show();
					}
				} else {
					if (GuildActivity.instance != null) {
						Toast.makeText(GuildActivity.instance,
								"队长变更为 " + nickName, 3000).show();
					}
				}

				if (GroupMemberListActivity.instance != null) {
					GroupMemberListActivity.instance.loadMembers();
				}
				if (DiscussGroupActivity.instance != null) {
					DiscussGroupActivity.instance.updateMemberStatus();
				}
			}

			// The mic state is set again after the UI updates with the same rule: it is open only
			// when the local user is the leader.
			if (notifyUserId == RoomSession.getInstance().getCurrentMemberId()) {
				RoomSession.getInstance().setMicOpen(true);
			} else {
				RoomSession.getInstance().setMicOpen(false);
			}

			SdkLog.verbose("AudioRoomListener", notifyUserId + "队长任命成功");

			if (RoomHelper.currentMicId == 2) {
				if (HallActivity.instance != null) {
					Message msg = HallActivity.instance.msgHandler
							.obtainMessage(67);
					msg.obj = notifyUserId;
					msg.sendToTarget();
				}
			} else {
				if (GuildActivity.instance != null) {
					Message msg = GuildActivity.instance.uiHandler
							.obtainMessage(67);
					msg.obj = notifyUserId;
					msg.sendToTarget();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSubRoomOpened(Map packets) {
	}

	@Override
	public void onSubRoomClosed(Map packets) {
	}

	@Override
	public void onSubRoomUpdated(Map packets) {
	}

	@Override
	public void onMuteSubRoomResult(Map packets) {
		if (DataPackageUtils.hasError(packets)) {
			SdkLog.verbose("AudioRoomListener", "语音子房间关麦错误");
		} else {
			try {
				byte[] roomByte = (byte[]) packets
						.get(1);
				int roomId = ByteUtil.getInt(roomByte, 0);

				byte[] channelByte = (byte[]) packets
						.get(2);
				int notifyAreaId = ByteUtil.getInt(channelByte, 0);
				byte[] userIdByte = (byte[]) packets
						.get(3);
				int notifyUserId = ByteUtil.getInt(userIdByte, 0);
				SdkLog.verbose("AudioRoomListener", "语音子房间关麦成功");
				SdkLog.verbose("AudioRoomListener", "房间ID: " + roomId);
				SdkLog.verbose("AudioRoomListener", "子房间ID: " + notifyAreaId);
				SdkLog.verbose("AudioRoomListener", "用户ID: " + notifyUserId);
				// An id of -1 skips the DiscussGroupActivity notification; only the log lines are
				// written.
				if (notifyUserId != -1) {
					if (DiscussGroupActivity.instance != null) {
						DiscussGroupActivity.instance.voiceHandler
								.sendEmptyMessage(2);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
