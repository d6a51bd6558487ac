/*
 * Represents one channel entry and turns decoded wire lists into channel lists in three layouts:
 * id and name only, id and name with a permission byte, or id and name with a last login time. The
 * permission and login-time variants sort their list through ListSorter before returning it. The
 * plain variant keeps wire order and marks each bean fromList. Parceling carries channelId,
 * channelName and lastLoginTime, so permission, fromList, pinned and hidden return to their
 * defaults after a round trip.
 */
package com.fenberix.sdk.actual.logic.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenberix.sdk.actual.util.ByteUtil;
import com.fenberix.sdk.actual.util.ListSorter;
import com.fenberix.sdk.actual.util.SdkLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 群信息
 * 
 */
public class GuildBean implements Parcelable {
	
	public static final Parcelable.Creator CREATOR = new GuildBeanCreator();
	
	/**
	 * Stays -1 until a parse method, setChannelId or the Parcel constructor sets it.
	 */
	private int channelId = -1;
	
	private String channelName;
	
	private int lastLoginTime;
	
	/**
	 * Only parseChannels sets this to true, so it marks beans that came from the plain id-and-name
	 * list.
	 */
	public boolean fromList = false;
	
	private int permission;
	
	public boolean pinned = false;
	
	public boolean hidden = false;

	public GuildBean() {}
	
	/**
	 * Reads the same three values in the same order that writeToParcel writes them. Changing one
	 * side without the other misaligns every read that follows.
	 */
	public GuildBean(Parcel parcel) {
		channelId = parcel.readInt();
		channelName = parcel.readString();
		lastLoginTime = parcel.readInt();
	}

	@SuppressWarnings({ "unchecked" })
	public static ArrayList<GuildBean> parseChannels(List bytes) {
		ArrayList<GuildBean> list = new ArrayList<GuildBean>();
		for (int i = 0; i < bytes.size(); i++) {
			Map<Integer, byte[]> nodeMap = (Map<Integer, byte[]>) bytes.get(i);
			int channelId = ByteUtil.getInt(nodeMap.get(1), 0);//　频道号
			String channelName = ByteUtil.readCString(nodeMap.get(2));//　频道名称
			
			SdkLog.verbose("GuildBean", "\u9891\u9053ID\uff1a" + channelId);
			SdkLog.verbose("GuildBean", "\u9891\u9053\u540d\u79f0\uff1a" + channelName);

			GuildBean bean = new GuildBean();
			bean.setChannelId(channelId);
			bean.setChannelName(channelName);
			bean.fromList = true;
			list.add(bean);
		}
		return list;
	}
	
	/**
	 * 转换
	 * @param bytes 待转换数据
	 * @return 群列表
	 */
	@SuppressWarnings({ "unchecked" })
	public static ArrayList<GuildBean> parseChannelsWithPermission(List bytes) {
		// Tag 3 adds the permission as one unsigned byte. ListSorter sorts the list in place after
		// every bean is built, so callers get sorted order rather than wire order.
		ArrayList<GuildBean> list = new ArrayList<GuildBean>();
		for (int i = 0; i < bytes.size(); i++) {
			Map<Integer, byte[]> nodeMap = (Map<Integer, byte[]>) bytes.get(i);
			int channelId = ByteUtil.getInt(nodeMap.get(1), 0);//　频道号
			String channelName = ByteUtil.readCString(nodeMap.get(2));//　频道名称
			int permission = ByteUtil.getUnsignedByte(nodeMap.get(3), 0);//　所在频道的权限
			
			SdkLog.verbose("GuildBean", "\u9891\u9053ID\uff1a" + channelId);
			SdkLog.verbose("GuildBean", "\u9891\u9053\u540d\u79f0\uff1a" + channelName);
			SdkLog.verbose("GuildBean", "\u6240\u5728\u9891\u9053\u7684\u6743\u9650\uff1a" + permission);

			GuildBean bean = new GuildBean();
			bean.setChannelId(channelId);
			bean.setChannelName(channelName);
			bean.setPermission(permission);
			list.add(bean);
		}
		ListSorter.sortGuildsByPermission(list);
		return list;
	}
	
	@SuppressWarnings({ "unchecked" })
	public static ArrayList<GuildBean> parseChannelsWithLoginTime(List bytes) {
		// The layout matches parseChannelsWithPermission except that tag 3 is read as an int login
		// time, and the finished list is sorted by that time instead.
		ArrayList<GuildBean> list = new ArrayList<GuildBean>();
		for (int i = 0; i < bytes.size(); i++) {
			Map nodeMap = (Map) bytes.get(i);
			int channelId = ByteUtil.getInt((byte[]) nodeMap.get(1), 0);//　频道号
			String channelName = ByteUtil.readCString((byte[]) nodeMap.get(2));//　频道名称
			int lastLoginTime = ByteUtil.getInt((byte[]) nodeMap.get(3), 0);//　上次登录时间
			
			SdkLog.verbose("GuildBean", "\u9891\u9053ID\uff1a" + channelId);
			SdkLog.verbose("GuildBean", "\u9891\u9053\u540d\u79f0\uff1a" + channelName);
			SdkLog.verbose("GuildBean", "\u4e0a\u6b21\u767b\u5f55\u65f6\u95f4\uff1a" + lastLoginTime);

			GuildBean bean = new GuildBean();
			bean.setChannelId(channelId);
			bean.setChannelName(channelName);
			bean.setLastLoginTime(lastLoginTime);
			list.add(bean);
		}
		ListSorter.sortGuildsByLastLoginTime(list);
		return list;
	}
	
	public int getChannelId() {
		return channelId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setLastLoginTime(int lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public int getLastLoginTime() {
		return lastLoginTime;
	}
	
	public void setPermission(int permission) {
		this.permission = permission;
	}
	
	public int getPermission() {
		return permission;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(channelId);
		dest.writeString(channelName);
		dest.writeInt(lastLoginTime);
	}
}
