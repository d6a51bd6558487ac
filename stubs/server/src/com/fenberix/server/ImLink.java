// Part of the replacement server (stubs/server), which stands in for the app's server: that one can't be had here.
package com.fenberix.server;

import com.fenberix.sdk.actual.util.PacketBuilder;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Map;

/**
 * Link 3, IM: login gives each user a chat id; private messages (P2P) go to the target's IM
 * connection.
 */
class ImLink extends LinkServer {

	ImLink(Store store, InetAddress bind, int port) throws IOException {
		super(store, bind, port);
	}

	@Override
	void handle(Conn conn, int command, Map<Integer, byte[]> body) {
		int userId = Conn.getInt(body, 1);
		switch (command) {
		case 0x05000000: {// login
			Store.User user = store.user(userId);
			if (user == null || !conn.tagMatches(user.ticket)) {
				conn.send(0x05000001, ApiHandler.error(0x05000000, 10, "IM登录失败"));
				conn.close();
				return;
			}
			conn.user = user;
			int chatId = store.assignChatId(user, conn);
			// 3: the heartbeat period in seconds
			conn.send(0x05000001, PacketBuilder.create().appendInt(1, user.id).appendInt(2, chatId)
					.appendInt(3, 1).build());
			break;
		}
		case 0x05000002:// heartbeat
			conn.send(0x05000003, PacketBuilder.create().appendInt(1, userId).build());
			break;
		case 0x05000004:// offline
			closed(conn);
			conn.send(0x05000005, PacketBuilder.create().appendInt(1, userId).build());
			break;
		case 0x05000006: {// chat id of a user
			Store.User target = store.user(userId);
			int chatId = target != null && target.imConn != null ? target.chatId : 0;
			byte[] list = PacketBuilder.create().appendInt(1, userId).appendInt(2, chatId).build();
			conn.send(0x05000007, PacketBuilder.create().appendBytes(1, list).build());
			break;
		}
		case 0x05000010: {// private message
			Store.User sender = conn.user;
			Store.User target = store.user(Conn.getInt(body, 2));
			if (sender != null && target != null && target.imConn != null) {
				byte[] message = body.get(4) == null ? new byte[0] : body.get(4);
				target.imConn.send(0x05100010, PacketBuilder.create().appendInt(1, sender.id)
						.appendInt(2, sender.chatId).appendInt(3, Conn.getInt(body, 3)).appendInt(4, 0)
						.appendBytes(5, message).build());
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	void closed(Conn conn) {
		Store.User user = conn.user;
		if (user != null) {
			synchronized (store) {
				if (user.imConn == conn) {
					user.imConn = null;
				}
			}
		}
	}
}
