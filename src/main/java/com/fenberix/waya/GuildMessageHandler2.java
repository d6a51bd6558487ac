/*
 * Turns numeric message codes from the room and network layers into updates on one GuildActivity.
 * handleMessage switches on msg.what and reads its payload from arg1, arg2, obj or the data
 * Bundle, and in many cases an arg1 of -1 means the request failed. State is shared through the
 * activity's fields, such as the pending picture and voice flags, the talk-key flag and the
 * loading dialog, and through static RoomHelper flags. A media send sets a pending flag elsewhere,
 * and the result cases here either post the message text or roll back, then clear the flags.
 */
package com.fenberix.waya;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.model.ChatMessage;
import com.fenberix.sdk.actual.logic.model.KeyedItem;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.logic.voice.AudioManager;
import com.fenberix.sdk.actual.ui.TransparentDialog;
import com.fenberix.sdk.actual.util.FileUtils;
import com.fenberix.sdk.actual.util.PreferenceStore;
import com.fenberix.sdk.actual.util.SdkLog;

/**
 * Its implicit call to the no-argument Handler constructor binds it to the looper of the thread
 * that creates it, and every case below runs on that thread.
 */
class GuildMessageHandler2 extends Handler {

	/**
	 * The activity that every case reads and updates; it is fixed at construction, so each message
	 * reaches the same screen.
	 */
	final GuildActivity guildActivity;

	GuildMessageHandler2(GuildActivity GuildActivity) {
		this.guildActivity = GuildActivity;
	}

	/**
	 * Codes not listed fall to the default branch and are dropped. Many cases first dismiss the
	 * loading dialog, but only when it exists and is showing, so a second message for the same
	 * request skips the dismiss.
	 */
	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 1 :
			guildActivity.loadMenuBackgrounds();
			break;

		case 3 :
			// A null payload is ignored, so backgroundList only gains real items.
			KeyedItem _ki = (KeyedItem) msg.obj;
			if(_ki != null){
				guildActivity.backgroundList.add(_ki);
			}
			break;

		case 10 :
			guildActivity.rotateBackground();
			break;

		case 100 :
			// The toast appears only while a picture send is still pending; with no pending
			// picture this message has no effect.
			if (guildActivity.pendingPicture) {
				Toast.makeText(guildActivity, "图片消息发送失败", Toast.LENGTH_SHORT).show();
			}
			break;

		case 101 : {
			String text = (String) msg.obj;
			guildActivity.handleTextNotice(text);
			break;
		}

		case 102 : {
			String text = (String) msg.obj;
			guildActivity.handleBroadcastText(text, guildActivity.broadcastState);
			break;
		}

		case 103 : {
			String text = (String) msg.obj;
			guildActivity.handleSystemText(text);
			break;
		}

		case 104 : {
			// Builds a chat message of type 3 from the current member id and the song URL, with
			// text built from an empty string; msg.obj must be non-null because its string form
			// becomes the tag, and retries starts at 1.
			String content = guildActivity.buildMessageText("");
			ChatMessage vm_2005 = new ChatMessage(3, RoomSession.getInstance().getCurrentMemberId(), RoomSession.getInstance().getSongUrl(), 0, "", content, 0, System.currentTimeMillis());
			vm_2005.tag = msg.obj.toString();
			vm_2005.retries = 1;
			guildActivity.sendChatMessage(vm_2005);
			break;
		}

		case 105 :
			guildActivity.handleInviteMessage(msg.obj.toString());
			break;

		case 106 :
			guildActivity.handleFrozenMessage(msg.obj.toString());
			break;

