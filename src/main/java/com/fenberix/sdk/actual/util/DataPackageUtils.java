/*
 * Reads one framed packet from a stream and checks decoded value maps for an error entry.
 * receivePacket takes the header bytes from a TlvReader built on the stream. It then reads the
 * body length that the header declares, decrypts the body with the caller's key and parses it with
 * the same reader. hasError and getErrorMessage inspect the resulting map under key 209.
 */
package com.fenberix.sdk.actual.util;

import com.fenberix.sdk.actual.logic.encrypt.DataEncrypt;
import com.fenberix.sdk.actual.logic.model.InfoWrapper;
import com.fenberix.sdk.actual.logic.model.PacketHeader;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class DataPackageUtils {

	/**
	 * 接收一个数据包
	 * 
	 * @param is
	 * @param encryptKey
	 * @return
	 * @throws IOException
	 */
	public static InfoWrapper receivePacket(InputStream is, String encryptKey) throws IOException {
		SdkLog.verbose("DataPackageUtils", "start receive audio ");

		TlvReader reader = new TlvReader(is, 10, true);

		PacketHeader header = PacketHeader.createEmpty();
		// The header bytes come back under key 0 of the reader's values.
		byte[] headerValue = (byte[]) reader.getValues().get(0);
		header.readFrom(headerValue);

		reader.clear();

		Map dataMap = null;

		// 包头长度为10，超出部分为包体；长度是无符号16位数
		int length = header.getLength() & 0xFFFF;
		if (length > 10) {
			SdkLog.verbose("DataPackageUtils", "此数据包有包体：");

			int remaining = length - 10;
			// The body is read in pieces of at most 4096 bytes until exactly length - 10 bytes
			// arrive; e.g. length 5010 gives 5000 bytes in two or more reads, and a stream that
			// ends early raises EOFException.
			byte[] chunk = new byte[Math.min(remaining, 4096)];
			ByteArrayOutputStream body = new ByteArrayOutputStream(chunk.length);
			while (remaining > 0) {
				int count = is.read(chunk, 0, Math.min(remaining, chunk.length));
				if (count == -1) {
					throw new EOFException();
				}
				body.write(chunk, 0, count);
				remaining -= count;
			}
			byte[] temp = body.toByteArray();

			byte encryptType = header.getType();
			SdkLog.verbose("DataPackageUtils",  "解密类型：" + encryptType);

			// 解密包体
			DataEncrypt.decrypt(encryptType, encryptKey.getBytes(), temp, temp.length);

			reader.parse(temp);
			dataMap = reader.getValues();

		}
		SdkLog.verbose("DataPackageUtils",  "end receive audio ");
		InfoWrapper info = new InfoWrapper(header, dataMap);
		SdkLog.verbose("DataPackageUtils",  "包头命令：" + Integer.toHexString(info.getInfo().getSequence()));
		return info;
	}

	/**
	 * 检测错误信息
	 * 
	 * @param values
	 * @return
	 */
	public static boolean hasError(Map values) {
		// A null map, such as the one receivePacket wraps for a header-only packet, counts as an
		// error.
		if (values == null) {
			return true;
		}
		
		byte[] errorBytes = (byte[]) values.get(209);
		if (errorBytes != null) {
			SdkLog.verbose("DataPackageUtils",  "存在错误码：" + ByteUtil.readCString(errorBytes));
			return true;
		}
		
		return false;
	}

	/**
	 * 获取错误码描述
	 * 
	 * @param values
	 * @return
	 */
	public static String getErrorMessage(Map values) {
		if (values == null) {
			return "";
		}
		
		byte[] errorBytes = (byte[]) values.get(209);
		if (errorBytes != null) {
			return ByteUtil.readCString(errorBytes);
		}
		return "";
	}
}
