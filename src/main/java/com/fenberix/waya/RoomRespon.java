/*
 * Holds one room list entry that can be written to a Parcel. Setters fill the fields, and
 * setImageUrl also derives fileName. writeToParcel writes ten fields in a fixed order that
 * RoomResponCreator, reached through CREATOR, reads back in the same order; fileName, type and
 * guildId are not part of the parcel.
 */
package com.fenberix.waya;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 房间列表中的一项（频道/房间/标签），由RoomListParser从TLV记录生成，可经Parcel传递
 */
public class RoomRespon implements Parcelable {

	/**
	 * Android looks up this static CREATOR field to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new RoomResponCreator();

	/** 标签ID **/
	int roomId;
	/** 在线人数 **/
	int onlineCount;
	/** 标签名称 **/
	String roomName;
	/** 房间模式 **/
	int roomType;
	/** 图片地址 **/
	String iconUrl;
	/** 描述 **/
	String notice;
	/** 频道（房间）名称 **/
	String ownerName;
	/** 所属公会名称 **/
	String channelName;
	/** 频道号：大于0进入频道，0为下级列表，小于0时password为网址 **/
	Integer ownerId = Integer.valueOf(0);
	/** 网址 **/
	String password;
	/** 所属公会ID **/
	int guildId;

	/** 图片在guild_icon目录下的文件名，取图片地址最后一个"/"之后的部分 **/
	public String fileName = "";
	/** 图片下载状态：0未下载，2下载中，1已下载 **/
	public int type;

	public RoomRespon() {
	}

	public int getRoomId() {
		return roomId;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public Integer getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(Integer ownerId) {
		this.ownerId = ownerId;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	/**
	 * getCount, setCount and setOnlineCount all read or write the same onlineCount field.
	 */
	public int getCount() {
		return onlineCount;
	}

	public void setCount(int count) {
		this.onlineCount = count;
	}

	public void setOnlineCount(int count) {
		this.onlineCount = count;
	}

	public String getImageUrl() {
		return iconUrl;
	}

	/**
	 * fileName is reset first, so a null URL, or one with no slash or with its last slash at index
	 * 0, leaves it empty; "icons/a.png" gives "a.png".
	 */
	public void setImageUrl(String imageUrl) {
		this.iconUrl = imageUrl;
		fileName = "";
		if (imageUrl != null) {
			int index = imageUrl.lastIndexOf("/");
			if (index > 0) {
				fileName = imageUrl.substring(index + 1);
			}
		}
	}

	public String getDescription() {
		return notice;
	}

	public void setDescription(String description) {
		this.notice = description;
	}

	/**
	 * Stores roomType, which has no getter here and is read only by writeToParcel.
	 */
	public void setMode(int mode) {
		this.roomType = mode;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setGuildId(int guildId) {
		this.guildId = guildId;
	}

	/**
	 * The guild title is kept in channelName.
	 */
	public void setGuildTitle(String guildTitle) {
		this.channelName = guildTitle;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * 写入顺序与RoomResponCreator的读取顺序一致
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(roomId);
		dest.writeInt(onlineCount);
		dest.writeString(roomName);
		dest.writeInt(roomType);
		dest.writeString(iconUrl);
		dest.writeString(notice);
		dest.writeString(ownerName);
		dest.writeString(channelName);
		// ownerId is unboxed here and written as a plain int.
		dest.writeInt(ownerId.intValue());
		dest.writeString(password);
	}
}