		case 4369 : {// 请求失败
			if (guildActivity.loadingDialog != null && guildActivity.loadingDialog.isShowing()) {
				guildActivity.loadingDialog.dismiss();
			}

			// arg1 carries the command id of the failed request, arg2 the error code and obj the
			// error text.
			final int cmdId = msg.arg1;
			int errorCode = msg.arg2;
			String errMess = (String) msg.obj;

			SdkLog.verbose("GuildActivity", "http请求失败：cmdId:" + cmdId
					+ "  errorCode:" + errorCode + "  errMess" + errMess);

			// Two command ids get the media rollback and two others close the screen with the
			// error text; any other failed command is only logged after the dialog closes.
			if (cmdId == 1049088 || cmdId == 1049090) {
				if(guildActivity.pendingPicture){
					guildActivity.onPictureSendFailed();
				}
				if(guildActivity.pendingVoice){
					guildActivity.onVoiceSendFailed();
					Toast.makeText(guildActivity, "语音消息发送失败", Toast.LENGTH_SHORT).show();
				}

				// Scrolling to the last row and refreshing the adapter shows the list as the
				// failure callbacks left it; this is skipped for an empty list, where size() - 1
				// would be -1.
				if (guildActivity.messageAdapter != null && guildActivity.messages.size() > 0) {
					guildActivity.messageList.setSelection(guildActivity.messages.size() - 1);
					guildActivity.messageAdapter.notifyDataSetChanged();
				}

				// Both flags are cleared whichever one was set, so the next send starts with no
				// pending media.
				guildActivity.pendingVoice = false;
				guildActivity.pendingPicture = false;

				// Deleting and then recreating the directory named by getSignature leaves it
				// present but empty; swapping the two calls would leave no directory at all.
				FileUtils.deleteRecursive(RoomSession.getInstance().getSignature());
				FileUtils.ensureDirectory(RoomSession.getInstance().getSignature());
			}else if(cmdId == 1048832 || cmdId == 1048836){
				guildActivity.showTipsDialogFinish(errMess, true);
			}
			break;
		}

		case 4370 :
			if (guildActivity.loadingDialog != null && guildActivity.loadingDialog.isShowing()) {
				guildActivity.loadingDialog.dismiss();
			}
			break;

		case 1048610 :// 未读消息数
			// The badge count is the size of the session's observers list: 0 hides both labels, 5
			// shows "5", and 12 shows "N" because anything above 9 is capped to one character.
			if (RoomSession.getInstance().observers.size() == 0) {
				guildActivity.unreadCountText.setVisibility(View.GONE);
				guildActivity.unreadCountText2.setVisibility(View.GONE);
				break;
			}
			guildActivity.unreadCountText.setVisibility(View.VISIBLE);
			guildActivity.unreadCountText2.setVisibility(View.VISIBLE);
			if (RoomSession.getInstance().observers.size() > 9) {
				guildActivity.unreadCountText.setText("N");
				guildActivity.unreadCountText2.setText("N");
				break;
			}
			guildActivity.unreadCountText.setText("" + RoomSession.getInstance().observers.size());
			guildActivity.unreadCountText2.setText("" + RoomSession.getInstance().observers.size());
			break;

		case 1048833 :
			SdkLog.verbose("GuildActivity", "申请创建获取语音房间失败");
			if (guildActivity.loadingDialog != null && guildActivity.loadingDialog.isShowing()) {
				guildActivity.loadingDialog.dismiss();
			}
			// msg.obj must be non-null here, since its string is shown in the closing dialog.
			guildActivity.showTipsDialogFinish(msg.obj.toString(), true);
			break;

		case 1048837 :
			SdkLog.verbose("GuildActivity", "获取房间(控制连接)服务器信息失败");
			if (guildActivity.loadingDialog != null && guildActivity.loadingDialog.isShowing()) {
				guildActivity.loadingDialog.dismiss();
			}
			guildActivity.showTipsDialogFinish(msg.obj.toString(), true);
			break;

		case 1048865 :// 收藏
			if (guildActivity.loadingDialog != null && guildActivity.loadingDialog.isShowing()) {
				guildActivity.loadingDialog.dismiss();
			}
			// The collected state is reread from the session before arg1 is checked, so the button
			// image follows the session even when the request failed.
			guildActivity.collected = RoomSession.getInstance().hasGuildBean(RoomSession.getInstance().getTempId());
			if (guildActivity.collected) {
				guildActivity.collectButton.setBackgroundResource(R.drawable.cancel_btn);
			} else {
				guildActivity.collectButton.setBackgroundResource(R.drawable.btn_attent_bg);
			}
			if (msg.arg1 == -1) {
				Toast.makeText(guildActivity, "收藏失败", Toast.LENGTH_SHORT).show();
				break;
			}
			Toast.makeText(guildActivity, "收藏成功", Toast.LENGTH_SHORT).show();
			break;

