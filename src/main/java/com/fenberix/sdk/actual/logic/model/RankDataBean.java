/*
 * Decodes a ranking list straight from a raw byte buffer. It splits the buffer into field maps
 * with TlvReader.parseGroups and copies each map's byte-array fields into a RankDataBean.
 */
package com.fenberix.sdk.actual.logic.model;

import com.fenberix.sdk.actual.util.ByteUtil;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.TlvReader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 排行榜实体类
 * 
 */
public class RankDataBean {
	/**
	 * 用户Id
	 */
	public int userId;
	
	/**
	 * 排行榜id
	 */
	public int rankId;
	
	/**
	 * 排行榜对应的头像id
	 */
	public int avatarId;
	
	public String avatarUrl;
	
	/**
	 * parseRankList does not set count, level, online or sortOrder, so they keep these defaults.
	 */
	public int count = 0;
	
	public int level = 0;
	/**
	 * 昵称
	 */
	private String nickname;
	
	public boolean online = false;
	/**
	 * 排行榜
	 */
	public int score;
	
    public int sortOrder = 0;
    /**
     * 性别
     */
    public int gender;
	public RankDataBean(){};      

	 /**
     * 描述: 解析排行榜列表
     * @return
     */
	public static ArrayList parseRankList(byte[] bf){
		// Entries keep the order in which parseGroups returns them.
		ArrayList<RankDataBean> _list = new ArrayList<RankDataBean>();
		
		List _data = TlvReader.parseGroups(bf) ;
		// A null or empty result from parseGroups yields an empty list, never null.
		if(_data != null && _data.size() > 0){
			int len = _data.size();
			for (int i = 0; i < len; i++) {
				
				Map map = (Map) _data.get(i);
				
				// The keys map as follows: 2 is the user id, 3 the nickname, 4 the avatar id, 5
				// the avatar url, 6 the score, 7 the rank id and 8 the gender. Gender is read as a
				// full int, not as a single byte.
				int userId = ByteUtil.getInt((byte[]) map.get(2),0);
				String nickName = ByteUtil.readCString((byte[]) map.get(3));
				int avatarId = ByteUtil.getInt((byte[]) map.get(4), 0);
				int rankId = ByteUtil.getInt((byte[]) map.get(7), 0);
				int score = ByteUtil.getInt((byte[])map.get(6) , 0);
				String avatarUrl = ByteUtil.readCString((byte[]) map.get(5));
				int gender = ByteUtil.getInt((byte[]) map.get(8),0);
				SdkLog.verbose("RankDataBean", "排行榜用户ID:" + userId);
				SdkLog.verbose("RankDataBean", "排行榜用户昵称:" + nickName);
				SdkLog.verbose("RankDataBean", "排行榜的id:" + rankId);
				SdkLog.verbose("RankDataBean", "排行榜对应的头像id:" + avatarId);
				SdkLog.verbose("RankDataBean", "排行榜:" + score);
				SdkLog.verbose("RankDataBean", "性别：" + gender);
				RankDataBean rankData = new RankDataBean();
				
				rankData.setUserId(userId);
				rankData.setNickname(nickName);
				rankData.score = score;
				rankData.avatarUrl = avatarUrl;
				rankData.rankId = rankId;
				rankData.avatarId = avatarId;
				rankData.gender = gender;
				_list.add(rankData);
			}
		}
	
		
		return _list;
	}

	public String getNickname() {
		return nickname;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

  
}
