package com.fenberix.sdk.actual.logic.audioroom;

import android.os.Message;

import com.fenberix.jitter.AudioSink;
import com.fenberix.jitter.JitterBuffer;
import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.logic.thread.LooperThread;
import com.fenberix.sdk.actual.logic.voice.AudioManager;
import com.fenberix.sdk.actual.ui.HelpDialog;
import com.fenberix.sdk.actual.util.ByteUtil;
import com.fenberix.sdk.actual.util.DataPackageUtils;
import com.fenberix.sdk.actual.util.HeartbeatScheduler;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.waya.DiscussGroupActivity;
import com.fenberix.waya.GuildActivity;
import com.fenberix.waya.HallActivity;
import com.fenberix.waya.InviteFormDialog;
import com.fenberix.waya.TempAdminListActivity;
import com.fenberix.waya.FenberixActivity;
import com.fenberix.waya.attention.ChatMessage;
import com.fenberix.waya.attention.ChatOtherActivity;
import com.fenberix.waya.attention.InviteOverlay;
import java.util.Map;
import java.util.Timer;

/**
 * 语音房间消息监听
 * 
 */
public class AudioRoomListener implements RoomCallback {

	private boolean firstLogin;
	private byte[] buffer;
	private Timer heartbeatTimer;
	private Timer heartbeatTimer2;

	public static int amrPacketCount = 0; // AMR音频包计数
	static AudioDataListener audioChannel; // AMR音频监听
	static int eventCounter = 0;
	public static JitterBuffer captureDevice = null; // 音频缓存队列
	private LooperThread listener;
	public static JitterBuffer backupVoiceSession = null; // 备份音频对象，在未接入频道期间使用
	private AudioRoomHandler handler;
	private static AudioSink amrCodec = new AudioSendFallbackCallback();


