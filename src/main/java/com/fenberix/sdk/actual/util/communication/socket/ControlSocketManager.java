/*
 * Holds the single control connection and its waitingKey flag. connect resets the flag and
 * RoomHelper.pendingRoomName, then schedules a ControlConnectTask on ControlSocketExecutor. After
 * the key arrives, the read task calls sendLogin, which builds the login packet from its arguments
 * and stored preferences. send falls back to asking VoiceRoomManager to reconnect when no task
 * exists. disconnectAll clears the singleton, closes the task and socket, and releases the
 * executor.
 */
package com.fenberix.sdk.actual.util.communication.socket;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.audioroom.RoomCallback;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.logic.thread.ControlSocketExecutor;
import com.fenberix.sdk.actual.util.PacketBuilder;
import com.fenberix.sdk.actual.util.PreferenceStore;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.waya.FenberixActivity;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.util.concurrent.RejectedExecutionException;

public class ControlSocketManager {
	private static ControlSocketManager instance;
	private static byte[] lock = new byte[] {};
	Socket socket;
	ControlConnectTask connectTask;
	boolean waitingKey = false;

	private ControlSocketManager() {

	}

	public static ControlSocketManager getInstance() {

		if (instance == null) {

			synchronized (lock) {

				if (instance == null) {

					instance = new ControlSocketManager();
				}
			}
		}

		return instance;
	}

	/**
	 * The display name is the head icon, then "**", then the stored nickname, or the nickName
	 * argument when the stored one is empty. When sexInfo is non-zero and tempId is 2080, "!!" and
	 * the sex value are appended. For example, icon 5, stored nick "abc", sex 1 and tempId 2080
	 * give "5**abc!!1".
	 */
	public void sendLogin(int userId, int tempId, String groupNode, String userNode, String nickName, String roleCode)
			throws IOException {

		String sendNickName;
		String nick = PreferenceStore.getNickname(FenberixActivity.instance);
		int headIcon = PreferenceStore.getHeadIcon(FenberixActivity.instance);
		int sexInfo = PreferenceStore.getSexInfo(FenberixActivity.instance);
		if (nick != null && nick.length() > 0) {
			sendNickName = headIcon + "**" + nick;
		} else {
			sendNickName = headIcon + "**" + nickName;
		}
		if (sexInfo != 0 && tempId == 2080) {
			sendNickName = sendNickName + "!!" + String.valueOf(sexInfo);
		}

		// These values are read from preferences again, separately from the name-building step
		// above.
		int setSexInfo = PreferenceStore.getSexInfo(FenberixActivity.instance);
		String signture = PreferenceStore.getSignture(FenberixActivity.instance);
		int iconUrl = PreferenceStore.getHeadIcon(FenberixActivity.instance);
		PacketBuilder builder = PacketBuilder.create();
		// Fields are appended in the order 1, 2, 4, 3, 5, 7, 8, 9, and there is no field 6.
		// userNode goes into field 3 and the nickName argument into field 5.
		builder.appendInt(1, userId);
		builder.appendInt(2, tempId);
		builder.appendString(4, sendNickName);
		builder.appendString(3, userNode);
		builder.appendString(5, nickName);
		builder.appendByte(7, setSexInfo);
		builder.appendString(8, signture);
		builder.appendInt(9, iconUrl);
		// The host and port slots receive the session's source url and rank level. The Packet
		// constructor encrypts the body with pendingRoomName, so this needs the key the reader
		// stored.
		Packet pkt = new Packet(RoomSession.getInstance().getSourceUrl(),RoomSession.getInstance().getRankLevel(), builder.build(),
				33554432, RoomHelper.pendingRoomName);
		send(1, pkt);

	}

	/**
	 * type is ignored. When there is no task, the packet is not sent and a reconnect is requested
	 * instead.
	 */
	public void send(int type, Packet pkt) throws IOException {
		if (connectTask != null) {
			connectTask.write(pkt);
		} else if(VoiceRoomManager.currentInstance() != null){
			VoiceRoomManager.currentInstance().reconnectRoomControl();
		}
		
	}

	public void connect(final int type, Packet pkt, RoomCallback callback) {
		// The flag is set before scheduling, so the reader treats the first 32 bytes as the key.
		waitingKey = true;
		// The key is reset to "" until the new one arrives.
		RoomHelper.pendingRoomName = "";

		socket = new Socket();
		// 设置消息即时达到
		try {
			socket.setTcpNoDelay(true);
		} catch (SocketException e) {
			e.printStackTrace();
		}
		
		connectTask = new ControlConnectTask(this, socket, pkt, callback);
		try{
			ControlSocketExecutor.getInstance().execute(connectTask);
		}catch(RejectedExecutionException e){
			SdkLog.verbose("ClientControl", "RejectedExecutionException");
			if(callback!=null){
				callback.onError(e, 1);
			}
		}
		
	}


	public void disconnectAll() {
		
		SdkLog.verbose("ClientControl", "进入disconnectAll");
		try {
			instance = null;
			if (connectTask != null) {

				// Unlike the audio manager, connectTask is not set to null here. The manager
				// itself is dropped through instance = null.
				connectTask.close();

			}
			if (socket != null) {
				
				socket.close();
				socket = null;
			}
			
			// If closing the socket throws, this release is skipped.
			ControlSocketExecutor.getInstance().release();
		} catch (IOException e) {

		}
	}
}
