/*
 * Timer task that, while a voice room manager exists, sends the current member id under key 1 as a
 * heartbeat on channel 1 of the control socket manager and every sixth run queries the room member
 * count; exceptions are printed so the Timer keeps running.
 */
package com.fenberix.sdk.actual.util;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.communication.socket.ControlSocketManager;
import com.fenberix.sdk.actual.util.communication.socket.Packet;

import java.util.TimerTask;

final class ControlHeartbeatTask extends TimerTask {
	@Override
	public void run() {
		try {
			VoiceRoomManager voiceRoomManager = VoiceRoomManager.currentInstance();
			if (voiceRoomManager != null) {
				PacketBuilder builder = PacketBuilder.create();
				builder.appendInt(1, RoomSession.getInstance().getCurrentMemberId());
				
				Packet packet = new Packet(builder.build(), (int) 0x02000002, RoomHelper.pendingRoomName);
				if (ControlSocketManager.getInstance() != null) {
					SdkLog.verbose(HeartbeatScheduler.TAG, "发送语音房间(控制连接)心跳包");
					ControlSocketManager.getInstance().send(1, packet);
				}
				
				// 每发送6次心跳查询一次房间人数
				HeartbeatScheduler.heartbeatCount++;
				// heartbeatCount is a static field of HeartbeatScheduler, raised above even when
				// no control socket manager exists; with the scheduler's default 30-second period
				// the query runs about every 180 seconds.
				if(HeartbeatScheduler.heartbeatCount >= 6){
					HeartbeatScheduler.heartbeatCount = 0;
					voiceRoomManager.queryRoomMemberCount(RoomSession.getInstance().getTempId());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
