/*
 * Opens the control socket on ControlSocketExecutor and owns its output stream, following the same
 * steps as the audio link. It connects to the setup packet's host and port, writes the 4-byte tag
 * built from the group name, and then schedules a ControlReadTask on the same executor. Connect
 * and scheduling errors go to the callback with code 1.
 */
package com.fenberix.sdk.actual.util.communication.socket;

import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.audioroom.RoomCallback;
import com.fenberix.sdk.actual.logic.encrypt.DataEncrypt;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.logic.thread.ControlSocketExecutor;
import com.fenberix.sdk.actual.util.ByteUtil;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.StreamUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.RejectedExecutionException;

class ControlConnectTask implements Runnable {
	private Socket socket;
	private Packet packet;

	private OutputStream out;
	private RoomCallback callback;
	private ControlReadTask readTask;
	final ControlSocketManager owner;

	public ControlConnectTask(ControlSocketManager mgr, Socket socket,Packet pkt, RoomCallback callback) {
		this.owner = mgr;
		this.socket = socket;
		this.packet = pkt;
		this.callback = callback;
	}

	public void close() {
		if (readTask != null) {
			readTask.stop();
		}
		StreamUtil.close(out);
	}

	/**
	 * Unlike the audio writer, a null packet or an unopened stream does not send anything. Instead
	 * it asks the current VoiceRoomManager, if there is one, to reconnect the control link.
	 */
	public void write(Packet pkt) throws IOException {
		if (pkt != null && out!=null) {
			out.write(pkt.toBytes());
			out.flush();
		} else if(VoiceRoomManager.currentInstance() != null){
			VoiceRoomManager.currentInstance().reconnectRoomControl();
		}
	}

	@Override
	public void run() {
		try {
			if (packet.getHost() != null && packet.getHost().length() != 0 && packet.getPort() > 0) {

				InetSocketAddress sockaddr = new InetSocketAddress(packet.getHost(), packet.getPort());

				// The connect blocks the executor thread for up to 30000 ms.
				socket.connect(sockaddr, 30 * 1000);
				out = socket.getOutputStream();
				
				// This string is both logged and used as input to the tag, so it must be non-null
				// here.
				String ticket = RoomSession.getInstance().getGroupName();
				SdkLog.verbose("ClientControl", "公用Ticket:" + ticket);
				int encrypt = DataEncrypt.createTag((short) 8211, ticket.getBytes());
				byte[] bytes=new byte[4];				
				ByteUtil.setInt(bytes, 0, encrypt);
				out.write(bytes);
												
				readTask = new ControlReadTask(owner, socket,callback);
				// The reader shares this task's executor, so a rejected submission lands in the
				// RejectedExecutionException branch below.
				ControlSocketExecutor.getInstance().execute(readTask);
			}
		} catch (RejectedExecutionException e) {
			SdkLog.verbose("ClientControl", "读or写任务被拒绝?需要重连..");
			callback.onError(e, 1);
			return;
	
		} catch (IOException e) {
			SdkLog.verbose("ClientControl", "连接服务器失败,需要重连..");
			callback.onError(e, 1);
			return;
		}
	}
}
