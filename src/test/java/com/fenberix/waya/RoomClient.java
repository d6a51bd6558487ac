package com.fenberix.waya;

import com.fenberix.sdk.actual.logic.encrypt.DataEncrypt;
import com.fenberix.sdk.actual.logic.model.InfoWrapper;
import com.fenberix.sdk.actual.util.ByteUtil;
import com.fenberix.sdk.actual.util.DataPackageUtils;
import com.fenberix.sdk.actual.util.PacketBuilder;
import com.fenberix.sdk.actual.util.StreamUtil;
import com.fenberix.sdk.actual.util.TlvReader;
import com.fenberix.sdk.actual.util.communication.http.HttpProtocolManager;
import com.fenberix.sdk.actual.util.communication.socket.Packet;

import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/**
 * A second user made of the app's own wire classes: logs in over HTTP, then on the room control
 * link, the IM link and the voice groups' links, sends frames and collects what the server pushes.
 */
final class RoomClient {

	final int userId;
	final String ticket;
	private final Link room = new Link();
	private final Link im = new Link();
	/** The voice groups' control and audio links (4 and 5). */
	final Link group = new Link();
	final Link groupAudio = new Link();

	RoomClient(String deviceId) throws Exception {
		byte[] info = PacketBuilder.create().appendInt(1, 100001).appendString(2, deviceId).build();
		Map<Integer, byte[]> reply = request(PacketBuilder.create().appendBytes(1, info).appendInt(200, 0x100000));
		userId = ByteUtil.getInt(reply.get(1), 0);
		ticket = ByteUtil.readCString(reply.get(201));
	}

	Map<Integer, byte[]> request(PacketBuilder body) throws Exception {
		return HttpProtocolManager.getInstance().request(body.build()).getValues();
	}

