/*
 * Collects TLV items in one in-memory stream. Each append method encodes its value into a byte
 * array and passes it to appendBytes, which writes the header and then the value. Every append
 * returns this, so calls chain. build returns everything appended so far, and the builder stays
 * usable for further appends.
 */
package com.fenberix.sdk.actual.util;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * 组装TLV包体：每项为 2字节标签 + 4字节长度 + 值，大端。
 * 字符串按UTF-8写入并以0结尾；列表是依次写入的多组TLV项。
 */
public class PacketBuilder {

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	private PacketBuilder() {
	}

	public static PacketBuilder create() {
		return new PacketBuilder();
	}

	public PacketBuilder appendInt(int tag, int value) {
		byte[] data = new byte[4];
		ByteUtil.setInt(data, 0, value);
		return appendBytes(tag, data);
	}

	public PacketBuilder appendShort(int tag, int value) {
		byte[] data = new byte[2];
		ByteUtil.setShort(data, 0, value);
		return appendBytes(tag, data);
	}

	public PacketBuilder appendByte(int tag, int value) {
		return appendBytes(tag, new byte[] { (byte) value });
	}

	public PacketBuilder appendString(int tag, String value) {
		try {
			// A null string is written like an empty one: a single 0 byte with length 1.
			byte[] text = (value == null ? "" : value).getBytes("UTF-8");
			// The extra byte stays 0 as the terminator, and the length field counts it. "ab"
			// becomes length 3, bytes 61 62 00.
			byte[] data = new byte[text.length + 1];
			System.arraycopy(text, 0, data, 0, text.length);
			return appendBytes(tag, data);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public PacketBuilder appendBytes(int tag, byte[] value) {
		byte[] head = new byte[6];
		// Only the low 16 bits of tag are kept.
		ByteUtil.setShort(head, 0, tag);
		// A null value writes a header with length 0 and no body. Example: tag 5 with int value 1
		// gives 00 05 00 00 00 04 00 00 00 01.
		ByteUtil.setInt(head, 2, value == null ? 0 : value.length);
		out.write(head, 0, head.length);
		if (value != null) {
			out.write(value, 0, value.length);
		}
		return this;
	}

	public byte[] build() {
		return out.toByteArray();
	}
}
