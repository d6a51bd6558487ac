/*
 * Decodes speaker entries, each holding one int id under key 1, into SpeakInfo objects, and
 * parcels that id as a single int. SpeakInfoCreator rebuilds each object through the Parcel
 * constructor.
 */
package com.fenberix.sdk.actual.logic.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenberix.sdk.actual.util.ByteUtil;
import com.fenberix.sdk.actual.util.SdkLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
  * 描述：当前说话主播
 */
public class SpeakInfo implements Parcelable{
	
	/**
	 * 说话主播id
	 */
	private int speakerId;
	
	public SpeakInfo() {}

	public int getSpeakerId() {
		return speakerId;
	}

	public void setSpeakerId(int speakerId) {
		this.speakerId = speakerId;
	}

	/**
	 * 描述: 解析说话主播信息
	 * @param list
	 * @return
	 */
	public static List parseSpeakInfos(List list){
		// Builds one SpeakInfo per input map, in input order. No ids are filtered out, so an id of
		// 0 is kept.
		List _list = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			Map map = (Map) list.get(i);
			byte[] idBytes = (byte[]) map.get(1);
			int speakerId = ByteUtil.getInt(idBytes, 0);
			SdkLog.verbose("SpeakInfo", "当前说话主播ID：" + speakerId);
			
			SpeakInfo speakInfo = new SpeakInfo();
			speakInfo.setSpeakerId(speakerId);
			
			_list.add(speakInfo);
		}
		return _list;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This single int is the only value the Parcel constructor reads back.
		dest.writeInt(speakerId);
	}
	
	public static final Parcelable.Creator CREATOR=new SpeakInfoCreator();
	
	public SpeakInfo(Parcel p){
		speakerId = p.readInt();
	}
}
