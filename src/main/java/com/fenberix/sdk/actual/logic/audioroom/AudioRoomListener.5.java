package com.fenberix.sdk.actual.logic.audioroom;

import android.os.Message;

import com.fenberix.jitter.JitterBuffer;
import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.model.MemberInfoBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.logic.voice.AudioManager;
import com.fenberix.sdk.actual.ui.HelpDialog;
import com.fenberix.sdk.actual.util.ByteUtil;
import com.fenberix.sdk.actual.util.DataPackageUtils;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.TlvReader;
import com.fenberix.sdk.actual.util.dao.DiscussionGroupDao;
import com.fenberix.waya.DiscussGroupActivity;
import com.fenberix.waya.GuildActivity;
import com.fenberix.waya.HallActivity;
import com.fenberix.waya.FenberixActivity;
import com.fenberix.waya.attention.AttentionActvity;
import com.fenberix.waya.MessageDialog;

import java.util.ArrayList;
import java.util.Map;

/**
 * Receives room and sub-room callbacks. Each handler checks DataPackageUtils.hasError first, then
 * reads byte[] fields from dataMap by integer key. Any exception while decoding is printed and
 * that packet is dropped, so one bad packet never reaches the caller.
 */
public class AudioRoomListener implements RoomCallback {
	static int counter = 0;
	/**
	 * These shared jitter buffers are cleared on every successful sub-room join, so frames
	 * buffered in the previous room are not played in the new one.
	 */
	public static JitterBuffer captureDevice = null;
	public static JitterBuffer backupVoiceSession = null;
	private AudioRoomHandler handler;
	
