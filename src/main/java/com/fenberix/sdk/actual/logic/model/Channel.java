/*
 * Holds one channel's id and name, tied to its owning ChannelGroups.
 */
package com.fenberix.sdk.actual.logic.model;

public class Channel {
	public int channelId;
	public String channelName;
	
	
	final ChannelGroups groups;

	public Channel(ChannelGroups channelgroups) {
		groups = channelgroups;
	}
}
