/*
 * Holds one category's id and name, with a reference to the ChannelGroups that created it.
 */
package com.fenberix.sdk.actual.logic.model;

public class Category implements MusicPlayer {
	public int categoryId;
	public String categoryName;
	
	final ChannelGroups groups;

	public Category(ChannelGroups channelgroups) {
		groups = channelgroups;
	}
}
