/*
 * Timer task that, like the room heartbeat, sends a millisecond-modulo timestamp heartbeat while a
 * voice room manager exists, but on channel 5 of the second audio socket manager and with
 * RoomHelper.lastError as the packet's third argument.
 */
package com.fenberix.sdk.actual.util;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.util.communication.socket.AudioSocketManager2;
import com.fenberix.sdk.actual.util.communication.socket.Packet;

import java.util.TimerTask;

final class VoiceRoomHeartbeatTask extends TimerTask {
	@Override
	public void run() {
		try {
			if (VoiceRoomManager.currentInstance() != null) {
				PacketBuilder builder = PacketBuilder.create();
				int timestamp = (int) (System.currentTimeMillis() % 10000000);
				builder.appendInt(1, timestamp);
				Packet packet = new Packet(builder.build(), (int) 0x03000003, RoomHelper.lastError);
				if (AudioSocketManager2.getInstance() != null) {
					SdkLog.verbose(HeartbeatScheduler.TAG, "发送语音房间心跳包 : " + timestamp );
					AudioSocketManager2.getInstance().send(5, packet);
				}
			}
		} catch (Exception e) {
			// Catching here keeps an exception from cancelling the Timer that runs this task.
			e.printStackTrace();
		}
	}
}