	@Override
	public void onPassThrough(Map dataMap) {
		if(DataPackageUtils.hasError(dataMap)){
			SdkLog.d("AudioRoomListener","透传解析 错误");
		}else{
			try {
				ByteUtil.getInt((byte[]) dataMap.get(1), 0);
				int toId = ByteUtil.getInt((byte[]) dataMap.get(2), 0);
				// Key 2 is the target member and key 3 the UTF-8 payload handed to
				// handleInviteFailure.
				byte[] data = (byte[]) dataMap.get(3);
				SdkLog.d("AudioRoomListener","解析错误透传结果 成功");
				String text = new String(data, "UTF-8");
				SdkLog.d("AudioRoomListener","透传数据: " + new String(data, "UTF-8"));
			    handleInviteFailure(text, toId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onSubRoomPassThrough(Map dataMap) {
		if(DataPackageUtils.hasError(dataMap)){
			SdkLog.d("AudioRoomListener","透传 错误 : " + DataPackageUtils.getErrorMessage(dataMap));
			SdkLog.d("AudioRoomListener",
					"\u900f\u4f20 \u5931\u8d25\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
		}else{
			try {
				// Here the sub-room id comes from key 4, not key 2. Target, text and sub-room are
				// handed to handleJoinResponse together.
				int targetId = ByteUtil.getInt((byte[]) dataMap.get(1), 0);
				int subRoomId = ByteUtil.getInt((byte[]) dataMap.get(4), 0);
				byte[] data = (byte[]) dataMap.get(3);
				SdkLog.d("AudioRoomListener","透传 成功");
				SdkLog.d("AudioRoomListener","子房间ID: " + subRoomId);
				String text = new String(data, "UTF-8");
				SdkLog.d("AudioRoomListener","透传数据: " + new String(data, "UTF-8"));
				handleJoinResponse(text, targetId, subRoomId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onSubRoomOpenMic(Map dataMap) {
		if(DataPackageUtils.hasError(dataMap)){
			SdkLog.d("AudioRoomListener","语音子房间开麦错误");
		}else{
			try {
				int roomId = ByteUtil.getInt((byte[]) dataMap.get(1),0);
				int subRoomId = ByteUtil.getInt((byte[]) dataMap.get(2),0);
				int currentOpenMicId = ByteUtil.getInt((byte[]) dataMap.get(3),0);
				
				SdkLog.d("AudioRoomListener","语音子房间开麦成功");
				SdkLog.d("AudioRoomListener","房间ID: " + roomId);
				SdkLog.d("AudioRoomListener","子房间ID: " + subRoomId);
				SdkLog.d("AudioRoomListener","当前说话用户ID: " + currentOpenMicId);
				// -1 means no speaker: nothing is posted and recording is left as it is.
				if(currentOpenMicId == -1){
					return;
				}
				if(DiscussGroupActivity.instance != null){
					Message message =DiscussGroupActivity.instance.voiceHandler.obtainMessage(1);
					message.obj = currentOpenMicId;
					message.sendToTarget();
				}
				// 0 or the local member id both mean the local user holds the mic. For 0 the UI
				// gets the local member id instead, so it always receives a real member id.
				if(currentOpenMicId == 0 || currentOpenMicId == RoomSession.getInstance().getCurrentMemberId()){
					if(DiscussGroupActivity.instance != null){
						DiscussGroupActivity.instance.messageHandler.sendEmptyMessage(0x100007);
						// RoomHelper.uploadEnabled chooses which one of the two status messages is
						// sent.
						if(RoomHelper.uploadEnabled){
							DiscussGroupActivity.instance.messageHandler.sendEmptyMessage(0x100003);
						}else{
							DiscussGroupActivity.instance.messageHandler.sendEmptyMessage(0x100004);
						}
						
						Message message =DiscussGroupActivity.instance.voiceHandler.obtainMessage(1);
						if(currentOpenMicId == 0){
							message.obj = RoomSession.getInstance().getCurrentMemberId();
						}else{
							message.obj = currentOpenMicId;
						}
						
						message.sendToTarget();
					}
					// Recording starts, and discussing is set, only when an AudioManager instance
					// exists.
					if(AudioManager.getInstance() != null){
						RoomHelper.discussing = true;
						AudioManager.getInstance().startRecord(VoiceRoomManager.currentInstance().getPrimaryState());
					}
					
					return;
				}
				 // Another member holds the mic: only the UI refresh is posted, and recording is
				 // not started here.
				 if(currentOpenMicId != -1 && currentOpenMicId != RoomSession.getInstance().getCurrentMemberId()){
					if(DiscussGroupActivity.instance != null){
						DiscussGroupActivity.instance.messageHandler.sendEmptyMessage(0x100007);
					}
					if(DiscussGroupActivity.instance != null){
						DiscussGroupActivity.instance.messageHandler.sendEmptyMessage(0x100007);
					}
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onSubRoomAdminCommand(Map dataMap) {
		if(DataPackageUtils.hasError(dataMap)){
			SdkLog.d("AudioRoomListener","子房间室长任命错误");
		}else{
			try {
				int toId = ByteUtil.getInt((byte[]) dataMap.get(1), 0);
				SdkLog.d("AudioRoomListener","子房间室长任命成功");
				SdkLog.d("AudioRoomListener","用户ID: " + toId);
				// The local mic is closed before the UI is told which member was appointed.
				RoomSession.getInstance().setMicOpen(false);
				if(DiscussGroupActivity.instance != null){
					Message message = DiscussGroupActivity.instance.roomHandler.obtainMessage(0x43);
					message.obj = toId;
					message.sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onLeaveSubRoom(Map dataMap) {
		if(DataPackageUtils.hasError(dataMap)){
			SdkLog.d("AudioRoomListener","离开子房间错误");
			// A failed leave is reported only to FenberixActivity, and only when it is open.
			if(FenberixActivity.instance != null){
				FenberixActivity.instance.uiHandler.sendEmptyMessage(0x2000028);
			}
		}else{
			try {
				int toId = ByteUtil.getInt((byte[]) dataMap.get(1), 0);
				SdkLog.d("AudioRoomListener","离开语音子房间成功 用户ID: "+toId);
				SdkLog.d("AudioRoomListener","离开子房间成功");
				SdkLog.d("AudioRoomListener","用户ID: " + toId);
				// On success the local member's sub-room is set to 0. Nothing is done when no
				// VoiceRoomManager instance exists.
				if (VoiceRoomManager.currentInstance() != null) {
					VoiceRoomManager.currentInstance().setVoiceSubRoom(RoomSession.getInstance().getTempId(), RoomSession.getInstance().getCurrentMemberId(), 0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onJoinSubRoom(Map dataMap) {
		if(DataPackageUtils.hasError(dataMap)){
			SdkLog.d("AudioRoomListener","加入子房间错误");
			// currentMicId 1 routes the error to GuildActivity and any other value to
			// HallActivity. arg1 is -1 and arg2 carries the error code read from key 208.
			if(RoomHelper.currentMicId == 1){
				if(GuildActivity.instance != null){
					GuildActivity.instance.uiHandler.obtainMessage(0x42);
					Message message =GuildActivity.instance.uiHandler.obtainMessage(0x2000007);
					message.arg1 = -1;
					message.arg2 = ByteUtil.getInt((byte[]) dataMap.get(208), 0);
					message.obj = DataPackageUtils.getErrorMessage(dataMap);
					message.sendToTarget();
					
					// A -1 result is posted only while a room switch is in progress. The flag is
					// cleared at the end of this branch, after every screen has been told.
					if(RoomHelper.switchingRoom){
						Message message2 =GuildActivity.instance.uiHandler.obtainMessage(0x47);
						message2.obj = -1;
						message2.sendToTarget();
					}
				}
			}else{
				if(HallActivity.instance != null){
					HallActivity.instance.msgHandler.obtainMessage(0x42);
					Message message =HallActivity.instance.msgHandler.obtainMessage(0x2000007);
					message.arg1 = -1;
					message.arg2 = ByteUtil.getInt((byte[]) dataMap.get(208), 0);
					message.obj = DataPackageUtils.getErrorMessage(dataMap);
					message.sendToTarget();
					
					if(RoomHelper.switchingRoom){
						Message message2 =HallActivity.instance.msgHandler.obtainMessage(0x47);
						message2.obj = -1;
						message2.sendToTarget();
					}
				}
			}
			
			if(DiscussGroupActivity.instance != null){
				Message message =DiscussGroupActivity.instance.messageHandler.obtainMessage(0x2000007);
				message.arg1 = -1;
				message.arg2 = ByteUtil.getInt((byte[]) dataMap.get(208), 0);
				message.obj = DataPackageUtils.getErrorMessage(dataMap);
				message.sendToTarget();
			}
			
			if(AttentionActvity.instance != null){
				Message message =AttentionActvity.instance.handler.obtainMessage(0x2000007);
				message.arg1 = -1;
				message.arg2 = ByteUtil.getInt((byte[]) dataMap.get(208), 0);
				message.obj = DataPackageUtils.getErrorMessage(dataMap);
				message.sendToTarget();
			}
			
			RoomHelper.switchingRoom = false;
		}else{
			
			// This cleanup runs outside the try, so the buffers are cleared and the codec released
			// even when the member list below fails to parse.
			if(captureDevice != null){
				captureDevice.clear();
			}
			
			if(backupVoiceSession != null){
				backupVoiceSession.clear();
			}
			
			AudioManager.getInstance().releaseCodec();
			
			try {
				int toId = ByteUtil.getInt((byte[]) dataMap.get(1), 0);
				byte[] data = (byte[]) dataMap.get(2);
				int subRoomMasterId = ByteUtil.getInt((byte[]) dataMap.get(4), 0);
				SdkLog.d("AudioRoomListener","加入子房间成功");
				SdkLog.d("AudioRoomListener","用户ID: " + toId);
				SdkLog.d("AudioRoomListener","子房间管理者ID: " + subRoomMasterId);

				RoomSession.getInstance().setPendingCount(subRoomMasterId);
				ArrayList<MemberInfoBean> list = new ArrayList<MemberInfoBean>();
			
				if (list != null) {
					// Key 2 holds the member list as TLV groups.
					list = MemberInfoBean.parseInfoList(TlvReader.parseGroups(data));
				}
				// The local user's entry is relabelled and the sub-room master is marked online,
				// before the list reaches any screen.
				if(list.size() != 0){
					for(int i=0;i<list.size();i++){
						if(list.get(i).userId == toId){
							list.get(i).nickname = "我";
						}
						if(list.get(i).userId == subRoomMasterId){
							list.get(i).online = true;
						}
					}
				}
				
				// The mic is open only when the local member is the sub-room master.
				if(subRoomMasterId == RoomSession.getInstance().getCurrentMemberId()){
					RoomSession.getInstance().setMicOpen(true);
				}else{
					RoomSession.getInstance().setMicOpen(false);
				}
				
				// The list replaces speakerList instead of adding to it, so members from the
				// previous sub-room do not remain.
				HelpDialog.speakerList.clear();
				HelpDialog.speakerList.addAll(list);
				syncGroupMembers(subRoomMasterId);
				
				
				if(AttentionActvity.instance != null && RoomHelper.portrait){
					Message message =AttentionActvity.instance.handler.obtainMessage(0x22);
					message.obj = RoomSession.getInstance().getCurrentIndex();
					message.sendToTarget();
				}
				
				// The flag is cleared before any message is posted. DiscussGroupActivity takes
				// priority. Without it, currentMicId 2 goes to HallActivity, 1 goes to
				// GuildActivity, and any other value posts nothing.
				if(RoomHelper.switchingRoom){
					RoomHelper.switchingRoom = false;
					if(DiscussGroupActivity.instance != null){
						Message message = DiscussGroupActivity.instance.messageHandler.obtainMessage(0x22);
						message.obj = RoomSession.getInstance().getCurrentIndex();
						message.sendToTarget();
						
						Message message1 = DiscussGroupActivity.instance.messageHandler.obtainMessage(0x45);
						message1.obj = list;
						message1.sendToTarget();
						
						Message message2 = DiscussGroupActivity.instance.messageHandler.obtainMessage(0x47);
						message2.obj = 1;
						message2.sendToTarget();
					} else{
						if(RoomHelper.currentMicId == 2){
							if(HallActivity.instance != null){
								Message message = HallActivity.instance.msgHandler.obtainMessage(0x22);
								message.obj = RoomSession.getInstance().getCurrentIndex();
								message.sendToTarget();
								
								Message message1 = HallActivity.instance.msgHandler.obtainMessage(0x45);
								message1.obj = list;
								message1.sendToTarget();
								
								Message message2 = HallActivity.instance.msgHandler.obtainMessage(0x47);
								message2.obj = 1;
								message2.sendToTarget();
							}
						}else if(RoomHelper.currentMicId == 1){
							if(GuildActivity.instance != null){
								Message message = GuildActivity.instance.uiHandler.obtainMessage(0x22);
								message.obj = RoomSession.getInstance().getCurrentIndex();
								message.sendToTarget();
								
								Message message1 = GuildActivity.instance.uiHandler.obtainMessage(0x45);
								message1.obj = list;
								message1.sendToTarget();
								
								Message message2 = GuildActivity.instance.uiHandler.obtainMessage(0x47);
								message2.obj = 1;
								message2.sendToTarget();
							}
						}
					}
				} else{
					// A one-entry list posts 0x17 only when DiscussionGroupDao has no group for
					// (getRetryCount(), getCurrentIndex()) and the local user is not the master.
					// Here any currentMicId other than 2 goes to GuildActivity.
					if(list.size()==1){
						if(!DiscussionGroupDao.hasGroup(RoomSession.getInstance().getRetryCount(), RoomSession.getInstance().getCurrentIndex()) && (subRoomMasterId != RoomSession.getInstance().getCurrentMemberId())){
							if(RoomHelper.currentMicId == 2){
								if(HallActivity.instance != null){
									Message message = HallActivity.instance.msgHandler.obtainMessage(0x17);
									message.obj = RoomSession.getInstance().getCurrentIndex();
									message.sendToTarget();
								}
								
							}else{
								if(GuildActivity.instance != null){
									Message message = GuildActivity.instance.uiHandler.obtainMessage(0x17);
									message.obj = RoomSession.getInstance().getCurrentIndex();
									message.sendToTarget();
								}
							}
						}
					}else{
						// An empty list also lands here. It fails the size check below, so nothing
						// is posted for it.
						RoomSession.getInstance().setMenuItems(list);
						HelpDialog.speakerList.clear();
						HelpDialog.speakerList.addAll(list);
						// removeGroupMember runs once per parsed member id. For example, three
						// members give three calls, then 0x22 and 0x44 are posted to the screen
						// matching currentMicId.
						for(int i=0;i<list.size();i++){
							removeGroupMember(list.get(i).userId);
						}
						// 0x44 carries the master id. DiscussGroupActivity gets it in addition to
						// the Hall or Guild screen, not instead of it.
						if(HelpDialog.speakerList.size() >= 2){
							if(RoomHelper.currentMicId == 2){
								if(HallActivity.instance != null){
									Message message = HallActivity.instance.msgHandler.obtainMessage(0x22);
									message.obj = RoomSession.getInstance().getCurrentIndex();
									message.sendToTarget();
									
									Message message2 = HallActivity.instance.msgHandler.obtainMessage(0x44);
									message2.obj = subRoomMasterId;
									message2.sendToTarget();
								}
								
							}else if(RoomHelper.currentMicId == 1){
								if(GuildActivity.instance != null){
									Message message = GuildActivity.instance.uiHandler.obtainMessage(0x22);
									message.obj = RoomSession.getInstance().getCurrentIndex();
									message.sendToTarget();
									
									Message message2 = GuildActivity.instance.uiHandler.obtainMessage(0x44);
									message2.obj = subRoomMasterId;
									message2.sendToTarget();
								}
							}
							if(DiscussGroupActivity.instance != null){
								Message message2 = DiscussGroupActivity.instance.messageHandler.obtainMessage(0x44);
								message2.obj = subRoomMasterId;
								message2.sendToTarget();
							}
						}
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onMemberKicked(Map dataMap) {
		if(DataPackageUtils.hasError(dataMap)){
			SdkLog.d("AudioRoomListener","踢人错误");
		}else{
			try {
				ByteUtil.getInt((byte[]) dataMap.get(1), 0);
				ByteUtil.getInt((byte[]) dataMap.get(2), 0);
				int toId = ByteUtil.getInt((byte[]) dataMap.get(3), 0);
				SdkLog.d("AudioRoomListener","踢人成功");
				SdkLog.d("AudioRoomListener","用户ID: " + toId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	@Override
	public void onKickedFromSubRoom(Map dataMap) {
		if(DataPackageUtils.hasError(dataMap)){
			SdkLog.d("AudioRoomListener","OOOOOOOOO");
			SdkLog.d("AudioRoomListener","踢出子房间错误");
		}else{
			try {
				ByteUtil.getInt((byte[]) dataMap.get(1), 0);
				ByteUtil.getInt((byte[]) dataMap.get(2), 0);
				int toId = ByteUtil.getInt((byte[]) dataMap.get(3), 0);
				SdkLog.d("AudioRoomListener","用户ID: " + toId);
				SdkLog.d("AudioRoomListener","踢出子房间");
				SdkLog.d("AudioRoomListener",toId + "把您踢出子房间");
				String name ="";
				// The kicker's nickname is looked up in speakerList. If several entries match, the
				// last one wins. If none match, name stays empty and the dialog text starts with
				// the message itself.
				for(int i=0;i<HelpDialog.speakerList.size();i++){
					if(toId == ((MemberInfoBean) HelpDialog.speakerList.get(i)).userId){
						name = ((MemberInfoBean) HelpDialog.speakerList.get(i)).nickname;
					}
				}
				SdkLog.d("AudioRoomListener",name + "把您踢出子房间");
				// The dialog is shown on DiscussGroupActivity when it is open. Otherwise it goes
				// to HallActivity for currentMicId 2 and to GuildActivity for any other value.
				if(DiscussGroupActivity.instance != null){
					new MessageDialog(DiscussGroupActivity.instance, name + "把您踢出当前语音群组!").show();
				}else{
					if(RoomHelper.currentMicId == 2){
						new MessageDialog(HallActivity.instance, name + "把您踢出当前语音群组!").show();
					}else{
						new MessageDialog(GuildActivity.instance, name + "把您踢出当前语音群组!").show();
					}
				}
				
				// Local sub-room state is reset, with the index set to -1 and the mic closed,
				// before the discussion screen is finished and the parent screen refreshed.
				HelpDialog.speakerList.clear();
				HelpDialog.memberList.clear();
				HelpDialog.messages.clear();
				RoomSession.getInstance().setCurrentIndex(-1);
				RoomSession.getInstance().setMicOpen(false);
				
				if(DiscussGroupActivity.instance != null){
					DiscussGroupActivity.instance.finish();
				}
				if(RoomHelper.currentMicId == 2){
					HallActivity.instance.msgHandler.sendEmptyMessage(0x17);
					HallActivity.instance.msgHandler.sendEmptyMessage(0x42);
				}else{
					GuildActivity.instance.uiHandler.sendEmptyMessage(0x17);
					GuildActivity.instance.uiHandler.sendEmptyMessage(0x42);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	
	//创建子房间回调
	@Override
	public void onCreateSubRoom(Map dataMap) {
		if(DataPackageUtils.hasError(dataMap)){
			SdkLog.d("AudioRoomListener","创建子房间错误");
		}else{
			try {
				int toId = ByteUtil.getInt((byte[]) dataMap.get(1), 0);
				int roomId = ByteUtil.getInt((byte[]) dataMap.get(1), 0);
				int subRoomId = ByteUtil.getInt((byte[]) dataMap.get(3), 0);
				SdkLog.d("AudioRoomListener","创建子房间成功");
				SdkLog.d("AudioRoomListener","用户ID: " + toId);
				SdkLog.d("AudioRoomListener","房间ID: " + roomId);
				SdkLog.d("AudioRoomListener","子房间ID: " + subRoomId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}

}
