/*
 * Dispatches the activity's UI messages by their what code: starting screens, updating the
 * floating window and its avatar, refreshing adapters and room pages, reacting to login and IM
 * connection results, and storing offline messages. It holds no state of its own; every case reads
 * or writes package fields of the activity it was built with, such as loadingDialog, pageIndex,
 * retryCount, attentionEntry and hasPendingCheck. Some cases depend on earlier ones: 1048612
 * stores the invite that case 33 answers, and case 89 may start a download whose
 * ImageDownloadListener posts message 96 to the activity's uiHandler with the saved file.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.model.EmailMessageBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.logic.voice.AudioExtManager;
import com.fenberix.sdk.actual.ui.MessageOverlay;
import com.fenberix.sdk.actual.util.DeviceInfoUtil;
import com.fenberix.sdk.actual.util.PreferenceStore;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.communication.http.FileDownloader;
import com.fenberix.sdk.actual.util.communication.http.HeadIconLoadTask;
import com.fenberix.sdk.actual.util.communication.socket.AudioSocketManager2;
import com.fenberix.sdk.actual.util.communication.socket.ControlSocketManager2;
import com.fenberix.sdk.actual.util.dao.AttentionDao;
import com.fenberix.sdk.actual.util.dao.ChatMsgDao;
import com.fenberix.sdk.actual.util.dao.DiscussionGroupDao;
import com.fenberix.sdk.actual.util.dao.DiscussionUserDao;
import com.fenberix.sdk.actual.util.dao.MemberDao;
import com.fenberix.waya.attention.AttentionActvity;
import com.fenberix.waya.attention.ChatMessage;
import com.fenberix.waya.attention.InviteOverlay;
import com.fenberix.waya.attention.UserIdPair;

import java.io.File;
import java.util.ArrayList;

/**
 * 消息处理
 */
class FenberixMessageHandler extends Handler {

	/**
	 * Shared with ImageDownloadListener, which reaches the activity's uiHandler through this
	 * field.
	 */
	final FenberixActivity activity;

