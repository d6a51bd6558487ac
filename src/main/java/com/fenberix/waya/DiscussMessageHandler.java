/*
 * Turns status and event messages into actions on the discussion group activity by switching on
 * msg.what. Its cases update member lists, join or leave sub-rooms through the current
 * VoiceRoomManager, react to login results, turn incoming text into ChatMessage objects and tear
 * the room down. They share state through the RoomSession singleton, the static HelpDialog member
 * and speaker lists, and RoomHelper flags. Many result cases first dismiss the activity's loading
 * dialog and then either show an error dialog or continue the login chain: control-connection
 * success requests room entry, and voice-room success may move on to a sub-room.
 */
package com.fenberix.waya;

import android.os.Handler;
import android.os.Message;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.model.ChatMessage;
import com.fenberix.sdk.actual.logic.model.MemberInfoBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.logic.voice.AudioExtManager;
import com.fenberix.sdk.actual.logic.voice.AudioManager;
import com.fenberix.sdk.actual.ui.HelpDialog;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.communication.socket.AudioSocketManager2;
import com.fenberix.sdk.actual.util.communication.socket.ControlSocketManager2;
import com.fenberix.waya.attention.UserIdPair;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * Runs each case on the thread whose looper was current when the handler was built, because no
 * looper is passed to the superclass.
 */
class DiscussMessageHandler extends Handler {
	
	/**
	 * The owner whose loading dialog, sub-room id and member methods the cases read and call.
	 */
	private final DiscussGroupActivity activity;