	/**
	 * 接收到服务器的语音消息
	 * 
	 * @param message
	 */
	@SuppressWarnings("static-access")
	final void onAudioData(Map<Object, Object> message) {

			// All incoming audio is ignored while the camera is on outside a channel, before the
			// error check runs.
			if(RoomHelper.cameraOn && RoomSession.getInstance().getCurrentIndex() <= 0)return;

			// 判断响应报
			if (DataPackageUtils.hasError(message))
				return;
			
			if(RoomHelper.playbackEnabled){
				// 解析AMR数据包
				try {
					
					// 获取发送者的身份
					int ruid = ByteUtil.getInt((byte[]) message.get(1), 0);

					// 获取语音数据
					byte[] voiceBytes = (byte[]) message.get(2);

					int _amrSampleRate = ByteUtil.getUnsignedShort((byte[]) message.get(3), 0);

					// Sender id 1 is mapped to -1. The branches below use uid < 0 to pick out this
					// sender for clearing and routing.
					int uid = ruid == 1 ? -1 : ruid;

					// These three branches apply only to the uid < 0 sender and are checked in
					// order: muted, then network type 0, then connectionState 1 while not ready.
					// Each drops this packet and releases the codec. The third one leaves
					// backupVoiceSession untouched.
					if (RoomHelper.playbackMuted && uid < 0) {
						if (captureDevice != null) {
							captureDevice.clear();// 清空缓存队列
						}

						if (backupVoiceSession != null) {
							backupVoiceSession.clear();
						}

						if (AudioManager.getInstance() != null) {
							AudioManager.getInstance().releaseCodec();
						}
					} else if (RoomHelper.networkType == 0 && uid < 0) {
						SdkLog.verbose("AudioRoomListener", "当前设置为静音模式");
						if (captureDevice != null) {
							captureDevice.clear();// 清空缓存队列
						}
						
						if (backupVoiceSession != null) {
							backupVoiceSession.clear();
						}
						
						if(AudioManager.getInstance() != null){
							AudioManager.getInstance().releaseCodec();
						}
					} else if (! RoomSession.getInstance().isReady() && RoomHelper.connectionState == 1 && uid < 0) {
						if (captureDevice != null) {
							captureDevice.clear();// 清空缓存队列
						}
						
						if(AudioManager.getInstance() != null){
							AudioManager.getInstance().releaseCodec();
						}
					} else {
						
						// The counter is reset before the post-increment below can overflow. After
						// 2147483646 is logged the field holds 2147483647, so the next packet
						// restarts at 0.
						if(amrPacketCount>= Integer.MAX_VALUE){
							amrPacketCount = 0;
						}
						SdkLog.verbose("AudioRoomListener", "收到AMR语音消息..");

						SdkLog.verbose("AudioBaoTest", "接收到的AMR语音包数量：" + amrPacketCount++);
						SdkLog.verbose("AudioRoomListener", "用户ID: " + uid);
						SdkLog.verbose("AudioRoomListener", "音频数据采集偏差: " + _amrSampleRate);
						
						// A zero sample-rate field from the uid < 0 sender empties both buffers
						// before this packet is queued, so it starts on an empty queue.
						if(uid<0){
							if(_amrSampleRate == 0){
								if (captureDevice != null) {
									captureDevice.clear();// 清空缓存队列
								}
								if (backupVoiceSession != null) {
									backupVoiceSession.clear();
								}
							}
						}
	
						// Null or empty voice data is skipped, but it has already been counted and
						// logged above.
						if (voiceBytes != null && voiceBytes.length > 0) {
							// && binds tighter than ||, so this reads (uid >= 0 && ready) ||
							// currentIndex > 0. Inside a channel every packet goes to
							// audioChannel, whatever the sender. Otherwise only a known sender in
							// a ready session does, and the rest goes to the backup buffer.
							if (uid >= 0 && RoomSession.getInstance().isReady() || RoomSession.getInstance().getCurrentIndex() > 0) {
								audioChannel.onAudioData(0, uid, 0, voiceBytes);
							} else {
								backupVoiceSession.play(voiceBytes);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
	}

	final void onServerStatus(Map<Object, Object> message) {

		// 判断响应报
		if (DataPackageUtils.hasError(message)) {
			// Errors use the same message code as normal status updates, with arg1 = -1. The code
			// from field 208 goes in arg2 and the error text in obj. The guild screen gets it when
			// the session is ready, the hall screen otherwise.
			if(RoomSession.getInstance().isReady()){
				if (GuildActivity.instance != null) {
					Message msg = GuildActivity.instance.menuHandler
							.obtainMessage(68157442);
					msg.arg1 = -1;
					msg.arg2 = ByteUtil.getInt((byte[]) message.get(208), 0);
					msg.obj = DataPackageUtils.getErrorMessage(message);
					msg.sendToTarget();
				}
			}else{
				if (HallActivity.instance != null) {
					Message msg = HallActivity.instance.picHandler
							.obtainMessage(68157442);
					msg.arg1 = -1;
					msg.arg2 = ByteUtil.getInt((byte[]) message.get(208), 0);
					msg.obj = DataPackageUtils.getErrorMessage(message);
					msg.sendToTarget();
				}
			}
			
			return;
		}
		try {
			int ruid = ByteUtil.getInt((byte[]) message.get(1), 0);

			int serStat = ByteUtil.getInt((byte[]) message.get(2), 0);

			SdkLog.verbose("AudioRoomListener", "服务器状态通知");
			SdkLog.verbose("AudioRoomListener", "用户ID: " + ruid);
			SdkLog.verbose("AudioRoomListener", "状态ID: " + serStat);
			
			if(RoomSession.getInstance().isReady()){
				if (GuildActivity.instance != null) {
					Message msg = GuildActivity.instance.menuHandler
							.obtainMessage(68157442);
					msg.arg1 = serStat;
					msg.sendToTarget();
				}
			}else{
				if (HallActivity.instance != null) {
					Message msg = HallActivity.instance.picHandler
							.obtainMessage(68157442);
					msg.arg1 = serStat;
					msg.sendToTarget();
				}
			}
			

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 进入房间
	 */
	final void onMemberEnter(Map<Object, Object> message) {

		// 判断响应报
		if (DataPackageUtils.hasError(message))
			return;

		try {
			int ruid = ByteUtil.getInt((byte[]) message.get(1), 0);

			String nickName = ByteUtil.readCString((byte[]) message.get(2));

			// Each field is read from the start of its own byte array, keyed 1 to 6 in the message
			// map.
			int isOwner = ByteUtil.getUnsignedByte(
					(byte[]) message.get(3), 0);

			String account = ByteUtil.readCString((byte[]) message.get(4));

			int authority = ByteUtil.getUnsignedByte(
					(byte[]) message.get(5), 0);
			int _isSpeechDisable = ByteUtil.getUnsignedByte(
					(byte[]) message.get(6), 0);

			SdkLog.verbose("AudioRoomListener", "有新用户进入语音房间");
			SdkLog.verbose("AudioRoomListener", "用户ID: " + ruid);
			SdkLog.verbose("AudioRoomListener", "用户昵称: " + nickName);
			SdkLog.verbose("AudioRoomListener", "是否是主播：" + isOwner);
			SdkLog.verbose("AudioRoomListener", "用户账号：" + account);
			SdkLog.verbose("AudioRoomListener", "权限：" + authority);
			SdkLog.verbose("AudioRoomListener", "是否被禁言：" + _isSpeechDisable);

			MemberBean member = new MemberBean();
			member.userId = ruid;
			member.nickName = nickName;
			member.account = account;
			member.authority = authority;
			member.speechDisabled = _isSpeechDisable;
			// A member created from an enter notice always starts with status 1.
			member.status = 1;

			RoomSession.getInstance().addMember(member);
			
			// Authority is read as an unsigned byte (0..255). Only 0xff and 0xf1 also place the
			// member in the seat list, after the member list.
			if(authority == 0xff || authority == 0xf1){
				RoomSession.getInstance().addSeatMember(member);
			}

			// 刷新成员
			if (GuildActivity.instance != null) {
				Message msg = GuildActivity.instance.menuHandler
						.obtainMessage(68157440);
				msg.obj = nickName;
				msg.sendToTarget();
			}
			if (TempAdminListActivity.instance != null) {
				TempAdminListActivity.instance.handler
				.sendEmptyMessage(67108983);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/***
	 * 频道内收消息
	 * 
	 * @param senderId
	 * @param kind
	 * @param chatMsg
	 */
	private void dispatchRoomMessage(int senderId, int kind, ChatMessage chatMsg) {

		// 未读
		chatMsg.state = 0;
		chatMsg.roomId = senderId;
		// 如果在实时群组界面
		if (RoomSession.getInstance().getCurrentIndex() > 0 || DiscussGroupActivity.instance != null
				|| RoomSession.getInstance().getRetryCount() > 0
				|| InviteOverlay.windowManager != null
				|| (ChatOtherActivity.currentInstance != null && (ChatOtherActivity.currentInstance.userType == 3 && ChatOtherActivity.currentInstance.userId != senderId))) {

			// While any of the realtime-group states above holds, the message is not shown. A
			// type-10 "SUCCESS" event goes back to the sender under the same kind.
			ChatMessage chatm = new ChatMessage();
			chatm.type = 10;
			chatm.text = "SUCCESS";
			chatm.senderId = chatMsg.senderId;
			VoiceRoomManager.getInstance().sendAttentionEvent(chatm, senderId, kind);
			
		} else {
			
			// Otherwise the kind travels in index so the main screen can tell the source.
			chatMsg.index = kind;
			
			if (FenberixActivity.instance != null) {
				Message msg = FenberixActivity.instance.uiHandler.obtainMessage(1048612);
				msg.obj = chatMsg;
				msg.sendToTarget();
			}

		}
	}

	/***
	 * 我关注的人收消息
	 * 
	 * @param senderId
	 * @param chatMsg
	 */
	private void dispatchChatMessage(int senderId, ChatMessage chatMsg) {

		// 未读
		chatMsg.state = 0;
		chatMsg.roomId = senderId;
		// 如果是对话界面，那么就推到对话界面的队列中
		if (ChatOtherActivity.currentInstance != null) {

			// Only an open chat with this exact sender gets the message directly, with retries
			// reset. Every other case falls through to the shared queue.
			if (ChatOtherActivity.currentInstance.userId == senderId) {// 像指定用户推送消息
				chatMsg.retryCount = 0;

				Message msg = ChatOtherActivity.currentInstance.attentionHandler
						.obtainMessage(1048595);

				msg.obj = chatMsg;
				msg.sendToTarget();
				return;
			}

		}
		enqueueMessage(chatMsg);
	}
	
	private void enqueueMessage(ChatMessage chatMsg) {
		// Kind 3 messages are neither queued nor announced.
		if (chatMsg.kind != 3) {
			RoomSession.getInstance().observers.add(chatMsg);

			// Mic id 2 notifies the hall and 1 the guild. Any other value queues the message
			// without a notification.
			if (RoomHelper.currentMicId == 2 && HallActivity.instance != null) {
				HallActivity.instance.picHandler
						.sendEmptyMessage(1048610);
			}else if (RoomHelper.currentMicId == 1 && GuildActivity.instance != null) {
				GuildActivity.instance.menuHandler
						.sendEmptyMessage(1048610);
			}
		}
	}
	
	private void sendAcknowledgement(ChatMessage chatMessage, int senderId, int kind) {
		// Type 8 carries the temp id as decimal text back to the sender.
		ChatMessage chatm = new ChatMessage();
		chatm.type = 8;
		chatm.text = "" + RoomSession.getInstance().getTempId();
		chatm.senderId = chatMessage.senderId;
		VoiceRoomManager.getInstance().sendAttentionEvent(chatm, senderId, kind);
	}
	
	private void handleInviteFailure(String payload, int conversationId) {
		// The first four characters select the sub-type, so payload must hold at least four of
		// them. The prefix is matched case-insensitively.
		String subType = payload.substring(0, 4);
		if ("INVI".equals(subType.toUpperCase())) { // 失败
			SdkLog.verbose("AudioRoomListener", "发起邀请失败 通知（大厅）");

			if (RoomHelper.currentMicId == 2) {

				Message msg = HallActivity.instance.msgHandler
						.obtainMessage(52);
				msg.obj = Integer.valueOf(conversationId);
				msg.sendToTarget();

			} else {

				Message msg = GuildActivity.instance.uiHandler
						.obtainMessage(52);
				msg.obj = Integer.valueOf(conversationId);
				msg.sendToTarget();
			}

		} else if ("GUIL".equals(subType.toUpperCase())) {

			SdkLog.verbose("AudioRoomListener", "发起邀请失败 通知（频道）");
			
			if(HelpDialog.instance != null){
				Message msg = HelpDialog.instance.uiHandler.obtainMessage(53);
				msg.obj = Integer.valueOf(conversationId);
				msg.sendToTarget();
			}

		}
	}
	
	private void handleJoinResponse(String payload, int conversationId, int sender) {
		// The first four characters pick the branch, and the rest is that branch's body. A payload
		// shorter than four characters throws here.
		String subType = payload.substring(0, 4);
		
		if ("REJE".equals(subType.toUpperCase())) { // 拒绝
															// 加入（大厅）子房间

			SdkLog.verbose("AudioRoomListener", "接收到拒绝 加入（大厅）子房间");

			// The rejection text is everything after the four-character prefix. It is sent with
			// code 1, followed by code 50 carrying the same conversation id.
			String text = payload.substring(4, payload.length());

			if (RoomHelper.currentMicId == 2) {

				Message msg = HallActivity.instance.msgHandler
						.obtainMessage(1);
				msg.obj = text;
				msg.arg1 = conversationId;
				msg.sendToTarget();
				
				Message msg2 = HallActivity.instance.msgHandler
						.obtainMessage(50);
				msg2.obj = conversationId;
				msg2.sendToTarget();

			} else if ( RoomHelper.currentMicId == 1) {

				Message msgu = GuildActivity.instance.uiHandler
						.obtainMessage(1);
				msgu.obj = text;
				msgu.arg1 = conversationId;
				msgu.sendToTarget();
				
				Message msgu2 = GuildActivity.instance.uiHandler
						.obtainMessage(50);
				msgu2.obj = conversationId;
				msgu2.sendToTarget();
			}

		} else if ("CANC".equals(subType.toUpperCase())) { // 对方取消
																	// 您加入子房间

			SdkLog.verbose("AudioRoomListener", "接收到对方取消 您加入子房间");

			payload.substring(4, payload.length());

			// The only effect of a cancel is setting this flag.
			InviteFormDialog.inviting = true;

		} else if("UNJO".equals(subType.toUpperCase())){ 
			SdkLog.verbose("AudioRoomListener", "对方已在其他群组，拒绝 加入您的实时群组");
			
			// Same two-message pattern as a rejection, but with code 6 for the text.
			String decline = payload.substring(4, payload.length());

			if (RoomHelper.currentMicId == 2) {

				Message msg = HallActivity.instance.msgHandler
						.obtainMessage(6);
				msg.obj = decline;
				msg.arg1 = conversationId;
				msg.sendToTarget();
				
				Message msg2 = HallActivity.instance.msgHandler
						.obtainMessage(50);
				msg2.obj = conversationId;
				msg2.sendToTarget();

			} else{

				Message msgu = GuildActivity.instance.uiHandler
						.obtainMessage(6);
				msgu.obj = decline;
				msgu.arg1 = conversationId;
				msgu.sendToTarget();
				
				Message msgu2 = GuildActivity.instance.uiHandler
						.obtainMessage(50);
				msgu2.obj = conversationId;
				msgu2.sendToTarget();
			}
		
		}else if ("IGIG".equals(subType.toUpperCase())) {

			// Layout is IGIG<id>GUID<guid>NAME<name>. For "IGIG12GUIDabcNAMEfoo" this gives
			// groupId 12, guidStr "abc" and guildName "foo", and obj becomes "abcNAMEfoo". An
			// empty id, guid or name ends without a message. A non-numeric id throws
			// NumberFormatException.
			int guildIndex = payload.indexOf("GUID");
			String guildIdStr = null;
			String guildName = null;
			String guidStr = "";
			int groupId = -1;

			if(guildIndex != -1){
				guildIdStr = payload.substring(4, guildIndex);
				if(guildIdStr == null || "".equals(guildIdStr))
					return;
				groupId = Integer.parseInt(guildIdStr);
			}
			
			int guidIndex_end = payload.indexOf("NAME");
			if(guidIndex_end != -1){
				guidStr = payload.substring(guildIndex + 4,guidIndex_end);
				if(guidStr == null || "".equals(guidStr))
					return;
			}
			
			guildName = payload.substring(guidIndex_end + 4, payload.length());
			
			if(guildName == null || "".equals(guildName)){
				return;
			}
			
			if (RoomHelper.currentMicId == 2) {

				Message msg2 = HallActivity.instance.groupHandler
						.obtainMessage(4);
				msg2.obj = guidStr + "NAME" + guildName;
				msg2.arg1 = groupId;
				msg2.sendToTarget();

			} else if(RoomHelper.currentMicId == 1) {

				Message msg2 = GuildActivity.instance.roomHandler
						.obtainMessage(4);
				msg2.obj = guidStr + "NAME" + guildName;
				msg2.arg1 = groupId;
				msg2.sendToTarget();

			} 

		} else if ("INVI".equals(subType.toUpperCase())) {

			SdkLog.verbose("AudioRoomListener", "接收到加入子房间通知（大厅）");

			// 提取厅ID（大）
				
			int roomIdIndex = payload.indexOf("ROOM");
			String roomName = null;
			String roomIdstr = null;
			int roomId = -1;

			if (roomIdIndex == -1)
				return;
			roomIdstr = payload.substring(4, roomIdIndex);
			if (roomIdstr == null || "".equals(roomIdstr))
				return;
			roomId = Integer.parseInt(roomIdstr);

			roomName = payload.substring(roomIdIndex + 4, payload.length());

			// An open invite form or a current sub-room (index other than 0 and -1) both get code
			// 51. Code 21 is sent only when neither holds.
			if (InviteFormDialog.current != null) {

				if (RoomHelper.currentMicId == 2) {
					
					if(HallActivity.instance != null){
						Message msg = HallActivity.instance.msgHandler
								.obtainMessage(51);
						msg.obj = roomName;
						msg.arg1 = roomId;
						msg.arg2 = conversationId;
						msg.sendToTarget();
					}
				
				} else {

					if (GuildActivity.instance != null) {
						Message msgu = GuildActivity.instance.uiHandler
								.obtainMessage(51);
						msgu.obj = roomName;
						msgu.arg1 = roomId;
						msgu.arg2 = conversationId;
						msgu.sendToTarget();
					}
				}
				
			} else if(RoomSession.getInstance().getCurrentIndex() != 0 && RoomSession.getInstance().getCurrentIndex() != -1 ){

				if (RoomHelper.currentMicId == 2) {
					
					if(HallActivity.instance != null){
						Message msg = HallActivity.instance.msgHandler
								.obtainMessage(51);
						msg.obj = roomName;
						msg.arg1 = roomId;
						msg.arg2 = conversationId;
						msg.sendToTarget();
					}
				
				} else {

					if (GuildActivity.instance != null) {
						Message msgu = GuildActivity.instance.uiHandler
								.obtainMessage(51);
						msgu.obj = roomName;
						msgu.arg1 = roomId;
						msgu.arg2 = conversationId;
						msgu.sendToTarget();
					}
				}
				
			} else { // 这个时候不在子房间中 也没有正在进行的邀请

				if (RoomHelper.currentMicId == 2) {
					if (HallActivity.instance != null) {
						Message msg = HallActivity.instance.msgHandler
								.obtainMessage(21);
						msg.obj = roomName;
						msg.arg1 = roomId;
						msg.arg2 = conversationId;
						msg.sendToTarget();
					}
				} else {
					if (GuildActivity.instance != null) {
						Message msg = GuildActivity.instance.uiHandler
								.obtainMessage(21);
						msg.obj = roomName;
						msg.arg1 = roomId;
						msg.arg2 = conversationId;
						msg.sendToTarget();
					}
				}
			}

		} else if ("AALK".equals(subType.toUpperCase())) { // 接收群聊消息

			SdkLog.verbose("AudioRoomListener", "接收到ALL");

			// Inside a guild the three chat kinds reach the discuss screen as 3, 4 and 5. Outside
			// they all go to the hall or guild screen as 3, with the full payload, prefix
			// included.
			if (RoomHelper.inGuild) {
				if (DiscussGroupActivity.instance != null) {
					Message msg = DiscussGroupActivity.instance.messageHandler
							.obtainMessage(3);
					msg.obj = payload;
					msg.arg1 = conversationId;
					msg.sendToTarget();
				}
			} else {
				if (RoomHelper.currentMicId == 2) {
					if (HallActivity.instance != null) {
						Message msg = HallActivity.instance.msgHandler
								.obtainMessage(3);
						msg.obj = payload;
						msg.arg1 = conversationId;
						msg.sendToTarget();
					}
				} else {
					if (GuildActivity.instance != null) {
						Message msg = GuildActivity.instance.uiHandler
								.obtainMessage(3);
						msg.obj = payload;
						msg.arg1 = conversationId;
						msg.sendToTarget();
					}
				}

			}

		} else if ("BALK".equals(subType.toUpperCase())) { // 接收@TA消息

			SdkLog.verbose("AudioRoomListener", "接收到@Ta");

			if (RoomHelper.inGuild) {
				if (DiscussGroupActivity.instance != null) {
					Message msg = DiscussGroupActivity.instance.messageHandler
							.obtainMessage(4);
					msg.obj = payload;
					msg.arg1 = conversationId;
					msg.sendToTarget();
				}
			} else {
				if (RoomHelper.currentMicId == 2) {
					if (HallActivity.instance != null) {
						Message msg = HallActivity.instance.msgHandler
								.obtainMessage(3);
						msg.obj = payload;
						msg.arg1 = conversationId;
						msg.sendToTarget();
					}
				} else {
					if (GuildActivity.instance != null) {
						Message msg = GuildActivity.instance.uiHandler
								.obtainMessage(3);
						msg.obj = payload;
						msg.arg1 = conversationId;
						msg.sendToTarget();
					}
				}
			}

		} else if ("CALK".equals(subType.toUpperCase())) { // 接收到私聊

			SdkLog.verbose("AudioRoomListener", "接收到私聊");

			if (RoomHelper.inGuild) {
				if (DiscussGroupActivity.instance != null) {
					Message msg = DiscussGroupActivity.instance.messageHandler
							.obtainMessage(5);
					msg.obj = payload;
					msg.arg1 = conversationId;
					msg.sendToTarget();
				}
			} else {
				if (RoomHelper.currentMicId == 2) {
					if (HallActivity.instance != null) {
						Message msg = HallActivity.instance.msgHandler
								.obtainMessage(3);
						msg.obj = payload;
						msg.arg1 = conversationId;
						msg.sendToTarget();
					}
				} else {
					if (GuildActivity.instance != null) {
						Message msg = GuildActivity.instance.uiHandler
								.obtainMessage(3);
						msg.obj = payload;
						msg.arg1 = conversationId;
						msg.sendToTarget();
					}
				}
			}
		}
	}
	
	private void startHeartbeat(short freq) {

		// A cancelled java.util.Timer cannot be rescheduled, so it is dropped. The new
		// heartbeatTimer then runs alone with the given frequency.
		if (heartbeatTimer2 != null) {
			heartbeatTimer2.cancel();
			heartbeatTimer2 = null;
		}
		
		heartbeatTimer = new Timer();
		HeartbeatScheduler.scheduleRoomHeartbeat(heartbeatTimer, freq);
	}


}