		case 1048869 :// 取消收藏
			if (guildActivity.loadingDialog != null && guildActivity.loadingDialog.isShowing()) {
				guildActivity.loadingDialog.dismiss();
			}
			// A failed cancel breaks out before the session is reread, so the button keeps its
			// previous image.
			if (msg.arg1 == -1) {
				Toast.makeText(guildActivity, "取消收藏失败", Toast.LENGTH_SHORT).show();
				break;
			}
			guildActivity.collected = RoomSession.getInstance().hasGuildBean(RoomSession.getInstance().getTempId());
			if (guildActivity.collected) {
				guildActivity.collectButton.setBackgroundResource(R.drawable.cancel_btn);
			} else {
				guildActivity.collectButton.setBackgroundResource(R.drawable.btn_attent_bg);
			}
			Toast.makeText(guildActivity, "取消收藏成功", Toast.LENGTH_SHORT).show();
			break;

		case 1049089 :// 上传图片/语音失败
			if(guildActivity.loadingDialog !=null && guildActivity.loadingDialog.isShowing()){
				guildActivity.loadingDialog.dismiss();
			}
			// The same rollback as the failed-request case: notify whichever media was pending,
			// refresh the list, clear both flags and empty the directory.
			if(guildActivity.pendingPicture){
				guildActivity.onPictureSendFailed();
			}
			if(guildActivity.pendingVoice){
				guildActivity.onVoiceSendFailed();
				Toast.makeText(guildActivity, "语音消息发送失败", Toast.LENGTH_SHORT).show();
			}
			if (guildActivity.messageAdapter != null && guildActivity.messages.size() > 0) {
				guildActivity.messageList.setSelection(guildActivity.messages.size() - 1);
				guildActivity.messageAdapter.notifyDataSetChanged();
			}
			guildActivity.pendingVoice = false;
			guildActivity.pendingPicture = false;

			FileUtils.deleteRecursive(RoomSession.getInstance().getSignature());
			FileUtils.ensureDirectory(RoomSession.getInstance().getSignature());
			break;

		case 1049090 :
			// 上传图片/语音的回调
			if(guildActivity.loadingDialog !=null && guildActivity.loadingDialog.isShowing()){
				guildActivity.loadingDialog.dismiss();
			}

			// arg1 of 1 means the upload succeeded and obj holds the value embedded in the
			// outgoing text; any other arg1 takes the rollback path.
			if(msg.arg1 == 1){
				if(guildActivity.pendingPicture){
					// The picture text is "@$#PIC:" followed by the uploaded value, a colon and
					// the formatted join time; the voice text below has the same layout with
					// "@$#:" as its prefix.
					String type_2 = "@$#PIC:"+ msg.obj.toString()+":"+guildActivity.formatTime((int)RoomSession.getInstance().getJoinTime());

					// The picture is added to the local list before its text is sent to the
					// current member, so the sender sees it at once.
					guildActivity.addPictureMessage(msg.obj.toString());
					if (guildActivity.messageAdapter != null && guildActivity.messages.size() > 0) {
						guildActivity.messageList.setSelection(guildActivity.messages.size() - 1);
						guildActivity.messageAdapter.notifyDataSetChanged();
					}

					String text_2 = guildActivity.buildMessageText(type_2);
					VoiceRoomManager.currentInstance().sendTextToUser(RoomSession.getInstance().getCurrentMemberId(), text_2);
				}

				if(guildActivity.pendingVoice){
					String type = "@$#:"+ msg.obj.toString()+":"+guildActivity.formatTime((int)RoomSession.getInstance().getJoinTime());
					String text = guildActivity.buildMessageText(type);

					if (guildActivity.messageAdapter != null && guildActivity.messages.size() > 0) {
						guildActivity.messageList.setSelection(guildActivity.messages.size() - 1);
						guildActivity.messageAdapter.notifyDataSetChanged();
					}

					// The voice entry is added locally, and then its text goes to the current
					// member through the voice room manager.
					guildActivity.addVoiceMessage(msg.obj.toString());
					VoiceRoomManager.currentInstance().sendTextToUser(RoomSession.getInstance().getCurrentMemberId(), text);
				}
			}else {
				if(guildActivity.pendingPicture){
					guildActivity.onPictureSendFailed();
				}
				if(guildActivity.pendingVoice){
					guildActivity.onVoiceSendFailed();
					Toast.makeText(guildActivity, "语音消息发送失败", Toast.LENGTH_SHORT).show();
				}

				if (guildActivity.messageAdapter != null && guildActivity.messages.size() > 0) {
					guildActivity.messageList.setSelection(guildActivity.messages.size() - 1);
					guildActivity.messageAdapter.notifyDataSetChanged();
				}

				FileUtils.deleteRecursive(RoomSession.getInstance().getSignature());
				FileUtils.ensureDirectory(RoomSession.getInstance().getSignature());
			}