	DiscussMessageHandler(DiscussGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1048617:// 更新成员状态
			activity.updateMemberStatus();

			break;

		case 1048658:
			// Dismisses only a dialog that exists and is showing; the same guard appears wherever
			// the loading dialog is closed.
			if(activity.loadingDialog!=null&&activity.loadingDialog.isShowing())
				activity.loadingDialog.dismiss();
			activity.updateMemberStatus();
			break;

		case 22:// 登录子频道
			if (msg.obj != null) {
				// The payload must be an Integer sub-room id; with no payload the join is skipped.
				int subId = (Integer) msg.obj;
				VoiceRoomManager.currentInstance().joinSubRoom(
						RoomSession.getInstance().getCurrentMemberId(),
						RoomSession.getInstance().getRetryCount(), subId);
			}
			break;

		case 23:// 退出子频道
			// With index -1 or 0 only local state is reset; any other index is left through the
			// room manager. The index is kept while a room switch is in progress.
			if (RoomSession.getInstance().getCurrentIndex() == -1
					|| RoomSession.getInstance().getCurrentIndex() == 0) {
				if (!RoomHelper.switchingRoom) {
					RoomSession.getInstance().setCurrentIndex(-1);
				}

				RoomSession.getInstance().setMicOpen(false);
				HelpDialog.speakerList.clear();
				HelpDialog.memberList.clear();
			} else {
				VoiceRoomManager.currentInstance().leaveSubRoom(
						RoomSession.getInstance().getCurrentMemberId(),
						RoomSession.getInstance().getRetryCount(),
						RoomSession.getInstance().getCurrentIndex());
			}
			break;

		case 66:// 登录子虚拟频道
			// Joins sub-room 0 only when a room manager instance exists; otherwise the message has
			// no effect.
			if (VoiceRoomManager.currentInstance() != null)
				VoiceRoomManager.currentInstance().setVoiceSubRoom(
						RoomSession.getInstance().getRetryCount(),
						RoomSession.getInstance().getCurrentMemberId(), 0);
			break;

		case 68:
			if (msg.obj != null) {
				int index = (Integer) msg.obj;
				activity.syncSelectedMembers(index);
			}
			break;

		case 34:
			activity.notifyAttentionUpdate();
			break;

		case 69:
			if (msg.obj != null) {
				// Each element is cast to MemberInfoBean and added one by one, and then the whole
				// list is applied as the selection; an empty list does neither.
				ArrayList members = (ArrayList) msg.obj;
				if (members.size() != 0) {
					for (int i = 0; i < members.size(); i++) {
						activity.addMember((MemberInfoBean) members.get(i));
					}
					activity.applyMemberSelection(members);
				}
			}
			break;

		case 50331649:
			// An arg1 of -1 marks failure, and msg.obj then holds the text used for both the log
			// and the dialog.
			if (msg.arg1 == -1) {
				SdkLog.verbose("DiscussGroupActivity", (String) msg.obj);
				if(activity.loadingDialog!=null&&activity.loadingDialog.isShowing())
					activity.loadingDialog.dismiss();
				activity.showDialog((String) msg.obj, true);
			} else {
				SdkLog.verbose("DiscussGroupActivity", "语音房间登录成功");
				if(activity.loadingDialog!=null&&activity.loadingDialog.isShowing())
					activity.loadingDialog.dismiss();
				// A target sub-room id other than -1 or 0 sets switchingRoom, which stops the
				// leave case from resetting the index. It then shows the loading dialog again and
				// asks to enter that sub-room.
				if ((activity.subRoomId != -1) && (activity.subRoomId != 0)) {
					RoomHelper.switchingRoom = true;
					if((activity.loadingDialog!=null)&&(activity.loadingDialog.isShowing()==false))
						activity.loadingDialog.show();
					VoiceRoomManager.currentInstance().setVoiceSubRoom(
							RoomSession.getInstance().getRetryCount(), 
							RoomSession.getInstance().getCurrentMemberId(),
							activity.subRoomId);
				}
			}
			break;
		case 1048833:
			SdkLog.verbose("DiscussGroupActivity", "申请创建获取语音房间失败");
			if(activity.loadingDialog!=null&&activity.loadingDialog.isShowing())
				activity.loadingDialog.dismiss();
			// Needs a non-null payload, because its toString supplies the dialog text.
			activity.showDialog(msg.obj.toString(), true);
			break;
		case 33554433:
			if(activity.loadingDialog!=null&&activity.loadingDialog.isShowing())
				activity.loadingDialog.dismiss();
			// The dialog is dismissed before arg1 is checked, so both success and failure close
			// it.
			if (msg.arg1 == -1) {
				SdkLog.verbose("DiscussGroupActivity", (String) msg.obj);
				activity.showDialog((String) msg.obj, true);
			} else {
				SdkLog.verbose("DiscussGroupActivity", "语音房间(控制连接)登录成功");
				// Success on the control connection continues the chain by asking to enter the
				// room.
				VoiceRoomManager.currentInstance().requestRoomEntry();
			}
			break;
		case 1048837:
			SdkLog.verbose("DiscussGroupActivity", "获取房间(控制连接)服务器信息失败");
			if(activity.loadingDialog!=null&&activity.loadingDialog.isShowing())
				activity.loadingDialog.dismiss();
			activity.showDialog(msg.obj.toString(), true);
			break;
		case 71:// 进入房间错误
			if (msg.obj != null) {
				if(activity.loadingDialog!=null&&activity.loadingDialog.isShowing())
					activity.loadingDialog.dismiss();
				int i = (Integer) msg.obj;
				// Only a value of -1 shows the failure dialog; any other value just closes the
				// loading dialog.
				if (i == -1) {
					new MessageDialog(activity, "进入语音群组失败!")
							.show();
				}
			}
			break;
		case 39:
			if (msg.obj != null) {
				int roomId = (Integer) msg.obj;
				// The payload is "CANC", then the session's song URL, then a terminating NUL
				// character, sent as UTF-8 bytes together with the received id.
				String nullSpeaker = "CANC"
						+ RoomSession.getInstance().getSongUrl() + "\0";
				try {
					VoiceRoomManager.currentInstance().sendPassThrough(
							RoomSession.getInstance().getCurrentMemberId(),
							roomId, nullSpeaker.getBytes("UTF-8"),
							RoomSession.getInstance().getCurrentIndex());
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// The scan keeps the last matching index, so only one entry is removed if the id
				// appears twice; the status refresh runs only after a removal.
				int delIndex = -1;
				for (int i = 0; i < HelpDialog.memberList.size(); i++) {
					if (roomId == HelpDialog.memberList.get(i).userId) {
						delIndex = i;
					}
				}
				if (delIndex != -1) {
					HelpDialog.memberList.remove(delIndex);
					DiscussGroupActivity.instance.updateMemberStatus();
				}
				// With exactly one speaker left, codes 54 and then 23 go to the hall handler when
				// currentMicId is 2, and otherwise to the guild handler; if the target activity is
				// absent, nothing is sent.
				if (HelpDialog.speakerList.size() == 1) {
					if (RoomHelper.currentMicId == 2) {
						if (HallActivity.instance != null) {
							HallActivity.instance.msgHandler.sendEmptyMessage(54);
							HallActivity.instance.msgHandler
									.sendEmptyMessage(23);
						}
					} else if (GuildActivity.instance != null) {
						GuildActivity.instance.uiHandler.sendEmptyMessage(54);
						GuildActivity.instance.uiHandler.sendEmptyMessage(23);
					}
				}
			}
			break;
		case 3:// 显示正在讲话成员
			if (msg.obj != null) {
				String content = (String) msg.obj;
				// arg1 holds the speaker id. The nickname comes from the last matching speaker
				// entry and stays empty when none matches.
				int speakerId = msg.arg1;
				String speakerNickName = "";
				for (int i = 0; i < HelpDialog.speakerList.size(); i++) {
					if (speakerId == HelpDialog.speakerList.get(i).userId) {
						speakerNickName = HelpDialog.speakerList.get(i).nickname;
					}
				}
				// The text drops the first four characters of content, so content shorter than
				// four characters throws. The seventh argument is 0 here, 1 for code 4 and 2 for
				// code 5.
				new ChatMessage(0, speakerId,
						speakerNickName,
						0, "", content.substring(4, content.length()),
						0, System.currentTimeMillis());
			}
			break;
		case 4:// 显示倾听成员
			if (msg.obj != null) {
				String content = (String) msg.obj;
				int speakerId = msg.arg1;
				String speakerNickName = "";
				for (int i = 0; i < HelpDialog.speakerList.size(); i++) {
					if (speakerId == HelpDialog.speakerList.get(i).userId) {
						speakerNickName = HelpDialog.speakerList.get(i).nickname;
					}
				}
				String listenNickName = "";
				// 倾听者 id 与内容以 \001 分隔
				int index = content.indexOf('\001');
				int listenId = -1;
				if (index != -1) {
					listenNickName = content.substring(4, index);
					listenId = Integer.parseInt(listenNickName);
					for (int i = 0; i < HelpDialog.speakerList.size(); i++) {
						if (listenId == HelpDialog.speakerList.get(i).userId) {
							listenNickName = HelpDialog.speakerList.get(i).nickname;
						}
					}
				}
				// Without the separator, the listener id stays -1, the name stays empty, and the
				// text starts after the first four characters.
				if (index != -1)
					new ChatMessage(0, speakerId,
							speakerNickName,
							listenId, listenNickName,
							content.substring(index + 1, content.length()),
							1, System.currentTimeMillis());
				else
					new ChatMessage(0, speakerId,
							speakerNickName,
							listenId, listenNickName,
							content.substring(4, content.length()), 1,
							System.currentTimeMillis());
			}
			break;
		case 5:// 显示我说话的文字
			if (msg.obj != null) {
				String content = (String) msg.obj;
				int speakerId = msg.arg1;
				String speakerNickName = "";
				for (int i = 0; i < HelpDialog.speakerList.size(); i++) {
					if (speakerId == HelpDialog.speakerList.get(i).userId) {
						speakerNickName = HelpDialog.speakerList.get(i).nickname;
					}
				}
				new ChatMessage(0, speakerId,
						speakerNickName, RoomSession.getInstance().getCurrentMemberId(), "",
						content.substring(4, content.length()),
						2, System.currentTimeMillis());
			}
			break;
		case 1048656:// 成员邀请失败
			if (msg != null) {
				// The payload must be an Integer; an id of 0 is ignored.
				int uid = (Integer) msg.obj;
				if (uid != 0)
					activity.removeInvitee(uid);
			}
			break;
		case 1048625:// 删除某人
			if (msg != null) {
				MemberInfoBean member = (MemberInfoBean) msg.obj;
				if (member != null) {
					// The chat id is queried only in a sub-room (index not 0 or -1) and only when
					// FenberixActivity exists. Local removal happens either way.
					if ((RoomSession.getInstance().getCurrentIndex() != 0)
							&& (RoomSession.getInstance().getCurrentIndex() != -1)) {
						if (FenberixActivity.instance != null) {
							FenberixActivity.instance.memberInfo = member;
							VoiceRoomManager.currentInstance().queryChatId(
									member.userId);
						}
					}
					// Matches by userId and keeps the last index; the list and the member status
					// change only when the id is found.
					int index = -1;
					for (int i = 0; i < HelpDialog.memberList.size(); i++) {
						if (member.userId == HelpDialog.memberList.get(i).userId) {
							index = i;
						}
					}
					if (index != -1) {
						HelpDialog.memberList.remove(index);
						activity.updateMemberStatus();
					}
				}
			}
			break;
		case 51:
			if (msg != null) {
				com.fenberix.waya.attention.ChatMessage attentionMessage = new com.fenberix.waya.attention.ChatMessage();
				attentionMessage = (com.fenberix.waya.attention.ChatMessage) msg.obj;
				// Only a non-null payload is passed to onInviteRejected.
				if (attentionMessage != null)
					activity.onInviteRejected(attentionMessage);
			}
			break;
		case 83886087:
			if (msg != null) {
				if(activity.loadingDialog!=null&&activity.loadingDialog.isShowing())
					activity.loadingDialog.dismiss();
				// On success the payload is a UserIdPair. A type 9 attention message, with the
				// current index as sender and the song URL as content, goes to both ids, but only
				// when the second id is non-zero.
				if (msg.arg1 != -1) {
					UserIdPair userIDPair = (UserIdPair) msg.obj;
					com.fenberix.waya.attention.ChatMessage attentionMessage = new com.fenberix.waya.attention.ChatMessage();
					attentionMessage.type = 9;
					attentionMessage.senderId = RoomSession.getInstance().getCurrentIndex();
					attentionMessage.content = RoomSession.getInstance().getSongUrl();
					attentionMessage.playMode = 0;
					if (userIDPair.secondValue != 0)
						VoiceRoomManager.currentInstance().sendAttentionEvent(
								attentionMessage, userIDPair.firstValue,
								userIDPair.secondValue);
				}
			}
			break;
		case 50331683:
			// Only a payload of -1 closes the loading dialog and reports failure; any other value
			// leaves the dialog as it is.
			if (msg.obj != null && ((Integer) msg.obj).intValue() == -1) {
				if(activity.loadingDialog!=null&&activity.loadingDialog.isShowing())
					activity.loadingDialog.dismiss();
				new MessageDialog(activity, "设置讨论组失败!")
						.show();
			}
			break;
		case 6:// 退出房间并释放连接
			// Teardown order: clear the lists, leave the socket room, reset the group room id, and
			// release the sockets and audio. Then notify or rejoin, and finish last.
			DiscussGroupActivity.memberList.clear();
			HelpDialog.memberList.clear();
			HelpDialog.speakerList.clear();
			if (VoiceRoomManager.currentInstance() != null) {
				VoiceRoomManager.currentInstance().leaveSocketRoom(
						RoomSession.getInstance().getRetryCount(),
						RoomSession.getInstance().getCurrentMemberId());
				VoiceRoomManager.currentInstance().setAutoReconnect(true);
				VoiceRoomManager.currentInstance().setGroupLinkUp(true);
			}
			// The retry count is reset only after leaveSocketRoom has already used its current
			// value.
			RoomSession.getInstance().setRetryCount(0);
			if (AudioSocketManager2.getInstance() != null) {
				AudioSocketManager2.getInstance().releaseAll();
			}
			if (ControlSocketManager2.getInstance() != null) {
				ControlSocketManager2.getInstance().disconnectAll();
			}
			if (AudioExtManager.getInstance() != null) {
				AudioExtManager.getInstance().release();
			}
			// Audio is released and re-initialised only when the temp id is positive; init runs
			// even when no instance existed before.
			if (RoomSession.getInstance().getTempId() > 0) {
				if(AudioManager.getInstance()!=null){
					AudioManager.getInstance().release();
				}
				AudioManager.init();
			}
			// Code 84 goes to FenberixActivity only when neither the guild nor the hall activity
			// exists.
			if (GuildActivity.instance == null
					&& HallActivity.instance == null
					&& FenberixActivity.instance != null) {
				FenberixActivity.instance.uiHandler.sendEmptyMessage(84);
			}
			if (VoiceRoomManager.currentInstance() != null) {
				// A room that is not ready switches mode when the session is enabled or a hall
				// exists, unless that hall is a guild room; a ready room rejoins automatically.
				// Neither happens without a room manager.
				if (!RoomSession.getInstance().isReady()) {
					if (RoomSession.getInstance().isEnabled()
							|| HallActivity.instance != null) {
						if (HallActivity.instance == null || !HallActivity.instance.isGuildRoom)
							VoiceRoomManager.currentInstance()
									.switchRoomMode();
					}
				} else {
					VoiceRoomManager.currentInstance().autoJoinRoom();
				}
			}
			activity.finish();
			break;
		default:
			break;
		}
	}
}
