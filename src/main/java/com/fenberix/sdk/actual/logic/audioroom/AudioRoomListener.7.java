package com.fenberix.sdk.actual.logic.audioroom;

import android.os.Message;

import com.fenberix.jitter.JitterBuffer;
import com.fenberix.sdk.actual.logic.model.BoyBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.logic.thread.LooperThread;
import com.fenberix.sdk.actual.util.ByteUtil;
import com.fenberix.sdk.actual.util.DataPackageUtils;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.TlvReader;
import com.fenberix.sdk.actual.util.dao.DiscussionGroupDao;
import com.fenberix.sdk.actual.util.dao.DiscussionUserDao;
import com.fenberix.waya.DiscussGroupActivity;
import com.fenberix.waya.GuildActivity;
import com.fenberix.waya.HallActivity;
import com.fenberix.waya.RunAcrossBoysListActivity;
import com.fenberix.waya.VoiceInviteWindow;
import com.fenberix.waya.FenberixActivity;
import com.fenberix.waya.attention.AttentionActvity;
import com.fenberix.waya.attention.ChatMessage;
import com.fenberix.waya.attention.ChatOtherActivity;
import com.fenberix.waya.attention.InviteOverlay;
import com.fenberix.waya.attention.UserIdPair;

import java.util.List;
import java.util.Map;

/**
 * Relays server notifications to whichever screens currently have a live static instance. A screen
 * whose instance is null receives nothing, and nothing is queued for it.
 */
public class AudioRoomListener implements RoomCallback {
	
	public static int sessionState = 0;
	
	static int eventCounter = 0;
	
	public static JitterBuffer jitterBuffer = null;
	
	public static JitterBuffer secondaryJitterBuffer = null;
	
	private AudioRoomHandler handler;
	
	private LooperThread listener;
	
	private boolean firstLogin;
	
	private final int mode;
	
