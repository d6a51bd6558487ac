/*
 * Reads the control socket. While the manager's waitingKey is set, it first reads a 32-byte key,
 * stores it in RoomHelper.pendingRoomName and sends one login packet through the manager. After
 * that, each loop reads a packet decrypted with that key and passes it to the callback with code
 * 1. stop clears running, reports success and closes the stream.
 */
package com.fenberix.sdk.actual.util.communication.socket;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.audioroom.RoomCallback;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.ByteUtil;
import com.fenberix.sdk.actual.util.DataPackageUtils;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.StreamUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

class ControlReadTask implements Runnable {

	final ControlSocketManager owner;
	private Socket socket;
	private volatile boolean running;
	private RoomCallback callback;
	private InputStream input;
	
	public ControlReadTask(ControlSocketManager mgr, Socket socket,RoomCallback callback) {
		this.owner = mgr;
		this.socket = socket;
		this.callback = callback;
		running = true;
	}

	public void stop() {
		running = false;
		callback.onSuccess();
		StreamUtil.close(input);
		SdkLog.verbose("ClientControl", "ReadTask成功关闭");
	}

	@Override
	public void run() {
		try {
			SdkLog.verbose("ClientControl", "进入ReadTask");
			while (running) {
				if (input == null) {
					input = socket.getInputStream();
				}

				if (owner.waitingKey) {

					byte buffer[] = new byte[32];
					StreamUtil.readFully(input, buffer);
			
					String sKey = ByteUtil.readCString(buffer);

					// Clearing the flag makes the login go out only once per connection.
					owner.waitingKey = false;
					SdkLog.verbose("ClientControl", "得到(控制连接)加解密key:" + sKey);
					if (sKey != null) {
						RoomHelper.pendingRoomName = sKey;

					}
					// sendLogin takes groupNode, userNode, nickName and roleCode in that order, so
					// it receives the song url, group name, room title and alias.
					owner.sendLogin(RoomSession.getInstance().getCurrentMemberId(),
							RoomSession.getInstance().getTempId(),
							RoomSession.getInstance().getSongUrl(),
							RoomSession.getInstance().getGroupName(),
							RoomSession.getInstance().getRoomTitle(),
							RoomSession.getInstance().getAlias());

				} else {
					callback.onResponse(DataPackageUtils.receivePacket(input, RoomHelper.pendingRoomName), 1);
				}

			}
		} catch (IOException e) {
			// An exception raised after stop comes from the closed stream and is not reported.
			if (!running) {
				return;
			}
			SdkLog.verbose("ClientControl", "断线了?重连...");
			callback.onError(e, 1);
			return;
		}
	}
}
