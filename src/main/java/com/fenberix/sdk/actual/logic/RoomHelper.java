/*
 * Holds process-wide room state as public static fields, plus the helpers that move between
 * channels. Flags such as playbackMuted, receiveBlocked, musicBlocked, playbackEnabled and
 * uploadEnabled are read directly by the playback services and the upload callback on every call,
 * so changing them affects the next audio packet. joinChannel decides whether to open a hall or
 * guild activity or to ask first, and its confirm listeners call resetRoomState and then
 * joinChannel again. resetRoomState releases voice, socket and audio resources, clears RoomSession
 * and finishes with its temp id set to zero.
 */
package com.fenberix.sdk.actual.logic;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.format.Time;

import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.logic.voice2.VoiceManager;
import com.fenberix.sdk.actual.logic.voice.AudioManager;
import com.fenberix.sdk.actual.ui.ConfirmDialog;
import com.fenberix.sdk.actual.ui.OptionDialog;
import com.fenberix.sdk.actual.util.communication.socket.AudioSocketManager;
import com.fenberix.sdk.actual.util.communication.socket.ControlSocketManager;
import com.fenberix.waya.DiscussGroupActivity;
import com.fenberix.waya.GuildActivity;
import com.fenberix.waya.HallActivity;
import com.fenberix.waya.FenberixActivity;

/**
 * 房间辅助类
 *
 */
public class RoomHelper {

	public static String apkFileName = "waya.apk";
	public static int sequenceNumber;
	public static String currentRoomName;
	public static String currentGuildName;
	public static String currentUserName;
	/**
	 * Resolved once when the class loads; updateDir and headIconDir are built from it at that
	 * moment, so later changes to sdkDir do not move them.
	 */
	public static String sdkDir = Environment.getExternalStorageDirectory().toString() + "/fenberix_sdk";
	public static String updateDir = sdkDir + "/update";
	public static String headIconDir = sdkDir + "/headicon";
	public static int messageCounter = 0;
	public static boolean joiningRoom = false;
	/**
	 * Checked by MusicPlaybackService and by AudioPlaybackService for negative sequence numbers
	 * only; true silences that playback, and resetRoomState sets it back to false.
	 */
	public static boolean playbackMuted = false;
	public static boolean receiveBlocked = false;
	public static boolean sendingVoice = false;
	public static boolean musicBlocked = false;
	/**
	 * Must be true for ProgressListenerImpl to upload encoded voice.
	 */
	public static boolean uploadEnabled = false;
	public static boolean discussing = false;
	public static boolean inGuild = false;
	public static boolean micEnabled = true;
	public static boolean recordingMusic = false;
	public static boolean switchingRoom = false;
	/** 公会界面背景音乐开关请求已发出，等待回应 **/
	public static boolean musicSwitchPending = false;
	public static int currentRoomType = -1;
	public static boolean screenLocked = false;
	public static boolean speakerOn = false;
	public static byte audioQuality = 1;
	public static String pendingRoomName = "";
	public static String pendingGuildName = "";
	public static String pendingUserName = "";
	public static String lastNotice = "";
	public static String lastError = "";
	/**
	 * When false, both voice and music writes are skipped, just as when BaseActivity.inBackground
	 * is true.
	 */
	public static boolean playbackEnabled = true;
	public static boolean voiceReceiving =false;
	public static int currentMicId = -1;
	public static boolean autoSendEnabled = true;
	public static byte volumeLevel = 1;
	public static int requestCount = 0;
	public static String lastLogMessage = "";
	public static boolean reconnecting = false;
	public static byte networkType = 2;
	public static byte connectionState = 0;
	public static boolean cameraOn = false;
	public static int screenWidth= 800;
	public static int screenHeight= 480;
	public static boolean portrait = false;
	
	/**
	 * 获取 当前时分
	 */
	public static String currentHourMinute() {
		Time t = new Time(); // 获得系统当时系统时间
		t.setToNow();
		int hour = t.hour;
		int minute = t.minute;
		// Pads each part to two digits, so 9:05 becomes "09:05".
		String hourString = hour < 10 ? "0" + String.valueOf(hour) : String.valueOf(hour);
		String minuteString = minute < 10 ? "0" + String.valueOf(minute) : String.valueOf(minute);
		return hourString + ":" + minuteString;
	}
	
	public static String currentDateTime() {
		Time t = new Time(); // 获得系统当时系统时间
		t.setToNow();
		int hour = t.hour;
		int minute = t.minute;
		int second = t.second;
		int year = t.year;
		// Time.month counts from zero, so one is added; no field is padded, so 9:05:07 prints as
		// "9:5:7".
		int month = t.month + 1;
		int day = t.monthDay;
		return String.valueOf(year) + "-" + String.valueOf(month) + 
				"-" + String.valueOf(day) + " "+ String.valueOf(hour) +
				":" + String.valueOf(minute) + ":" + String.valueOf(second);
	}
	
	/**
	 * 截取"**"之后、"!!"之前的内容
	 * @param str
	 * @return
	 */
	public static String extractBetweenMarkers(String str){
		// Null or empty input is returned unchanged, and only the first occurrence of each marker
		// counts: "ab**cd!!ef" gives "cd", "ab**cd" gives "cd", "ab!!cd" gives "ab", and text
		// without markers is unchanged.
		if(str!=null&&!"".equals(str)){
			if(str.indexOf("**")!=-1){
				if(str.indexOf("!!")!=-1){
					str=str.substring(str.indexOf("**")+2, str.indexOf("!!"));
				}else{
					str=str.substring(str.indexOf("**")+2, str.length());
				}
			}else{
				if(str.indexOf("!!")!=-1){
					str=str.substring(0, str.indexOf("!!"));
				}
			}
		 }
		return str;
	}

