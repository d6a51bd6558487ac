/*
 * Dispatches voice-group chat events, keyed by msg.what, on the looper this handler is bound to.
 * Each case reads arg1, arg2 and obj in its own way and updates FenberixActivity fields, the
 * static HelpDialog lists and the RoomSession singleton, then calls VoiceRoomManager. Many flows
 * take two steps. One message stores a person or a list on the activity and calls queryChatId for
 * each user id. A later reply carries a UserIdPair that is matched against that stored state, and
 * the reply either shows a failure toast or sends an attention event, then clears the stored
 * entry. Toast text is placed in activity.rejectMessage before each ToastHelper.show call.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.sdk.actual.logic.model.MemberInfoBean;
import com.fenberix.sdk.actual.logic.model.PersonBean;
import com.fenberix.sdk.actual.logic.voice.AudioExtManager;
import com.fenberix.sdk.actual.logic.voice.AudioManager;
import com.fenberix.sdk.actual.ui.HelpDialog;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.communication.socket.AudioSocketManager2;
import com.fenberix.sdk.actual.util.communication.socket.ControlSocketManager2;
import com.fenberix.sdk.actual.util.dao.DiscussionUserDao;
import com.fenberix.waya.attention.AttentionActvity;
import com.fenberix.waya.attention.ChatMessage;
import com.fenberix.waya.attention.InviteOverlay;
import com.fenberix.waya.attention.UserIdPair;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * 語音Handler
 */
class FenberixMessageHandler2 extends Handler {

	/**
	 * Activity whose fields every case reads and writes; some cases show toasts on the static
	 * FenberixActivity.instance instead of this reference.
	 */
	final FenberixActivity activity;

	/**
	 * Uses the no-argument Handler constructor, so the handler runs on the Looper of the thread
	 * that creates it.
	 */
	FenberixMessageHandler2(FenberixActivity fenberixActivity) {
		this.activity = fenberixActivity;
	}

