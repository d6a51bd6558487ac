/*
 * Opens the audio socket on an executor thread and owns the socket's output stream. run connects
 * to the host and port carried by the setup packet and writes a 4-byte tag computed from the
 * session's group name. It then starts an AudioReadTask on a new thread that reads from the same
 * socket. write and close only act on the stream that run opened. Connection failures are reported
 * to the callback with code 2.
 */
package com.fenberix.sdk.actual.util.communication.socket;

import com.fenberix.sdk.actual.logic.encrypt.DataEncrypt;
import com.fenberix.sdk.actual.logic.audioroom.RoomCallback;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.ByteUtil;
import com.fenberix.sdk.actual.util.StreamUtil;
import com.fenberix.sdk.actual.util.SdkLog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.RejectedExecutionException;

class AudioConnectTask implements Runnable {
	private Socket socket;
	private Packet packet;

	private OutputStream out;
	private RoomCallback callback;
	private AudioReadTask readTask;
	final AudioSocketManager owner;

	public AudioConnectTask(AudioSocketManager mgr, Socket socket, Packet pkt, RoomCallback callback) {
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
	 * Nothing is written until run has set out, so a packet sent before the connection completes
	 * is dropped without error. toBytes is called twice, which builds the header-plus-body array
	 * twice.
	 */
	public void write(Packet pkt) throws IOException {
		if (out != null && pkt.toBytes()!=null) {
			out.write(pkt.toBytes());
			out.flush();
		}
	}

	@Override
	public void run() {
		try {
			// If the host is empty or the port is 0, no connect happens, no read task starts and
			// the callback is never called.
			if (packet.getHost() != null && packet.getHost().length() != 0 && packet.getPort() > 0) {

				InetSocketAddress sockaddr = new InetSocketAddress(packet.getHost(), packet.getPort());

				socket.connect(sockaddr, 30 * 1000);
				out = socket.getOutputStream();
				SdkLog.verbose("ClientAudio", "公用Ticket:" + RoomSession.getInstance().getGroupName());
				// The tag is written before the reader starts. The reader's first step, while the
				// manager's waitingKey is set, reads a 32-byte key reply from this socket.
				int encrypt = DataEncrypt.createTag((short) 8211, RoomSession.getInstance().getGroupName().getBytes());
				byte[] bytes=new byte[4];
				ByteUtil.setInt(bytes, 0, encrypt);
				out.write(bytes);
				
				readTask = new AudioReadTask(owner, socket, callback);
				Thread t = new Thread(readTask);
				t.setName("audio-connect-thread");
				t.start();
			}
		} catch (RejectedExecutionException e) {
			SdkLog.verbose("ClientAudio", "读or写任务被拒绝?需要重连..");
			callback.onError(e, 2);
			return;
		} catch (IOException e) {
			SdkLog.verbose("ClientAudio", "连接服务器失败,需要重连..");
			callback.onError(e, 2);
			return;
		}
	}

}
