// Part of the replacement server (stubs/server), which stands in for the app's server: that one can't be had here.
package com.fenberix.server;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;

/**
 * Accepts the connections of one socket link and runs each in its own thread: handshake, then
 * every frame goes to the link's handler until the client leaves.
 */
abstract class LinkServer implements Runnable {

	final Store store;
	private final ServerSocket serverSocket;

	LinkServer(Store store, InetAddress bind, int port) throws IOException {
		this.store = store;
		this.serverSocket = new ServerSocket(port, 50, bind);
	}

	int port() {
		return serverSocket.getLocalPort();
	}

	@Override
	public void run() {
		while (true) {
			final Socket socket;
			try {
				socket = serverSocket.accept();
			} catch (IOException e) {
				return;
			}
			Thread thread = new Thread(new ConnectionRunnable(this, socket), getClass().getSimpleName());
			thread.setDaemon(true);
			thread.start();
		}
	}

	@SuppressWarnings("unchecked")
	void serve(Socket socket) {
		Conn conn = null;
		try {
			socket.setTcpNoDelay(true);
			conn = new Conn(socket);
			while (true) {
				Object[] frame = conn.read();
				handle(conn, (Integer) frame[0], (Map<Integer, byte[]>) frame[1]);
			}
		} catch (IOException e) {
			// the client left
		} finally {
			if (conn != null) {
				closed(conn);
				conn.close();
			} else {
				try {
					socket.close();
				} catch (IOException e) {
					// already closed
				}
			}
		}
	}

	/** One frame from a client. */
	abstract void handle(Conn conn, int command, Map<Integer, byte[]> body) throws IOException;

	/** The connection ended. */
	abstract void closed(Conn conn);
}
