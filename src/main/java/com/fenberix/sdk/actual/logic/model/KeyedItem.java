/*
 * Builds KeyedItem objects from decoded maps, reading tag 2 as code, tag 3 as count and tag 4 as
 * label, with the tag numbers kept in public static fields.
 */
package com.fenberix.sdk.actual.logic.model;

import com.fenberix.sdk.actual.util.ByteUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KeyedItem {

	public String label;
	public int count;
	
	/**
	 * Not set by parseItems, so every parsed item starts unchecked and its note stays null.
	 */
	public boolean checked = false;
	
	public String note;
	
	public int code;

	public static int codeKey = 2;

	public static int countKey = 3;

	public static int labelKey = 4;

	public static ArrayList parseItems(List data) {
		ArrayList items = new ArrayList();
		for (int i = 0; i < data.size(); i++) {
			Map map = (Map) data.get(i);
			int code = ByteUtil.toInt((byte[]) map.get(codeKey));
			int count = ByteUtil.toInt((byte[]) map.get(countKey));
			String label = ByteUtil.readCString((byte[]) map.get(labelKey));
			KeyedItem item = new KeyedItem();
			item.label = label;
			item.count = count;
			item.code = code;
			items.add(item);
		}
		return items;
	}
	
	
}
