/*
 * Stream helpers: close logs a failure instead of throwing, so finally blocks can call it on null
 * or half-opened streams, and readFully loops until the whole array is filled.
 */
package com.fenberix.sdk.actual.util;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtil {

	/** 关闭流，忽略null和异常 **/
	public static void close(Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				SdkLog.verbose("StreamUtil", "close " + e);
			}
		}
	}

	/** 读满buffer，流提前结束时抛出EOFException **/
	public static void readFully(InputStream in, byte[] buffer) throws IOException {
		int offset = 0;
		while (offset < buffer.length) {
			// read may return fewer bytes than asked, so the offset moves by count and the next
			// call asks only for the rest; a zero-length buffer returns at once.
			int count = in.read(buffer, offset, buffer.length - offset);
			if (count == -1) {
				throw new EOFException();
			}
			offset += count;
		}
	}
}
