/*
 * Timer task that, while a voice room manager exists, sends the current member id under key 1 as a
 * heartbeat on channel 4 of the second control socket manager, passing RoomHelper.lastNotice with
 * it; exceptions are printed so the Timer keeps running.
 */
package com.fenberix.sdk.actual.util;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.communication.socket.ControlSocketManager2;
import com.fenberix.sdk.actual.util.communication.socket.Packet;

import java.util.TimerTask;

final class RelayHeartbeatTask extends TimerTask {
	@Override
	public void run() {
		try {
			if(VoiceRoomManager.currentInstance() != null){
				PacketBuilder builder = PacketBuilder.create();
				builder.appendInt(1, RoomSession.getInstance().getCurrentMemberId());
				
				Packet packet = new Packet(builder.build(),(int)0x02000002, RoomHelper.lastNotice);
				
				if(ControlSocketManager2.getInstance() != null){
					SdkLog.verbose(HeartbeatScheduler.TAG, "发送语音房间(控制连接)心跳包");
					ControlSocketManager2.getInstance().send(4, packet);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
