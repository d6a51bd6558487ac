/*
 * Converts a list of decoded groups, each a Map from integer tag to raw bytes, into BannerBean
 * objects. parseBanners reads tags 2 to 5 as name, title, icon URL and level, building one bean
 * per map in input order.
 */
package com.fenberix.sdk.actual.logic.model;

import android.graphics.Bitmap;

import com.fenberix.sdk.actual.util.ByteUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BannerBean {

	public static int nameKey = 2;
	public static int titleKey = 3;
	
	public static int iconKey = 4;
	public static int levelKey = 5;
	public String name;

	public String title;
	public String iconUrl;
	/**
	 * Left null by parseBanners, which fills only iconUrl from the data.
	 */
	public Bitmap icon;

	public int level;

	public static ArrayList parseBanners(List data) {
		ArrayList items = new ArrayList();
		for (int i = 0; i < data.size(); i++) {
			Map map = (Map) data.get(i);
			String name = ByteUtil.readCString((byte[]) map.get(nameKey));
			String title = ByteUtil.readCString((byte[]) map.get(titleKey));
			String iconUrl = ByteUtil.readCString((byte[]) map.get(iconKey));
			int level = ByteUtil.getInt((byte[]) map.get(levelKey),0);
			BannerBean item = new BannerBean();
			item.name = name;
			item.title = title;
			item.iconUrl = iconUrl;
			item.level = level;
			items.add(item);
		}
		return items;
	}
}
