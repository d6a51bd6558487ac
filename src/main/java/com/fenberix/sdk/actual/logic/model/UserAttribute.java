package com.fenberix.sdk.actual.logic.model;

/**
 * 用户属性: one key/value pair of a room user (RoomSession.getAttrValue / hasAttrId).
 */
public class UserAttribute {
	private int userId;
	private String key;
	private String value;

	public int getUserId() {
		return userId;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