	/**
	 * Codes that match no case are ignored. Cases that cast obj to Integer and unbox it need a
	 * non-null Integer there, and the list and bean casts need obj to be of those types.
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// 私聊邀請
		case 21:
			// arg1 is the voice group (sub-room), arg2 the inviter and obj the inviter's name; the
			// invite came through this voice group's room. They are kept in attentionEntry, which
			// the overlay and its buttons read.
			if (msg.obj != null) {
				int module = msg.arg1;
				int popType = msg.arg2;
				String data = (String) msg.obj;
				// The invite carries retryCount as decimal text in content, arg2 in roomId and
				// arg1 in guildId.
				ChatMessage inviteEntry = new ChatMessage();
				inviteEntry.nickname = data;
				inviteEntry.content = String.valueOf(RoomSession.getInstance().getRetryCount());
				inviteEntry.roomId = popType;
				inviteEntry.guildId = module;
				// A second invite that arrives while the overlay is still open replaces this
				// entry.
				activity.attentionEntry = inviteEntry;
				// Shown on the static instance, not on the activity field.
				InviteOverlay.show(FenberixActivity.instance);
			}
			break;
		    //主播綁定副房間
			case 22:
				if (msg!=null) {
					// obj must be a non-null Integer; it is passed as the third argument of
					// joinSubRoom, after the member id and retryCount.
					int msgs=(Integer)msg.obj;
					// 邀請組內成員加入自己的子房間
					VoiceRoomManager.currentInstance().joinSubRoom(
							RoomSession.getInstance().getCurrentMemberId(),
							RoomSession.getInstance().getRetryCount(), msgs);

				}
				break;
		// 主播切換副房間
		case 23:
			// An index of -1 or 0 counts as not being in a sub room; any other value is the sub
			// room to leave.
			if (RoomSession.getInstance().getCurrentIndex() != -1
					&& RoomSession.getInstance().getCurrentIndex() != 0) {
				// 切換自己的子房間
				VoiceRoomManager.currentInstance().leaveSubRoom(
						RoomSession.getInstance().getCurrentMemberId(),
						RoomSession.getInstance().getRetryCount(),
						RoomSession.getInstance().getCurrentIndex());

			} else {
				// While RoomHelper.switchingRoom is true the index is kept, so a room switch in
				// progress keeps its target; the mic flag and both HelpDialog lists are reset
				// either way.
				if (!RoomHelper.switchingRoom) {
					RoomSession.getInstance().setCurrentIndex(-1);
				}
				RoomSession.getInstance().setMicOpen(false);
				HelpDialog.speakerList.clear();
				HelpDialog.memberList.clear();
			}
			break;

		// 拒絕成為麥上人員
		case 33:
			if (msg.obj != null) {
				int anchorId = msg.arg1; // 將要被設置為麥上人員的id
				int nickname = (Integer) msg.obj;
				String result;
				// getBytes(String) declares the checked exception, but UTF-8 is a charset every
				// Java platform must support.
				try {
					// The payload is the text "REJE", then the song URL, then a NUL character. For
					// a URL "abc" this gives "REJEabc\0", which is 8 bytes in UTF-8 with the NUL
					// included.
					result = "REJE" + RoomSession.getInstance().getSongUrl()
							+ "\0";
					// Sent from the current member to arg1; the Integer in obj goes as the last
					// argument.
					VoiceRoomManager.currentInstance().sendPassThrough(
							RoomSession.getInstance().getCurrentMemberId(),
							anchorId, result.getBytes("UTF-8"), nickname);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			break;
		// 刷新語音私聊組
		case 34:
			activity.syncChatMembers();
			break;
		case 50:
			if (msg.obj != null) {
				int receiverId = msg.arg1;
				String nickname = (String) msg.obj;
				// arg1 is the member removed; obj is only the name put into the message.
				activity.removeMember(receiverId);
				activity.rejectMessage = nickname
						+ " 或正在其他群聊组，拒绝了加入到您的语聊群";
				ToastHelper toast = new ToastHelper();
				toast.show(FenberixActivity.instance);
			}
			break;
		// 拒绝语音群聊;语音群组中成员接收到邀请加入群组，点击拒绝时接收
		case 51:
			if (msg != null) {
				ChatMessage chatMessage = (ChatMessage) msg.obj;
				if (chatMessage != null) {
					activity.removeRejectedInvite(chatMessage);
				}
			}
			break;
		// 人员本身的nickname为空，拒绝邀请后该项不显示
		case 52:
			if (msg.obj != null) {
				int receiverId = (Integer) msg.obj;
				// The name is read before removeMember runs, while the member is still held by the
				// activity.
				String namestr = activity.getMemberName(receiverId);
				activity.removeMember(receiverId);
				String userName = "";
				userName = RoomHelper.extractBetweenMarkers(namestr);
				activity.rejectMessage = "发送给" + userName + " 语音群邀请失败";
				ToastHelper toast = new ToastHelper();
				toast.show(FenberixActivity.instance);
			}
			break;
		case 66:
			if (VoiceRoomManager.currentInstance() != null) {
				// Sets sub room 0 for the current group and member; it is skipped when no
				// VoiceRoomManager instance exists.
				VoiceRoomManager.currentInstance().setVoiceSubRoom(
						RoomSession.getInstance().getRetryCount(),
						RoomSession.getInstance().getCurrentMemberId(), 0);
			}
			break;
		case 67:
			if (msg.obj != null) {
				int userId = (Integer) msg.obj;
				// A user id of -1 is ignored. The loop does not stop at the first match, so every
				// speakerList entry with this id is marked online.
				if (userId != -1) {
					for (int i = 0; i < HelpDialog.speakerList.size(); i++) {
						if (HelpDialog.speakerList.get(i).userId == userId) {
							HelpDialog.speakerList.get(i).online = true;
						}
					}
					if (DiscussGroupActivity.instance != null) {
						DiscussGroupActivity.instance.updateMemberStatus();
					}
				}
			}
			break;
		case 71:
			if (msg.obj != null) {
				// The loading dialog is dismissed before the result is checked, so it closes on
				// failure and on success alike.
				if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
					activity.loadingDialog.dismiss();
				}
				int groupId = (Integer) msg.obj;
				// A group id of -1 means failure. The member list is cleared and the toast is
				// shown on the activity field.
				if (groupId == -1) {
					HelpDialog.memberList.clear();
					activity.rejectMessage = "设置语音群聊失败，无法群聊";
					ToastHelper toast = new ToastHelper();
					toast.show(activity);
				} else {

					// If DiscussGroupActivity is not open it is started; otherwise its handler is
					// sent 1048658 instead.
					if (DiscussGroupActivity.instance == null) {
						Intent intent = new Intent(FenberixActivity.instance,
								DiscussGroupActivity.class);
						activity.startActivity(intent);
					} else {
						DiscussGroupActivity.instance.messageHandler
								.sendEmptyMessage(1048658);
					}
				}
			}
			break;
		case 69:
			if (msg.obj != null) {
				ArrayList<MemberInfoBean> temp = (ArrayList<MemberInfoBean>) msg.obj;
				if (temp.size() != 0) {
					for (int i = 0; i < temp.size(); i++) {
						activity.updateMemberInfo(temp.get(i));
					}
				}
			}
			break;

		case 1048613:
			if (msg != null) {
				// clear() runs on the previous list object before the reference is replaced, so
				// any other holder of that old list sees it emptied. The new list in obj must be
				// non-null, since size() is called on it.
				activity.friendList.clear();
				activity.friendList = (ArrayList<MemberBean>) msg.obj; 
				if (activity.friendList.size() > 0) {
					// With no current index, the handler switches to channel 1 and the break
					// leaves the switch, so no queries are made.
					if (RoomSession.getInstance().getCurrentIndex() == -1) {
						VoiceRoomManager.currentInstance().switchChannel(1);
						break;
					}
					// Index 0 does nothing. Any other index queries each friend's chat id; cases
					// 1048641 and 1048645 work on this same friendList.
					if (RoomSession.getInstance().getCurrentIndex() != -1
							&& RoomSession.getInstance().getCurrentIndex() != 0) {
						if (activity.friendList.size() > 0) {
							for (int i = 0; i < activity.friendList.size(); i++) {
								VoiceRoomManager.currentInstance().queryChatId(
										activity.friendList.get(i).userId);
							}
						}
					}
				}
			}
			break;

		case 1048614:
			if (msg != null) {
				activity.member = (MemberBean) msg.obj;
				// A userId of 0 means no member is set, and nothing is queried.
				if (activity.member.userId != 0) {
					if (RoomSession.getInstance().getCurrentIndex() == -1) {
						VoiceRoomManager.currentInstance().switchChannel(1);
						break;
					}
					if (RoomSession.getInstance().getCurrentIndex() != -1
							&& RoomSession.getInstance().getCurrentIndex() != 0) {
						VoiceRoomManager.currentInstance().queryChatId(
								activity.member.userId);
					}
				}
			}
			break;
		case 1048617:
			if (DiscussGroupActivity.instance != null) {
				DiscussGroupActivity.instance.updateMemberStatus();
			}
			break;
		case 1048630:
			if (msg != null) {
				activity.memberList.clear();
				// The same flow as friendList, but for memberList, whose replies case 1048642
				// matches.
				activity.memberList = (ArrayList<MemberBean>) msg.obj;
				if (activity.memberList.size() > 0) {
					if (RoomSession.getInstance().getCurrentIndex() == -1) {
						VoiceRoomManager.currentInstance().switchChannel(1);
						break;
					}
					if (RoomSession.getInstance().getCurrentIndex() != -1
							&& RoomSession.getInstance().getCurrentIndex() != 0) {
						if (activity.memberList.size() > 0) {
							for (int i = 0; i < activity.memberList.size(); i++) {
								VoiceRoomManager.currentInstance().queryChatId(
										activity.memberList.get(i).userId);
							}
						}
					}
				}
			}
			break;
		case 1048631:
			if (DiscussGroupActivity.instance != null) {
				// The lists are cleared only when DiscussGroupActivity is alive; otherwise they
				// are left as they are.
				HelpDialog.speakerList.clear();
				HelpDialog.memberList.clear();
				DiscussGroupActivity.instance.finish();
			}
			break;
		// This mirrors case 23, but the index is reset unconditionally.
		case 1048632:
			if (RoomSession.getInstance().getCurrentIndex() != -1
					&& RoomSession.getInstance().getCurrentIndex() != 0) {
				VoiceRoomManager.currentInstance().leaveSubRoom(
						RoomSession.getInstance().getCurrentMemberId(),
						RoomSession.getInstance().getRetryCount(),
						RoomSession.getInstance().getCurrentIndex());
			} else {
				RoomSession.getInstance().setCurrentIndex(-1);
				RoomSession.getInstance().setMicOpen(false);
				HelpDialog.speakerList.clear();
				HelpDialog.memberList.clear();
			}
			break;
		case 1048633:
			if (msg != null) {
				activity.myInfo = (PersonBean) msg.obj;
				// The same flow as the single member, using the myInfo person.
				if (activity.myInfo.userId != 0) {
					if (RoomSession.getInstance().getCurrentIndex() == -1) {
						VoiceRoomManager.currentInstance().switchChannel(1);
						break;
					}
					if (RoomSession.getInstance().getCurrentIndex() != -1
							&& RoomSession.getInstance().getCurrentIndex() != 0) {
						VoiceRoomManager.currentInstance().queryChatId(
								activity.myInfo.userId);
					}
				}
			}
			break;
		case 1048641:
			/** 语聊群列表邀请--一次性的--结束--返回 **/
			if (msg != null) {
				// firstValue is the user id. A secondValue of 0 is treated as offline, and any
				// other value is passed with the attention event. An arg1 of -1 marks the query as
				// failed.
				UserIdPair idValue = (UserIdPair) msg.obj;
				if (msg.arg1 == -1) {
					int index = -1; // friendList
					int userIndex = -1; // memberList
					// Both searches keep the last matching position, so with duplicate ids the
					// later entry is the one used.
					for (int i = 0; i < activity.friendList.size(); i++) {
						if (activity.friendList.get(i).userId == idValue.firstValue) {
							index = i;
						}
					}
					for (int j = 0; j < HelpDialog.memberList.size(); j++) {
						if (HelpDialog.memberList.get(j).userId == idValue.firstValue) {
							userIndex = j;
						}
					}
					if (index != -1) {
						String name = RoomHelper
								.extractBetweenMarkers(activity.friendList.get(
										index).nickname);
						activity.rejectMessage = "发送给" + name + " 的语音群邀请失败";
						ToastHelper toast = new ToastHelper();
						toast.show(FenberixActivity.instance);
						// index is an int, so remove(int) drops the entry by position, not by
						// value.
						activity.friendList.remove(index);
					}
					if (userIndex != -1) {
						HelpDialog.memberList.remove(userIndex);
						if (DiscussGroupActivity.instance != null) {
							DiscussGroupActivity.instance.updateMemberStatus();
						}
					}
					break;
				}
				// A firstValue of 0 is ignored entirely.
				if (idValue.firstValue != 0) {
					int index = -1;
					for (int i = 0; i < activity.friendList.size(); i++) {
						if (activity.friendList.get(i).userId == idValue.firstValue) {
							index = i;
						}
					}
					// Example: friendList holds users 5 and 7, and the reply has firstValue 7 and
					// secondValue 3. Then index is 1, the online branch sends the event to 7 with
					// 3, and friendList keeps only user 5.
					if (index != -1) {
						// 不在线
						if (idValue.secondValue == 0) {
							// inde1 repeats the search done for index over the same unchanged
							// list, so it has the same value.
							int inde1 = -1;

							for (int i = 0; i < activity.friendList.size(); i++) {
								if (activity.friendList.get(i).userId == idValue.firstValue) {
									inde1 = i;
								}
							}
							int inde2 = -1;
							for (int j = 0; j < HelpDialog.memberList.size(); j++) {
								if (HelpDialog.memberList.get(j).userId == idValue.firstValue) {
									inde2 = j;
								}
							}
							if (inde1 != -1) {
								String name = RoomHelper
										.extractBetweenMarkers(activity.friendList
												.get(inde1).nickname);
								activity.rejectMessage = "发送给" + name
										+ " 的语音群邀请失败";
								ToastHelper toast = new ToastHelper();
								toast.show(FenberixActivity.instance);
							}
							if (inde2 != -1) {

								HelpDialog.memberList.remove(inde2);
								if (DiscussGroupActivity.instance != null) {
									DiscussGroupActivity.instance
											.updateMemberStatus();
								}
							}

							// 在线
						} else {
							// The type-3 event carries the friend as targetId, the current index
							// as guildId, retryCount as text in content and the song URL in
							// nickname.
							ChatMessage chatMessage = new ChatMessage();
							chatMessage.type = 3;
							chatMessage.targetId = activity.friendList.get(
									index).userId;
							chatMessage.guildId = RoomSession.getInstance()
									.getCurrentIndex();
							chatMessage.content = String.valueOf(RoomSession.getInstance()
									.getRetryCount());
							chatMessage.nickname = RoomSession.getInstance().getSongUrl();
							chatMessage.flag = 0;
							VoiceRoomManager.currentInstance()
									.sendAttentionEvent(chatMessage,
											idValue.firstValue,
											idValue.secondValue);
						}

						// The friend is dropped from friendList once, online or offline.
						if (index < activity.friendList.size()) {
							// friendList is not changed between the search and this point, so the
							// check holds whenever index was found.
							activity.friendList.remove(index);
						}
					}

				}
			}
			/** 语聊群列表邀请--一次性的--结束--返回 **/
			break;
		case 1048642:
			if (msg != null) {
				UserIdPair idValue = (UserIdPair) msg.obj;
				// The same failure handling as friendList, but the person is looked up and removed
				// in activity.memberList.
				if (msg.arg1 == -1) {
					int index = -1; // memberList
					int userIndex = -1; // HelpDialog.memberList
					for (int i = 0; i < activity.memberList.size(); i++) {
						if (activity.memberList.get(i).userId == idValue.firstValue) {
							index = i;
						}
					}
					for (int j = 0; j < HelpDialog.memberList.size(); j++) {
						if (HelpDialog.memberList.get(j).userId == idValue.firstValue) {
							userIndex = j;
						}
					}
					if (index != -1) {
						String name = RoomHelper
								.extractBetweenMarkers(activity.memberList.get(
										index).nickname);
						activity.rejectMessage = "发送给" + name + " 的语音群邀请失败";
						ToastHelper toast = new ToastHelper();
						toast.show(FenberixActivity.instance);
						activity.memberList.remove(index);
					}
					if (userIndex != -1) {
						HelpDialog.memberList.remove(userIndex);
						if (DiscussGroupActivity.instance != null) {
							DiscussGroupActivity.instance.updateMemberStatus();
						}
					}
					break;
				}
				if (idValue.firstValue != 0) {
					int index = -1;
					for (int i = 0; i < activity.memberList.size(); i++) {
						if (activity.memberList.get(i).userId == idValue.firstValue) {
							index = i;
						}
					}
					if (index != -1) {
						// 不在线
						if (idValue.secondValue == 0) {
							int inde1 = -1;
							for (int i = 0; i < activity.memberList.size(); i++) {
								if (activity.memberList.get(i).userId == idValue.firstValue) {
									inde1 = i;
								}
							}
							int inde2 = -1;
							for (int j = 0; j < HelpDialog.memberList.size(); j++) {
								if (HelpDialog.memberList.get(j).userId == idValue.firstValue) {
									inde2 = j;
								}
							}
							if (inde1 != -1) {
								String name = RoomHelper
										.extractBetweenMarkers(activity.memberList
												.get(inde1).nickname);
								activity.rejectMessage = "发送给" + name
										+ " 的语音群邀请失败";
								ToastHelper toast = new ToastHelper();
								toast.show(FenberixActivity.instance);
								// Unlike the friendList case, the offline branch removes the
								// member here.
								activity.memberList.remove(inde1);
							}
							if (inde2 != -1) {
								HelpDialog.memberList.remove(inde2);
								if (DiscussGroupActivity.instance != null) {
									DiscussGroupActivity.instance
											.updateMemberStatus();
								}
							}
							// This break keeps the removal after the online branch from running as
							// well, which would otherwise drop a second entry after inde1 has
							// already been removed.
							break;
						}
						// 在线
						ChatMessage chatMessage = new ChatMessage();
						chatMessage.type = 3;
						chatMessage.targetId = activity.memberList.get(
								index).userId;
						chatMessage.guildId = RoomSession.getInstance()
								.getCurrentIndex();
						chatMessage.content = String.valueOf(RoomSession.getInstance()
								.getRetryCount());
						chatMessage.nickname = RoomSession.getInstance().getSongUrl();
						chatMessage.flag = 0;
						VoiceRoomManager.currentInstance()
								.sendAttentionEvent(chatMessage,
										idValue.firstValue,
										idValue.secondValue);
						// Reached only on the online path.
						activity.memberList.remove(index);
					}
				}
			}
			break;
		case 1048645:
			if (msg.obj != null) {
				// obj only gates the request; its value is not read.
				if (activity.friendList.size() > 0) {
					for (int i = 0; i < activity.friendList.size(); i++) {
						VoiceRoomManager.currentInstance().queryChatId(
								activity.friendList.get(i).userId);
					}
				}
			}
			break;
		case 1048646:
			if (msg.obj != null) {
				for (int i = 0; i < activity.memberList.size(); i++) {
					VoiceRoomManager.currentInstance().queryChatId(
							activity.memberList.get(i).userId);
				}
			}
			break;
		case 1048647:
			if (msg.obj != null) {
				VoiceRoomManager.currentInstance().queryChatId(
						activity.member.userId);
			}
			break;
		case 1048648:
			if (msg.obj != null) {
				VoiceRoomManager.currentInstance().queryChatId(
						activity.myInfo.userId);
			}
			break;
		case 1048649:
			if (msg != null) {
				int roomtype = msg.arg2;
				// pageSize is stored even when it is zero. Only when arg1 and arg2 are both
				// non-zero does the switch happen: with arg1 3 and arg2 2, the current index
				// becomes 3 and switchChannel(2) runs.
				activity.pageSize = msg.arg1;
				if (roomtype != 0 && activity.pageSize != 0) {
					RoomSession.getInstance().setCurrentIndex(activity.pageSize);
					VoiceRoomManager.currentInstance().switchChannel(roomtype);
				}
			}
			break;
		case 1048656:
			if (msg != null) {
				int nickname = (Integer) msg.obj;
				// A value of 0 is ignored.
				if (nickname != 0) {
					activity.removeMember(nickname);
				}
			}
			break;
		case 1048657:
			/** 一次性邀请,中途进入的成员--结束--返回 **/
			if (msg != null) {
				UserIdPair idValue = (UserIdPair) msg.obj;
				// idValue is not read in this branch, so the failure path also works when obj is
				// null.
				if (msg.arg1 == -1) {
					String namestr = activity.memberInfo.nickname;
					String userName = "";
					userName = RoomHelper.extractBetweenMarkers(namestr);
					activity.rejectMessage = "发送给" + userName + " 的取消语音群邀请失败";
					ToastHelper toast = new ToastHelper();
					toast.show(FenberixActivity.instance);
					activity.memberInfo.userId = 0;
					break;
				}
				if (idValue.secondValue == 0) {
					String namestr = activity.memberInfo.nickname;
					String userName = "";
					userName = RoomHelper.extractBetweenMarkers(namestr);
					activity.rejectMessage = "发送给" + userName + " 的取消语音群邀请失败";
					ToastHelper toast = new ToastHelper();
					toast.show(FenberixActivity.instance);
					activity.memberInfo.userId = 0;
					break;
				}
				// Only a reply for the pending memberInfo user sends the type-9 event. It sets no
				// targetId, and content holds the song URL.
				if (idValue.firstValue == activity.memberInfo.userId) {
					ChatMessage chatMessage = new ChatMessage();
					chatMessage.type = 9;
					chatMessage.guildId = RoomSession.getInstance()
							.getCurrentIndex();
					chatMessage.content = RoomSession.getInstance()
							.getSongUrl();
					chatMessage.flag = 0;
					if (idValue.secondValue != 0) {
						VoiceRoomManager.currentInstance().sendAttentionEvent(
								chatMessage, idValue.firstValue,
								idValue.secondValue);
					}
				}
				// The pending user is cleared whether or not the reply matched.
				activity.memberInfo.userId = 0;
				activity.memberInfo.userId = 0;
			}
			/** 一次性邀请,中途进入的成员--结束--返回 **/
			break;
		case 1048643:
			if (msg != null) {
				UserIdPair idValue = (UserIdPair) msg.obj;
				if (msg.arg1 == -1) {
					int index = -1;
					for (int i = 0; i < HelpDialog.memberList.size(); i++) {
						if (HelpDialog.memberList.get(i).userId == idValue.firstValue) {
							index = i;
						}
					}
					// The name in the toast comes from activity.member, not from the reply's user
					// id.
					String namestr = activity.member.nickname;
					String userName = "";
					userName = RoomHelper.extractBetweenMarkers(namestr);
					activity.rejectMessage = "发送给" + userName + " 的语音群邀请失败";
					ToastHelper toast = new ToastHelper();
					toast.show(FenberixActivity.instance);
					activity.member.userId = 0;
					if (index != -1) {
						HelpDialog.memberList.remove(index);
						if (DiscussGroupActivity.instance != null) {
							DiscussGroupActivity.instance.updateMemberStatus();
						}
					}
					break;
				}
				if (idValue.firstValue != 0) {
					if (activity.member.userId == idValue.firstValue) {
						if (idValue.secondValue == 0) {
							int index = -1;
							for (int i = 0; i < HelpDialog.memberList.size(); i++) {
								if (HelpDialog.memberList.get(i).userId == idValue.firstValue) {
									index = i;
								}
							}
							if (index != -1) {
								HelpDialog.memberList.remove(index);
								if (DiscussGroupActivity.instance != null) {
									DiscussGroupActivity.instance
											.updateMemberStatus();
								}
							}
							// The id is reset before the toast; the nickname is still used for the
							// text.
							activity.member.userId = 0;
							ToastHelper toast = new ToastHelper();
							String nametmp = "";
							nametmp = RoomHelper
									.extractBetweenMarkers(activity.member.nickname);
							activity.rejectMessage = nametmp + "不在线，邀请失败!";
							toast.show(FenberixActivity.instance);
						} else {
							ChatMessage chatMessage = new ChatMessage();
							chatMessage.type = 3;
							chatMessage.targetId = activity.member.userId;
							chatMessage.guildId = RoomSession.getInstance()
									.getCurrentIndex();
							chatMessage.content = String.valueOf(RoomSession.getInstance()
									.getRetryCount());
							chatMessage.nickname = RoomSession.getInstance().getSongUrl();
							chatMessage.flag = 0;
							VoiceRoomManager.currentInstance()
									.sendAttentionEvent(chatMessage,
											idValue.firstValue,
											idValue.secondValue);

							// temp must be filled before the userId reset below, or the appended
							// entry would carry id 0.
							MemberInfoBean temp = new MemberInfoBean();
							temp.userId = activity.member.userId;
							temp.nickname = activity.member.nickname;
							HelpDialog.memberList.add(temp);
							if (DiscussGroupActivity.instance != null) {
								DiscussGroupActivity.instance
										.updateMemberStatus();
							}
						}

						activity.member.userId = 0;
					} else {
						// A reply for another user still clears the pending member, so that invite
						// is dropped.
						activity.member.userId = 0;
					}
				}
			}
			break;

