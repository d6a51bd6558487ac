// Part of the replacement server (stubs/server), which stands in for the app's server: that one can't be had here.
package com.fenberix.server;

import com.fenberix.sdk.actual.logic.encrypt.DataEncrypt;
import com.fenberix.sdk.actual.util.ByteUtil;
import com.fenberix.sdk.actual.util.StreamUtil;
import com.fenberix.sdk.actual.util.TlvReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.Map;

/**
 * One client connection on a socket link: the 4-byte tag, the 32-byte key, then frames of a
 * 10-byte header (major, minor, cipher type, flags, u16 length of header and body, i32 command)
 * and a TLV body ciphered with the connection key.
 */
class Conn {

	private static final String KEY_CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
	private static final SecureRandom RANDOM = new SecureRandom();

	final Socket socket;
	private final InputStream in;
	private final OutputStream out;
	final byte[] key;
	/** The tag the client sent first; it names the session ticket it holds. */
	final int tag;
	/** The logged-in user, set by the link's login command. */
	volatile Store.User user;
	/** The name the client logged in with on a room link. */
	volatile String nickname;
	/** The room this connection is in (links 1 and 2; the group room on links 4 and 5). */
	volatile Store.Room room;
	/**
	 * Link 2: the voice type the listener asked for (login field 3, 0x03000020: 1 the room's song
	 * as AAC, 0 as AMR, others none) and its voice mode (0x03000024: 0 none while someone speaks),
	 * and, for each of the two streams (AMR 0, AAC 1), the song it hears and how far that has been
	 * sent.
	 */
	volatile int voiceType;
	volatile int voiceMode = 1;
	final Store.Music[] song = new Store.Music[2];
	final int[] sent = new int[2];
	/** The sub-room whose voice this group audio connection (link 5) sends and hears. */
	volatile Store.SubRoom subRoom;

	Conn(Socket socket) throws IOException {
		this.socket = socket;
		this.in = socket.getInputStream();
		this.out = socket.getOutputStream();
		byte[] head = new byte[4];
		StreamUtil.readFully(in, head);
		this.tag = ByteUtil.getInt(head, 0);
		if ((tag >>> 16) != 0x2013) {
			throw new IOException("bad connection tag " + Integer.toHexString(tag));
		}
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 16; i++) {
			text.append(KEY_CHARS.charAt(RANDOM.nextInt(KEY_CHARS.length())));
		}
		key = text.toString().getBytes("UTF-8");
		byte[] keyFrame = new byte[32];
		System.arraycopy(key, 0, keyFrame, 0, key.length);
		synchronized (this) {
			out.write(keyFrame);
			out.flush();
		}
	}

	/** Whether the tag was made from this ticket. */
	boolean tagMatches(String ticket) {
		return ticket != null && DataEncrypt.createTag((short) 0x2013, ticket.getBytes()) == tag;
	}

	/** Reads one frame; returns {command, body map}. */
	Object[] read() throws IOException {
		byte[] header = new byte[10];
		StreamUtil.readFully(in, header);
		int type = header[2];
		int length = ByteUtil.getUnsignedShort(header, 4);
		int command = ByteUtil.getInt(header, 6);
		byte[] body = new byte[Math.max(0, length - 10)];
		StreamUtil.readFully(in, body);
		DataEncrypt.decrypt(type, key, body, body.length);
		TlvReader reader = new TlvReader();
		reader.parse(body);
		return new Object[] { command, reader.getValues() };
	}

	/** Sends one frame with a ciphered body. */
	void send(int command, byte[] body) {
		byte[] data = body.clone();
		DataEncrypt.encrypt(1, key, data, data.length);
		byte[] frame = new byte[10 + data.length];
		frame[0] = 1;
		frame[1] = 2;
		frame[2] = 1;
		ByteUtil.setShort(frame, 4, frame.length);
		ByteUtil.setInt(frame, 6, command);
		System.arraycopy(data, 0, frame, 10, data.length);
		try {
			synchronized (this) {
				out.write(frame);
				out.flush();
			}
		} catch (IOException e) {
			close();
		}
	}

	void close() {
		try {
			socket.close();
		} catch (IOException e) {
			// already closed
		}
	}

	static int getInt(Map<Integer, byte[]> map, int tag) {
		byte[] value = map.get(tag);
		return value == null || value.length < 4 ? 0 : ByteUtil.getInt(value, 0);
	}

	static String getString(Map<Integer, byte[]> map, int tag) {
		return ByteUtil.readCString(map.get(tag));
	}
}
