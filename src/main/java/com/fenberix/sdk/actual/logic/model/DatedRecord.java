/*
 * Decodes a response body into DatedRecord objects: TlvReader.parseGroups splits it into
 * tag-to-bytes maps, and parseRecords reads tags 2 to 9, listed in ResponseTag, into int and
 * string fields. The time tag arrives as text, and parseTime turns it into epoch milliseconds
 * using one static formatter that all calls share.
 */
package com.fenberix.sdk.actual.logic.model;

import com.fenberix.sdk.actual.util.ByteUtil;
import com.fenberix.sdk.actual.util.TlvReader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class DatedRecord {

	static private SimpleDateFormat dateFormat = new SimpleDateFormat(
	"yyyy-MM-dd HH:mm:ss");
	public int code;
	public int kind;
	public String label;
	public int rank;
	public String iconUrl;
	public String title;
	public String summary;

	public long time;

	private static long parseTime(String time) {
		 long longTime = 0;
	        // Everything from the first '.' onward, such as fractional seconds, is removed so the
	        // rest fits the pattern, which ends with seconds.
	        int endIndex = time.indexOf(".");
	        String longDate = time;
	        if (endIndex != -1) {
	            longDate = time.substring(0, endIndex);
	        }
	        try {
	            Date d = dateFormat.parse(longDate);
	            longTime = d.getTime();
	        } catch (ParseException e) {
	            e.printStackTrace();
	        }
	        return longTime;
	}

	/**
	 * @param respBody 响应包体
	 * @return 记录列表
	 */
	public static ArrayList parseRecords(byte[] respBody) {
		ArrayList items = new ArrayList();
		List groups = TlvReader.parseGroups(respBody);
		// A null or empty group list yields an empty list, not null.
		if (groups != null && groups.size() > 0) {
			for (int i = 0, l = groups.size(); i < l; i++) {
				Map group = (Map) groups.get(i);
				int code = ByteUtil.getInt(
						(byte[]) group.get(ResponseTag.CODE2),0);
				int kind = ByteUtil.getInt((byte[]) group.get(ResponseTag.KIND),0);
				String label = ByteUtil.readCString((byte[]) group
						.get(ResponseTag.LABEL));
				int rank = ByteUtil.getInt(
						(byte[]) group.get(ResponseTag.RANK),0);
				String iconUrl = ByteUtil.readCString((byte[]) group
						.get(ResponseTag.ICONURL));
				String title = ByteUtil.readCString((byte[]) group
						.get(ResponseTag.TITLE));
				String summary = ByteUtil.readCString((byte[]) group
						.get(ResponseTag.SUMM));
				String sTime = ByteUtil.readCString((byte[]) group.get(ResponseTag.TIME));
				long time = parseTime(sTime);

				DatedRecord item = new DatedRecord();
				item.code = code;
				item.kind = kind;
				item.label = label;
				item.rank = rank;
				item.iconUrl = iconUrl;
				item.title = title;
				item.summary = summary;
				item.time = time;

				items.add(item);
			}
		}

		return items;
	}

	/**
	 *  响应包
	 */
	private static class ResponseTag {
		static final int CODE2 = 2;
		static final int KIND = 3;
		static final int LABEL = 4;
		static final int RANK = 5;
		static final int ICONURL = 6;
		static final int TITLE = 7;
		static final int SUMM = 8;
		static final int TIME = 9;
	}
}