		case 1048644:
			if (msg != null) {

				UserIdPair idValue = (UserIdPair) msg.obj;
				if (msg.arg1 == -1) {
					int index = -1;
					for (int i = 0; i < HelpDialog.memberList.size(); i++) {
						if (HelpDialog.memberList.get(i).userId == idValue.firstValue) {
							index = i;
						}
					}
					String namestr = activity.myInfo.nickname;
					String userName = "";
					userName = RoomHelper.extractBetweenMarkers(namestr);
					activity.rejectMessage = "发送给" + userName + " 的语音群邀请失败";
					ToastHelper toast = new ToastHelper();
					toast.show(FenberixActivity.instance);
					activity.myInfo.userId = 0;
					if (index != -1) {
						HelpDialog.memberList.remove(index);
						if (DiscussGroupActivity.instance != null) {
							DiscussGroupActivity.instance.updateMemberStatus();
						}
					}
					break;
				}

				if (idValue.firstValue != 0) {
					if (activity.myInfo.userId == idValue.firstValue) {
						if (idValue.secondValue == 0) {
							int index = -1;
							for (int i = 0; i < HelpDialog.memberList.size(); i++) {
								if (HelpDialog.memberList.get(i).userId == idValue.firstValue) {
									index = i;
								}
							}
							if (index != -1) {
								HelpDialog.memberList.remove(index);
								if (DiscussGroupActivity.instance != null) {
									DiscussGroupActivity.instance
											.updateMemberStatus();
								}
							}
							// The offline path overwrites the stored nickname with its extracted
							// form before building the toast text.
							activity.myInfo.nickname = RoomHelper
									.extractBetweenMarkers(activity.myInfo.nickname);
							activity.myInfo.userId = 0;
							ToastHelper toast = new ToastHelper();
							activity.rejectMessage = activity.myInfo.nickname
									+ "不在线，无法接受你的邀请!";
							toast.show(FenberixActivity.instance);
						} else {
							ChatMessage chatMessage = new ChatMessage();
							chatMessage.type = 3;
							chatMessage.targetId = activity.myInfo.userId;
							chatMessage.guildId = RoomSession.getInstance()
									.getCurrentIndex();
							chatMessage.content = String.valueOf(RoomSession.getInstance()
									.getRetryCount());
							chatMessage.nickname = RoomSession.getInstance().getSongUrl();
							chatMessage.flag = 0;
							VoiceRoomManager.currentInstance()
									.sendAttentionEvent(chatMessage,
											idValue.firstValue,
											idValue.secondValue);

							// As in case 1048643, the invited person is appended to
							// HelpDialog.memberList after the type-3 event is sent.
							MemberInfoBean temp = new MemberInfoBean();
							temp.userId = activity.myInfo.userId;
							temp.nickname = activity.myInfo.nickname;
							HelpDialog.memberList.add(temp);
							if (DiscussGroupActivity.instance != null) {
								DiscussGroupActivity.instance
										.updateMemberStatus();
							}

						}
						activity.myInfo.userId = 0;
					} else {
						activity.myInfo.userId = 0;
					}
				}

			}
			break;

