// Part of the replacement server (stubs/server), which stands in for the app's server: that one can't be had here.
package com.fenberix.server;

import java.net.Socket;

class ConnectionRunnable implements Runnable {

	final LinkServer server;
	final Socket socket;

	ConnectionRunnable(LinkServer server, Socket socket) {
		this.server = server;
		this.socket = socket;
	}

	@Override
	public void run() {
		server.serve(socket);
	}
}
