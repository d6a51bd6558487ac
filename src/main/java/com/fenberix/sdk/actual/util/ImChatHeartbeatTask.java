/*
 * Timer task that, while a voice room manager exists, sends the current member id under key 1 as a
 * heartbeat on channel 3 of the IM chat socket manager, with RoomHelper.pendingUserName as the
 * packet's third argument.
 */
package com.fenberix.sdk.actual.util;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.communication.socket.IMChatSocketManager;
import com.fenberix.sdk.actual.util.communication.socket.Packet;

import java.util.TimerTask;

final class ImChatHeartbeatTask extends TimerTask {
	@Override
	public void run() {
		try {
			SdkLog.debug(HeartbeatScheduler.TAG, "发送imchat 心跳");
			if (VoiceRoomManager.currentInstance() != null) {
				PacketBuilder builder = PacketBuilder.create();
				builder.appendInt(1, RoomSession.getInstance().getCurrentMemberId());
				Packet packet = new Packet(builder.build(), (int) 0x05000002, RoomHelper.pendingUserName);
				if (IMChatSocketManager.getInstance() != null) {
					IMChatSocketManager.getInstance().send(3, packet);
				}
			}
		} catch (Exception e) {
			// Exceptions are printed rather than thrown, since a throwing TimerTask would stop its
			// Timer.
			e.printStackTrace();
		}
	}
}
