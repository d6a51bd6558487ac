package com.fenberix.sdk.actual.logic.audioroom;
import android.os.Message;

import com.fenberix.jitter.AudioSink;
import com.fenberix.jitter.JitterBuffer;
import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.sdk.actual.logic.model.SpeakInfo;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.logic.voice.AudioManager;
import com.fenberix.sdk.actual.util.ByteUtil;
import com.fenberix.sdk.actual.util.DataPackageUtils;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.TlvReader;
import com.fenberix.waya.ApplyMicrophoneListActivity;
import com.fenberix.waya.DiscussGroupActivity;
import com.fenberix.waya.GuildActivity;
import com.fenberix.waya.HallActivity;
import com.fenberix.waya.TempAdminListActivity;

import java.util.ArrayList;
import java.util.Map;

/*************************************************
 *  语音房间个事件处理器
 *     1. 房间成员相关事件处理
 *     2. 房间消息相关事件处理
 *
 */
public class AudioRoomListener implements RoomCallback {
	/** 语音缓存的方法 */
	private static AudioSink defaultPrimaryHandler = new AudioSendCallback();
	/** 语音缓存 */
	public static JitterBuffer captureDevice = null;
	/** 兼用的语音缓存 */
	public static JitterBuffer backupVoiceSession = null;
	/** 兼用语音缓存接口 */
	private static AudioSink amrCodec = new AudioSendFallbackCallback();
	static int eventCounter = 0;

	private boolean firstLogin;// 是否第一次登陆
	private byte[] dataBuffer;