	/**
	 * super() binds this handler to the Looper of the constructing thread, so it must be created
	 * on the thread whose views the cases touch, normally the main thread.
	 */
	FenberixMessageHandler(FenberixActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 4:
			final Intent guildEntry = new Intent(activity, CreateGuildActivityPre.class);
			activity.startActivity(guildEntry);
			break;

		case 6:

			// obj must be an Integer channel id; a null obj is ignored.
			if (msg.obj != null) {
				int channelId = (Integer) msg.obj;
				RoomHelper.joinChannel(activity, channelId);
			}

			break;

		case 5:
			final Intent intent = new Intent(activity, GuildListActivity.class);
			activity.startActivity(intent);

			break;
		case 33:
			ChatMessage joinMsg = new ChatMessage();
			joinMsg.type = 10;
			joinMsg.senderId = RoomSession.getInstance().getCurrentMemberId();
			joinMsg.content = "SUCCESS";
			// Answers the invite stored by case 1048612 with a type 10 "SUCCESS" event, sent to
			// that invite's sender (roomId) and chat id (index).
			VoiceRoomManager.currentInstance().sendAttentionEvent(joinMsg, activity.attentionEntry.roomId,
					activity.attentionEntry.index);
			break;
		case 84:
			activity.floatingWindow.refreshInfo();
			// VISIBLE (0) while the session holds a temp id or current index above zero; otherwise
			// the window is gone.
			if (RoomSession.getInstance().getTempId() > 0 || RoomSession.getInstance().getCurrentIndex() > 0) {
				activity.floatingWindow.setVisibility(0);
			} else if (RoomSession.getInstance().getTempId() <= 0
					&& RoomSession.getInstance().getCurrentIndex() <= 0) {
				activity.floatingWindow.setVisibility(View.GONE);
			}
			break;
		case 85:
			activity.floatingWindow.setVisibility(View.GONE);
			break;

		case 86:

			// hide() is only called on a visible window, so a gone or invisible one is left as it
			// is.
			if (activity.floatingWindow.getVisibility() == View.VISIBLE) {
				activity.floatingWindow.hide();
			}

			break;
		case 89:

			// 设置图片
			if (activity.floatingWindow != null) {
				if (msg.obj != null) {
					String imageUrl = (String) msg.obj;

					String fileName = "";
					if (imageUrl != null && imageUrl.length() > 0) {
						int startIndex = imageUrl.lastIndexOf("/");
						if (startIndex > 0) {
							fileName = imageUrl.substring(startIndex + 1);
						}
					}

					// An empty name clears the avatar and returns from handleMessage, which ends
					// this case like break.
					if (fileName == null || fileName.length() == 0) {
						activity.floatingWindow.setAvatar(null);
						return;
					}

					try {
						// 这里根据图片的路径加载图片
						Bitmap bitmap = BitmapFactory.decodeFile(RoomHelper.sdkDir + "/guild_icon/" + fileName);

						if (bitmap == null) {

							if (fileName != null && fileName.length() > 0) {
								try {
									SdkLog.info("FenberixActivity", "开始下载频道图片：" + imageUrl);
									// Downloads to that same cache path; ImageDownloadListener
									// handles the result, posting message 96 with the saved path
									// on success.
									FileDownloader fd = new FileDownloader(
											"",
											imageUrl,
											RoomHelper.sdkDir + "/guild_icon/" + fileName,
											new ImageDownloadListener(this), 0);
									fd.start();
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}

						} else {

							activity.floatingWindow.setAvatar(bitmap);
						}

					} catch (Exception e) {
					}
				} else {
					activity.floatingWindow.setAvatar(null);
				}
			}

			break;

		case 96:

			// 设置图片
			if (activity.floatingWindow != null) {
				if (msg.obj != null) {
					String imgPath = msg.obj.toString();
					// obj is a file path; a path that fails to decode gives a null bitmap, which
					// clears the avatar.
					Bitmap mbitmap = BitmapFactory.decodeFile(imgPath);

					activity.floatingWindow.setAvatar(mbitmap);

				} else {
					activity.floatingWindow.setAvatar(null);
				}
			}
			break;
		case 90:
			// 翻到最后一页，加载下一页房间
			post(new ReloadRunnable(activity));
			break;
		case 102:
			activity.galleryAdapter.notifyDataSetChanged();
			break;
		// http 请求失败
		case 4369:

			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}

			// arg1 carries the command id, arg2 the error code and obj the message text; only the
			// two command ids below show the login failure dialog.
			int cmdId = msg.arg1;
			int errorCode = msg.arg2;
			String errMess = (String) msg.obj;

			SdkLog.info("FenberixActivity",
					"http请求失败：" + "cmdId:" + cmdId + "  errorCode:" + errorCode + "  errMess" + errMess);
			if (cmdId == 1048576 || cmdId == 1048888) {
				// 登录失败
				activity.showMessageDialog("登录失败", true);
			}
			break;

		case 4371:
			SdkLog.error("FenberixActivity", "连接断线了");
			break;

		case 4372:

			SdkLog.error("FenberixActivity", "IMCHat连接掉线了");

			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}

			// Also closes the waiting dialog of a live AttentionActvity, reached through its
			// static instance, so it does not stay open after the IM link drops.
			if (AttentionActvity.instance != null && AttentionActvity.instance.waitingDialog != null
					&& AttentionActvity.instance.waitingDialog != null && AttentionActvity.instance.waitingDialog.isShowing()) {

				AttentionActvity.instance.waitingDialog.dismiss();
			}

			break;

		case 1049345:
			// Only an arg1 of -1 is handled; any other value ends the case without action.
			if (msg.arg1 == -1) {

				SdkLog.error("FenberixActivity", "获取IMCHAT 服务器信息失败");
				activity.showMessageDialog("登录失败", true);
				return;
			}
			break;

