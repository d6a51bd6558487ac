/*
 * Decodes TLV bodies into maps from tag to value bytes, where each entry is a 2-byte unsigned tag,
 * a 4-byte length and that many value bytes. parse merges every record into the one map this
 * instance holds, so a tag seen again overwrites the earlier value. parseGroups keeps the records
 * apart for list payloads. The stream constructor only stores a fixed-length read under tag 0.
 */
package com.fenberix.sdk.actual.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 解析PacketBuilder组装的TLV包体，标签对应值。
 */
public class TlvReader {

	private final Map<Integer, byte[]> values = new HashMap<Integer, byte[]>();

	public TlvReader() {
	}

	/** 从流中读取length个字节（如10字节包头），存于标签0 **/
	public TlvReader(InputStream in, int length, boolean raw) throws IOException {
		byte[] data = new byte[length];
		// Throws EOFException if the stream ends before length bytes arrive, and tag 0 is then
		// never stored.
		StreamUtil.readFully(in, data);
		values.put(0, data);
	}

	public Map<Integer, byte[]> getValues() {
		return values;
	}

	public void clear() {
		values.clear();
	}

	public void parse(byte[] data) {
		for (Map<Integer, byte[]> group : parseGroups(data)) {
			values.putAll(group);
		}
	}

	/**
	 * 把列表拆成记录：同一标签在当前记录中再次出现时开始新记录，平铺的包体就是一条记录。
	 */
	public static List<Map<Integer, byte[]>> parseGroups(byte[] data) {
		List<Map<Integer, byte[]>> groups = new ArrayList<Map<Integer, byte[]>>();
		Map<Integer, byte[]> group = new HashMap<Integer, byte[]>();
		int offset = 0;
		// Stops quietly at a truncated header, or at a length that is negative or runs past the
		// end; records parsed before that point are still returned.
		while (data != null && offset + 6 <= data.length) {
			int tag = ByteUtil.getUnsignedShort(data, offset);
			int length = ByteUtil.getInt(data, offset + 2);
			offset += 6;
			if (length < 0 || offset + length > data.length) {
				break;
			}
			// Example: tags 2,3,2,3 give two records {2,3} and {2,3}, while a flat body with
			// distinct tags gives one record.
			if (group.containsKey(tag)) {
				groups.add(group);
				group = new HashMap<Integer, byte[]>();
			}
			group.put(tag, ByteUtil.copyRange(data, offset, offset + length));
			offset += length;
		}
		if (!group.isEmpty()) {
			groups.add(group);
		}
		return groups;
	}
}
