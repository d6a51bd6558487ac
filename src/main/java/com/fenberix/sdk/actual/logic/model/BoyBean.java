/*
 * Holds one anchor's id, avatar URL, level, nickname and status. parseList builds these beans from
 * decoded wire maps, and the class is passed between components as a Parcelable. Only anchorId
 * goes through a Parcel, so the other four fields come back as their defaults after parceling.
 */
package com.fenberix.sdk.actual.logic.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenberix.sdk.actual.util.ByteUtil;
import com.fenberix.sdk.actual.util.SdkLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BoyBean implements Parcelable {
	public static String logTag = "BoyBean";
	
	public int anchorId = 0;	//　主播ID
	
	public String avatarUrl = "";	//　主播头像
	
	public int level = 0;	//　主播等级
	
	public String nickname = "";	//　主播昵称
	
	public int status = 0;	//　主播当前的状态标识
	
	public BoyBean() {}
	
	/**
	 * Reads the single int that writeToParcel writes. If more fields are ever parceled, both
	 * methods must keep the same order.
	 */
	public BoyBean(Parcel parcel) {
		anchorId = parcel.readInt();
	}
	
	public static final Parcelable.Creator CREATOR = new BoyBeanCreator();
	
	/**
	 * 转换
	 */
	public static List parseList(List bytes) {
		// Each element of bytes must be a Map from Integer tag to byte[]. Tags 1 and 5 are read
		// through ByteUtil from offset 0, tag 2 as one unsigned byte, and tags 3 and 4 as C
		// strings. An empty input list gives an empty result.
		List list = new ArrayList();
		for (int i = 0; i < bytes.size(); i++) {
			Map nodeMap = (Map) bytes.get(i);
			int anchorId = ByteUtil.getInt((byte[]) nodeMap.get(1), 0);//　主播ID
			int level = ByteUtil.getUnsignedByte((byte[]) nodeMap.get(2), 0);//　主播等级
			String nickname = ByteUtil.readCString((byte[]) nodeMap.get(3));//　主播昵称
			String avatarUrl = ByteUtil.readCString((byte[]) nodeMap.get(4));//　主播头像
			int status = ByteUtil.getInt((byte[]) nodeMap.get(5), 0);//　主播当前的状态标识
			
			SdkLog.verbose(logTag, "\u5f53\u524d\u8bf4\u8bdd\u4e3b\u64adID\uff1a" + anchorId);

			BoyBean bean = new BoyBean();
			bean.anchorId = anchorId;
			bean.level = level;
			bean.nickname = nickname;
			bean.avatarUrl = avatarUrl;
			bean.status = status;
			list.add(bean);
		}
		return list;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(anchorId);
	}
}
