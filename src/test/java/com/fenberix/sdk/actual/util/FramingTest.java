/*
 * Exercises the socket frame end to end: Packet writes a 10-byte header and a ciphered TLV body,
 * and DataPackageUtils.receivePacket reads that back into an InfoWrapper holding the command and
 * the decoded tag map. It also checks that frames following each other in one stream are read in
 * step, and how hasError treats error tags.
 */
package com.fenberix.sdk.actual.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenberix.sdk.actual.logic.model.InfoWrapper;
import com.fenberix.sdk.actual.util.communication.socket.Packet;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Map;

/** Socket frames: 10-byte header with the command, ciphered TLV body, error tags. */
public class FramingTest {

	@Test
	public void aFrameReadsBackUnderItsCommandWithACipheredBody() throws Exception {
		byte[] body = PacketBuilder.create().appendInt(1, 10001).appendString(2, "你好").build();
		// The clone keeps body unchanged for the comparisons below, even if Packet ciphers the
		// array it is given in place.
		byte[] frame = new Packet(body.clone(), 0x02000012, "link-key").toBytes();
		// Bytes 4-5 hold the total frame length as an unsigned short, header included, so 10 plus
		// the body length; bytes 6-9 hold the command.
		assertEquals(10 + body.length, ByteUtil.getUnsignedShort(frame, 4));
		assertEquals(0x02000012, ByteUtil.getInt(frame, 6));
		// The bytes after the header differ from the plain TLV, which shows the body is ciphered
		// on the wire.
		assertFalse(Arrays.equals(body, Arrays.copyOfRange(frame, 10, frame.length)));

		InfoWrapper read = DataPackageUtils.receivePacket(new ByteArrayInputStream(frame), "link-key");
		// getSequence gives back the command from the header.
		assertEquals(0x02000012, read.getInfo().getSequence());
		Map values = read.getExtras();
		assertEquals(10001, ByteUtil.getInt((byte[]) values.get(1), 0));
		assertEquals("你好", ByteUtil.readCString((byte[]) values.get(2)));
	}

	@Test
	public void framesLongerThanAShortStayInStep() throws Exception {
		// A 40000-byte value pushes the frame length past 32767, the signed short limit, so the
		// length must be read as unsigned for the reader to stop at the end of the frame.
		byte[] big = PacketBuilder.create().appendBytes(2, new byte[40000]).build();
		byte[] next = PacketBuilder.create().appendInt(1, 5).build();
		byte[] stream = ByteUtil.concat(new Packet(big, 0x03100101, "k").toBytes(),
				new Packet(next, 0x03000004, "k").toBytes());
		ByteArrayInputStream in = new ByteArrayInputStream(stream);
		assertEquals(40000, ((byte[]) DataPackageUtils.receivePacket(in, "k").getExtras().get(2)).length);
		// Reading the second frame's command proves the first read consumed exactly its own bytes.
		assertEquals(0x03000004, DataPackageUtils.receivePacket(in, "k").getInfo().getSequence());
	}

	@Test
	public void errorTagsMarkAFailedReply() throws Exception {
		TlvReader reader = new TlvReader();
		// A reply with code 3 in tag 208 and a text in tag 209 counts as an error, and
		// getErrorMessage returns that text.
		reader.parse(PacketBuilder.create().appendInt(208, 3).appendString(209, "房间不存在").build());
		assertTrue(DataPackageUtils.hasError(reader.getValues()));
		assertEquals("房间不存在", DataPackageUtils.getErrorMessage(reader.getValues()));
		// clear empties the reader so the next parse starts from an empty map.
		reader.clear();
		reader.parse(PacketBuilder.create().appendInt(1, 1000).build());
		assertFalse(DataPackageUtils.hasError(reader.getValues()));
		// A null map also counts as an error, so a missing reply is treated like a failed one.
		assertTrue(DataPackageUtils.hasError(null));
	}
}