			// Clearing both flags after either branch ends the pending state, even if both were
			// set at once.
			guildActivity.pendingPicture = false;
			guildActivity.pendingVoice = false;
			break;

		case 1114129 :// 音乐点播
			// arg1 of -1 means the song request failed; songRequested is set only on success.
			if (msg.arg1 == -1) {
				SdkLog.verbose("GuildActivity", (String) msg.obj);
				guildActivity.showTipsDialogFinish("音乐点播失败，请重试！", false);
				break;
			}
			guildActivity.songRequested = true;
			Toast.makeText(guildActivity, "音乐点播成功！", Toast.LENGTH_SHORT).show();
			break;

		case 9437219 :
			guildActivity.handleKickMessage(msg.obj.toString());
			break;

		case 33554433 :// 语音房间(控制连接)登录
			if (guildActivity.loadingDialog != null && guildActivity.loadingDialog.isShowing()) {
				guildActivity.loadingDialog.dismiss();
			}
			// A failed control login closes the screen with the text in obj. On success the
			// activity enters the room first, then room entry is requested and the member list is
			// refreshed.
			if (msg.arg1 == -1) {
				SdkLog.verbose("GuildActivity", (String) msg.obj);
				guildActivity.showTipsDialogFinish((String) msg.obj, true);
				break;
			}
			SdkLog.verbose("GuildActivity", "语音房间(控制连接)登录成功");
			guildActivity.enterRoom();
			VoiceRoomManager.currentInstance().requestRoomEntry();
			guildActivity.refreshRoomMembers();
			break;

		case 33554439 :// 谁在说话
			// The speaking indicator is hidden on every reply, success or failure.
			guildActivity.speakingIndicator.setVisibility(View.GONE);
			if (msg.arg1 == -1) {
				SdkLog.verbose("GuildActivity", (String) msg.obj);
				guildActivity.showTipsDialogFinish((String) msg.obj, false);
				break;
			}

			// arg2 names the member now holding the floor: with own id 7, arg2 = 42 takes this
			// busy branch, while 0 or 7 falls through to the grant path.
			if (msg.arg2 > 0 && msg.arg2 != RoomSession.getInstance().getCurrentMemberId()) {
				// If the user still holds the talk key, everything the press started is undone:
				// upload off, animation and panel hidden, the room gate closed for this member,
				// recording stopped and three RoomHelper flags reset.
				if (guildActivity.talkKeyPressed) {
					RoomHelper.uploadEnabled = false;
					guildActivity.voiceButton.setText("");
					guildActivity.onTalkReleased();
					guildActivity.talkKeyPressed = false;
					guildActivity.speakingIndicator.setVisibility(View.GONE);
					guildActivity.stopRecordAnimation();
					guildActivity.recordPanel.setVisibility(View.GONE);
					VoiceRoomManager.currentInstance().closeRoomGate(RoomSession.getInstance().getTempId(),
							RoomSession.getInstance().getCurrentMemberId());
					if (AudioManager.getInstance() != null) {
						AudioManager.getInstance().stopRecord();
					}
					RoomHelper.playbackMuted = false;
					RoomHelper.musicBlocked = false;
					RoomHelper.receiveBlocked = false;
					guildActivity.voiceButton.setBackgroundResource(R.drawable.voice_btn_bg_selector);
				}
				Toast.makeText(guildActivity, "有人正在说话，请稍后再试。", Toast.LENGTH_SHORT).show();
				break;
			}

