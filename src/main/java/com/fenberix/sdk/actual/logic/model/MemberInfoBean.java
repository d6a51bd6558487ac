package com.fenberix.sdk.actual.logic.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenberix.sdk.actual.util.ByteUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述：成员资料
 */
public class MemberInfoBean implements Parcelable{

	/**
	 * 用户ID
	 */
	public int userId;
	
	/**
	 * 用户昵称
	 */
	public String nickname;
	
	public boolean online = false;
	
	public boolean admin = false;
	
	public boolean muted = false;
	
	public boolean present = false;
	
	public MemberInfoBean() {}

	 /** 
     * 描述: 解析成员资料列表
     * @return
     */
	public static ArrayList parseInfoList(List list){
		// Only the id (key 1) and nickname (key 2) are parsed. The online, admin, muted and
		// present flags always stay false here.
		ArrayList<MemberInfoBean> _list = new ArrayList<MemberInfoBean>();
		
		for (int i = 0; i < list.size(); i++) {
			
			Map map = (Map) list.get(i);
			
			int userId = ByteUtil.getInt((byte[]) map.get(1), 0);
			String nickname = ByteUtil.readCString((byte[])map.get(2));
			
			MemberInfoBean memberInfo = new MemberInfoBean();
			memberInfo.userId = userId;
			memberInfo.nickname = nickname;
			
			_list.add(memberInfo);
		}
		return _list;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}
}