		// The teardown runs in order: clear the lists, leave the socket room and set the reconnect
		// flags, then close the sockets, release the audio managers and close the group screen,
		// and finally rejoin or switch mode.
		case 1048660:
			// 主播离开当前子房间
			HelpDialog.memberList.clear();
			HelpDialog.speakerList.clear();
			if (VoiceRoomManager.currentInstance() != null) { // SDK销毁语音群聊相关资源
				// 离开当前房间
				VoiceRoomManager.currentInstance().leaveSocketRoom(
						RoomSession.getInstance().getRetryCount(),
						RoomSession.getInstance().getCurrentMemberId()); // 离开频道

				// Both flags are set before retryCount is reset to 0 below.
				VoiceRoomManager.currentInstance().setAutoReconnect(true); // 自动重连
				VoiceRoomManager.currentInstance().setGroupLinkUp(true);
			}
			// The group room id is set to 0 before the sockets are closed and before autoJoinRoom or
			// switchRoomMode runs below.
			RoomSession.getInstance().setRetryCount(0); // 指示当前处于非组内(房间外)状态
			/** 断开连接 **/
			if (AudioSocketManager2.getInstance() != null) {
				AudioSocketManager2.getInstance().disconnect();
			}
			if (ControlSocketManager2.getInstance() != null) {
				ControlSocketManager2.getInstance().disconnectAll();
			}
			/** 资源释放 **/
			if (AudioExtManager.getInstance() != null) {
				AudioExtManager.getInstance().release();
			}

