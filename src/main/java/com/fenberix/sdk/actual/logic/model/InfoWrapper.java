/*
 * Pairs a PacketHeader with a raw Map of extras; the no-argument constructor leaves both null, and
 * no setters exist.
 */
package com.fenberix.sdk.actual.logic.model;

import java.util.Map;

public class InfoWrapper {
	private PacketHeader info;
	private Map extras;

	public InfoWrapper() {
		super();
	}
	public InfoWrapper(PacketHeader info, Map extras) {
		super();
		this.info = info;
		this.extras = extras;
	}
	public PacketHeader getInfo() {
		return info;
	}
	public Map getExtras() {
		return extras;
	}

}
