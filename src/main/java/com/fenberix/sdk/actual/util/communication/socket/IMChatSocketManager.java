/*
 * Manages the IM chat connection. It has the same waitingKey flag as the other managers and keeps
 * its key in RoomHelper.pendingUserName. connect takes the address and port directly and schedules
 * an ImConnectTask on ControlSocketExecutor, the same executor the control link uses. login and
 * send pass packets to that task. disconnect writes an offline packet straight to the task's
 * output, pauses, and then closes the task and socket and releases the shared executor.
 */
package com.fenberix.sdk.actual.util.communication.socket;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.audioroom.RoomCallback;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.logic.thread.ControlSocketExecutor;
import com.fenberix.sdk.actual.util.PacketBuilder;
import com.fenberix.sdk.actual.util.SdkLog;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.util.concurrent.RejectedExecutionException;

public class IMChatSocketManager {
	static IMChatSocketManager instance;
	private static byte[] lock = new byte[] {};
	Socket socket;
	ImConnectTask connectTask;
	boolean waitingKey = false;

	private IMChatSocketManager() {

	}

	public static IMChatSocketManager getInstance() {

		if (instance == null) {

			synchronized (lock) {

				if (instance == null) {

					instance = new IMChatSocketManager();
				}
			}
		}

		return instance;
	}

	/**
	 * Sends the user id in field 1. It goes through getInstance rather than this object, which may
	 * be a different manager once disconnect has cleared instance. An IOException is printed and
	 * not rethrown.
	 */
	public void login(int userId) {

		try {
			PacketBuilder builder = PacketBuilder.create();
			builder.appendInt(1, userId);
			Packet pkt = new Packet(builder.build(), 83886080, RoomHelper.pendingUserName);
			SdkLog.debug("IMChatControl", "登入IMCHat服务器                  " + String.valueOf(userId));
			getInstance().send(3, pkt);
		} catch (IOException e) {

			e.printStackTrace();
		}

	}

	public void send(int type, Packet pkt) throws IOException {
		// This is logged on every send, whether or not a task exists.
		SdkLog.debug("IMChatControl", " 有包头和包体的情况下调用,重新连接IMChat服务器");
		// With no task, the packet is dropped and VoiceRoomManager is asked to reconnect the IM
		// link.
		if(connectTask != null) {
			connectTask.send(pkt);
		} else if(VoiceRoomManager.currentInstance() != null) {
			VoiceRoomManager.currentInstance().reconnectIm();
		}
		
	}

	/**
	 * type is ignored. The task receives addr and port directly instead of reading them from a
	 * packet.
	 */
	public void connect(int type, String addr, short port, RoomCallback callback) {
		waitingKey = true;
		// The key is reset, so packets built before the new key arrives use an empty key.
		RoomHelper.pendingUserName = "";

		socket = new Socket();
		// 设置消息即时达到
		try {
			socket.setTcpNoDelay(true);
		} catch (SocketException e) {
			e.printStackTrace();
		}
		connectTask = new ImConnectTask(this, socket, addr, port, callback);
		try {
			ControlSocketExecutor.getInstance().execute(connectTask);
		} catch (RejectedExecutionException e) {
			SdkLog.verbose("IMChatControl", "RejectedExecutionException");
			if (callback != null) {
				callback.onError(e, 3);
			}
		}
	}

	public void disconnect() {
		SdkLog.verbose("IMChatControl", "进入disconnectAll");
		try {
			// The user id is read before instance is cleared and is used for the offline packet.
			int userId = RoomSession.getInstance().getCurrentMemberId();
			instance = null;
			if (connectTask != null) {
				PacketBuilder pBuilder = PacketBuilder.create();
				pBuilder.appendInt(1, userId);
				Packet pkt = new Packet(pBuilder.build(), 83886084, RoomHelper.pendingUserName);
				if (connectTask.output != null && pkt != null) {
					SdkLog.debug("IMChatControl", "发送 imchat offline");
					connectTask.output.write(pkt.toBytes());
					
					connectTask.output.flush();
				}
			}

			try {
				// Waits 200 ms between writing the offline packet and closing the stream.
				Thread.sleep(200);
			} catch (InterruptedException e) {

				e.printStackTrace();
			}

			if (connectTask != null) {
				connectTask.close();
			}
			if (socket != null) {
				socket.close();
				socket = null;
			}
			// Reached only if no close above throws. The control link runs on this same executor.
			ControlSocketExecutor.getInstance().release();
		} catch (IOException e) {

			e.printStackTrace();
		}
	}
}