	@Override
	public void onVoiceTypeSet(Map tlvMap) {
		// Both jitter buffers are static and shared by every listener, and either may still be
		// null here, so each is checked before it is cleared.
		if (captureDevice != null) {
			captureDevice.clear();
		}
		if (backupVoiceSession != null) {
			backupVoiceSession.clear();
		}
		if (AudioManager.getInstance() != null) {
			AudioManager.getInstance().releaseCodec();
		}
		// The buffers, the codec and RoomHelper.messageCounter are reset before the result is
		// checked, so a failed voice type change still leaves the audio state reset.
		RoomHelper.messageCounter = 0;
		if (DataPackageUtils.hasError(tlvMap)) {
			// 错误
			SdkLog.verbose("AudioRoomListener", "设置语音类型失败");
		} else {
			// 成功
			try {
				int roomId = ByteUtil.getInt((byte[]) tlvMap.get(1), 0); // 房间ID
				int memberId = ByteUtil.getInt((byte[]) tlvMap.get(2), 0); // 用户ID
				// The voice type is read as one unsigned byte, so it ranges from 0 to 255. The
				// room and member IDs are four-byte ints read from offset 0 of their tags.
				int voiceType = ByteUtil.getUnsignedByte((byte[]) tlvMap.get(3), 0); // 语音类型

				SdkLog.verbose("AudioRoomListener", "设置语音类型成功");
				SdkLog.verbose("AudioRoomListener", "房间ID: " + roomId);
				SdkLog.verbose("AudioRoomListener", "用户ID: " + memberId);
				SdkLog.verbose("AudioRoomListener", "语音类型: " + voiceType);
			} catch (Exception e) {
				// Any exception while reading the tags is only printed, so a malformed packet is
				// dropped without further effect.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onUnmuteNotice(Map tlvMap) {
		if (!DataPackageUtils.hasError(tlvMap)) {
			// 成功
			try {
				int memberId = ByteUtil.getInt((byte[]) tlvMap.get(1), 0); // 用户ID

				SdkLog.verbose("AudioRoomListener", "取消禁言通知");
				SdkLog.verbose("AudioRoomListener", "取消禁言的用户ID: " + memberId);

				RoomSession.getInstance().unmuteMember(memberId);
				// The session is updated for any member. Only when the unmuted member is the local
				// user is RoomSession.resetCount set to 0; a mute notice sets it to 1.
				if (memberId == RoomSession.getInstance().getCurrentMemberId()) {
					RoomSession.resetCount = 0;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onUnmuteResponse(Map tlvMap) {
		// Response handlers only log. RoomSession is changed by the matching notice, not here.
		if (DataPackageUtils.hasError(tlvMap)) {
			// 错误

			SdkLog.verbose("AudioRoomListener", "取消禁言回应 失败");

		} else {
			// 成功
			try {
				int memberId = ByteUtil.getInt((byte[]) tlvMap.get(1), 0); // 用户ID
				int unmuteId = ByteUtil.getInt((byte[]) tlvMap.get(2), 0); // 取消禁言的用户ID

				SdkLog.verbose("AudioRoomListener", "取消禁言回应 成功");
				SdkLog.verbose("AudioRoomListener", "用户ID: " + memberId);
				SdkLog.verbose("AudioRoomListener", "取消禁言的用户ID: " + unmuteId);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onMuteNotice(Map tlvMap) {
		if (!DataPackageUtils.hasError(tlvMap)) {
			// 成功
			try {
				int memberId = ByteUtil.getInt((byte[]) tlvMap.get(1), 0); // 用户ID
				SdkLog.verbose("AudioRoomListener", "禁言通知");
				SdkLog.verbose("AudioRoomListener", "被禁言的用户ID: " + memberId);

				// As with the unmute notice, the session is updated first, and resetCount is set
				// to 1 only for the local user.
				RoomSession.getInstance().muteMember(memberId);
				if (memberId == RoomSession.getInstance().getCurrentMemberId()) {
					RoomSession.resetCount = 1;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onMuteResponse(Map tlvMap) {
		if (DataPackageUtils.hasError(tlvMap)) {
			// 错误
			SdkLog.verbose("AudioRoomListener", "禁言回应 失败");

		} else {
			// 成功
			try {
				int memberId = ByteUtil.getInt((byte[]) tlvMap.get(1), 0); // 用户ID
				int muteId = ByteUtil.getInt((byte[]) tlvMap.get(2), 0); // 被禁言的用户ID

				SdkLog.verbose("AudioRoomListener", "禁言回应 成功");
				SdkLog.verbose("AudioRoomListener", "用户ID: " + memberId);
				SdkLog.verbose("AudioRoomListener", "被禁言的用户ID: " + muteId);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onTempMemberRemoved(Map tlvMap) {
		if (!DataPackageUtils.hasError(tlvMap)) {
			// 成功
			try {
				int roomId = ByteUtil.getInt((byte[]) tlvMap.get(1), 0); // 房间ID
				int opId = ByteUtil.getInt((byte[]) tlvMap.get(2), 0); // 操作ID
				SdkLog.verbose("AudioRoomListener", "收到取消临时会员通知");
				SdkLog.verbose("AudioRoomListener", "房间ID: " + roomId);
				SdkLog.verbose("AudioRoomListener", "操作ID: " + opId);

				RoomSession.getInstance().removeManager(opId);

				// Only when the local user loses the role is RoomSession.instanceCount reset and
				// the screen told. When isReady is true the message goes to GuildActivity's
				// menuHandler, otherwise to HallActivity's picHandler, with the member ID in arg1.
				if (opId == RoomSession.getInstance().getCurrentMemberId()) {
					RoomSession.instanceCount = 0;
					if (RoomSession.getInstance().isReady()) {
						if (GuildActivity.instance != null) {
							Message msg = GuildActivity.instance.menuHandler.obtainMessage(67108983);
							msg.arg1 = opId;
							msg.sendToTarget();
						}
					} else {
						if (HallActivity.instance != null) {
							Message msg = HallActivity.instance.picHandler.obtainMessage(67108983);
							msg.arg1 = opId;
							msg.sendToTarget();
						}
					}
				}

				// The temp admin list is refreshed for any removed member, not only for the local
				// user.
				if (TempAdminListActivity.instance != null) {
					TempAdminListActivity.instance.handler.sendEmptyMessage(67108983);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onTempMemberRemoveResponse(Map tlvMap) {
		if (DataPackageUtils.hasError(tlvMap)) {
			// 错误
			SdkLog.verbose("AudioRoomListener", "取消临时会员回应 失败");

		} else {
			// 成功
			try {
				int memberId = ByteUtil.getInt((byte[]) tlvMap.get(1), 0); // 用户ID
				int opId = ByteUtil.getInt((byte[]) tlvMap.get(2), 0); // 操作ID

				SdkLog.verbose("AudioRoomListener", "取消临时会员回应 成功");
				SdkLog.verbose("AudioRoomListener", "用户ID: " + memberId);
				SdkLog.verbose("AudioRoomListener", "操作ID: " + opId);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onTempMemberAppointed(Map tlvMap) {
		if (!DataPackageUtils.hasError(tlvMap)) {
			// 成功
			try {
				int roomId = ByteUtil.getInt((byte[]) tlvMap.get(1), 0); // 房间ID
				int opId = ByteUtil.getInt((byte[]) tlvMap.get(2), 0); // 操作ID

				SdkLog.verbose("AudioRoomListener", "收到任命临时会员通知");
				SdkLog.verbose("AudioRoomListener", "房间ID: " + roomId);
				SdkLog.verbose("AudioRoomListener", "操作ID: " + opId);

				// The member is recorded as a temp admin and marked as a manager before the
				// local-user check, so the session changes even if no screen is open.
				RoomSession.getInstance().addTempAdmin(opId);
				RoomSession.getInstance().markManager(opId);

				if (opId == RoomSession.getInstance().getCurrentMemberId()) {
					// Being appointed temp member sets instanceCount to 3. Being added as OP sets
					// it to 241, and either removal sets it to 0.
					RoomSession.instanceCount = 3;
					if (RoomSession.getInstance().isReady()) {
						if (GuildActivity.instance != null) {
							Message msg = GuildActivity.instance.menuHandler.obtainMessage(67108981);
							msg.arg1 = opId;
							msg.sendToTarget();
						}
					} else {
						if (HallActivity.instance != null) {
							Message msg = HallActivity.instance.picHandler.obtainMessage(67108981);
							msg.arg1 = opId;
							msg.sendToTarget();
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onTempMemberAppointResponse(Map tlvMap) {
		// This error branch is outside the try, so an exception while reading tag 208 reaches the
		// caller.
		if (DataPackageUtils.hasError(tlvMap)) {
			// 错误
			SdkLog.verbose("AudioRoomListener", "任命临时会员回应 失败");

			// On failure only one screen is told: ApplyMicrophoneListActivity if it exists,
			// otherwise GuildActivity. arg1 = -1 marks the failure, arg2 carries the int from tag
			// 208, and obj carries the error text.
			if (ApplyMicrophoneListActivity.instance != null) {
				Message msg = ApplyMicrophoneListActivity.instance.handler.obtainMessage(33554550);
				msg.arg1 = -1;
				msg.arg2 = ByteUtil.getInt((byte[]) tlvMap.get(208), 0);
				msg.obj = DataPackageUtils.getErrorMessage(tlvMap);
				msg.sendToTarget();
			} else if (GuildActivity.instance != null) {
				Message msg = GuildActivity.instance.menuHandler.obtainMessage(33554550);
				msg.arg1 = -1;
				msg.arg2 = ByteUtil.getInt((byte[]) tlvMap.get(208), 0);
				msg.obj = DataPackageUtils.getErrorMessage(tlvMap);
				msg.sendToTarget();
			}

		} else {
			// 成功
			try {
				int memberId = ByteUtil.getInt((byte[]) tlvMap.get(1), 0); // 用户ID
				int opId = ByteUtil.getInt((byte[]) tlvMap.get(2), 0); // 操作ID

				SdkLog.verbose("AudioRoomListener", "任命临时会员回应 成功");
				SdkLog.verbose("AudioRoomListener", "用户ID: " + memberId);
				SdkLog.verbose("AudioRoomListener", "操作ID: " + opId);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onOpRemovedNotice(Map tlvMap) {
		if (!DataPackageUtils.hasError(tlvMap)) {
			// 成功
			try {
				int roomId = ByteUtil.getInt((byte[]) tlvMap.get(1), 0); // 房间ID
				int opId = ByteUtil.getInt((byte[]) tlvMap.get(2), 0); // 操作ID
				SdkLog.verbose("AudioRoomListener", "收到取消OP通知");
				SdkLog.verbose("AudioRoomListener", "房间ID: " + roomId);
				SdkLog.verbose("AudioRoomListener", "操作ID: " + opId);

				RoomSession.getInstance().removeManager(opId);

				if (opId == RoomSession.getInstance().getCurrentMemberId()) {
					RoomSession.instanceCount = 0;
					if (RoomSession.getInstance().isReady()) {
						if (GuildActivity.instance != null) {
							Message msg = GuildActivity.instance.menuHandler.obtainMessage(67108978);
							msg.arg1 = opId;
							msg.sendToTarget();
						}
					} else {
						if (HallActivity.instance != null) {
							Message msg = HallActivity.instance.picHandler.obtainMessage(67108978);
							msg.arg1 = opId;
							msg.sendToTarget();
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onOpRemoveResponse(Map tlvMap) {
		if (DataPackageUtils.hasError(tlvMap)) {
			// 错误
			SdkLog.verbose("AudioRoomListener", "取消OP回应 失败");

		} else {
			// 成功
			try {
				int memberId = ByteUtil.getInt((byte[]) tlvMap.get(1), 0); // 用户ID
				int opId = ByteUtil.getInt((byte[]) tlvMap.get(2), 0); // 操作ID

				SdkLog.verbose("AudioRoomListener", "取消OP回应 成功");
				SdkLog.verbose("AudioRoomListener", "用户ID: " + memberId);
				SdkLog.verbose("AudioRoomListener", "操作ID: " + opId);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onOpAddedNotice(Map tlvMap) {
		if (!DataPackageUtils.hasError(tlvMap)) {
			// 成功
			try {
				int roomId = ByteUtil.getInt((byte[]) tlvMap.get(1), 0); // 房间ID
				int opId = ByteUtil.getInt((byte[]) tlvMap.get(2), 0); // 操作ID

				SdkLog.verbose("AudioRoomListener", "收到增加OP通知");
				SdkLog.verbose("AudioRoomListener", "房间ID: " + roomId);
				SdkLog.verbose("AudioRoomListener", "操作ID: " + opId);

				RoomSession.getInstance().addOp(opId);
				RoomSession.getInstance().markManager(opId);

				if (opId == RoomSession.getInstance().getCurrentMemberId()) {
					RoomSession.instanceCount = 241;
					if (RoomSession.getInstance().isReady()) {
						// When the session is ready but GuildActivity is gone, the method returns
						// without a UI message. The session changes above are already applied.
						if (GuildActivity.instance == null) {
							return;
						}
						if (GuildActivity.instance != null) {
							Message msg = GuildActivity.instance.menuHandler.obtainMessage(67108976);
							msg.arg1 = opId;
							msg.sendToTarget();
						}
					} else {
						if (HallActivity.instance != null) {
							Message msg = HallActivity.instance.picHandler.obtainMessage(67108976);
							msg.arg1 = opId;
							msg.sendToTarget();
						}
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onOpAddResponse(Map tlvMap) {
		if (DataPackageUtils.hasError(tlvMap)) {
			// 错误
			SdkLog.verbose("AudioRoomListener", "增加OP回应 失败");

			// Failures are routed the same way as the temp member appoint response:
			// ApplyMicrophoneListActivity first, then GuildActivity.
			if (ApplyMicrophoneListActivity.instance != null) {
				Message msg = ApplyMicrophoneListActivity.instance.handler.obtainMessage(33554545);
				msg.arg1 = -1;
				msg.arg2 = ByteUtil.getInt((byte[]) tlvMap.get(208), 0);
				msg.obj = DataPackageUtils.getErrorMessage(tlvMap);
				msg.sendToTarget();
			} else if (GuildActivity.instance != null) {
				Message msg = GuildActivity.instance.menuHandler.obtainMessage(33554545);
				msg.arg1 = -1;
				msg.arg2 = ByteUtil.getInt((byte[]) tlvMap.get(208), 0);
				msg.obj = DataPackageUtils.getErrorMessage(tlvMap);
				msg.sendToTarget();
			}

		} else {
			// 成功
			try {
				int memberId = ByteUtil.getInt((byte[]) tlvMap.get(1), 0); // 用户ID
				int opId = ByteUtil.getInt((byte[]) tlvMap.get(2), 0); // 操作ID

				SdkLog.verbose("AudioRoomListener", "增加OP回应 成功");
				SdkLog.verbose("AudioRoomListener", "用户ID: " + memberId);
				SdkLog.verbose("AudioRoomListener", "操作ID: " + opId);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/******************************************* 房间消息 ***********************************************/
	@Override
	public void onRawRoomData(Map tlvMap) {
		if (!DataPackageUtils.hasError(tlvMap)) {
			// 成功
			try {
				byte[] rawRoomDataBuf = (byte[]) tlvMap.get(1); // 信息
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onRoomMemberList(Map tlvMap) {
		if (!DataPackageUtils.hasError(tlvMap)) {
			// 成功
			try {
				int roomId = ByteUtil.getInt((byte[]) tlvMap.get(1), 0); // 房间ID
				byte[] roomMemberBuf = (byte[]) tlvMap.get(2); // 包含房间的每个成员信息的列表

				SdkLog.verbose("AudioRoomListener", "房间成员列表");
				SdkLog.verbose("AudioRoomListener", "用户ID: " + roomId);
				ArrayList membeanBeans = null;
				if (roomMemberBuf != null) {
					SdkLog.verbose("AudioRoomListener", "roomMemberBuf size " + roomMemberBuf.length);
					if (roomMemberBuf != null) {
						membeanBeans = (ArrayList) MemberBean.parseMutedMembers(TlvReader.parseGroups(roomMemberBuf));
						SdkLog.verbose("AudioRoomListener", "房间成员列表数量：" + membeanBeans.size());
					}
				} else {
					SdkLog.verbose("AudioRoomListener", "roomMemberBuf == null ");
				}
				
				// A missing or empty member list leaves RoomSession unchanged. The temp admin list
				// below is refreshed either way.
				if (membeanBeans != null && membeanBeans.size() > 0) {
					RoomSession.getInstance().addMembers(membeanBeans);
				}
				
				if (TempAdminListActivity.instance != null) {
					TempAdminListActivity.instance.handler.sendEmptyMessage(67108983);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onSubRoomSpeakList(Map tlvMap) {
		if (!DataPackageUtils.hasError(tlvMap)) {
			// 成功
			try {
				int roomId = ByteUtil.getInt((byte[]) tlvMap.get(1), 0); // 房间ID
				int subRoomId = ByteUtil.getInt((byte[]) tlvMap.get(2), 0); // 子房间ID
				byte[] speakInfoBuf = (byte[]) tlvMap.get(3); // 说话列表

				SdkLog.verbose("AudioRoomListener", "子房间用户说话列表");
				SdkLog.verbose("AudioRoomListener", "房间ID: " + roomId);
				SdkLog.verbose("AudioRoomListener", "子房间ID：" + subRoomId);
				
				ArrayList speakInfos = null;
				if (speakInfoBuf != null) {
					SdkLog.verbose("AudioRoomListener", "speakInfoBuf size " + speakInfoBuf.length);
					if (speakInfoBuf != null) {
						speakInfos = (ArrayList) SpeakInfo.parseSpeakInfos(TlvReader.parseGroups(speakInfoBuf));
						SdkLog.verbose("AudioRoomListener", "子房间用户说话数量：" + speakInfos.size());
					}
				} else {
					SdkLog.verbose("AudioRoomListener", "speakInfoBuf == null ");
				}
				
				// Only a speak list for the current sub-room sets the selected seat. A list for
				// any other sub-room is handled as if nobody were speaking.
				if(subRoomId == RoomSession.getInstance().getCurrentIndex()){
					if(speakInfos == null || speakInfos.size() == 0 ){
						SdkLog.debug("AudioRoomListener","没人说话了");
						// A selected seat of -1 means nobody is speaking. voiceHandler receives 2
						// in this case, and 1 with the speaker ID otherwise.
						RoomSession.getInstance().setSelectedSeat(-1);
						if(DiscussGroupActivity.instance != null){
						    	DiscussGroupActivity.instance.voiceHandler.sendEmptyMessage(2);
						}
					}else{
						if(DiscussGroupActivity.instance != null){
							Message msg = DiscussGroupActivity.instance.voiceHandler.obtainMessage(1);
							// Only the first entry of the speak list is used; any later speakers
							// are ignored.
							msg.obj = ((SpeakInfo) speakInfos.get(0)).getSpeakerId();
							msg.sendToTarget();
						}
						RoomSession.getInstance().setSelectedSeat(((SpeakInfo) speakInfos.get(0)).getSpeakerId());
						SdkLog.debug("AudioRoomListener","当前说话人ID" + ((SpeakInfo) speakInfos.get(0)).getSpeakerId() );
					}
				}else{
					SdkLog.debug("AudioRoomListener","没人说话了");
					RoomSession.getInstance().setSelectedSeat(-1);
					if(DiscussGroupActivity.instance != null){
					    	DiscussGroupActivity.instance.voiceHandler.sendEmptyMessage(2);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
