package com.fenberix.sdk.actual.logic.audioroom;

import android.os.Bundle;
import android.os.Message;

import com.fenberix.jitter.JitterBuffer;
import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.model.AnchorPhoto;
import com.fenberix.sdk.actual.logic.model.ChatMessage;
import com.fenberix.sdk.actual.logic.model.MusicBean;
import com.fenberix.sdk.actual.logic.model.PersonBean;
import com.fenberix.sdk.actual.logic.model.SpeakInfo;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.logic.voice.AudioManager;
import com.fenberix.sdk.actual.util.ByteUtil;
import com.fenberix.sdk.actual.util.DataPackageUtils;
import com.fenberix.sdk.actual.util.PreferenceStore;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.TlvReader;
import com.fenberix.waya.DiscussGroupActivity;
import com.fenberix.waya.GuildActivity;
import com.fenberix.waya.HallActivity;
import com.fenberix.waya.NearestMemberListExtActivity;
import com.fenberix.waya.TempAdminListActivity;
import com.fenberix.waya.FenberixActivity;
import com.fenberix.waya.attention.AttentionActvity;

import java.util.ArrayList;
import java.util.Map;

/**
 * Handles decoded room packets whose fields are keyed by integer tags. Each handler does nothing,
 * or only resets state, when hasError reports a failure. Parse failures are caught and printed so
 * one bad packet does not stop later ones.
 */
public class AudioRoomListener implements RoomCallback {

	private AudioRoomHandler handler;
	static int count = 0;
	/**
	 * These are shared across instances. onSpeakList clears them when speaking starts outside a
	 * ready room.
	 */
	public static JitterBuffer jitterBuffer = null;
	public static JitterBuffer backupJitterBuffer = null;
	
