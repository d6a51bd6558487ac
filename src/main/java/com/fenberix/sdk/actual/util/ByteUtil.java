/*
 * Static big-endian helpers that read and write ints, shorts and bytes at an offset in the
 * caller's array, plus array concatenation and zero-terminated UTF-8 reading. No method checks
 * bounds, so an offset too near the end throws ArrayIndexOutOfBoundsException.
 */
package com.fenberix.sdk.actual.util;

import com.fenberix.http.ByteArrays;

import java.io.UnsupportedEncodingException;

/**
 * 字节读写工具。所有多字节数值都按网络字节序（大端）读写，与服务器一致。
 * copyRange 来自 ByteArrays。
 */
public class ByteUtil extends ByteArrays {

	public static int getInt(byte[] data, int offset) {
		// Each byte is masked to 0..255 before shifting so sign extension cannot fill the higher
		// bits. Example: bytes {0x00, 0x00, 0x01, 0x02} give 258.
		return ((data[offset] & 0xff) << 24) | ((data[offset + 1] & 0xff) << 16)
				| ((data[offset + 2] & 0xff) << 8) | (data[offset + 3] & 0xff);
	}

	public static int toInt(byte[] data) {
		return getInt(data, 0);
	}

	public static int getUnsignedShort(byte[] data, int offset) {
		// The result ranges over 0..65535. Bytes {0xFF, 0xFE} give 65534, not a negative value.
		return ((data[offset] & 0xff) << 8) | (data[offset + 1] & 0xff);
	}

	public static int getUnsignedByte(byte[] data, int offset) {
		return data[offset] & 0xff;
	}

	public static byte getByte(byte[] data, int offset) {
		return data[offset];
	}

	public static void setInt(byte[] data, int offset, int value) {
		// The byte casts keep only the low 8 bits of each shifted part; value 258 writes {0, 0, 1,
		// 2}.
		data[offset] = (byte) (value >>> 24);
		data[offset + 1] = (byte) (value >>> 16);
		data[offset + 2] = (byte) (value >>> 8);
		data[offset + 3] = (byte) value;
	}

	public static void setShort(byte[] data, int offset, int value) {
		// Only the low 16 bits of value are written; any higher bits are dropped.
		data[offset] = (byte) (value >>> 8);
		data[offset + 1] = (byte) value;
	}

	public static void setByte(byte[] data, int offset, int value) {
		data[offset] = (byte) value;
	}

	public static byte[] concat(byte[] first, byte[] second) {
		// Neither argument may be null.
		byte[] result = new byte[first.length + second.length];
		System.arraycopy(first, 0, result, 0, first.length);
		System.arraycopy(second, 0, result, first.length, second.length);
		return result;
	}

	/** UTF-8字符串，到第一个0字节为止；null返回null **/
	public static String readCString(byte[] data) {
		if (data == null) {
			return null;
		}
		int end = 0;
		// Stops at the first 0 byte, or at the end of the array when there is no terminator.
		while (end < data.length && data[end] != 0) {
			end++;
		}
		try {
			return new String(data, 0, end, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported by Java, so this branch does not occur in practice.
			throw new IllegalStateException(e);
		}
	}
}