			// With the key held, upload is enabled and the button switches to the active image;
			// without it, an upload that was already enabled only brings back the recording
			// animation and panel.
			if (guildActivity.talkKeyPressed) {
				RoomHelper.uploadEnabled = true;
				Toast.makeText(guildActivity, "您可以松手说话了。", Toast.LENGTH_SHORT).show();
				guildActivity.voiceButton.setBackgroundResource(R.drawable.btn_voice_bg);
				guildActivity.onTalkGranted();
			} else if (RoomHelper.uploadEnabled) {
				guildActivity.startRecordAnimation();
				guildActivity.recordPanel.setVisibility(View.VISIBLE);
			}
			// Recording starts only when an AudioManager instance exists and upload is enabled;
			// otherwise the panel is hidden and the gate is closed for this member.
			if (AudioManager.getInstance() != null && RoomHelper.uploadEnabled) {
				AudioManager.getInstance().startRecord(VoiceRoomManager.currentInstance().getPrimaryState());
				break;
			}
			guildActivity.stopRecordAnimation();
			guildActivity.recordPanel.setVisibility(View.GONE);
			VoiceRoomManager.currentInstance().closeRoomGate(RoomSession.getInstance().getTempId(),
					RoomSession.getInstance().getCurrentMemberId());
			break;

		case 33554441 :
			guildActivity.speakingIndicator.setVisibility(View.GONE);
			break;

		case 33554465 :// 在线人数
			// The label changes only for a positive value from getRepeatMode; zero or a negative
			// value keeps the previous text.
			if (RoomSession.getInstance().getRepeatMode() > 0) {
				guildActivity.onlineCountText.setText("" + Math.max(RoomSession.getInstance().getRepeatMode(), 1));
				guildActivity.onlineCountText.invalidate();
			}
			break;

		case 33554545 :// 新增管理员，临时管理员已满29
			// arg2 of 29 shows a TransparentDialog in place of the failure toast, matching the
			// full-limit case named in the comment above.
			if(msg.arg2 == 29){
				new TransparentDialog(guildActivity).show();
				break;
			}
			Toast.makeText(guildActivity, "设置管理员权限失败 ！", 100).show();
			break;

		case 33554550 :// 新增拥麦者，临时管理员已满29
			if(msg.arg2 == 29){
				new TransparentDialog(guildActivity).show();
				break;
			}
			Toast.makeText(guildActivity, "设置拥麦权限失败 ！", 100).show();
			break;

		case 50331649 :// 语音房间登录
			if (msg.arg1 == -1) {
				SdkLog.verbose("GuildActivity", (String) msg.obj);
				if (guildActivity.loadingDialog != null && guildActivity.loadingDialog.isShowing()) {
					guildActivity.loadingDialog.dismiss();
				}
				guildActivity.showTipsDialogFinish((String) msg.obj, true);
				break;
			}
			SdkLog.verbose("GuildActivity", "语音房间登录成功");
			if (guildActivity.loadingDialog != null && guildActivity.loadingDialog.isShowing()) {
				guildActivity.loadingDialog.dismiss();
			}
			// Values -1 and 0 both mean no sub-room; any other value is forwarded to netHandler,
			// so inSubRoom = 3 sends what = 5 with obj = 3.
			if (guildActivity.inSubRoom != -1 && guildActivity.inSubRoom != 0) {
				Message userIntoMgs = guildActivity.netHandler.obtainMessage(5);
				userIntoMgs.obj = guildActivity.inSubRoom;
				userIntoMgs.sendToTarget();
			}
			break;