	/**
	 * 打开群聊天视图
	 * @param context
	 */
	public static void openDiscussGroup(Context context) {
		Intent intent = new Intent(context, DiscussGroupActivity.class);
		context.startActivity(intent);
	}

	
	
	/**
	 * 加入新频道
	 * @param context
	 * @param tempId
	 */
	public static void joinChannel(Context context, int tempId) {
		if(context!=null){
			// A live session for another channel needs confirmation; JoinChannelConfirmListener
			// tears it down and re-enters this method.
			if ((RoomSession.getInstance().isEnabled()) && 
				(RoomSession.getInstance().getTempId() != tempId)) {

				String msg = "是否退出\"" + RoomSession.getInstance().getHeadUrl() + "频道\"进入新频道";
		
				//如果在房间里，则提示是否退出当前房间
				if(RoomSession.getInstance().getHeadUrl() == null || 
					RoomSession.getInstance().getHeadUrl().length() <= 0) {
					msg = "刚刚房间登录失败，是否进入新频道";
				}
			
				new ConfirmDialog(context,
					msg, 
					new JoinChannelConfirmListener(context, tempId)).show();
			}
			else if ((HallActivity.instance == null) && (GuildActivity.instance == null)) {
				if (tempId >= 100000) {
					Intent intent = new Intent(context, GuildActivity.class);
					intent.putExtra("guilId", tempId);
					context.startActivity(intent);
				}
				else {
					Intent intent = new Intent(context, HallActivity.class);
					intent.putExtra("guilId", tempId);
					context.startActivity(intent);
				}
			} else if (RoomSession.getInstance().getTempId() != tempId) {

				new ConfirmDialog(context,
					"是否退出\"" + RoomSession.getInstance().getHeadUrl() + "频道\"进入新频道", 
					new SwitchChannelConfirmListener(context, tempId)).show();
			}
			else {
				if (context != null) {
					new OptionDialog(context, "您当前已经在该频道了！", null).show();
				}
			}
		}
	}
	
	
	/**
	 * 通知公会页面处理消息97
	 */
	public static void refreshGuild(){
		if(GuildActivity.instance!=null){
			GuildActivity.instance.micHandler.sendEmptyMessage(97);
		}
	}


	/**
	 * 获取手机唯一标识
	 * @return
	 */
	public static String getDeviceId() {
		if (FenberixActivity.instance != null) {
			TelephonyManager tm = (TelephonyManager) FenberixActivity.instance.getSystemService(Context.TELEPHONY_SERVICE);
			String deviceId = "";
			// Any exception from the telephony call is swallowed, leaving the empty string.
			try {deviceId = tm.getDeviceId();} catch (Exception e) {}
			return deviceId;
		}
		return "";
	}

	public static void resetRoomState() {
		if(FenberixActivity.instance != null) {
			// Posts message 96 to the main activity's UI handler before any resource is released.
			Message msg = FenberixActivity.instance.uiHandler.obtainMessage(96);
			msg.obj = null;
			msg.sendToTarget();
		}
		VoiceManager.getInstance(null).release();
		RoomSession.getInstance().counter=0;
		RoomSession.getInstance().listeners.clear();
		RoomHelper.messageCounter = 0;
		RoomSession.instanceCount = 0;
		RoomSession.resetCount=0;
		RoomSession.getInstance().clearSeatList();
		RoomHelper.playbackMuted = false;
		RoomHelper.sendingVoice = false;
		RoomSession.getInstance().setCurrentMusic(null);
		RoomSession.getInstance().index = 0;
		
		RoomSession.getInstance().clearHistory();
		
		// leaveVoiceRoom and leaveRoomControl read the temp id and member id from RoomSession, so
		// they must run before setTempId(0) at the end.
		if(VoiceRoomManager.currentInstance() != null) {
			VoiceRoomManager.currentInstance().leaveVoiceRoom(RoomSession.getInstance().getTempId(), RoomSession.getInstance().getCurrentMemberId());
		}
		if(VoiceRoomManager.currentInstance() != null) {
			VoiceRoomManager.currentInstance().setVoiceEnabled(true);
		}
		// When the control link is flagged down, it is flagged up before leaveRoomControl is sent.
		if(VoiceRoomManager.currentInstance() != null && !VoiceRoomManager.currentInstance().isControlLinkUp()) { //如果不是控制链路的话
			VoiceRoomManager.currentInstance().setControlLinkUp(true);
			VoiceRoomManager.currentInstance().leaveRoomControl(RoomSession.getInstance().getTempId(), RoomSession.getInstance().getCurrentMemberId());
		}

		if (AudioSocketManager.getInstance() != null) {
			
			AudioSocketManager.getInstance().disconnectAll();
		}

		if (ControlSocketManager.getInstance() != null) {
			ControlSocketManager.getInstance().disconnectAll();
		}
		
		// AudioManager.release also nulls its singleton, so AudioManager.init must run again
		// before audio is used.
		if (AudioManager.getInstance() != null) {
			AudioManager.getInstance().release();
		}
		// A zero temp id and empty head URL leave the session looking channel-less; a later
		// joinChannel compares the target id against zero.
		RoomSession.getInstance().setTempId(0);
		RoomSession.getInstance().setHeadUrl("");
	}
}
