/*
 * Builds an ordered category list and a channel list per category from flat rows that carry
 * category id, channel id, category name and channel name under tags 2 to 5. Categories belong to
 * the instance, but channel lists go into a static map keyed by Category object, so all instances
 * share that map and clear() empties it for every one of them.
 */
package com.fenberix.sdk.actual.logic.model;

import com.fenberix.sdk.actual.util.ByteUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelGroups {
	private ArrayList categories = new ArrayList();
	/**
	 * Keys are Category instances matched by identity, since Category does not override equals.
	 */
	public static HashMap channelsByCategory = new HashMap();

	/**
	 * @return the categories
	 */
	public ArrayList getCategories() {
		return categories;
	}

	/**
	 * @param category
	 * @return 该分类下的频道列表
	 */
	public ArrayList getChannels(Category category) {
		// Returns null for a category that has no stored channel list.
		return (ArrayList) channelsByCategory.get(category);
	}

	/**
	 * 解析分类及其频道
	 * 
	 * @param data
	 */
	public void parseCategories(List data) {
		int categoryId = 0, channelId = 0;
		// 当前正在收集频道的分类id
		int currentCategoryId = 0;
		String categoryName, channelName;
		Map map = null;
		boolean categoryFlag = false;
		ArrayList channels = new ArrayList();
		for (int i = 0; i < data.size(); i++) {
			map = (Map) data.get(i);
			categoryId = ByteUtil.getInt((byte[]) map.get(2),0);
			channelId = ByteUtil.getInt((byte[]) map.get(3),0);
			categoryName = ByteUtil.readCString((byte[]) map.get(4));
			channelName = ByteUtil.readCString((byte[]) map.get(5));

			// categoryFlag ends up true only if some existing category has this row's id.
			for (int j = 0; j < categories.size(); j++) {
				Category cate = (Category) categories.get(j);
				if (cate.categoryId == categoryId) {
					categoryFlag = true;
					break;
				} else {
					categoryFlag = false;
				}
			}
			// A new category id closes the previous category: its collected channels are stored
			// under the last added Category, and a fresh list starts with this row's channel.
			if (!categoryFlag) {
				if(channels.size()>0&&categories.size()>0){
					channelsByCategory.put(categories.get(categories.size()-1), channels);
				}
				channels = new ArrayList();
				Category category = new Category(this);
				category.categoryId = categoryId;
				category.categoryName = categoryName;
				categories.add(category);
				currentCategoryId = category.categoryId;
				Channel channel = new Channel(this);
				channel.channelId = channelId;
				channel.channelName = channelName;
				channels.add(channel);
			} else {
				// Rows of a known category are kept only while it is still the current one; with
				// rows A, A, B, A, the last A row is not added to any list.
				if (currentCategoryId == categoryId) {
					Channel channel = new Channel(this);
					channel.channelId = channelId;
					channel.channelName = channelName;
					channels.add(channel);
				}

			}
			// The final row stores the open channel list, because no later new id would trigger
			// that step.
			if(i==data.size()-1){
				if(channels.size()>0&&categories.size()>0){
					channelsByCategory.put(categories.get(categories.size()-1), channels);
				}
			}
		}

	}

	public void clear() {
		categories.clear();
		channelsByCategory.clear();
	}

}
