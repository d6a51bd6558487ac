/*
 * Holds the single audio connection: the socket, its connect task and the waitingKey flag that the
 * read task checks. connect resets the flag and the shared key, creates a no-delay socket and
 * schedules an AudioConnectTask on AudioSocketExecutor. sendAuth and send route packets through
 * that task's write. disconnect and disconnectAll both close the task and socket and release the
 * executor. disconnectAll also clears the singleton, so the next getInstance call builds a new
 * manager.
 */
package com.fenberix.sdk.actual.util.communication.socket;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.audioroom.RoomCallback;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.logic.thread.AudioSocketExecutor;
import com.fenberix.sdk.actual.util.PacketBuilder;
import com.fenberix.sdk.actual.util.SdkLog;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.util.concurrent.RejectedExecutionException;

public class AudioSocketManager {
	private static AudioSocketManager instance;
	/**
	 * An empty array that serves only as the monitor for the double-checked creation in
	 * getInstance.
	 */
	private static byte[] lock = new byte[] {};
	Socket socket;
	AudioConnectTask connectTask;
	boolean waitingKey = false;

	private AudioSocketManager() {

	}

	public static AudioSocketManager getInstance() {

		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new AudioSocketManager();
				}
			}
		}

		return instance;
	}

	/**
	 * Fields 1 to 3 carry the user id, the temp id and a one-byte mode. The Packet constructor
	 * encrypts the body with pendingGuildName, so this must run after the key has arrived.
	 */
	void sendAuth(int userId, int tempId, int modeId) throws IOException {
		PacketBuilder builder = PacketBuilder.create();
		builder.appendInt(1, userId);
		builder.appendInt(2, tempId);
		builder.appendByte(3, modeId);
		
		// The host and port slots receive the session's nick name and role code. write sends only
		// the header and body, so these slots play no part in the connection.
		Packet pkt = new Packet(RoomSession.getInstance().getNickName(), RoomSession.getInstance().getRoleCode(),
				builder.build(), 50331648, RoomHelper.pendingGuildName);
		send(2, pkt);
	}

	/**
	 * type is ignored, and nothing is sent if connect has not created a task.
	 */
	public void send(int type, Packet pkt) throws IOException {
		if (connectTask != null) {
			connectTask.write(pkt);
		}
	}

	public void connect(final int type, Packet pkt, RoomCallback callback) {
		// The flag is set before the task is scheduled, so the reader's first iteration treats the
		// first 32 bytes as the key.
		waitingKey = true;
		// The key is reset, so anything built before the new key arrives uses an empty key.
		RoomHelper.pendingGuildName = "";

		socket = new Socket();
		// 设置消息即时达到
		try {
			socket.setTcpNoDelay(true);
		} catch (SocketException e) {
			e.printStackTrace();
		}
		connectTask = new AudioConnectTask(this, socket, pkt, callback);
		try {
			AudioSocketExecutor.getInstance().execute(connectTask);
		} catch (RejectedExecutionException e) {
			SdkLog.verbose("ClientAudio", "RejectedExecutionException");
			if (callback != null) {
				callback.onError(e, 2);
			}
		}
	}

	public void disconnect() {
		SdkLog.verbose("ClientAudio", "disconnect");
		try {
			if (connectTask != null) {
				connectTask.close();
				connectTask = null;
			}
			if (socket != null) {
				socket.close();
				socket = null;
			}
			// If closing the socket throws, the catch below skips this release.
			AudioSocketExecutor.getInstance().release();
		} catch (IOException e) {

		}
	}

	public void disconnectAll() {
		SdkLog.verbose("ClientAudio", "关闭 语音socket");
		SdkLog.verbose("ClientAudio", "关闭 语音socket disconnectAll");
		try {
			// instance is cleared first, so a getInstance call made during teardown gets a new
			// manager with empty fields.
			instance = null;
			if (connectTask != null) {
				connectTask.close();
				connectTask = null;
			}
			if (socket != null) {
				socket.close();
				socket = null;
			}
			AudioSocketExecutor.getInstance().release();
		} catch (IOException e) {

		}
	}
}