		case 50331685 :// 背景音乐开关
			if (guildActivity.loadingDialog != null && guildActivity.loadingDialog.isShowing()) {
				guildActivity.loadingDialog.dismiss();
			}
			if (msg.arg1 == -1) {
				// Replies are acted on only while a switch request is pending, and the flag is
				// cleared first, so a duplicate reply is ignored.
				if (RoomHelper.musicSwitchPending) {
					RoomHelper.musicSwitchPending = false;
					// On failure musicClosed is unchanged, so it still shows which way the switch
					// was going: true means opening failed.
					if (guildActivity.musicClosed) {
						Toast.makeText(guildActivity, "开启背景音乐声音失败！", Toast.LENGTH_SHORT).show();
						break;
					}
					Toast.makeText(guildActivity, "关闭背景音乐声音失败！", Toast.LENGTH_SHORT).show();
				}
				break;
			}
			if (RoomHelper.musicSwitchPending) {
				RoomHelper.musicSwitchPending = false;
				// On success the flag is flipped and saved through PreferenceStore: true becomes
				// false with the open-success toast, and false becomes true with the close-success
				// toast.
				if (guildActivity.musicClosed) {
					guildActivity.musicClosed = false;
					PreferenceStore.setCloseMusic(guildActivity, guildActivity.musicClosed);
					Toast.makeText(guildActivity, "开启背景音乐声音成功！", Toast.LENGTH_SHORT).show();
					break;
				}
				guildActivity.musicClosed = true;
				PreferenceStore.setCloseMusic(guildActivity, guildActivity.musicClosed);
				Toast.makeText(guildActivity, "关闭背景音乐声音成功！", Toast.LENGTH_SHORT).show();
			}
			break;

		case 67108976 :
			guildActivity.refreshRoomMembers();
			// arg1 is the member the change applies to; a change for any other member only
			// refreshes the member list.
			if(msg.arg1 == RoomSession.getInstance().getCurrentMemberId()){
				Toast.makeText(guildActivity, "您已被创建者授予了管理员权限", Toast.LENGTH_SHORT).show();
				guildActivity.titleMarquee.setText("您已被创建者授予了管理员权限");
				guildActivity.grantView.setVisibility(View.GONE);
				guildActivity.micButton.setVisibility(View.VISIBLE);
				guildActivity.adminMode = false;
				guildActivity.voiceButton.setVisibility(View.GONE);
				guildActivity.adminOnlyView.setVisibility(View.VISIBLE);
			}
			break;

		case 67108978 :
			guildActivity.refreshRoomMembers();
			if(msg.arg1 == RoomSession.getInstance().getCurrentMemberId()){
				Toast.makeText(guildActivity, "您已被创建者取消了管理员权限", Toast.LENGTH_SHORT).show();
				guildActivity.titleMarquee.setText("您已被创建者取消了管理员权限");
				guildActivity.grantView.setVisibility(View.VISIBLE);
				guildActivity.micButton.setVisibility(View.GONE);
				guildActivity.adminMode = false;
				guildActivity.voiceButton.setVisibility(View.GONE);
				guildActivity.adminOnlyView.setVisibility(View.GONE);
				// Losing admin rights while holding the talk key runs the same release sequence as
				// the busy-floor case, except that musicBlocked is not reset.
				if (guildActivity.talkKeyPressed) {
					RoomHelper.uploadEnabled = false;
					guildActivity.voiceButton.setText("");
					guildActivity.onTalkReleased();
					guildActivity.talkKeyPressed = false;
					guildActivity.speakingIndicator.setVisibility(View.GONE);
					guildActivity.stopRecordAnimation();
					guildActivity.recordPanel.setVisibility(View.GONE);
					VoiceRoomManager.currentInstance().closeRoomGate(RoomSession.getInstance().getTempId(),
							RoomSession.getInstance().getCurrentMemberId());
					if (AudioManager.getInstance() != null) {
						AudioManager.getInstance().stopRecord();
					}
					RoomHelper.playbackMuted = false;
					RoomHelper.receiveBlocked = false;
					guildActivity.voiceButton.setBackgroundResource(R.drawable.voice_btn_bg_selector);
				}
			}
			break;

		case 67108981 :
			guildActivity.refreshRoomMembers();
			if(msg.arg1 == RoomSession.getInstance().getCurrentMemberId()){
				Toast.makeText(guildActivity, "您已被管理员授予了拥麦权限，可以说话了", Toast.LENGTH_SHORT).show();
				guildActivity.titleMarquee.setText("您已被管理员授予了拥麦权限");
				guildActivity.grantView.setVisibility(View.GONE);
				guildActivity.micButton.setVisibility(View.VISIBLE);
				guildActivity.adminMode = false;
				guildActivity.voiceButton.setVisibility(View.GONE);
				guildActivity.adminOnlyView.setVisibility(View.VISIBLE);
			}
			break;

