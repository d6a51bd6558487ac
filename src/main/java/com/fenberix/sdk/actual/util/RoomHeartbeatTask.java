/*
 * Timer task that sends a timestamp heartbeat on channel 2 of the audio socket manager while a
 * voice room manager exists.
 */
package com.fenberix.sdk.actual.util;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.util.communication.socket.AudioSocketManager;
import com.fenberix.sdk.actual.util.communication.socket.Packet;

import java.util.TimerTask;

final class RoomHeartbeatTask extends TimerTask {
	@Override
	public void run() {
		try {
			if (VoiceRoomManager.currentInstance() != null) {
				PacketBuilder builder = PacketBuilder.create();
				// Milliseconds modulo 10,000,000 stays within 0 to 9,999,999, so the cast to int
				// cannot overflow, e.g. 12,345,678,901 gives 5,678,901; the value repeats every
				// 10,000 seconds.
				int timestamp = (int) (System.currentTimeMillis() % 10000000);
				builder.appendInt(1, timestamp);
				Packet packet = new Packet(builder.build(),(int) 0x03000003, RoomHelper.pendingGuildName);
				
				if (AudioSocketManager.getInstance() != null) {
					SdkLog.verbose(HeartbeatScheduler.TAG, "发送语音房间心跳包 : " + timestamp );
					AudioSocketManager.getInstance().send(2, packet);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