		case 1048889:
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}

			// arg1 -1 shows the login failure; arg1 2 takes the channel id from arg2 and its name
			// from obj and adds it to the session's guild list; any other value picks the first
			// guild already in the session, or keeps the previous values when that list is null or
			// empty.
			if (msg.arg1 == -1) {
				// 登录失败
				activity.showMessageDialog("登录失败", true);
			} else {
				if (msg.arg1 == 2) {
					activity.chatEntries = msg.arg2;
					// 频道名称
					activity.lastMessage = msg.obj.toString();
					RoomSession.getInstance().addGuild(activity.chatEntries, activity.lastMessage);

				} else {
					if (RoomSession.getInstance().getGuildList() != null
							&& RoomSession.getInstance().getGuildList().size() > 0) {
						activity.chatEntries = RoomSession.getInstance().getGuildList().get(0).getChannelId();
						activity.lastMessage = RoomSession.getInstance().getGuildList().get(0).getChannelName();
					}
				}
			}
			break;
		case 1048577:

			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}

			// obj must be a Boolean; false shows the login failure dialog.
			if ((Boolean) msg.obj) {
				SdkLog.info("FenberixActivity", "登录、认证成功");
				// 还没有选择性别：第一次使用，先完善资料
				if (PreferenceStore.getSexInfo(activity) == 0) {
					// Starting the profile screen does not stop the rest of this case; the room
					// list and icon checks below still run.
					activity.startActivity(new Intent(activity, PerfectInfActivity.class));
				}
				String nickname = PreferenceStore.getNickname(activity);

				if (nickname != null && nickname.length() > 0) {

					RoomSession.getInstance().setSongUrl(nickname);
				}

				new RoomListTask(activity).execute("");

				if (DeviceInfoUtil.isSdCardMounted()) {
					RoomHelper.headIconDir = RoomHelper.sdkDir + "/headicon";
				} else {
					RoomHelper.headIconDir = activity.getFilesDir().getAbsolutePath() + "/headicon";
				}

				// All icons are fetched when the icon directory is missing or holds fewer than 30
				// files, e.g. 12 cached files start a full HeadIconLoadTask.
				File dir = new File(RoomHelper.headIconDir);
				if (!dir.exists()) {
					SdkLog.info("FenberixActivity", "获取所有图片icon数据并下载");
					new HeadIconLoadTask().execute("");
				} else {
					if (dir.listFiles().length < 30) {
						SdkLog.info("FenberixActivity", "获取所有图片icon数据并下载");
						new HeadIconLoadTask().execute("");
					}
				}

				VoiceRoomManager.currentInstance().requestImInfo();

				VoiceRoomManager.currentInstance().pauseCapture();
				VoiceRoomManager.currentInstance().stopCapture();

				VoiceRoomManager.currentInstance().fetchRoomList();
			} else {
				activity.showMessageDialog("登录失败", true);
			}
			break;

		case 1048584:
			// Resets paging to the first page before loading, so a refresh starts from page 1
			// rather than continuing at the last page reached.
			activity.pageIndex = 1;
			new RoomPageTask(activity, activity, activity.pageIndex, activity.screenHeight, activity.queryType)
					.execute();
			break;

		case 1048585:
			if (activity.gridAdapter != null)
				activity.gridAdapter.notifyDataSetChanged();
			break;
		case 1048612:
			if (msg.obj != null) {

				ChatMessage message = (ChatMessage) msg.obj;
				// Kept on the activity so case 33 can later reply to this invite's sender and chat
				// id.
				activity.attentionEntry = message;

				new InviteOverlay();
				InviteOverlay.show(activity);
			}
			break;

		case 1048616:
			if (msg != null) {

				// obj must be an Integer room id. The reconnect and group link flags are turned on
				// and the temp id cleared before the audio and control sockets are released, so
				// the discussion room opens with no earlier room connection left.
				int roomId = (Integer) msg.obj;

				if (!VoiceRoomManager.currentInstance().isAutoReconnect()) {
					VoiceRoomManager.currentInstance().setAutoReconnect(true);
				}
				if (!VoiceRoomManager.currentInstance().isGroupLinkUp()) {
					VoiceRoomManager.currentInstance().setGroupLinkUp(true);
				}

				RoomSession.getInstance().setTempId(0);
				if (AudioSocketManager2.getInstance() != null) {
					AudioSocketManager2.getInstance().releaseAll();
				}
				if (ControlSocketManager2.getInstance() != null) {
					ControlSocketManager2.getInstance().disconnectAll();
				}
				if (AudioExtManager.getInstance() != null) {
					AudioExtManager.getInstance().release();
				}

				final Intent defaultRoom = new Intent(activity, DiscussGroupActivity.class);
				defaultRoom.putExtra("guilId", 1);
				defaultRoom.putExtra("IN_SUBROOM", roomId);
				activity.startActivity(defaultRoom);

			}
			break;
		case 1048628:
			if (msg != null) {
				// obj must be a list of EmailMessageBean; each entry is handled by its type, and
				// types other than 5, 0, 1, 2 and 4 are skipped.
				ArrayList<EmailMessageBean> cmEntries = (ArrayList<EmailMessageBean>) msg.obj;
				if (cmEntries.size() > 0) {
					for (int i = 0; i < cmEntries.size(); i++) {
						if (cmEntries.get(i).getType() == 5) {
							String content = cmEntries.get(i).getContent();
							// Type 5 content has the form channel%&room*!user, e.g. "12%&34*!56"
							// gives channel 12, room 34 and user 56, and that user is removed from
							// the room; both markers must be past index 0 and all three ids
							// positive.
							int firstTag = content.indexOf("%&");
							int secondTag = content.indexOf("*!");
							int channelId = -1;
							int roomId = -1;
							int userId = -1;
							if (firstTag > 0 && secondTag > 0) {
								String channelIdStr = content.substring(0, firstTag);
								String roomIdStr = content.substring(firstTag + 2, secondTag);
								String userIdStr = content.substring(secondTag + 2, content.length());

								if (channelIdStr != null && !"".equals(channelIdStr)) {
									channelId = Integer.parseInt(channelIdStr);
								}
								if (roomIdStr != null && !"".equals(roomIdStr)) {
									roomId = Integer.parseInt(roomIdStr);
								}
								if (userIdStr != null && !"".equals(userIdStr)) {
									userId = Integer.parseInt(userIdStr);
								}

								if (channelId > 0 && roomId > 0 && userId > 0) {
									DiscussionUserDao.deleteUser(channelId, roomId, userId);
								}
							}

						} else if (cmEntries.get(i).getType() == 0) {
							ChatMessage chatMessage = new ChatMessage();
							chatMessage.type = 0;
							chatMessage.status = 0;
							// 留言入库为未读，联系人列表据此计数
							chatMessage.unread = 1;
							chatMessage.senderId = cmEntries.get(i).getUserId();
							chatMessage.flag = 1;
							chatMessage.content = cmEntries.get(i).getContent();

							String content = chatMessage.content;
							// Content containing !@ splits into channel and room ids, e.g.
							// "12!@34"; when both are positive the room name is toasted if known
							// and the group and its users are deleted. Either way such content is
							// never inserted as a chat message.
							int tag = content.indexOf("!@");
							if (tag != -1) {
								String chanelIdStr = content.substring(0, tag);
								String roomIdStr = content.substring(tag + 2, content.length());
								int channelId = -1;
								int roomId = -1;

								if (chanelIdStr != null && !"".equals(chanelIdStr)) {
									channelId = Integer.parseInt(chanelIdStr);
								}

								if (roomIdStr != null && !"".equals(roomIdStr)) {
									roomId = Integer.parseInt(roomIdStr);
								}

								if (channelId > 0 && roomId > 0) {
									String roomName = DiscussionGroupDao.getRoomName(channelId, roomId);
									if (roomName != null && !"".equals(roomName)) {
										Toast.makeText(activity, "您被踢出了" + roomName + "语音群。", 2000).show();
									}
									DiscussionGroupDao.deleteGroup(channelId, roomId);

									DiscussionUserDao.deleteRoomUsers(channelId, roomId);

								}
							} else {
								chatMessage.nickname = cmEntries.get(i).getNickname();
								// The sender is saved as a member only when it is neither in the
								// attention list nor already a member, so repeated messages add no
								// duplicates.
								if (!AttentionDao.exists(chatMessage.senderId)
										&& !MemberDao.hasMember(chatMessage.senderId)) {
									MemberDao.saveMember(chatMessage.senderId, chatMessage.nickname, 0);
								}
								ChatMsgDao.insert(chatMessage);

							}

						} else if (cmEntries.get(i).getType() == 1) {
							// Type 1 entries are stored as type 2 messages. The first four
							// characters are dropped and the rest split at its first colon, e.g.
							// "@$#:88:hi" gives content "88" and extraInfo "hi"; without a colon
							// after them nothing is stored.
							ChatMessage chatMessage = new ChatMessage();
							chatMessage.type = 2;
							chatMessage.status = 0;
							chatMessage.unread = 1;
							chatMessage.flag = 1;
							chatMessage.senderId = cmEntries.get(i).getUserId();
							chatMessage.nickname = cmEntries.get(i).getNickname();
							String content = cmEntries.get(i).getContent();
							if (content != null && content.length() > 0) {
								int pos = content.indexOf("@$#:");
								if (pos != -1) {
									String subContent = content.substring(4, content.length());
									if (subContent.length() > 0) {
										int splitPos = subContent.indexOf(":");
										if (splitPos != -1) {
											String roomId = subContent.substring(0, splitPos);
											chatMessage.content = roomId;

											String temp = subContent.substring(splitPos + 1, subContent.length());
											chatMessage.extraInfo = temp;
											if (!AttentionDao.exists(chatMessage.senderId)
													&& !MemberDao.hasMember(chatMessage.senderId)) {
												MemberDao.saveMember(chatMessage.senderId,
														chatMessage.nickname, 0);
											}
											ChatMsgDao.insert(chatMessage);
										}
									}
								}
							}

						} else if (cmEntries.get(i).getType() == 2) {
							// Type 2 entries are stored as type 1 messages whose content is
							// everything after the first four characters, e.g. "@$*:hello" gives
							// "hello".
							ChatMessage chatMessage = new ChatMessage();
							chatMessage.type = 1;
							chatMessage.status = 0;
							chatMessage.unread = 1;
							chatMessage.flag = 1;
							chatMessage.senderId = cmEntries.get(i).getUserId();
							chatMessage.nickname = cmEntries.get(i).getNickname();
							String content = cmEntries.get(i).getContent();
							if (content != null && content.length() > 0) {
								int pos = content.indexOf("@$*:");
								if (pos != -1) {
									chatMessage.content = content.substring(4, content.length());
									if (!AttentionDao.exists(chatMessage.senderId)
											&& !MemberDao.hasMember(chatMessage.senderId)) {
										MemberDao
												.saveMember(chatMessage.senderId, chatMessage.nickname, 0);
									}
									ChatMsgDao.insert(chatMessage);
								}
							}

						} else if (cmEntries.get(i).getType() == 4) {
							// Type 4 entries keep type 4; the split keeps the colon in extraInfo,
							// e.g. "@$!:a:b" gives content "a" and extraInfo ":b".
							ChatMessage chatMessage = new ChatMessage();
							chatMessage.type = 4;
							chatMessage.status = 0;
							chatMessage.unread = 1;
							chatMessage.flag = 1;
							chatMessage.senderId = cmEntries.get(i).getUserId();
							chatMessage.nickname = cmEntries.get(i).getNickname();
							
							String content = cmEntries.get(i).getContent();
							if (content != null && content.length() > 0) {
								int pos = content.indexOf("@$!:");
								if (pos != -1) {
									String subContent = content.substring(4, content.length());
									if (subContent.length() > 0) {
										int splitPos = subContent.indexOf(":");
										if (splitPos != -1) {
											chatMessage.content = subContent.substring(0, splitPos);
											chatMessage.extraInfo = subContent.substring(splitPos, subContent
													.length());
											if (!AttentionDao.exists(chatMessage.senderId)
													&& !MemberDao.hasMember(chatMessage.senderId)) {
												MemberDao.saveMember(chatMessage.senderId,
														chatMessage.nickname, 0);
											}
											ChatMsgDao.insert(chatMessage);
										}
									}
								}
							}
						}
					}
				}
			}
			break;

		case 1048887:

			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			// Refreshes the unread badge, then the IM login result below is also checked against
			// this message's arg1.
			activity.initUnreadBadge();
			// 不中断，继续执行下一个分支
			
		case 83886081:
			if (msg != null) {
				if (msg.arg1 == -1) {
					// arg1 -1 retries loginIm while retryCount is under 3: counts 0, 1 and 2 each
					// retry, so the fourth straight failure resets the count and shows the network
					// message overlay on the static instance.
					if (activity.retryCount < 3) {
						activity.retryCount++;
						VoiceRoomManager.currentInstance().loginIm(RoomSession.getInstance().getCurrentMemberId());
					} else {
						activity.retryCount = 0;
						activity.pendingText = "网络不给力,请检查网络连接!";
						new MessageOverlay();
						MessageOverlay.show(FenberixActivity.instance);
					}
				} else {
					// 重置重试次数
					activity.retryCount = 0;
				}

			}
			break;

		case 83886087:

			// The flag is cleared before use, so only the first reply after it is set is acted on;
			// later ones fall to break.
			if (activity.hasPendingCheck) {
				activity.hasPendingCheck = false;

				if (msg != null) {
					if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
						activity.loadingDialog.dismiss();
					}
					if (msg.arg1 == -1) {
						// break here leaves the whole switch, skipping the UserIdPair read below.
						activity.sendPendingMessages();
						break;
					}
					UserIdPair userId = (UserIdPair) msg.obj;
					// obj must be a UserIdPair. A nonzero secondValue (chat id) sends each timeout
					// entry to firstValue (user id); zero sends the pending messages.
					if (userId.secondValue != 0) {
						for (int i = 0; i < activity.timeoutEntries.size(); i++) {
							VoiceRoomManager.currentInstance().sendAttentionEvent(activity.timeoutEntries.get(i),
									userId.firstValue, userId.secondValue);
						}
					} else {
						activity.sendPendingMessages();
					}
				}
			}
			break;

		default:
			break;
		}
	}
}