	/** Leaves a message signed 小明 on a user's profile page (the app's saveusermessage form); returns the answer. */
	String leaveMessage(int userId, String text) throws Exception {
		String form = "userid=" + userId + "&messageuserid=" + this.userId + "&messageusername="
				+ URLEncoder.encode("小明", "UTF-8") + "&messagevalue=" + URLEncoder.encode(text, "UTF-8");
		HttpURLConnection connection = (HttpURLConnection) new URL("http://messages.example:5000/saveusermessage")
				.openConnection();
		connection.setDoOutput(true);
		connection.getOutputStream().write(form.getBytes("UTF-8"));
		try (InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	/** The file that a user's app uploaded under this ticket, fetched as a receiving app does. */
	static byte[] fetch(String ticket) throws Exception {
		try (InputStream in = new URL("http://files.example:6610/vocie_mail?ticket=" + ticket).openStream()) {
			return in.readAllBytes();
		}
	}

	/** The body of an HTTP request with this user's ticket and id. */
	PacketBuilder body(int cmd) {
		return PacketBuilder.create().appendInt(200, cmd).appendString(201, ticket).appendInt(1, userId);
	}

	/** Creates a channel under a label (0 the default); returns its id. */
	int createChannel(String name, int label) throws Exception {
		return ByteUtil.getInt(request(body(0x100108).appendString(2, name).appendInt(3, label)).get(1), 0);
	}

	/** Enters a room on its control link as "0**name". */
	void enterRoom(int roomId, String name) throws Exception {
		login(room, request(body(0x100104).appendInt(2, roomId)), roomId, name);
	}

	/** Logs into a voice groups' room on links 4 and 5 as "0**name", as the app does. */
	void enterGroupRoom(int groupRoomId, String name) throws Exception {
		login(group, request(body(0x100035).appendInt(2, groupRoomId)), groupRoomId, name);
		Map<Integer, byte[]> address = request(body(0x100040));
		groupAudio.open(ByteUtil.readCString(address.get(4)), ByteUtil.getUnsignedShort(address.get(5), 0));
		groupAudio.send(0x03000000, PacketBuilder.create().appendInt(1, userId).appendInt(2, groupRoomId)
				.appendByte(3, 0));
		groupAudio.await(0x03000001, values -> true);
	}

	private void login(Link link, Map<Integer, byte[]> address, int roomId, String name) throws Exception {
		link.open(ByteUtil.readCString(address.get(4)), ByteUtil.getUnsignedShort(address.get(5), 0));
		link.send(0x02000000, PacketBuilder.create().appendInt(1, userId).appendInt(2, roomId)
				.appendString(3, ticket).appendString(4, "0**" + name).appendString(5, "account" + userId));
		link.await(0x02000001, values -> true);
	}

	/** Logs in on the IM link. */
	void loginIm() throws Exception {
		Map<Integer, byte[]> address = request(body(0x100300));
		im.open(ByteUtil.readCString(address.get(2)), ByteUtil.getUnsignedShort(address.get(3), 0));
		im.send(0x05000000, PacketBuilder.create().appendInt(1, userId));
		im.await(0x05000001, values -> true);
	}

	/** Sends a private message (P2P) body to a user over the IM link. */
	void sendP2p(int targetId, PacketBuilder body) throws Exception {
		im.send(0x05000010, PacketBuilder.create().appendInt(1, userId).appendInt(2, targetId).appendInt(3, 0)
				.appendBytes(4, body.build()));
	}

	/** The body of the next private message of this type that reaches this user. */
	Map<Integer, byte[]> awaitP2p(int type) throws Exception {
		Map<Integer, byte[]> frame = im.await(0x05100010, values -> ByteUtil.getInt(body(values).get(1), 0) == type);
		return body(frame);
	}

	private static Map<Integer, byte[]> body(Map<Integer, byte[]> frame) {
		return TlvReader.parseGroups(frame.get(5)).get(0);
	}

	void sendRoom(int cmd, PacketBuilder body) throws Exception {
		room.send(cmd, body);
	}

	void sendIm(int cmd, PacketBuilder body) throws Exception {
		im.send(cmd, body);
	}

	Map<Integer, byte[]> awaitRoom(int cmd, Predicate<Map<Integer, byte[]>> match) throws Exception {
		return room.await(cmd, match);
	}

	Map<Integer, byte[]> awaitIm(int cmd, Predicate<Map<Integer, byte[]>> match) throws Exception {
		return im.await(cmd, match);
	}

	void close() {
		room.close();
		im.close();
		group.close();
		groupAudio.close();
	}

	/** One socket link: tag, key, then ciphered frames. */
	final class Link {
		private Socket socket;
		private OutputStream out;
		private String key;
		private final BlockingQueue<InfoWrapper> frames = new LinkedBlockingQueue<InfoWrapper>();

		void open(String host, int port) throws Exception {
			socket = new Socket(host, port);
			out = socket.getOutputStream();
			byte[] tag = new byte[4];
			ByteUtil.setInt(tag, 0, DataEncrypt.createTag((short) 8211, ticket.getBytes()));
			out.write(tag);
			final InputStream in = socket.getInputStream();
			byte[] keyFrame = new byte[32];
			StreamUtil.readFully(in, keyFrame);
			key = ByteUtil.readCString(keyFrame);
			Thread reader = new Thread(() -> {
				try {
					while (true) {
						frames.add(DataPackageUtils.receivePacket(in, key));
					}
				} catch (Exception e) {
					// the link closed
				}
			});
			reader.setDaemon(true);
			reader.start();
		}

		void send(int cmd, PacketBuilder body) throws Exception {
			out.write(new Packet(body.build(), cmd, key).toBytes());
			out.flush();
		}

		@SuppressWarnings("unchecked")
		Map<Integer, byte[]> await(int cmd, Predicate<Map<Integer, byte[]>> match) throws Exception {
			long end = System.currentTimeMillis() + 15000;
			while (System.currentTimeMillis() < end) {
				// the app runs meanwhile
				ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
				InfoWrapper frame = frames.poll(20, TimeUnit.MILLISECONDS);
				if (frame != null && frame.getInfo().getSequence() == cmd && frame.getExtras() != null
						&& match.test(frame.getExtras())) {
					return frame.getExtras();
				}
			}
			throw new AssertionError("no frame " + Integer.toHexString(cmd));
		}

		void close() {
			StreamUtil.close(socket);
		}
	}
}