			// Only a positive tempId releases AudioManager and initialises it again.
			if (RoomSession.getInstance().getTempId() > 0) {
				if (AudioManager.getInstance() != null) {
					AudioManager.getInstance().release();
				}
				AudioManager.init();
			}

			if (DiscussGroupActivity.instance != null) {
				DiscussGroupActivity.instance.finish();
			}

			// Message 84 goes to the UI handler only when neither GuildActivity nor HallActivity
			// is alive and FenberixActivity still exists.
			if (GuildActivity.instance == null
					&& HallActivity.instance == null
					&& FenberixActivity.instance != null) {
				// 恢复广播开启的状态
				FenberixActivity.instance.uiHandler
						.sendEmptyMessage(84);
			}
			if (VoiceRoomManager.currentInstance() != null) {
				// If the session is ready, the room is joined automatically. Otherwise
				// switchRoomMode runs unless the session is disabled with no HallActivity, or
				// HallActivity is alive and isGuildRoom is set. For example, it runs when the
				// session is enabled and no HallActivity exists, and when HallActivity is alive
				// with isGuildRoom false.
				if (RoomSession.getInstance().isReady()) {
					VoiceRoomManager.currentInstance().autoJoinRoom(); // 加入直播大厅房间
				} else {
					// 根据切换之前大厅的广播开启状态,切换直播模式和语音群聊模式
					if (!(!RoomSession.getInstance().isEnabled()
							&& HallActivity.instance == null
							|| HallActivity.instance != null && HallActivity.instance.isGuildRoom)) {
						// 根据大厅不同状态，切换直播模式和语音群聊模式
						VoiceRoomManager.currentInstance().switchRoomMode();
					}
				}
			}
			break;