	/**
	 * Updates the shared boy list and tells the hall and list screens to refresh. A null map or an
	 * empty payload clears the list. An error reply only logs and leaves the list as it was.
	 */
	@Override
	public void onBoyList(Map boyListbuf) {
		if(null != boyListbuf){
			//如果通知查询偶遇男孩列表失败
			if (DataPackageUtils.hasError(boyListbuf)) {
				SdkLog.verbose("AudioRoomListener", "0x4001000 偶遇男孩列表通知失败");
				// Field 208 of an error reply holds the numeric error code.
				SdkLog.verbose("AudioRoomListener", "0x4001000 偶遇男孩列表通知失败CODE:" +  ByteUtil.getInt((byte[]) boyListbuf.get(Integer.valueOf(208)), 0));
				SdkLog.verbose("AudioRoomListener", "0x4001000 偶遇男孩列表通知失败ERROR_MESSAGE:" + DataPackageUtils.getErrorMessage(boyListbuf));
			}else{
				try {
					SdkLog.verbose("AudioRoomListener", "0x4001000 偶遇男孩列表通知成功");
					List<BoyBean> boyList = null ;
					byte[] buf = (byte[]) boyListbuf.get(1);
					// An absent or zero-length field 1 means the server has no entries, so the
					// list is cleared below.
					if(null != buf && buf.length > 0){ //如果列表不为空
						if (null != buf) {
							SdkLog.verbose("AudioRoomListener", "data size " +  buf.length);
							boyList = BoyBean.parseList(TlvReader.parseGroups(buf));
							SdkLog.verbose("AudioRoomListener", "0x4001000 偶遇男孩列表通知数量：" +  boyList.size());
						} else {
							SdkLog.verbose("AudioRoomListener", "data == null ");
						}
						// A payload that parses to zero entries also clears the list rather than
						// keeping stale entries.
						if(null != boyList && boyList.size() > 0){
							RoomSession.getInstance().replaceBoyList(boyList);
						}else{
							RoomSession.getInstance().clearBoyList();
						}
						
						if(RunAcrossBoysListActivity.instance != null)
							RunAcrossBoysListActivity.instance.handler.sendEmptyMessage(1048690);
						
						if(HallActivity.instance != null){
							// The hall screen gets a different message for a non-empty list than
							// for an empty one. Keep this in step with the branches below, which
							// always send the empty one.
							if(null != boyList && boyList.size() > 0)
								HallActivity.instance.picHandler.sendEmptyMessage(67112960);
							else
								HallActivity.instance.picHandler.sendEmptyMessage(1048707);
						}
							
					}else{
						RoomSession.getInstance().clearBoyList();
						if(HallActivity.instance != null){
							HallActivity.instance.picHandler.sendEmptyMessage(1048707);
						}
						if(RunAcrossBoysListActivity.instance != null)
							RunAcrossBoysListActivity.instance.handler.sendEmptyMessage(1048690);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			} 
		}else{
			// A null map is handled like an empty list: clear it and refresh both screens.
			RoomSession.getInstance().clearBoyList();
			if(HallActivity.instance != null){
				HallActivity.instance.picHandler.sendEmptyMessage(1048707);
			}
			if(RunAcrossBoysListActivity.instance != null)
				RunAcrossBoysListActivity.instance.handler.sendEmptyMessage(1048690);
		}
	}

	/**
	 * Parses one peer-to-peer message and routes it by its type. Field 1 is the sender's user id,
	 * field 2 the chat id, and field 5 the message body.
	 */
	@Override
	public void onP2pInfo(Map map) {
		if(DataPackageUtils.hasError(map)) {
			SdkLog.verbose("AudioRoomListener", "获取imchat p2p失败");
		}else{
			try {
				SdkLog.verbose("AudioRoomListener", "获取P2P信息成功");
				int userId = ByteUtil.getInt((byte[])map.get(Integer.valueOf(1)), 0);
				int chatId = ByteUtil.getInt((byte[])map.get(Integer.valueOf(2)), 0);
				
				ByteUtil.getInt((byte[])map.get(Integer.valueOf(3)), 0);
				ByteUtil.getInt((byte[])map.get(Integer.valueOf(4)), 0);
				byte[] msgData = (byte[])map.get(5);
				// A missing or empty body ends here, so nothing is dispatched.
				if(msgData != null && msgData.length > 0) {
				ChatMessage message = new ChatMessage();

				 message = ChatMessage.parse(TlvReader.parseGroups(msgData));
				 // Messages start as unread. They are marked read only when they go straight to
				 // the open chat screen for this sender.
				 message.unread = 1;
				

				switch(message.type) {
				case 0:
					//文字聊天信息
					SdkLog.debug("AudioRoomListener", "收到 文本聊天信息");
					SdkLog.debug("AudioRoomListener", message.content);
					message.state = 0;
					message.senderId = userId;
					message.contentKind = 1;
					
					SdkLog.debug("AudioRoomListener", "收到确认信息");
					// Text goes to the chat screen only if it is showing this sender. Otherwise it
					// is queued.
					if(ChatOtherActivity.currentInstance != null)
					{
						if(ChatOtherActivity.currentInstance.userId == userId)
						{
							//发送给关注界面对象
							message.unread = 0;
							Message m1 = ChatOtherActivity.currentInstance.attentionHandler.obtainMessage(1048592);
							m1.obj = message;
							m1.sendToTarget();
						}
						else
							enqueueMessage(message);
					}
					else
						enqueueMessage(message);
					
					break;
				case 1:
					//收到图片文件信息
					SdkLog.debug("AudioRoomListener", "收到图片文件信息");
					SdkLog.debug("AudioRoomListener", message.content);
					
					message.state = 0;
					message.senderId = userId;
					message.contentKind = 2;
					
					
					if(ChatOtherActivity.currentInstance != null)
					{
						if(ChatOtherActivity.currentInstance.userId == userId)
						{
							//发送给关注界面对象
							message.unread = 0;
							Message m = ChatOtherActivity.currentInstance.attentionHandler.obtainMessage(1048601);
							m.obj = message;
							m.sendToTarget();
						}
						else
							enqueueMessage(message);
					}
					else
						enqueueMessage(message);
					
					break;
				case 2:
					//收到语音amr文件信息
					SdkLog.debug("AudioRoomListener", "收到语音amr文件信息");
					SdkLog.debug("AudioRoomListener", message.content);
					
					message.state = 0;
					message.senderId = userId;
					message.contentKind = 2;
					
					if(ChatOtherActivity.currentInstance != null)
					{
						//发送给关注界面对象
						if(ChatOtherActivity.currentInstance.userId == userId)
						{
							message.unread = 0;
							Message m = ChatOtherActivity.currentInstance.attentionHandler.obtainMessage(1048596);
							m.obj = message;
							m.sendToTarget();
						}
						else
							enqueueMessage(message);
					}
					else
						enqueueMessage(message);
					
					break;
				case 3:
					//收到语音小队邀请
					SdkLog.debug("AudioRoomListener", "收到语音小队邀请");
					
					dispatchRoomMessage(userId, chatId, message);
					
					break;
				case 4:
					//收到频道邀请 
					message.state = 0;
					message.senderId = userId;
					message.contentKind = 1;
					
					SdkLog.debug("AudioRoomListener", "收到频道邀请");
					dispatchChatMessage(userId,message);
					break;
				case 5:
					// type 5 is neither handled nor dispatched
					return;
				case 6:
					SdkLog.debug("AudioRoomListener", "收到确认信息");
					if(ChatOtherActivity.currentInstance != null)
					{
						if(ChatOtherActivity.currentInstance.userId == userId)
						{
							notifyUserIdChanged(message.confirmValue);
						}
					}
					break;
					
				case 7:
					//反馈我所在的房间
					SdkLog.debug("AudioRoomListener", "反馈我所在的房间");
					sendAcknowledgement(message,userId,chatId);
					break;
					
				case 8:
					//收到尾谁
					SdkLog.debug("AudioRoomListener", "收到尾谁");
					sendChatMessage(message);
					break;
				case 9:
					//取消语音邀请
					SdkLog.debug("AudioRoomListener", "取消语音邀请");
					// The flags are set only when the matching invite window or overlay exists.
					if(VoiceInviteWindow.current != null)
						VoiceInviteWindow.inviting = true;
					if(InviteOverlay.windowManager != null)
						InviteOverlay.inviting = true;
					break;
				case 10:
					//拒绝语音群组邀请
					SdkLog.debug("AudioRoomListener", "拒绝语音版群组邀请");
					message.senderId = userId;
					// The discussion group screen takes priority over the main activity. If
					// neither exists, the refusal is not shown.
					if(DiscussGroupActivity.instance != null)
					{
						Message m = DiscussGroupActivity.instance.messageHandler.obtainMessage(51);
						m.obj = message;
						m.sendToTarget();
					}
					else if(FenberixActivity.instance != null)
					{
						Message m = FenberixActivity.instance.timerHandler.obtainMessage(51);
						m.obj = message;
						m.sendToTarget();
					}
					break;
				case 11:
					//踢出语聊
					SdkLog.debug("AudioRoomListener", "踢出语聊");
					int GroupId = -1;
					int UserId = -1;
					// A non-numeric value makes parseInt throw. The outer catch then skips the
					// final dispatch for this message.
					if(message.content != null && !"".equals(message.content))
					{
						GroupId  = Integer.parseInt(message.content);
					}
					if(message.secondContent != null && !"".equals(message.secondContent)){
						UserId = Integer.parseInt(message.secondContent);
					}
					// The -1 defaults mean a missing field. Rows are deleted only when both ids
					// are positive.
					if(GroupId > 0 && UserId > 0)
					{
						DiscussionGroupDao.deleteGroup(GroupId,UserId);
						DiscussionUserDao.deleteRoomUsers(GroupId,UserId);
					}
					break;
				case 12:
					//踢出其他人
					SdkLog.debug("AudioRoomListener", "踢出其他人");
					int groupId = -1;
					int userId2 = -1;
					int roomId = -1;
					if(message.content != null && !"".equals(message.content))
					{
						groupId  = Integer.parseInt(message.content);
					}
					if(message.secondContent != null && !"".equals(message.secondContent)){
						userId2 = Integer.parseInt(message.secondContent);
					}
					if(message.thirdContent != null && !"".equals(message.thirdContent)){
						roomId = Integer.parseInt(message.thirdContent);
					}
					// All three ids must be present and positive before the user row is deleted.
					if(groupId > 0 && userId2 > 0 && roomId > 0){
						DiscussionUserDao.deleteUser(groupId,userId2,roomId);
					}
					break;
				case 13:
					if(ChatOtherActivity.currentInstance != null)
					{
						// Types 13 to 15 are handled only for the open chat screen of this sender
						// with user type 3. Otherwise they are dropped here but still dispatched
						// below.
						if((ChatOtherActivity.currentInstance.userId == userId)
								&&(ChatOtherActivity.currentInstance.userType == 3))
						{
							//发送给关注界面对象
							message.unread = 0;
							Message m1 = ChatOtherActivity.currentInstance.attentionHandler.obtainMessage(1048694);
							m1.obj = message;
							m1.sendToTarget();
						}
					}
					break;
				case 14:
					if(ChatOtherActivity.currentInstance != null)
					{
						if((ChatOtherActivity.currentInstance.userId == userId)
								&&(ChatOtherActivity.currentInstance.userType == 3))
						{
							//发送给关注界面对象
							message.unread = 0;
							Message m1 = ChatOtherActivity.currentInstance.attentionHandler.obtainMessage(1048693);
							m1.obj = message;
							m1.sendToTarget();
						}
					}
					break;
				case 15:
					if(ChatOtherActivity.currentInstance != null)
					{
						if((ChatOtherActivity.currentInstance.userId == userId)
								&&(ChatOtherActivity.currentInstance.userType == 3))
						{
							//发送给关注界面对象
							ChatOtherActivity.currentInstance.attentionHandler.sendEmptyMessage(1048696);
						}
					}
					break;
				// Unknown types, like handled ones, fall through to the dispatch after the switch.
				// Only type 5 returns early.
				default:
					break;
				}
				
				//解析完成 准备发送消息
				dispatchMessage(message,userId,chatId);
				}
			} catch (Exception e) {
				// Any parse or routing failure above lands here, and the message is not
				// dispatched.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Delivers a chat id lookup result to the first screen state that matches, in a fixed priority
	 * order. The error and success branches check the same order, so the same target receives both
	 * outcomes.
	 */
	@Override
	public void onChatIdResult(Map chatIdBuf) {
		if(DataPackageUtils.hasError(chatIdBuf)) {
			SdkLog.verbose("AudioRoomListener", "获取chatid失败");
			// On error the result is arg1 = -1 with no obj. Targets have to check arg1 before
			// reading obj.
			if(FenberixActivity.instance.friendList.size() > 0){
				Message m = FenberixActivity.instance.timerHandler.obtainMessage(1048641);
				m.arg1 = -1;
				m.sendToTarget();
			}else if(FenberixActivity.instance.memberList.size() > 0){
				Message m = FenberixActivity.instance.timerHandler.obtainMessage(1048642);
				m.arg1 = -1;
				m.sendToTarget();
			}else if(FenberixActivity.instance.member.id != 0){
				Message m = FenberixActivity.instance.timerHandler.obtainMessage(1048643);
				m.arg1 = -1;
				m.sendToTarget();
			}else if(FenberixActivity.instance.myInfo.id != 0){
				Message m = FenberixActivity.instance.timerHandler.obtainMessage(1048644);
				m.arg1 = -1;
				m.sendToTarget();
			}else if(FenberixActivity.instance.memberInfo.userId != 0){
				Message m = FenberixActivity.instance.timerHandler.obtainMessage(1048657);
				m.arg1 = -1;
				m.sendToTarget();
			}else if(FenberixActivity.instance.guild.getCount() > 0 && FenberixActivity.instance.guildInfo.id != 0){
				Message m = FenberixActivity.instance.timerHandler.obtainMessage(1048663);
				m.arg1 = -1;
				m.sendToTarget();
			}else if(FenberixActivity.instance.selectedPosition > 0){
				Message m = FenberixActivity.instance.timerHandler.obtainMessage(1048672);
				m.arg1 = -1;
				m.sendToTarget();
			}else if(FenberixActivity.instance.pendingList.size() > 0 && FenberixActivity.instance.currentMemberId > 0){
				Message m = FenberixActivity.instance.timerHandler.obtainMessage(1048673);
				m.arg1 = -1;
				m.sendToTarget();
			}else if(ChatOtherActivity.currentInstance != null){
				Message m = ChatOtherActivity.currentInstance.attentionHandler.obtainMessage(83886087);
				m.arg1 = -1;
				m.sendToTarget();
			}else if(AttentionActvity.instance != null){
				Message m = AttentionActvity.instance.handler.obtainMessage(83886087);
				m.arg1 = -1;
				m.sendToTarget();
			}
		}else{
			try {
				byte[] buf = (byte[]) chatIdBuf.get(1);
				
				if(null != buf){
					SdkLog.verbose("AudioRoomListener", "chatIdBuf size " +  buf.length);
					List<UserIdPair> pairs = null;
					// Only the first pair is used. Any further pairs are ignored.
					if(null != buf){
						pairs = UserIdPair.fromMapList(TlvReader.parseGroups(buf));
						SdkLog.verbose("AudioRoomListener", "id数量：" +  pairs.size());
					}
					
					if(null != pairs && pairs.size() > 0){
						// Most targets receive the whole pair in obj.
						UserIdPair pair = pairs.get(0);
						SdkLog.verbose("AudioRoomListener", pair.firstValue + "返回的chatID值为" +  pair.secondValue);
						
						if(FenberixActivity.instance.friendList.size() > 0){
							Message m = FenberixActivity.instance.timerHandler.obtainMessage(1048641);
							m.obj = pair;
							m.sendToTarget();
						}else if(FenberixActivity.instance.memberList.size() > 0){
							Message m = FenberixActivity.instance.timerHandler.obtainMessage(1048642);
							m.obj = pair;
							m.sendToTarget();
						}else if(FenberixActivity.instance.member.id != 0){
							Message m = FenberixActivity.instance.timerHandler.obtainMessage(1048643);
							m.obj = pair;
							m.sendToTarget();
						}else if(FenberixActivity.instance.myInfo.id != 0){
							Message m = FenberixActivity.instance.timerHandler.obtainMessage(1048644);
							m.obj = pair;
							m.sendToTarget();
						}else if(FenberixActivity.instance.memberInfo.userId != 0){
							Message m = FenberixActivity.instance.timerHandler.obtainMessage(1048657);
							m.obj = pair;
							m.sendToTarget();
						}else if(FenberixActivity.instance.guild.getCount() > 0 && FenberixActivity.instance.guildInfo.id != 0){
							Message m = FenberixActivity.instance.timerHandler.obtainMessage(1048663);
							m.obj = pair;
							m.sendToTarget();
						}else if(FenberixActivity.instance.selectedPosition > 0){
							Message m = FenberixActivity.instance.timerHandler.obtainMessage(1048672);
							m.obj = pair;
							m.sendToTarget();
						}else if(FenberixActivity.instance.pendingList.size() > 0 &&  FenberixActivity.instance.currentMemberId > 0){
							Message m = FenberixActivity.instance.timerHandler.obtainMessage(1048673);
							m.obj = pair;
							m.sendToTarget();
						}else if(ChatOtherActivity.currentInstance != null){
							Message m = ChatOtherActivity.currentInstance.attentionHandler.obtainMessage(83886087);
							// The chat screen gets only the chat id in arg1, not the pair. Its
							// error case arrives in the same field as -1.
							m.arg1 = pair.secondValue;
							m.sendToTarget();
						}else if(AttentionActvity.instance != null){
							Message m = AttentionActvity.instance.handler.obtainMessage(83886087);
							m.obj = pair;
							m.sendToTarget();
						}
					}
				}
				
			} catch (Exception e) {
	            e.printStackTrace();
	    	}
		}
	}

	
	/**
	 * Handles the IM login reply. The main activity gets arg1 = 1 on success and -1 on failure.
	 * With no main activity, the outcome is only logged.
	 */
	@Override
	public void onImLogin(Map imloginbuf) {
		if(DataPackageUtils.hasError(imloginbuf)) {
			SdkLog.verbose("AudioRoomListener", "登录IMChat失败");
			if(FenberixActivity.instance != null){
				Message msg = FenberixActivity.instance.uiHandler.obtainMessage(83886081);
				msg.arg1 = -1;
				msg.sendToTarget();
			}
		}else{
			try {
				SdkLog.verbose("AudioRoomListener", "登录IMChat成功");
				// Fields 1 to 3 are the user id, own chat id and heartbeat period. A missing field
				// throws into the catch below, and then no success message is sent.
				final int userId = ByteUtil.getInt((byte[])imloginbuf.get(Integer.valueOf(1)), 0);
				final int myChatid = ByteUtil.getInt((byte[])imloginbuf.get(Integer.valueOf(2)), 0);
				int heartbeat = ByteUtil.getInt((byte[])imloginbuf.get(Integer.valueOf(3)), 0);
				
				// A zero or negative period schedules no heartbeat timer.
				if(heartbeat > 0){
					scheduleTimer(heartbeat);
				}
				
				SdkLog.verbose("AudioRoomListener", "登录IMChat userId：" + userId);
				SdkLog.verbose("AudioRoomListener", "登录IMChat chatID：" + myChatid);
				SdkLog.verbose("AudioRoomListener", "登录IMChat 心跳:：" + heartbeat);
				SdkLog.verbose("AudioRoomListener", "我的chatid："+String.valueOf(myChatid) +"imchat 心跳周期："+ String.valueOf(heartbeat));
				// The session stores the caller's own chat id through this setter.
				RoomSession.getInstance().setSeekPosition(myChatid);
				
				if(FenberixActivity.instance != null){
					Message msg = FenberixActivity.instance.uiHandler.obtainMessage(83886081);
					msg.arg1 = 1;
					msg.sendToTarget();
				}
			} catch (Exception e) {
	            e.printStackTrace();
	    	}
		}
	}

	/**
	 * Forwards a background sound setting to the guild and hall screens. Each gets arg1 = 1 with
	 * the type in arg2, or arg1 = -1 on error.
	 */
	@Override
	public void onBackgroundSet(Map backgroundSetbuf) {
		if(DataPackageUtils.hasError(backgroundSetbuf)) {
			SdkLog.verbose("AudioRoomListener", "接收背景音设置失败");
			if(GuildActivity.instance != null){
				Message msg = GuildActivity.instance.menuHandler.obtainMessage(50331685);
				msg.arg1 = -1;
				msg.sendToTarget();
			}
			if(HallActivity.instance != null){
				Message msg = HallActivity.instance.picHandler.obtainMessage(50331685);
				msg.arg1 = -1;
				msg.sendToTarget();
			}
		}else{
			try {
				// room id, user id and background type
				final int roomId = ByteUtil.getInt((byte[]) backgroundSetbuf.get(Integer.valueOf(1)),0);
				final int userId = ByteUtil.getInt((byte[]) backgroundSetbuf.get(Integer.valueOf(2)),0);
				// The type is one unsigned byte, so arg2 ranges from 0 to 255.
				final int type =  ByteUtil.getUnsignedByte((byte[]) backgroundSetbuf.get(Integer.valueOf(3)),0);
				
				SdkLog.verbose("AudioRoomListener", "接收背景音设置成功");
				SdkLog.verbose("AudioRoomListener", "房间ID: " + roomId);
				SdkLog.verbose("AudioRoomListener", "用户ID: " + userId);
				SdkLog.verbose("AudioRoomListener", "当前背景类型："+ type);
				if(GuildActivity.instance != null){
					Message msg = GuildActivity.instance.menuHandler.obtainMessage(50331685);
					msg.arg1 = 1;
					msg.arg2 = type;
					msg.sendToTarget();
				}
				if(HallActivity.instance != null){
					Message msg = HallActivity.instance.picHandler.obtainMessage(50331685);
					msg.arg1 = 1;
					msg.arg2 = type;
					msg.sendToTarget();
				}
			} catch (Exception e) {
	            e.printStackTrace();
	    	}
		}	
	}
	
}
