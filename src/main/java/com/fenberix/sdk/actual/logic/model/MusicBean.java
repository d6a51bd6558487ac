/*
 * Decodes a music list from maps of byte arrays into MusicBean objects and carries them through
 * Parcel. MusicBeanCreator rebuilds them via the Parcel constructor.
 */
package com.fenberix.sdk.actual.logic.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenberix.sdk.actual.util.ByteUtil;
import com.fenberix.sdk.actual.util.SdkLog;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 描述：音乐
 */
public class MusicBean implements Parcelable{

	/**
	 * 音乐ID
	 */
	public int id;
	
	/**
	 * 音乐名称
	 */
	public String name;
	
	/**
	 * 歌手
	 */
	public String singer;
	
	/**
	 * 音乐AAC地址
	 */
	public String aacUrl;
	
	/**
	 * parseMusicList never sets type, but type does travel through the Parcel.
	 */
	public int type;
	
	/**
	 * 音乐AMR地址
	 */
	public String amrUrl;
	
	public int position;

	/** 
	     * 描述: 解析音乐列表
	     * @return
	     */
	public static List parseMusicList(List list){
		// Keys 2 to 6 hold the id, name, singer, AAC url and AMR url. Key 1 is not read, and type
		// and position stay 0 after this parse. Results keep the input order in a LinkedList.
		List<MusicBean> _list = new LinkedList<MusicBean>();
		
		for (int i = 0; i < list.size(); i++) {
			Map map = (Map) list.get(i);
			
			int musicId = ByteUtil.getInt((byte[])map.get(2), 0);
			String name = ByteUtil.readCString((byte[])map.get(3));
			String singer = ByteUtil.readCString((byte[])map.get(4));
			String musicAacUrl = ByteUtil.readCString((byte[])map.get(5));
			String musicAmrUrl = ByteUtil.readCString((byte[])map.get(6));
			
			SdkLog.verbose("MusicBean", "音乐ID:" + musicId);
			SdkLog.verbose("MusicBean", "音乐名称:" + name);
			SdkLog.verbose("MusicBean", "歌手:" + singer);
			SdkLog.verbose("MusicBean", "音乐AAC地址:" + musicAacUrl);
			SdkLog.verbose("MusicBean", "音乐AMR地址:" + musicAmrUrl);
			
			MusicBean musicItem = new MusicBean();
			musicItem.id = musicId;
			musicItem.name = name;
			musicItem.singer = singer;
			musicItem.aacUrl = musicAacUrl;
			musicItem.amrUrl = musicAmrUrl;
			
			_list.add(musicItem);
		}
		
		return _list;
	}
	
	public MusicBean() {}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The field order here must match the Parcel constructor exactly: an int, three strings,
		// an int, then a string. Position is not carried, so a rebuilt copy has position 0.
		dest.writeInt(id);
		dest.writeString(name);
		dest.writeString(singer);
		dest.writeString(aacUrl);
		dest.writeInt(type);
		dest.writeString(amrUrl);
	}
	
	public static final Parcelable.Creator CREATOR=new MusicBeanCreator();
	
	public MusicBean(Parcel p){
		id = p.readInt();
		name = p.readString();
		singer = p.readString();
		aacUrl = p.readString();
		type = p.readInt();
		amrUrl = p.readString();
	}
}