	final void onUserLeave(Map jsonMap){
		if (!DataPackageUtils.hasError(jsonMap)) {
			try {
				byte[] arg = (byte[]) jsonMap
						.get(1);
				int userId = ByteUtil.getInt(arg, 0);

				arg = (byte[]) jsonMap
						.get(2);
				String nickName = ByteUtil.readCString(arg);
				SdkLog.verbose("AudioRoomListener", "有用户退出语音房间");
				SdkLog.verbose("AudioRoomListener", "用户ID: " + userId);
				SdkLog.verbose("AudioRoomListener", "用户昵称: " + nickName);
				
				// The user is removed from members, seats and chat messages before the admin list
				// and the guild menu are told to refresh.
				RoomSession.getInstance().removeMember(userId);
				RoomSession.getInstance().removeSeatMember(userId);
				RoomSession.getInstance().removeChatMessage(userId);
				if(TempAdminListActivity.instance != null){
					TempAdminListActivity.instance.handler.sendEmptyMessage(67108983);
				}
				if(GuildActivity.instance != null){
					GuildActivity.instance.menuHandler.sendEmptyMessage(68157441);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	final void onTextMessage(Map jsonMap){
		if (!DataPackageUtils.hasError(jsonMap)) {
			try {
				byte[] arg = (byte[]) jsonMap
						.get(1);
				int userId = ByteUtil.getInt(arg, 0);

				byte[] textBuf = (byte[]) jsonMap
						.get(2);

				arg = (byte[]) jsonMap
						.get(3);
				String nickName = ByteUtil.readCString(arg);

				arg = (byte[]) jsonMap
						.get(4);
				String opNick = ByteUtil.readCString(arg);

				arg = (byte[]) jsonMap
						.get(5);
				int opUserId = ByteUtil.getInt(arg, 0);

				arg = (byte[]) jsonMap.get(6);
				int textType = ByteUtil.getUnsignedByte(arg, 0);

				String strMsg = new String(textBuf, "UTF-8");// 文字内容
				SdkLog.verbose("AudioRoomListener", "收到文字消息..");
				SdkLog.verbose("AudioRoomListener", "用户ID: " + userId);
				SdkLog.verbose("AudioRoomListener", "文字内容："+strMsg);
				SdkLog.verbose("AudioRoomListener", "用户昵称："+nickName);
				SdkLog.verbose("AudioRoomListener", "对方昵称："+opNick);
				SdkLog.verbose("AudioRoomListener", "对方ID："+opUserId);
				SdkLog.verbose("AudioRoomListener", "消息类型："+textType);
				
				// 0 is the default type, 2 marks a sender that hasAttrId reports, and 4 (set
				// below) overrides both for marked type-2 text.
				int chatMessageType = 0;
				if(RoomSession.getInstance().hasAttrId(userId)){
					chatMessageType = 2; 
				}
				
				// A music request is type-3 text of more than 20 characters starting with "YYDB".
				// It always returns here, so type-3 text never reaches the chat history.
				if(textType == 3 && strMsg != null && strMsg.length() > 20 && strMsg.startsWith("YYDB")){//接收到音乐点播通知
					SdkLog.verbose("AudioRoomListener", "接收到音乐点播通知");
					int aacStartIndex = strMsg.indexOf("AAC_URL:");
					int amrStartIndex = strMsg.indexOf("AMR_URL:");
					if(aacStartIndex != -1 && amrStartIndex != -1){
						// 8 is the length of "AAC_URL:" and of "AMR_URL:". The AAC URL runs up to
						// the AMR marker, and the AMR URL runs to the end. If the AMR marker comes
						// first, substring throws and the request is dropped by the catch.
						String aacUrl = strMsg.substring(aacStartIndex+8, amrStartIndex);
						String amrUrl = strMsg.substring(amrStartIndex+8,strMsg.length());
						SdkLog.verbose("AudioRoomListener", "AAC_URL:"+aacUrl);
						SdkLog.verbose("AudioRoomListener", "AMR_URL:"+amrUrl);
						
						if(VoiceRoomManager.currentInstance() != null){
							MusicBean music = new MusicBean();
							music.aacUrl = aacUrl;
							music.amrUrl = amrUrl;
							VoiceRoomManager.currentInstance().startMusicPlayback(music);
						}
					}
					return;
				}
				
				if(textType != 3){
					// Type-2 text with the marker "*@&#$^" at offset 2 carries a two-digit prefix
					// that is parsed as an integer. For example, "07*@&#$^hello" records 7 for the
					// sender and sends "hello" to the guild screen. A non-numeric prefix throws
					// NumberFormatException, and the catch below drops the whole message.
					if(textType == 2 && strMsg != null && strMsg.length() > 12 && strMsg.startsWith("*@&#$^", 2)){
						RoomSession.getInstance().addChatMessage(userId, nickName,Integer.parseInt(strMsg.substring(0, 2)));
						// This removes every occurrence of the marker, not only the one at offset
						// 2. The history entry built below still begins with the two-digit prefix
						// ("07hello").
						strMsg = strMsg.replace("*@&#$^", "");
						if(GuildActivity.instance != null){
							Message msg = GuildActivity.instance.micHandler.obtainMessage(81);
							msg.obj = strMsg.substring(2);
							msg.sendToTarget();
						}
						chatMessageType = 4;
					}
				
					ChatMessage chatMessage = new ChatMessage(chatMessageType, userId, nickName, opUserId, opNick, strMsg, textType,System.currentTimeMillis());
					RoomSession.getInstance().addHistory(chatMessage);
				
					// isReady picks the guild menu handler over the hall handler. The same choice
					// recurs in the other handlers.
					if(RoomSession.getInstance().isReady()){
						if(GuildActivity.instance != null){
							Message msg = GuildActivity.instance.menuHandler.obtainMessage(68157697);
							msg.obj = chatMessage;
							msg.sendToTarget();
						}
					}else{
						if(HallActivity.instance != null){
							Message msg = HallActivity.instance.picHandler.obtainMessage(68157697);
							msg.obj = chatMessage;
							msg.sendToTarget();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	final void onSystemPush(Map jsonMap){
		if (DataPackageUtils.hasError(jsonMap)) {
			SdkLog.verbose("AudioRoomListener", "获取系统消息解析错误");
		} else {
			try {
				byte[] arg = (byte[]) jsonMap.get(1);
				String content = new String(arg,"UTF-8");
				SdkLog.verbose("AudioRoomListener","系统push数据"+content);
				
				// System push text has the form "type|text". Without a '|', umsg stays null and
				// nothing is dispatched. A non-numeric type throws and is caught.
				int sepIndex = content.indexOf("|");
				int pushType = 0;
				String umsg = null;
				if(sepIndex != -1){
					pushType = Integer.valueOf(content.substring(0, sepIndex));
					umsg = content.substring(sepIndex+1);
				}
				
				boolean isPush = false;
				if(RoomSession.getInstance().isReady()){
					if(GuildActivity.instance != null){
						isPush = PreferenceStore.isReceivePush(GuildActivity.instance);
					}
				}else{
					if(HallActivity.instance != null){
						isPush = PreferenceStore.isReceivePush(HallActivity.instance);
					}
				}
				
				// The message goes to both screens whenever isPush is false. This includes the
				// case where neither activity existed to read the preference from.
				if(!isPush){
					if(GuildActivity.instance != null && umsg != null){
						Message msg = GuildActivity.instance.menuHandler.obtainMessage(67109120);
						msg.arg1 = pushType;
						msg.obj = umsg;
						msg.sendToTarget();
					}
					
					if(HallActivity.instance != null && umsg != null){
						Message msg = HallActivity.instance.picHandler.obtainMessage(67109120);
						msg.arg1 = pushType;
						msg.obj = umsg;
						msg.sendToTarget();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	final void onMuteTime(Map jsonMap){
		if (!DataPackageUtils.hasError(jsonMap)) {
			try {
				byte[] arg = (byte[]) jsonMap.get(1);
				int muteTime = ByteUtil.getInt(arg, 0);
					
				SdkLog.verbose("AudioRoomListener", "禁言时间(单位:秒)  : " + muteTime);
				
				// The receive time is stamped together with the value.
				RoomSession.getInstance().setDelayMs(muteTime);
				RoomSession.lastTickTime = System.currentTimeMillis();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	final void onKickTime(Map jsonMap){
		if (!DataPackageUtils.hasError(jsonMap)) {
			try {
				byte[] arg = (byte[]) jsonMap.get(1);
				int kickTime = ByteUtil.getInt(arg, 0);
					
				SdkLog.verbose("AudioRoomListener", "踢出时间(单位:秒)  : " + kickTime);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	final void onAnchorImages(Map jsonMap){
		if (!DataPackageUtils.hasError(jsonMap)) {
			try {
				byte[] arg = (byte[]) jsonMap
						.get(1);
				int userID = ByteUtil.getInt(arg, 0);

				arg = (byte[]) jsonMap
						.get(2);

				SdkLog.verbose("AudioRoomListener", "主播ID : " + userID);
				SdkLog.verbose("AudioRoomListener", "主播图片列表 ： " + arg);
				
				// When field 2 is absent, null is stored as the pending list.
				ArrayList<AnchorPhoto> images = null;
				if (arg != null) {
					images = AnchorPhoto.parseAnchorPhotos(TlvReader.parseGroups(arg));
				}
				RoomSession.getInstance().setPendingList(images);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * On error, and when the speak list is empty or absent, the voice mode from preferences is
	 * restored. A non-empty list forces voice mode 0. Outside a ready room it also unblocks music
	 * and playback, clears both jitter buffers and releases the codec. Inside a ready room it
	 * blocks music and mutes playback instead.
	 */
	final void onSpeakList(Map jsonMap) {
		if (DataPackageUtils.hasError(jsonMap)) {
			VoiceRoomManager.currentInstance().setVoiceMode(PreferenceStore.getMusicType(FenberixActivity.instance));
			RoomHelper.playbackMuted = false;
		} else {
			try {
				byte[] arg = (byte[]) jsonMap
						.get(1);
				int roomId = ByteUtil.getInt(arg, 0);

				arg = (byte[]) jsonMap
						.get(2);

				SdkLog.verbose("AudioRoomListener", "用户说话列表");
				SdkLog.verbose("AudioRoomListener", "房间ID: " + roomId);

				ArrayList<SpeakInfo> speakInfos = null;
				if (arg != null) {
					SdkLog.verbose("AudioRoomListener", "speakInfoBuf size " + arg.length);
					if(arg != null){
						speakInfos = (ArrayList<SpeakInfo>) SpeakInfo.parseSpeakInfos(TlvReader.parseGroups(arg));
						SdkLog.verbose("AudioRoomListener","用户说话数量："+speakInfos.size());
					}
				} else {
					SdkLog.verbose("AudioRoomListener", "speakInfoBuf == null ");
				}
				RoomSession.getInstance().setPlayQueue(speakInfos);
				
				if(speakInfos != null && speakInfos.size() > 0){
					if(!RoomSession.getInstance().isReady()){
						VoiceRoomManager.currentInstance().setVoiceMode(0);
						RoomHelper.musicBlocked = false;
						RoomHelper.playbackMuted = false;
						
						if(jitterBuffer != null){
							jitterBuffer.clear();
						}
						
						if(backupJitterBuffer != null){
							backupJitterBuffer.clear();
						}
						
						if(AudioManager.getInstance() != null){
							AudioManager.getInstance().releaseCodec();
						}
					}else{
						RoomHelper.musicBlocked = true;
						VoiceRoomManager.currentInstance().setVoiceMode(0);
						RoomHelper.playbackMuted = true;
					}
				}else{
					VoiceRoomManager.currentInstance().setVoiceMode(PreferenceStore.getMusicType(FenberixActivity.instance));
					RoomHelper.playbackMuted = false;
					RoomHelper.musicBlocked = false;
				}
				
				Bundle bundle = new Bundle();
				if(speakInfos != null){
					// Receivers must read this exact key. When there is no list, the bundle is
					// sent empty.
					bundle.putParcelableArrayList("pseakInfoList",speakInfos);
				}
				if(RoomSession.getInstance().isReady()){
					if(GuildActivity.instance != null){
						Message msg = GuildActivity.instance.menuHandler.obtainMessage(68157952);
						msg.setData(bundle);
						msg.sendToTarget();
					}
				}else{
					if(HallActivity.instance != null){
						Message msg = HallActivity.instance.picHandler.obtainMessage(68157952);
						msg.setData(bundle);
						msg.sendToTarget();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	final void onOnlineCount(Map jsonMap) {
		if (!DataPackageUtils.hasError(jsonMap)) {
			try {
				byte[] arg = (byte[]) jsonMap
						.get(1);
				int roomId = ByteUtil.getInt(arg, 0);
				arg = (byte[]) jsonMap
						.get(2);
				int onlineCount = ByteUtil.getInt(arg, 0);

				SdkLog.verbose("AudioRoomListener", "房间ID : " + roomId);
				SdkLog.verbose("AudioRoomListener", "房间当前在线人数 ： " + onlineCount);
				
				// The online count is what gets stored through setRepeatMode.
				RoomSession.getInstance().setRepeatMode(onlineCount);
				if(RoomSession.getInstance().isReady()){
					if(GuildActivity.instance != null){
						GuildActivity.instance.menuHandler.sendEmptyMessage(33554465);
					}
				}else{
					if(HallActivity.instance != null){
						HallActivity.instance.picHandler.sendEmptyMessage(33554465);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	final void onLatency(Map jsonMap) {
		if (!DataPackageUtils.hasError(jsonMap)) {
			try {
				byte[] arg = (byte[]) jsonMap.get(1);
				int seq = ByteUtil.getInt(arg, 0);

				SdkLog.verbose("AudioRoomListener", "seq : " + seq);
				// The value is the current time modulo 10,000,000 ms minus seq, which is
				// meaningful only if seq was made the same way. For example, 5,000,300 - 5,000,100
				// gives 200 ms. Across the wrap every 10,000,000 ms the result comes out far off.
				SdkLog.verbose("AudioRoomListener", "延迟时间："+((int)(System.currentTimeMillis()%10000000L)-seq));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * On error, the sub-room index becomes -1 and the mic is marked closed. The notice goes to the
	 * guild screen when currentMicId is 1 and to the hall screen otherwise. Its code is 71 while
	 * switching rooms and 50331683 otherwise. switchingRoom is cleared on every error.
	 */
	final void onSetSubRoomVoice(Map jsonMap) {
		SdkLog.debug("AudioRoomListener", "设置子房间语音返回");
		if (DataPackageUtils.hasError(jsonMap)) {
			
			RoomSession.getInstance().setCurrentIndex(-1);
			RoomSession.getInstance().setMicOpen(false);
			if(AttentionActvity.instance != null){
				Message msg = AttentionActvity.instance.handler.obtainMessage(71);
				msg.obj = -1;
				msg.sendToTarget();
			}
			if(RoomHelper.currentMicId == 1){
				if(GuildActivity.instance != null){
					if(RoomHelper.switchingRoom){
						Message msg = GuildActivity.instance.uiHandler.obtainMessage(71);
						msg.obj = -1;
						msg.sendToTarget();
					}else{
						Message msg = GuildActivity.instance.uiHandler.obtainMessage(50331683);
						msg.obj = -1;
						msg.sendToTarget();
					}
				}
			}else{
				if(HallActivity.instance != null){
					if(RoomHelper.switchingRoom){
						Message msg = HallActivity.instance.msgHandler.obtainMessage(71);
						msg.obj = -1;
						msg.sendToTarget();
					}else{
						Message msg = HallActivity.instance.msgHandler.obtainMessage(50331683);
						msg.obj = -1;
						msg.sendToTarget();
					}
				}
			}
			RoomHelper.switchingRoom = false;
		} else {
			try {
				byte[] arg = (byte[]) jsonMap
						.get(1);
				int roomId = ByteUtil.getInt(arg, 0);
				
				arg = (byte[]) jsonMap
						.get(2);
				int userId = ByteUtil.getInt(arg, 0);
				
				arg = (byte[]) jsonMap
						.get(4);
				int subRoomId = ByteUtil.getInt(arg, 0);
				
				SdkLog.verbose("AudioRoomListener", "加入语音群组，设置语音回应 成功");
				SdkLog.verbose("AudioRoomListener", "用户ID: " + userId);
				SdkLog.verbose("AudioRoomListener", "房间ID: " + roomId);
				SdkLog.verbose("AudioRoomListener", "子房间ID: " + subRoomId);
				
				// A sub-room id of 0 changes nothing. An open discuss-group screen takes the
				// notice in place of the hall, guild and attention screens.
				if(subRoomId != 0){
					RoomHelper.currentRoomType = -1;
					RoomSession.getInstance().setCurrentIndex(subRoomId);
					if(DiscussGroupActivity.instance != null){
						Message msg = DiscussGroupActivity.instance.messageHandler.obtainMessage(22);
						msg.obj = subRoomId;
						msg.sendToTarget();
					}else{
						if(RoomSession.getInstance().isMicOpen()){
							if(RoomHelper.currentMicId == 2){
								if(HallActivity.instance != null){
									Message msg = HallActivity.instance.msgHandler.obtainMessage(22);
									msg.obj = subRoomId;
									msg.sendToTarget();
								}
							}else{
								if(GuildActivity.instance != null){
									Message msg = GuildActivity.instance.uiHandler.obtainMessage(22);
									msg.obj = subRoomId;
									msg.sendToTarget();
								}
							}
							// -1 means no seat count is pending. Resetting it after sending
							// delivers the count only once.
							if(RoomSession.getInstance().getSeatCount() != -1){
								if(RoomHelper.currentMicId == 2){
									if(HallActivity.instance != null){
										Message msg = HallActivity.instance.msgHandler.obtainMessage(18);
										msg.obj = RoomSession.getInstance().getSeatCount();
										msg.sendToTarget();
									}
								}else{
									if(GuildActivity.instance != null){
										Message msg = GuildActivity.instance.uiHandler.obtainMessage(18);
										msg.obj = RoomSession.getInstance().getSeatCount();
										msg.sendToTarget();
									}
								}
								RoomSession.getInstance().setSeatCount(-1);
							}
						}else{
							if(RoomHelper.currentMicId == 2){
								if(HallActivity.instance != null){
									Message msg = HallActivity.instance.msgHandler.obtainMessage(22);
									msg.obj = subRoomId;
									msg.sendToTarget();
								}
							}else{
								if(GuildActivity.instance != null){
									Message msg = GuildActivity.instance.uiHandler.obtainMessage(22);
									msg.obj = subRoomId;
									msg.sendToTarget();
								}
							}
						}
						if(AttentionActvity.instance != null){
							Message msg = AttentionActvity.instance.handler.obtainMessage(22);
							msg.obj = subRoomId;
							msg.sendToTarget();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	

	/**
	 * The member list screen gets the same message code on both the error path and the success
	 * path.
	 */
	final void onUserList(Map jsonMap) {
		if (DataPackageUtils.hasError(jsonMap)) {
			if(NearestMemberListExtActivity.instance != null){
				NearestMemberListExtActivity.instance.handler.sendEmptyMessage(33554577);
			}
		} else {
			try {
				byte[] arg = (byte[]) jsonMap
						.get(1);
				int roomId = ByteUtil.getInt(arg, 0);
				
				arg = (byte[]) jsonMap
						.get(2);

				SdkLog.verbose("AudioRoomListener", "大厅用户列表：");
				SdkLog.verbose("AudioRoomListener", "用户ID: " + roomId);

				if (arg != null) {
					SdkLog.verbose("AudioRoomListener", "userListBuf size " + arg.length);
					if(arg != null){
						PersonBean.parsePersonList(TlvReader.parseGroups(arg));
						SdkLog.verbose("AudioRoomListener","大厅用户列表数量："+RoomSession.getInstance().listeners.size());
					}
				} else {
					SdkLog.verbose("AudioRoomListener", "userListBuf == null ");
				}
				if(NearestMemberListExtActivity.instance != null){
					NearestMemberListExtActivity.instance.handler.sendEmptyMessage(33554577);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
