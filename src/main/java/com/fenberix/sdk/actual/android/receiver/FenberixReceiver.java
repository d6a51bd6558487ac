/*
 * Reacts to system broadcasts that affect a live voice room. A connectivity change stores the new
 * network type in RoomHelper.volumeLevel and reconnects the IM link. When voice or the control
 * link is down, a type of 0 tears down the audio and control sockets. Any other type reconnects
 * and rejoins the room, but only if an earlier teardown set RoomHelper.sendingVoice. An outgoing
 * call stops playback and resets room state, and any other action registers a PhoneCallListener
 * with the telephony service.
 */
package com.fenberix.sdk.actual.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.util.DeviceInfoUtil;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.communication.socket.AudioSocketManager;
import com.fenberix.sdk.actual.util.communication.socket.ControlSocketManager;

public class FenberixReceiver extends BroadcastReceiver {
	private final String tag = "FenberixReceiver";
	
	/**
	 * Created with this receiver and handed to the telephony service in the last branch of
	 * onReceive.
	 */
	PhoneStateListener phoneListener = new PhoneCallListener(this);

	public FenberixReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		SdkLog.verbose(tag, "action : " + intent.getAction());
		// getAction is dereferenced directly, so an intent with no action throws
		// NullPointerException.
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			// 网络状态改变
			SdkLog.verbose(tag, "网络状态改变");
			byte volumeLevel = DeviceInfoUtil.getNetworkType(context);
			RoomHelper.volumeLevel = volumeLevel;
			SdkLog.verbose(tag, "网络状态："+volumeLevel);

			if (VoiceRoomManager.currentInstance() != null) {
				SdkLog.verbose(tag, "网络状态改变，重新imchat连接");
				VoiceRoomManager.currentInstance().reconnectIm();
			}else{
				// With no current room there is nothing to reconnect or tear down, so the handler
				// stops here.
				return;
			}

			// Teardown or rejoin runs only when voice is off or the control link is down; with
			// both up, a network change only refreshes the IM link.
			if (!VoiceRoomManager.currentInstance().isVoiceEnabled() || !VoiceRoomManager.currentInstance().isControlLinkUp()) {
				if (volumeLevel == 0) {
					// This flag records that the room was dropped because the network went away,
					// so the next change to a nonzero network type rejoins it.
					RoomHelper.sendingVoice = true;
					AudioSocketManager audioSocketManager = AudioSocketManager.getInstance();
					if (null != audioSocketManager) {
						SdkLog.verbose(tag, "网络状态改变，关闭语音房间连接");
						audioSocketManager.disconnectAll();

					}
					ControlSocketManager controlSocketManager = ControlSocketManager.getInstance();
					if (null != controlSocketManager) {
						SdkLog.verbose(tag, "网络状态改变，关闭语音房间(控制连接)连接");
						controlSocketManager.disconnectAll();
					}
					if (VoiceRoomManager.currentInstance() != null) {
						VoiceRoomManager.currentInstance().resetRoomState();
					}
				} else {
					// 连接房间中断，需要重连房间
					if (RoomHelper.sendingVoice) {
						SdkLog.verbose(tag, "网络状态改变，重新连接房间");
						// Clearing the flag first means later connectivity changes do not rejoin
						// again until another drop sets it; the control link reconnects before the
						// voice link and the auto-join.
						RoomHelper.sendingVoice = false;
						VoiceRoomManager.currentInstance().reconnectRoomControl();
						VoiceRoomManager.currentInstance().reconnectVoiceRoom();
						if (VoiceRoomManager.currentInstance() != null) {
							VoiceRoomManager.currentInstance().autoJoinRoom();
						}
					}
				}
			}
		} else if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
			String phoneNum = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
			// 去电广播消息
			SdkLog.verbose(tag, "call OUT:" + phoneNum);
			// Playback stays off during the call; PhoneCallListener turns it back on when the call
			// state returns to idle.
			RoomHelper.playbackEnabled = false;
			if (VoiceRoomManager.currentInstance() != null) {
				VoiceRoomManager.currentInstance().resetRoomState();
			}
		} else {
			// 监听电话状态改变
			TelephonyManager tlphoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Every broadcast reaching this branch repeats the registration with the same listener
			// object.
			tlphoneMgr.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
	}

}
