/*
 * Decodes room-member and muted-member lists from maps of byte arrays keyed 1 to 5, and carries
 * members across processes through Parcel. parseMemberList reads the current member id from the
 * RoomSession singleton and writes back into that singleton when it meets that member.
 * parseMutedMembers looks up each member's permission in RoomSession instead of reading it from
 * the packet.
 */
package com.fenberix.sdk.actual.logic.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.ByteUtil;
import com.fenberix.sdk.actual.util.SdkLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述：房间成员
 */
public class MemberBean implements Parcelable{
    
	/**
     * 用户ID
     */
    public int userId;
    
    /**
     * 用户账号
     */
    public String account;
    
    /**
     * 用户昵称
     */
    public String nickname;
    
    /**
     * 是否在线
     */
    public int online;

    /**
     * 用户权限
     */
    public int permission;
    
    /**
     * 是否被禁言
     */
    public int muted;
    
    public int position;
    
 	public boolean selected = false;
 	
 	public int volume = 0;
 	
 	public int sortOrder = 0;
 	
 	// 聊天Id，0表示未知
 	public int chatId = 0;
    
    public MemberBean() {
	}

    /** 
     * 描述: 解析房间成员列表
     * @return
     */
	public static List parseMemberList(List list){
		// Read once per call, and every entry below is compared against it.
		int myId =RoomSession.getInstance().getCurrentMemberId();
		List _list = new ArrayList();
			
		for (int i = 0; i < list.size(); i++) {
			Map map = (Map) list.get(i);
			
			byte[] byte1 = (byte[]) map.get(1);
			byte[] byte2 = (byte[])map.get(2);
			byte[] byte3 = (byte[])map.get(3);
			byte[] byte4 = (byte[])map.get(4);
			byte[] byte5 = (byte[])map.get(5);
			
			int userId = ByteUtil.getInt(byte1, 0);
			String account = ByteUtil.readCString(byte2);
			String nickname = ByteUtil.readCString(byte3);
			// Online and permission are single bytes read as unsigned, so each ranges from 0 to
			// 255.
			int online =  ByteUtil.getUnsignedByte(byte4, 0);
			int permission = ByteUtil.getUnsignedByte(byte5, 0);
			
			SdkLog.verbose("MemberBean", "用户ID ：" + userId);
			SdkLog.verbose("MemberBean", "用户账号 ：" + account);
			SdkLog.verbose("MemberBean", "用户昵称 ：" + nickname);
			SdkLog.verbose("MemberBean", "是否在线 ：" + online);
			SdkLog.verbose("MemberBean", "用户权限 ：" + permission);
			
			//过滤userId不大于0的成员
			if(userId >0){

				if(userId == myId){
					// Only the entry whose id matches the current member updates the shared
					// RoomSession.instanceCount, and it stores that member's permission value
					// there.
					RoomSession.instanceCount = permission;
				}
				
				MemberBean memberBean = new MemberBean();
				
				memberBean.userId = userId;
				memberBean.account = account;
				memberBean.nickname = nickname;
				memberBean.online = online;
				memberBean.permission = permission;
				
				_list.add(memberBean);
			}
		}
		return _list;
	}
	
	/** 
     * 描述: 解析被禁言成员列表
     * @return
     */
	public static List parseMutedMembers(List list){
		List _list = new ArrayList();
		
		for (int i = 0; i < list.size(); i++) {
			Map map = (Map) list.get(i);
			
			byte[] byte1 = (byte[]) map.get(1);
			byte[] byte2 = (byte[])map.get(2);
			byte[] byte3 = (byte[])map.get(3);
			
			int userId = ByteUtil.getInt(byte1, 0);
			String nickname = ByteUtil.readCString(byte2);
			int muted =  ByteUtil.getUnsignedByte(byte3, 0);
			
			SdkLog.verbose("MemberBean", "用户ID ：" + userId);
			SdkLog.verbose("MemberBean", "用户昵称 ：" + nickname);
			SdkLog.verbose("MemberBean", "是否被禁言 ：" + muted);
			
			MemberBean memberBean = new MemberBean();
			memberBean.userId = userId;
			memberBean.nickname = nickname;
			memberBean.muted = muted;
			// Unlike parseMemberList, this method filters out no entries. The permission comes
			// from RoomSession for this user id rather than from the map.
			memberBean.permission = RoomSession.getInstance().getSeatMemberState(userId);
			
			_list.add(memberBean);
		}
		return _list;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes six fields in the order the Parcel constructor reads them. Position, selected,
		// volume, sortOrder and chatId are not written, so a copy rebuilt from a Parcel holds
		// their defaults.
		dest.writeInt(userId);
		dest.writeString(account);
		dest.writeString(nickname);
		dest.writeInt(online);
		dest.writeInt(permission);
		dest.writeInt(muted);
	}
	
	public static final Parcelable.Creator CREATOR=new MemberBeanCreator();
	
	public MemberBean(Parcel p){
		userId = p.readInt();
		account = p.readString();
		nickname = p.readString();
		online = p.readInt();
		permission = p.readInt();
		muted = p.readInt();
	}
}
