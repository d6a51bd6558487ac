// Part of the replacement server (stubs/server), which stands in for the app's server: that one can't be had here.
package com.fenberix.server;

import com.fenberix.sdk.actual.util.PacketBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The plain HTTP endpoints the app posts to outside the TLV API. On the media port:
 * /saveusermessage and /delmessage (messages on profile pages, form fields, body "ok" when done),
 * /savepic (a room background: the room id as 4 little-endian bytes, the JPEG, CRLF; TLV reply)
 * and /delbackgroundpic (form field picId, body "ok" when done). On the feedback port:
 * /app-recommend/feedback (form fields appId, content, phone, userId; status 200 when stored, and
 * the user's room connections get the system's answer).
 * A well-formed request the server refuses (unknown user, message or picture) gets 200 with the
 * body "fail", which the app shows as a failure; a malformed one gets 400.
 */
class WebHandler implements HttpHandler {

	static final String[] MEDIA_PATHS = { "/saveusermessage", "/delmessage", "/savepic", "/delbackgroundpic" };
	static final String FEEDBACK_PATH = "/app-recommend/feedback";

	private static final String OK = "ok";
	private static final String FAIL = "fail";

	private final Store store;
	private final ServerMain server;

	WebHandler(Store store, ServerMain server) {
		this.store = store;
		this.server = server;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			if (!"POST".equals(exchange.getRequestMethod())) {
				send(exchange, 405, text("POST only"));
				return;
			}
			byte[] reply = answer(exchange.getRequestURI().getPath(), ApiHandler.readAll(exchange.getRequestBody()));
			if (reply == null) {
				send(exchange, 404, text("not found"));
			} else {
				send(exchange, 200, reply);
			}
		} catch (IllegalArgumentException e) {
			send(exchange, 400, text("bad request: " + e.getMessage()));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, 500, text("server error"));
		}
	}

	/** The reply body for a POST to this path, null for an unknown path. */
	private byte[] answer(String path, byte[] body) {
		switch (path) {
		case "/saveusermessage":
			return text(saveMessage(form(body)));
		case "/delmessage":
			return text(deleteMessage(number(form(body), "messageid")));
		case "/savepic":
			return saveBackground(body);
		case "/delbackgroundpic":
			return text(deleteBackground(number(form(body), "picId")));
		case FEEDBACK_PATH:
			return text(saveFeedback(form(body)));
		default:
			return null;
		}
	}

	/** A message for the profile page of userid, written by messageuserid. */
	private String saveMessage(Map<String, String> fields) {
		int targetId = number(fields, "userid");
		int writerId = number(fields, "messageuserid");
		String content = fields.get("messagevalue");
		if (content == null || content.trim().length() == 0) {
			throw new IllegalArgumentException("messagevalue is empty");
		}
		synchronized (store) {
			Store.User target = store.user(targetId);
			Store.User writer = store.user(writerId);
			if (target == null || writer == null) {
				return FAIL;
			}
			String nickname = fields.get("messageusername");
			if (nickname == null || nickname.length() == 0) {
				nickname = writer.nickname;
			}
			int icon = fields.containsKey("messageuserpic") ? number(fields, "messageuserpic") : writer.icon;
			String signature = fields.get("signature");
			store.addNote(target, writer, nickname, icon, signature == null ? "" : signature, content);
		}
		return OK;
	}

	private String deleteMessage(int noteId) {
		synchronized (store) {
			return store.notes.remove(noteId) != null ? OK : FAIL;
		}
	}

	/**
	 * Stores a room background. The reply's tag 1 holds a TLV whose tag 1 holds the list of the
	 * stored pictures, here the one record: 2 picture id, 3 room id, 4 download address.
	 */
	private byte[] saveBackground(byte[] body) {
		if (body.length < 4) {
			throw new IllegalArgumentException("no room id");
		}
		int roomId = (body[0] & 0xff) | (body[1] & 0xff) << 8 | (body[2] & 0xff) << 16 | (body[3] & 0xff) << 24;
		int end = body.length;
		if (end >= 6 && body[end - 2] == '\r' && body[end - 1] == '\n') {
			end -= 2;
		}
		byte[] image = new byte[end - 4];
		System.arraycopy(body, 4, image, 0, image.length);
		synchronized (store) {
			Store.Room room = store.room(roomId);
			if (room == null) {
				return error(3, "房间不存在");
			}
			if (image.length == 0) {
				return error(16, "图片为空");
			}
			Store.Picture picture = store.addBackground(room, image);
			byte[] record = PacketBuilder.create().appendInt(2, picture.id).appendInt(3, room.id)
					.appendString(4, server.pictureUrl(picture.file)).build();
			byte[] inner = PacketBuilder.create().appendBytes(1, record).build();
			return PacketBuilder.create().appendBytes(1, inner).build();
		}
	}

	private String deleteBackground(int pictureId) {
		synchronized (store) {
			Store.Picture picture = store.backgrounds.remove(pictureId);
			if (picture == null) {
				return FAIL;
			}
			store.removePicture(picture.file);
			return OK;
		}
	}

	private String saveFeedback(Map<String, String> fields) {
		String content = fields.get("content");
		if (content == null || content.trim().length() == 0) {
			throw new IllegalArgumentException("content is empty");
		}
		int userId = fields.containsKey("userId") ? number(fields, "userId") : 0;
		synchronized (store) {
			store.feedback.add(new Store.Feedback(fields.get("appId"), userId, content, fields.get("phone")));
		}
		// the system's answer, a push ("<type>|<text>") to the rooms the user is in
		byte[] push = PacketBuilder.create()
				.appendBytes(1, ("0|已收到您的反馈：" + content).getBytes(java.nio.charset.StandardCharsets.UTF_8)).build();
		for (Store.Room room : store.roomList()) {
			for (Conn member : room.members) {
				if (member.user.id == userId) {
					member.send(0x04000100, push);
				}
			}
		}
		return OK;
	}

	private static byte[] error(int code, String text) {
		return PacketBuilder.create().appendInt(208, code).appendString(209, text).build();
	}

	/** The fields of a URL-encoded form body (UTF-8). */
	static Map<String, String> form(byte[] body) {
		Map<String, String> fields = new HashMap<String, String>();
		String data = new String(body, java.nio.charset.StandardCharsets.ISO_8859_1).trim();
		if (data.length() == 0) {
			return fields;
		}
		for (String pair : data.split("&")) {
			int equals = pair.indexOf('=');
			String name = equals < 0 ? pair : pair.substring(0, equals);
			String value = equals < 0 ? "" : pair.substring(equals + 1);
			fields.put(decode(name), decode(value));
		}
		return fields;
	}

	private static String decode(String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A whole-number field; a missing or malformed one makes the request malformed. */
	private static int number(Map<String, String> fields, String name) {
		String value = fields.get(name);
		if (value == null) {
			throw new IllegalArgumentException(name + " is missing");
		}
		return Integer.parseInt(value.trim());
	}

	private static byte[] text(String text) {
		try {
			return text.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
		exchange.close();
	}
}
