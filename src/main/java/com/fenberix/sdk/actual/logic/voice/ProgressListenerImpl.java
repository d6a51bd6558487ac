/*
 * Receives encoded voice from the codec through the listener AudioRouter creates for mode 1. While
 * RoomHelper.uploadEnabled is set, it uploads the voice as group voice through the current
 * VoiceRoomManager with a timestamp in seconds.
 */
package com.fenberix.sdk.actual.logic.voice;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.codec.DataCallback;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.SdkLog;

/**
 * 编码后的语音数据上传
 *
 */
class ProgressListenerImpl implements DataCallback {
	
	final AudioRouter router;
	
	ProgressListenerImpl(AudioRouter r) {
		router = r;
	}
	
	@Override
	public void onData(int seq ,byte[] webbuf,int webbufLen) {
		try {
			VoiceRoomManager vrm = VoiceRoomManager.currentInstance();
			if (RoomHelper.uploadEnabled && webbuf != null && webbuf.length > 0) {
				SdkLog.verbose("OnProgressListenerImpl", "语音数据size为：" + webbuf.length);
				SdkLog.verbose("OnProgressListenerImpl", "上传该语音数据包");
				// getJoinMode plus whole seconds since RoomSession.updateTime: a value of 100 with
				// 5500 ms elapsed gives 100 + 5 = 105.
				int second = RoomSession.getInstance().getJoinMode() + (int)((System.currentTimeMillis() - RoomSession.updateTime) / 1000);//发送语音时的时间戳
				SdkLog.verbose("OnProgressListenerImpl", "发送时的时间戳(单位:秒)" + second);
				SdkLog.verbose("OnProgressListenerImpl", "发送的语音包里的时间戳(单位:秒)" +  second);
				// The whole webbuf array is sent, and webbufLen and seq are not used. If no
				// VoiceRoomManager is current, the resulting exception is caught and printed.
				vrm.uploadGroupVoice(RoomSession.getInstance().getCurrentMemberId(), webbuf, second);
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
}