		// Message 1048678 goes to AttentionActvity if it is alive. Only when it is not does it go
		// to DiscussGroupListExtActivity. The main screen's list takes it as well.
		case 1048661: {
			if (AttentionActvity.instance != null) {
				AttentionActvity.instance.handler
						.sendEmptyMessage(1048678);
			} else {
				if (DiscussGroupListExtActivity.instance != null) {
					DiscussGroupListExtActivity.instance.handler
							.sendEmptyMessage(1048678);
				}
			}
			if (DiscussGroupListActivity.instance != null) {
				DiscussGroupListActivity.instance.handler.sendEmptyMessage(1048678);
			}

			// The toast is shown after the list screens are notified, whichever of them are alive.
			activity.rejectMessage = "您当前正处于该语音群中，无法删除!";
			ToastHelper toast = new ToastHelper();
			toast.show(FenberixActivity.instance);
			break;
		}

		case 1048662:
			/** 发送语聊邀请领域精确返回 包括离线,上线都在请求 单个人 **/
			if (msg.obj != null) {
				activity.guildInfo = (PersonBean) msg.obj;
				// Only a positive user id is queried; case 1048663 then handles the reply against
				// guildInfo.
				if (activity.guildInfo.userId > 0) {
					VoiceRoomManager.currentInstance().queryChatId(
							activity.guildInfo.userId);
				}
			}
			break;