		case 67108983 :
			guildActivity.refreshRoomMembers();
			if(msg.arg1 == RoomSession.getInstance().getCurrentMemberId()){
				Toast.makeText(guildActivity, "您已被管理员取消了拥麦权限", Toast.LENGTH_SHORT).show();
				guildActivity.titleMarquee.setText("您已被管理员取消了拥麦权限");
				guildActivity.grantView.setVisibility(View.VISIBLE);
				guildActivity.micButton.setVisibility(View.GONE);
				guildActivity.adminMode = false;
				guildActivity.voiceButton.setVisibility(View.GONE);
				guildActivity.adminOnlyView.setVisibility(View.GONE);

				// The same release sequence as when admin rights are removed, run only if the talk
				// key is still held.
				if (guildActivity.talkKeyPressed) {
					RoomHelper.uploadEnabled = false;
					guildActivity.voiceButton.setText("");
					guildActivity.onTalkReleased();
					guildActivity.talkKeyPressed = false;
					guildActivity.speakingIndicator.setVisibility(View.GONE);
					guildActivity.stopRecordAnimation();
					guildActivity.recordPanel.setVisibility(View.GONE);
					VoiceRoomManager.currentInstance().closeRoomGate(RoomSession.getInstance().getTempId(),
							RoomSession.getInstance().getCurrentMemberId());
					if (AudioManager.getInstance() != null) {
						AudioManager.getInstance().stopRecord();
					}
					RoomHelper.playbackMuted = false;
					RoomHelper.receiveBlocked = false;
					guildActivity.voiceButton.setBackgroundResource(R.drawable.voice_btn_bg_selector);
				}
			}
			break;

		case 67109120 : {// 文本消息
			// arg1 carries the content type and obj the sender string, and both are passed on to
			// the activity.
			int content_type = msg.arg1;
			String from = (String) msg.obj;
			guildActivity.handleTextCommand(from, content_type);
			break;
		}

		case 68157440 : {// 进入房间
			// Entering and leaving both query the member count again for the current room.
			VoiceRoomManager.currentInstance().queryRoomMemberCount(RoomSession.getInstance().getTempId());
			// extractBetweenMarkers pulls the display name from obj's string, so obj must be
			// non-null.
			String name = RoomHelper.extractBetweenMarkers(msg.obj
					.toString());
			guildActivity.titleMarquee.setText(name+"进来了" + RoomSession.getInstance().getHeadUrl());
			break;
		}

		case 68157441 :// 离开房间
			VoiceRoomManager.currentInstance().queryRoomMemberCount(RoomSession.getInstance().getTempId());
			break;

		case 68157442 : {// 服务器状态通知
			int state = msg.arg1;
			SdkLog.verbose("GuildActivity", "服务器状态通知");
			SdkLog.verbose("GuildActivity", "state : " + state);
			// State -1 is an error with its code in arg2 and its text in obj; state 2 closes the
			// screen with the signed-in-elsewhere notice; any other state is only logged.
			if (state == -1) {
				SdkLog.verbose("GuildActivity", "error_code : " + msg.arg2);
				SdkLog.verbose("GuildActivity", "error_message : " + msg.obj);
				guildActivity.showTipsDialogFinish((String) msg.obj, false);
				break;
			}
			if (state == 2) {
				guildActivity.showTipsDialogFinish("此帐号在其他地区登录", true);
			}
			break;
		}

		case 68157697 :// 接受到一条消息显示一条消息
			// obj must hold a ChatMessage, or the cast throws.
			guildActivity.showReceivedMessage((ChatMessage) msg.obj);
			break;

		case 68157952 : {
			Bundle data = msg.getData();
			// Replaces tempList with the parcelable list stored under the key "pseakInfoList"; the
			// key must match the sender's spelling exactly, and a missing key yields null.
			guildActivity.tempList = data.getParcelableArrayList("pseakInfoList");
			break;
		}

		default :
			break;
		}
	}

}
