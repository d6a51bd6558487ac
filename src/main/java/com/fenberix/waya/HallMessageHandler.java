/*
 * Routes messages posted to this handler to HallActivity, choosing the work by msg.what and
 * reading arg1, arg2 or obj as each case needs. Cases update the activity's views and fields,
 * start one of its polling modes, or call VoiceRoomManager, reading and writing shared state on
 * both the activity (loadingDialog, isForeground, isVoiceSending, pictureList, isGuildRoom) and
 * the RoomSession singleton. Several cases treat arg1 == -1 as failure, and most that end a
 * request dismiss a showing loading dialog before reporting. Codes it does not list fall through
 * to default and are ignored.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.model.ChatMessage;
import com.fenberix.sdk.actual.logic.model.GirlBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.FileUtils;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.ui.CountdownOverlay;
import com.fenberix.sdk.actual.ui.EncounterEndPopup;
import com.fenberix.waya.attention.ChatOtherActivity;

import java.util.ArrayList;

/**
 * 消息通知监听器
 */
class HallMessageHandler extends Handler {
	private final HallActivity activity;

	HallMessageHandler(HallActivity activity) {
		this.activity = activity;
	}

	/**
	 * Each case casts msg.obj to the type that code carries, so a sender posting a different type
	 * for a known code gets a ClassCastException here.
	 */
	@Override
	public void handleMessage(android.os.Message msg) {
		switch (msg.what) {
		case 1:
			activity.refreshMembers();
			break;

		case 10:
			activity.refreshRooms();
			break;

		case 100:
			// A failed picture is reported only while isForeground is set; otherwise the message
			// is dropped silently.
			if (activity.isForeground) {
				Toast.makeText(activity, "图片生成失败", Toast.LENGTH_SHORT).show();
			}
			break;

		case 101: {
			String result = (String) msg.obj;
			activity.handlePictureResult(result);
			break;
		}

		case 102: {
			String result = (String) msg.obj;
			activity.loadPicture(result, activity.pictureTarget);
			break;
		}

		case 103: {
			String result = (String) msg.obj;
			activity.handlePictureUrl(result);
			break;
		}

		case 104: {
			// An empty prefix plus a type 3 ChatMessage gives a locally added entry whose tag
			// holds msg.obj as a string, with retries preset to 1.
			String chat = activity.buildPrefix("");
			ChatMessage c = new ChatMessage(3,
					RoomSession.getInstance().getCurrentMemberId(), RoomSession.getInstance().getSongUrl(), 0, "",
					chat, 0, System.currentTimeMillis());
			c.tag = msg.obj.toString();
			c.retries = 1;
			activity.addLocalMessage(c);
			break;
		}

		case 105:
			activity.downloadPushPictureFile(msg.obj.toString());
			break;

		case 106:
			activity.showPicturePopup(msg.obj.toString());
			break;

		case 4369: { // http 请求失败
			if (activity.loadingDialog != null
					&& activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			// For the HTTP failure code, arg1 carries the command id and arg2 the error code; only
			// the listed command ids get extra handling.
			int cmdType = msg.arg1;
			int errorCode = msg.arg2;
			String errMess = (String) msg.obj;
			SdkLog.verbose("HallActivity", "http请求失败：" + "cmdId:" + cmdType + "  errorCode:"
					+ errorCode + "  errMess" + errMess);
			if (cmdType == 1049088 || cmdType == 1049090) {
				// The flags are read before being cleared below, so the reset and the failure
				// toast depend on the state at failure time.
				if (activity.isForeground) {
					activity.resetVoiceStatus();
				}
				if (activity.isVoiceSending) {
					activity.clearPlayingFlags();
					Toast.makeText(activity, "语音消息发送失败", Toast.LENGTH_SHORT)
							.show();
				}
				// Scrolling to messages.size() - 1 keeps the newest entry in view; the adapter is
				// then told to redraw.
				activity.lvMessages.setSelection(activity.messages.size() - 1);
				activity.msgAdapter.notifyDataSetChanged();
				activity.isVoiceSending = false;
				activity.isForeground = false;
				// Both voice files tied to the session signature are deleted, so a failed send
				// leaves no recording behind.
				FileUtils.deleteChatVoice(RoomSession.getInstance().getSignature());
				FileUtils.deleteEmailVoice(RoomSession.getInstance().getSignature());

			} else if (cmdType == 1048832
					|| cmdType == 1048836
					|| cmdType == 1048838) {
				activity.showToast(errMess, true);
			}
			break;
		}

		case 4370:
			if (activity.loadingDialog != null
					&& activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			break;

		case 1048610: // 未读数角标
			// The badge shows the observer count: 0 hides both badges, 1 to 9 shows the number (3
			// shows "3") and above 9 shows "N" (12 shows "N").
			if (RoomSession.getInstance().observers.size() == 0) {
				activity.tvMenuBadge.setVisibility(View.GONE);
				activity.tvTabBadge.setVisibility(View.GONE);
				break;
			}
			activity.tvTabBadge.setVisibility(View.VISIBLE);
			activity.tvMenuBadge.setVisibility(View.VISIBLE);
			if (RoomSession.getInstance().observers.size() > 9) {
				activity.tvMenuBadge.setText("N");
				activity.tvTabBadge.setText("N");
				break;
			}
			activity.tvMenuBadge.setText("" + RoomSession.getInstance().observers.size());
			activity.tvTabBadge.setText("" + RoomSession.getInstance().observers.size());
			break;

		case 1048679:
			if (msg != null) {
				String pictureUrl = (String) msg.obj;
				SdkLog.verbose("HallActivity", "偶遇  ： " + pictureUrl);
				activity.marqueeNotice.setText(pictureUrl);
			}
			break;

		case 1048691:
		    if (msg != null) {
                // clear() empties the previous list object before the field is pointed at the list
                // in msg.obj.
                activity.pictureList.clear();
                activity.pictureList = (ArrayList<GirlBean>) msg.obj;
                if (activity.pictureList != null && activity.pictureList.size() > 0) {
                    GirlBean gb = (GirlBean) activity.pictureList.get(0);

                    // Only a non-null first entry triggers the encounter flow: any open
                    // ChatOtherActivity is finished and its static reference cleared, leftover
                    // overlays are removed, the room name is built from the extracted nickname,
                    // and a new countdown overlay is shown before polling for a room starts.
                    if (gb != null) {

                        if (ChatOtherActivity.currentInstance != null) {
                            ChatOtherActivity.currentInstance.finish();
                            ChatOtherActivity.currentInstance = null;
                        }


                        if (CountdownOverlay.windowManager != null) {
                            CountdownOverlay.hide();
                        }

                        if (EncounterEndPopup.windowManager != null) {
                        	EncounterEndPopup.remove();
                        }
                        String nick1 = RoomHelper.extractBetweenMarkers(gb.nickname);
                        activity.roomName = "你与"+ nick1+ "偶遇啦，马上进入聊聊吧。。。";
                        CountdownOverlay countdownOverlay = new CountdownOverlay();
                        countdownOverlay.show(activity);
                        activity.startPollingForRoom();

                    }
                }

            }

			break;

		case 1048692:

			if (msg != null) {
				if (activity.loadingDialog != null
						&& activity.loadingDialog.isShowing()) {
					activity.loadingDialog.dismiss();
				}
				// Resetting the encounter state to zeros happens whenever this code arrives, after
				// the dialog is dismissed.
				VoiceRoomManager.currentInstance().setEncounterState(0, 0, 0);
			}

			break;

		case 1048707:
			activity.startPollingMedium();
			break;

		case 1048708:
			// The polling mode is chosen by gender and the boy list: not male polls for a room,
			// male with at least one boy polls normally, male with an empty list polls at medium
			// rate. switchRoomMode runs in all three cases.
			if (!activity.isMale) {
				activity.startPollingForRoom();
			} else if (RoomSession.getInstance().getBoyList().size() > 0) {
				activity.startPolling();
			} else {
				activity.startPollingMedium();
			}
			VoiceRoomManager.currentInstance().switchRoomMode();
			break;

		case 1048833: // 申请创建获取语音房间
            SdkLog.verbose("HallActivity", "申请创建获取语音房间失败");
			if (activity.loadingDialog != null
					&& activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			activity.showToast(msg.obj.toString(), true);
			break;

		case 1048837: // 获取房间(控制连接)服务信息
			SdkLog.verbose("HallActivity", "获取房间(控制连接)服务器信息失败");
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			activity.showToast(msg.obj.toString(), true);
			break;

		case 1048839:
			// On failure the obj text is logged and shown; on success the background menu and
			// fetch run only when the SD card is mounted, in that order.
			if (msg.arg1 == -1) {
				SdkLog.verbose("HallActivity", (String) msg.obj);
				if (activity.loadingDialog != null
						&& activity.loadingDialog.isShowing()) {
					activity.loadingDialog.dismiss();
				}
				activity.showToast((String) msg.obj, true);
			} else {
				if (HallActivity.isSdcardMounted()) {
					activity.loadBackgroundMenu();
					activity.fetchBackground();
				}
			}
			break;

		case 1048865: // 收藏
			if (activity.loadingDialog != null
					&& activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			// The collect button mirrors whether the current room id is in the saved list. Here
			// it is refreshed even when collecting failed.
			activity.isMicOn = RoomSession.getInstance().hasGuildBean(
					RoomSession.getInstance().getTempId());
			if (activity.isMicOn) {
				activity.btnMic
						.setBackgroundResource(R.drawable.btn_collect);
			} else {
				activity.btnMic.setBackgroundResource(R.drawable.btn_collect_unselected);
			}
			if (msg.arg1 == -1) {
				Toast.makeText(activity,"收藏失败",Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, "收藏成功",Toast.LENGTH_SHORT).show();
			}
			break;

		case 1048869: // 取消收藏
			if (activity.loadingDialog != null
					&& activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			// Unlike collecting, uncollecting refreshes the button only on success, so a failure
			// leaves it as it was.
			if (msg.arg1 == -1) {
				Toast.makeText(activity, "取消收藏失败", Toast.LENGTH_SHORT).show();
			} else {
				activity.isMicOn = RoomSession.getInstance().hasGuildBean(
						RoomSession.getInstance().getTempId());
				if (activity.isMicOn) {
					activity.btnMic
							.setBackgroundResource(R.drawable.btn_collect);
				} else {
					activity.btnMic.setBackgroundResource(R.drawable.btn_collect_unselected);
				}
				Toast.makeText(activity, "取消收藏成功", Toast.LENGTH_SHORT).show();
			}
			break;

			case 1049089: // 语音消息发送失败
				if (activity.loadingDialog != null
						&& activity.loadingDialog.isShowing()) {
					activity.loadingDialog.dismiss();
				}


				if (activity.isForeground) {
					activity.resetVoiceStatus();
				}
				if (activity.isVoiceSending) {
					activity.clearPlayingFlags();
					Toast.makeText(activity, "语音消息发送失败", Toast.LENGTH_SHORT).show();
				}
				// This path guards the scroll against a null adapter and an empty list before
				// selecting the last row.
				if (activity.msgAdapter != null && activity.messages.size() > 0) {
					activity.lvMessages.setSelection(activity.messages.size() - 1);
					activity.msgAdapter.notifyDataSetChanged();
				}
				activity.isVoiceSending = false;
				activity.isForeground = false;
				FileUtils.deleteChatVoice(RoomSession.getInstance().getSignature());
				FileUtils.deleteEmailVoice(RoomSession.getInstance().getSignature());

				break;

		case 1049090: // 语音消息发送通知
			if (activity.loadingDialog != null
					&& activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			{
				// arg1 == 1 means success; both the picture branch (isForeground) and the voice
				// branch (isVoiceSending) can run for the same message if both flags are set.
				if (msg.arg1 == 1) {
					String chatMsg;
					if (activity.isForeground) {
						// The outgoing text is a marker, then obj, then ':', then the session join
						// time passed through formatTime, and it gets the activity prefix before
						// sendTextToUser.
						chatMsg = "@$#PIC:"
								+ msg.obj.toString()
								+ ":"
								+ activity.formatTime((int) RoomSession
										.getInstance().getJoinTime());

						activity.addPictureMessage(msg.obj.toString());

						if (activity.msgAdapter != null && activity.messages.size() > 0) {
							activity.lvMessages.setSelection(activity.messages.size() - 1);
							activity.msgAdapter.notifyDataSetChanged();
						}

						String tmp1 = activity.buildPrefix(chatMsg);
						VoiceRoomManager.currentInstance().sendTextToUser(RoomSession.getInstance() .getCurrentMemberId(), tmp1);
					}

					if (activity.isVoiceSending) {
						chatMsg = "@$#:"
								+ msg.obj.toString()
								+ ":"
								+ activity.formatTime((int) RoomSession.getInstance()
										.getJoinTime());
						String tmp1 = activity.buildPrefix(chatMsg);

						//更新历史
						if (activity.msgAdapter != null && activity.messages.size() > 0) {
							activity.lvMessages.setSelection(activity.messages.size() - 1);
							activity.msgAdapter.notifyDataSetChanged();
						}
						activity.addVoiceMessage(msg.obj.toString());
						VoiceRoomManager.currentInstance().sendTextToUser( RoomSession.getInstance() .getCurrentMemberId(), tmp1);


					}

				} else {
					// Any arg1 other than 1 is handled as a failure, with the same reset, toast
					// and voice-file cleanup as code 1049089.
					if (activity.isForeground) {
						activity.resetVoiceStatus();
					}
					if (activity.isVoiceSending) {
						activity.clearPlayingFlags();
						Toast.makeText(activity, "语音消息发送失败",Toast.LENGTH_SHORT).show();
					}
					if (activity.msgAdapter != null && activity.messages.size() > 0) {
						activity.lvMessages.setSelection(activity.messages.size() - 1);
						activity.msgAdapter.notifyDataSetChanged();
					}

					FileUtils.deleteChatVoice(RoomSession.getInstance().getSignature());
					FileUtils.deleteEmailVoice(RoomSession.getInstance().getSignature());
				}

			}

			// Both flags are cleared after success and failure alike, so each voice or picture
			// send completes once.
			activity.isForeground = false;
			activity.isVoiceSending = false;
			break;

		case 9437219:
			activity.onPicMessage(msg.obj.toString());
			break;

		case 33554433: // 语音房间(控制连接)登录
			if (msg.arg1 == -1) {
                SdkLog.verbose("HallActivity", (String)msg.obj);

				if (activity.loadingDialog != null
						&& activity.loadingDialog.isShowing()) {
					activity.loadingDialog.dismiss();
				}

				activity.showToast((String)msg.obj, true);

			} else {
                SdkLog.verbose("HallActivity", "语音房间(控制连接)登录成功");
				if (activity.loadingDialog != null
						&& activity.loadingDialog.isShowing()) {
					activity.loadingDialog.dismiss();
				}

				// On a successful control-connection login the header is refreshed and room entry
				// requested before the mic button is redrawn.
				activity.refreshHeader();
				VoiceRoomManager.currentInstance().requestRoomEntry();

				activity.refreshMicButton();

				if (VoiceRoomManager.currentInstance() != null) {
					VoiceRoomManager.currentInstance().setRoomListPosition(RoomSession.getInstance().counter);
				}

				// A seqNo of 2 marks the room as a guild room and shows the full-screen dialog;
				// isGuildRoom is only set to true in this handler.
				if (RoomSession.getInstance().getSeqNo() == 2) {
					activity.isGuildRoom = true;
					FullScreenDialog d = new FullScreenDialog(activity);
					d.show();
				}

				// Heat text is randomHeat() plus repeatMode, but never less than 1 added:
				// repeatMode 0 adds 1, repeatMode 5 adds 5.
				activity.tvHeat.setText("" + (activity.randomHeat() + Math.max(RoomSession.getInstance().getRepeatMode(), 1)));

				// Non-guild rooms show the send button; guild rooms show the heat button instead
				// and poll for the menu when male or for the guild otherwise.
				if (!activity.isGuildRoom) {
					activity.btnHeat.setVisibility(View.GONE);
					activity.btnSend.setVisibility(View.VISIBLE);
				} else {
					activity.btnHeat.setVisibility(View.VISIBLE);
					activity.btnSend.setVisibility(View.GONE);
					if (activity.isMale) {

						activity.startPollingForMenu();
					} else {
						activity.startPollingForGuild();
					}

					// A positive current index means a real-time talk was active. The three codes
					// are posted to FenberixActivity's timerHandler in this order to leave it.
					if (RoomSession.getInstance().getCurrentIndex() > 0) {
						Toast.makeText(HallActivity.instance,"进入偶遇大厅,您已经退出了所在的实时对讲。",2000).show();

						if (FenberixActivity.instance != null) {
							FenberixActivity.instance.timerHandler.sendEmptyMessage(23);
							FenberixActivity.instance.timerHandler.sendEmptyMessage(66);
							FenberixActivity.instance.timerHandler.sendEmptyMessage(1048660);
							if (activity.tvVoiceStatus.getVisibility() == View.VISIBLE) {
								activity.tvVoiceStatus.setVisibility(View.GONE);
							}
						}
					}

				}
			}
			break;

		case 33554439: {
			// Failure here only logs and toasts; it does not dismiss the loading dialog or touch
			// the room views.
			if (msg.arg1 == -1) {
				SdkLog.verbose("HallActivity", (String) msg.obj);
				activity.showToast((String) msg.obj, false);
				break;
			}
			activity.llLoading.setVisibility(View.GONE);
			activity.initRoomView();
			activity.llRoomContent.setVisibility(View.VISIBLE);
			int result = msg.arg2;
			// No hall view holds a talk key (uploadEnabled), so the hall only listens: the floor
			// the entry asked for goes back, as GuildMessageHandler2 gives it back when no key is held.
			VoiceRoomManager.currentInstance().closeRoomGate(RoomSession.getInstance().getTempId(), RoomSession.getInstance().getCurrentMemberId());
			break;
		}

		case 33554465:
			// Heat and the title are refreshed only when repeatMode is positive; the title is
			// headUrl and guildId joined by ':'.
			if (RoomSession.getInstance().getRepeatMode() > 0) {
				activity.tvHeat.setText("" + (activity.randomHeat() + Math.max(RoomSession.getInstance().getRepeatMode(), 1)));
				activity.tvHeat.invalidate();
				activity.tvRoomTitle.setText(RoomSession.getInstance().getHeadUrl() + ":"
						+ RoomSession.getInstance().getGuildId());
			}
			break;

		case 33558533: // 设置匹配状态
			if (msg != null) {
				if (activity.loadingDialog != null
						&& activity.loadingDialog.isShowing()) {
					activity.loadingDialog.dismiss();
				}

				Integer flag = Integer.valueOf(msg.arg1);
				// A -1 flag marks the queue size -1 and toasts on
				// RunAcrossBoysListActivity.instance rather than on this activity.
				if (flag == -1) {
					RoomSession.getInstance().setQueueSize(-1);
					Toast.makeText(RunAcrossBoysListActivity.instance,
							"设置匹配状态 失败", 2000).show();
				} else {
					// With a queue size of 0, any open chat screen is finished and, when
					// pictureList has an entry, its first GirlBean is stored in the session and a
					// new ChatOtherActivity is started with that entry's anchorId, nickname and
					// usertype 3.
					if (RoomSession.getInstance().getQueueSize() == 0) {
						if (ChatOtherActivity.currentInstance != null) {
							ChatOtherActivity.currentInstance.finish();
						}
						if (activity.pictureList != null && activity.pictureList.size() > 0) {
								RoomSession.getInstance().setGirlInfo((GirlBean) activity.pictureList.get(0));
								Intent intent = new Intent(activity, ChatOtherActivity.class);
								intent.putExtra("user_id", ((GirlBean) activity.pictureList.get(0)).anchorId);
								intent.putExtra("userid", ((GirlBean) activity.pictureList.get(0)).nickname);
								intent.putExtra("usertype", 3);
								activity.startActivity(intent);
						}

					}
				}
			}
			break;

		case 50331649: // 语音房间登录
			if (msg.arg1 == -1) {
                SdkLog.verbose("HallActivity", (String)msg.obj);
				if (activity.loadingDialog != null
						&& activity.loadingDialog.isShowing()) {
					activity.loadingDialog.dismiss();
				}
				activity.showToast((String) msg.obj, true);
			} else {
				SdkLog.verbose("HallActivity", "语音房间登录成功");
				if (activity.loadingDialog != null
						&& activity.loadingDialog.isShowing()) {
					activity.loadingDialog.dismiss();
				}
				// 语音房间登录后申请开麦，开麦回应(33554439)显示房间内容
				VoiceRoomManager.currentInstance().openRoomMic(RoomSession.getInstance().getTempId(),
						RoomSession.getInstance().getCurrentMemberId());
				// A selected index other than -1 or 0 is forwarded to listHandler as message 1
				// with the index in obj.
				if (activity.selectedIndex != -1 && activity.selectedIndex != 0) {
					Message message = activity.listHandler.obtainMessage(1);
					message.obj = activity.selectedIndex;
					message.sendToTarget();
				}
			}
			break;

		// Each admin-rights change redraws the mic button for every member, but the toast appears
		// only when arg1 is the current member's id.
		case 67108976:
			activity.refreshMicButton();
			if (msg.arg1 == RoomSession.getInstance().getCurrentMemberId()) {
				Toast.makeText(activity, "您已被创建者授予了管理员权限", Toast.LENGTH_SHORT).show();
			}
			break;

		case 67108978:
			activity.refreshMicButton();

			if (msg.arg1 == RoomSession.getInstance().getCurrentMemberId()) {
				Toast.makeText(activity, "您已被创建者取消了管理员权限", Toast.LENGTH_SHORT).show();
			}
			break;

			case 67108981:
				activity.refreshMicButton();
				if (msg.arg1 == RoomSession.getInstance()
						.getCurrentMemberId()) {
					Toast.makeText(activity, "您已被管理员授予了临时管理员权限，可以说话了", Toast.LENGTH_SHORT)
							.show();
				}
				break;

		case 67108983:
			activity.refreshMicButton();
			if (msg.arg1 == RoomSession.getInstance()
					.getCurrentMemberId()) {
				Toast.makeText(activity, "您已被管理员取消了临时管理员权限", Toast.LENGTH_SHORT).show();
				// Losing temporary admin rights also clears isVoiceBusy for the current member.
				activity.isVoiceBusy = false;
			}
			break;

		case 67109120: {
			// arg1 is passed as the type and obj as the string argument to sendFile.
			int type = msg.arg1;
			String error = (String) msg.obj;
			activity.sendFile(error, type);
			break;
		}

		case 67112960:
			activity.startPolling();
			break;

		case 67112965:
			// arg1 == 1 polls for a room; any other value polls at the fast rate.
			if (msg.arg1 == 1) {
				activity.startPollingForRoom();
			} else {
				activity.startPollingFast();
			}
			break;

		case 68157442: { // 服务器状态通知
			int state = msg.arg1;
			SdkLog.verbose("HallActivity", "服务器状态通知");
            SdkLog.verbose("HallActivity", "state : " + state);
			// State -1 logs arg2 and obj and shows obj; state 2 shows the logged-in-elsewhere
			// notice; any other state is only logged.
			if (state == -1) {
                SdkLog.verbose("HallActivity", "error_code : " + msg.arg2);
                SdkLog.verbose("HallActivity", "error_message : " + msg.obj);
                activity.showToast((String) msg.obj, false);
			} else if (state == 2) {
				activity.showToast("此帐号在其他地区登录", true);
			}
			break;
		}

		case 68157697: {
			ChatMessage message = (ChatMessage) msg.obj;

			activity.handleMessageItem(message);

			break;
		}

		case 68157952: {
			Bundle b = msg.getData();
			// pendingMessages is replaced outright; Bundle.getParcelableArrayList returns null if
			// the key is absent.
			activity.pendingMessages = b.getParcelableArrayList("pseakInfoList");
			break;
		}

		default:
			break;
		}
	}
}