		case 1048663:
			/** 一次性邀请,中途进入的成员--结束--返回 **/
			if (msg != null) {
				UserIdPair idValue = (UserIdPair) msg.obj;
				String namestr;
				// On failure only the invited user is cleared; the guild channel id is left as it
				// is.
				if (msg.arg1 == -1) {
					namestr = activity.guildInfo.nickname;
					String userName = "";
					userName = RoomHelper.extractBetweenMarkers(namestr);
					activity.rejectMessage = "发送给" + userName + " 的频道邀请失败";
					ToastHelper toast = new ToastHelper();
					toast.show(FenberixActivity.instance);
					activity.guildInfo.userId = 0;
					break;
				}
				if (idValue.secondValue == 0) {
					namestr = activity.guildInfo.nickname;
					String userName = "";
					userName = RoomHelper.extractBetweenMarkers(namestr);
					activity.rejectMessage = "发送给" + userName + " 的频道邀请失败";
					ToastHelper toast = new ToastHelper();
					toast.show(FenberixActivity.instance);
					activity.guildInfo.userId = 0;
					break;
				}
				// The type-4 event sends the guild's channel id as guildId and the song URL as
				// content.
				if (idValue.firstValue == activity.guildInfo.userId) {
					ChatMessage chatMessage = new ChatMessage();
					chatMessage.type = 4;
					chatMessage.targetId = activity.guildInfo.userId;
					chatMessage.guildId = activity.guild.getChannelId();
					chatMessage.content = RoomSession.getInstance()
							.getSongUrl();
					chatMessage.flag = 0;
					if (idValue.secondValue != 0) {
						VoiceRoomManager.currentInstance().sendAttentionEvent(
								chatMessage, idValue.firstValue,
								idValue.secondValue);
					}
				}
				// The channel id and the invited user are reset after every reply that gets past
				// both failure checks.
				activity.guild.setChannelId(0);
				activity.guildInfo.userId = 0;
			}
			/** 一次性邀请,中途进入的成员--结束--返回 **/
			break;

		case 1048664:
			if (msg != null) {
				// obj is the leaving member's id, arg1 the room type and arg2 the index, which are
				// passed in that order to the delete call.
				int disId = (Integer) msg.obj; // 离开语聊组的Id
				int roomType = Integer.valueOf(msg.arg1);
				int disIndex = Integer.valueOf(msg.arg2);
				if (disId > 0) {
					String nickName = "";
					int i = -1;
					// Searches the static DiscussGroupActivity.memberList, and the last matching
					// entry wins.
					for (int j = 0; j < DiscussGroupActivity.memberList.size(); j++) {
						if (disId == DiscussGroupActivity.memberList.get(j).userId) {
							nickName = DiscussGroupActivity.memberList.get(j).nickname;
							i = j;
						}
					}
					// The stored record is deleted before the in-memory entry is removed, and
					// nothing happens when the id is not in the list.
					if (i !=-1) {	
							String name = RoomHelper.extractBetweenMarkers(nickName);
							// 把语聊组删除记录数据库
							DiscussionUserDao.deleteUser(roomType, disIndex, disId);
							DiscussGroupActivity.memberList.remove(i);
							// The toast goes to DiscussGroupActivity when it is alive. Otherwise
							// it goes through ToastHelper on FenberixActivity.
							if (DiscussGroupActivity.instance != null) {
								Toast.makeText(
										DiscussGroupActivity.instance,
										name
												+ "被踢出语音群组.",
										2000).show();
								DiscussGroupActivity.instance.updateCount();
							} else {
								activity.rejectMessage = name + "被踢出语音群组.";
								ToastHelper toast = new ToastHelper();
								toast.show(FenberixActivity.instance);
							}
					}
				}
			}
			break;

		case 1048665: {
			activity.rejectMessage = "对方取消了对你语音群的邀请!";
			ToastHelper toast = new ToastHelper();
			toast.show(FenberixActivity.instance);
			break;
		}

		case 1048672:
			if (msg != null) {
				UserIdPair idValue = (UserIdPair) msg.obj;
				if (msg.arg1 == -1) {
					// sendCallMessage must run before selectedPosition is reset to -1, since it is
					// given the old value.
					activity.sendCallMessage(activity.selectedPosition);
					activity.selectedPosition = -1;
					break;
				}
				if (idValue.secondValue == 0) {
					activity.sendCallMessage(activity.selectedPosition);
					activity.selectedPosition = -1;
					break;
				}
				// Here selectedPosition holds a user id. It is sent as targetId, and the current
				// index as guildId.
				if (idValue.firstValue == activity.selectedPosition) {
					ChatMessage chatMessage = new ChatMessage();
					chatMessage.type = 11;
					chatMessage.targetId = activity.selectedPosition;
					chatMessage.guildId = RoomSession.getInstance()
							.getCurrentIndex();
					chatMessage.content = RoomSession.getInstance()
							.getSongUrl();
					chatMessage.flag = 0;
					if (idValue.secondValue != 0) {
						VoiceRoomManager.currentInstance().sendAttentionEvent(
								chatMessage, idValue.firstValue,
								idValue.secondValue);
					}
				}
				// selectedPosition is cleared after any reply that gets past the failure checks,
				// whether or not it matched.
				activity.selectedPosition = -1;
			}
			/** 主播发起的直接邀请语音与聊天 **/
			break;

		case 1048673:
			if (msg != null) {
				UserIdPair idValue = (UserIdPair) msg.obj;
				// Returns with nothing done when obj is null or the query failed, and the
				// emptiness check below is skipped too.
				if (idValue == null || msg.arg1 == -1) {
					break;
				}
				if (idValue.firstValue != 0) {
					int index = -1;
					for (int i = 0; i < activity.pendingList.size(); i++) {
						if (activity.pendingList.get(i).userId == idValue.firstValue) {
							index = i;
						}
					}
					// Offline members get sendGroupMessage. Online members get a type-12 event
					// whose nickname field carries currentMemberId as text. Either way the member
					// leaves pendingList.
					if (index != -1) {
						if (idValue.secondValue == 0) {
							activity.sendGroupMessage(
									activity.currentMemberId, idValue.firstValue);
						} else {
							ChatMessage chatMessage = new ChatMessage();
							chatMessage.type = 12;
							chatMessage.targetId = idValue.firstValue;
							chatMessage.guildId = RoomSession.getInstance()
									.getCurrentIndex();
							chatMessage.nickname = activity.currentMemberId + "";
							chatMessage.content = RoomSession.getInstance()
									.getSongUrl();
							chatMessage.flag = 0;
							if (idValue.secondValue != 0) {
								VoiceRoomManager.currentInstance()
										.sendAttentionEvent(chatMessage,
												idValue.firstValue,
												idValue.secondValue);
							}

						}
						activity.pendingList.remove(index);
					}

				}
				// Example: with two pending members, the second matching reply empties
				// pendingList, so currentMemberId drops to 0.
				if (activity.pendingList.size() == 0) {
					activity.currentMemberId = 0;
				}
			}
			break;

