/*
 * Pins down the TLV body format shared by client and server, the grouping of repeated tags into
 * records, the body cipher in DataEncrypt and the connection tag. Each test builds bytes with
 * PacketBuilder or DataEncrypt and reads them back with TlvReader and ByteUtil, checking both the
 * values and the byte layout.
 */
package com.fenberix.sdk.actual.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenberix.sdk.actual.logic.encrypt.DataEncrypt;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The TLV body, its lists and the body cipher, as client and server both use them. */
public class WireFormatTest {

	@Test
	public void valuesComeBackUnderTheirTags() {
		// Each append method writes a value of a different width under its tag, and each read
		// below uses the matching ByteUtil getter.
		byte[] body = PacketBuilder.create().appendInt(1, -2).appendShort(2, 40000).appendByte(3, 0xf1)
				.appendString(4, "公共大厅").appendBytes(5, new byte[] { 0, 1, 2 }).appendInt(200, 0x100001).build();
		TlvReader reader = new TlvReader();
		reader.parse(body);
		Map<Integer, byte[]> values = reader.getValues();
		assertEquals(-2, ByteUtil.getInt(values.get(1), 0));
		// 40000 is above the signed short limit of 32767, so it comes back intact only when read
		// as unsigned.
		assertEquals(40000, ByteUtil.getUnsignedShort(values.get(2), 0));
		// Read as unsigned, 0xf1 comes back as 241 instead of a negative byte.
		assertEquals(0xf1, ByteUtil.getUnsignedByte(values.get(3), 0));
		assertEquals("公共大厅", ByteUtil.readCString(values.get(4)));
		assertArrayEquals(new byte[] { 0, 1, 2 }, values.get(5));
		// toInt reads the whole 4-byte value without an offset.
		assertEquals(0x100001, ByteUtil.toInt(values.get(200)));
		// network byte order
		assertArrayEquals(new byte[] { 0, 0x10, 0, 1 }, values.get(200));
		// Tag 9 was never written, so its value is null, and readCString returns null for it.
		assertNull(ByteUtil.readCString(values.get(9)));
	}

	@Test
	public void listsSplitWhereATagComesAgain() {
		// Tag 1 appearing a second time starts a second record: 7 and "a" form the first, and 8,
		// "b" and the byte under tag 3 form the second, so tag 3 appears only in the second group.
		byte[] list = PacketBuilder.create().appendInt(1, 7).appendString(2, "a").appendInt(1, 8)
				.appendString(2, "b").appendByte(3, 1).build();
		List<Map<Integer, byte[]>> groups = TlvReader.parseGroups(list);
		assertEquals(2, groups.size());
		assertEquals(7, ByteUtil.getInt(groups.get(0).get(1), 0));
		assertFalse(groups.get(0).containsKey(3));
		assertEquals("b", ByteUtil.readCString(groups.get(1).get(2)));
		// a flat body is one record; a cut item ends the parse
		byte[] cut = Arrays.copyOf(list, list.length - 1);
		// Dropping the last byte cuts the tag 3 item short, so the second record keeps only tags 1
		// and 2.
		assertEquals(2, TlvReader.parseGroups(cut).size());
		assertFalse(TlvReader.parseGroups(cut).get(1).containsKey(3));
		// Null input gives an empty list rather than an exception.
		assertTrue(TlvReader.parseGroups(null).isEmpty());
	}

	@Test
	public void cipherRoundTripsAndDependsOnTheKey() {
		byte[] plain = PacketBuilder.create().appendInt(1, 10001).appendString(2, "hello").build();
		byte[] data = plain.clone();
		// encrypt changes data in place over the given length, with 1 as the cipher type.
		DataEncrypt.encrypt(1, "key-one".getBytes(), data, data.length);
		assertFalse(Arrays.equals(plain, data));
		byte[] other = plain.clone();
		DataEncrypt.encrypt(1, "key-two".getBytes(), other, other.length);
		// The same plain text under a different key gives a different result, so the key takes
		// part in the cipher.
		assertFalse(Arrays.equals(data, other));
		// decrypt takes the type as a byte and, with the same key, restores the plain bytes in
		// place.
		DataEncrypt.decrypt((byte) 1, "key-one".getBytes(), data, data.length);
		assertArrayEquals(plain, data);
		// type 0 is sent in the clear
		byte[] clear = plain.clone();
		DataEncrypt.encrypt(0, "key-one".getBytes(), clear, clear.length);
		assertArrayEquals(plain, clear);
	}

	@Test
	public void connectionTagCarriesTheMagicAndTheTicket() {
		int tag = DataEncrypt.createTag((short) 8211, "ticket-a".getBytes());
		// 8211 is 0x2013, so the short passed in ends up in the upper 16 bits of the tag, and a
		// different ticket gives a different tag.
		assertEquals(0x2013, tag >>> 16);
		assertFalse(tag == DataEncrypt.createTag((short) 8211, "ticket-b".getBytes()));
	}
}