		case 1048674:
			/*** 通知成员列表 ***/
			if (msg != null) {
				activity.pendingList.clear();
				// The old list is cleared before it is replaced; case 1048673 then matches replies
				// against the new list.
				activity.currentMemberId = Integer.valueOf(msg.arg1);
				activity.pendingList = (ArrayList<MemberInfoBean>) msg.obj; // 已加入聊天成员
				// Queries are sent only for a positive member id and a non-empty list.
				if (activity.currentMemberId > 0 && activity.pendingList.size() > 0) {
					for (int i = 0; i < activity.pendingList.size(); i++) {
						VoiceRoomManager.currentInstance().queryChatId(
								activity.pendingList.get(i).userId);
					}
				}
			}
			break;

		case 1048675:
			if (msg != null) {
				activity.selectedPosition = (Integer) msg.obj;
				// Only a positive id is queried; case 1048672 then compares replies to it.
				if (activity.selectedPosition > 0) {
					VoiceRoomManager.currentInstance().queryChatId(
							activity.selectedPosition);
				}
			}
			break;

		// 授权失败
		case 1048833:
			SdkLog.verbose("FenberixActivity", "申请创建获取        语音群聊       失败");
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			// The same failure dialog is used for the connection failures in the cases below.
			activity.showMessageDialog("语音群聊 服务器连接失败,请重试", true);
			break;

		case 33554433:
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			// 连接控制socket失败
			if (msg.arg1 == -1) {
				// On failure obj holds the error text that is logged.
				SdkLog.verbose("FenberixActivity", (String) msg.obj);
				activity.showMessageDialog("语音群聊 服务器连接失败,请重试", true);
			} else {
				SdkLog.verbose("FenberixActivity", "语音群聊 (控制连接)登录成功");
				// A successful control login is followed by the group entry request.
				VoiceRoomManager.currentInstance().requestGroupEntry();
			}
			break;
		case 33554439:// 进入语音群房间 回调
			// Only a failed entry, with arg1 of -1, is handled; any other arg1 does nothing here.
			if (msg != null && msg.arg1 == -1) {
				if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
					activity.loadingDialog.dismiss();
				}

				if (DiscussGroupActivity.instance != null) {
					if (DiscussGroupActivity.instance.loadingDialog != null
							&& DiscussGroupActivity.instance.loadingDialog.isShowing()) {
						DiscussGroupActivity.instance.loadingDialog.dismiss();
					}
					DiscussGroupActivity.instance.finish();
				}
				HelpDialog.memberList.clear();
				// obj is cast to String and added to the failure text.
				activity.rejectMessage = "进入语音群聊失败," + (String) msg.obj;

				ToastHelper toast = new ToastHelper();
				toast.show(activity);

			}
			break;

		// 连接音频服务失败
		case 50331649:
			if (msg.arg1 == -1) {
				SdkLog.verbose("FenberixActivity", (String) msg.obj);
				if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
					activity.loadingDialog.dismiss();
				}
				activity.showMessageDialog("语音群聊 服务器连接失败,请重试", true);
			} else {
				SdkLog.verbose("FenberixActivity", "语音群聊 房间登录成功111111");
				if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
					activity.loadingDialog.dismiss();
				}
				// A pending maxMembers value is used once. With 4, the current index becomes 4,
				// maxMembers is set to -1, and setVoiceSubRoom is called with index 4.
				if (RoomSession.getInstance().getMaxMembers() != -1
						&& RoomSession.getInstance().getMaxMembers() != 0) {
					RoomSession.getInstance().setCurrentIndex(
							RoomSession.getInstance().getMaxMembers());
					// 注销 maxMembers
					RoomSession.getInstance().setMaxMembers(-1);
					// 主播加入当前子房间
					if (VoiceRoomManager.currentInstance() != null) {

						VoiceRoomManager.currentInstance().setVoiceSubRoom(
								RoomSession.getInstance().getRetryCount(),
								RoomSession.getInstance().getCurrentMemberId(),
								RoomSession.getInstance().getCurrentIndex());
					}
				} else {
					// With no pending value, an existing index other than -1 or 0 rejoins that sub
					// room, but only while retryCount is non-zero.
					if (RoomSession.getInstance().getCurrentIndex() != -1
							&& RoomSession.getInstance().getCurrentIndex() != 0) {

						// 主播加入当前子房间
						if (RoomSession.getInstance().getRetryCount() != 0
								&& VoiceRoomManager.currentInstance() != null) {
							VoiceRoomManager.currentInstance().setVoiceSubRoom(
									RoomSession.getInstance().getRetryCount(),
									RoomSession.getInstance()
											.getCurrentMemberId(),
									RoomSession.getInstance().getCurrentIndex());
						}
					} else {
						// With no sub room index, a sub room invite is created, but only while
						// retryCount is non-zero.
						if (RoomSession.getInstance().getRetryCount() != 0) {
							// 发送语音群邀请
							VoiceRoomManager.currentInstance()
									.createSubRoomInvite(
											RoomSession.getInstance()
													.getCurrentMemberId(),
											RoomSession.getInstance()
													.getRetryCount(),
											"SUB ROOM", 0);
						}
					}
				}
			}
			break;
		}
	}
}
