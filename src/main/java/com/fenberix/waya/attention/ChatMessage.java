/*
 * Data holder for a voice chat message, filled by two static factories from a list of
 * integer-keyed byte-array maps. Integers are decoded with ByteUtil.getInt at offset 0 and strings
 * with ByteUtil.readCString. The two factories give the same keys different meanings.
 */
package com.fenberix.waya.attention;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.util.ByteUtil;

import java.util.List;
import java.util.Map;

/**
 * 语音聊天消息对象
 * 
 */
public class ChatMessage {

	// 消息标识
	public int messageId = -1;
	// 状态
	public int state = -1;
	// 消息子类型
	public int subType;
	// 消息类型（0文字 1图片 2语音 3语音群邀请 4频道邀请 6确认 7-15事件）
	public int type;
	// 发送者，聊天记录中即对话方的用户id
	public int senderId;
	// 接收者
	public int targetId;
	public int count;
	public int guildId;
	public byte[] data;
	// 0收到 1已发送 2发送中
	public int status;
	// 1未读 0已读
	public int unread;
	// 3为偶遇聊天
	public int userType;
	public String filePath;
	public int roomId;
	public int index;
	public int retryCount;
	public int contentKind;
	public int confirmValue;
	public String secondContent;
	public String thirdContent;
	public int playMode;
	// 昵称
	public String nickname;
	// 旗
	public int flag;
	// 持续时间
	public String duration;
	// 文件名
	public String fileName;
	
	public String extraInfo;
	
	// 表情Id
	public String emojiCode = "";
	// 等级
	public int level = 0;
	
	// 内容
	public String content;
	// 负荷
	public byte[] payload;
	public String time;
	
	/**
	 * 解析P2P消息体：1类型 2发送者 3接收者 4数量 5内容 6频道 7数据 8发送者昵称
	 * 9消息标识（确认消息中为所确认的消息）
	 * @param mapList	字典列表
	 * @return		信息对象
	 */
	public static ChatMessage parse(List<Map<Integer, byte[]>> mapList) {
		ChatMessage chatMessage = new ChatMessage();
		for(int i = 0; i < mapList.size(); i ++) {
			Map<Integer, byte[]> map = mapList.get(i);
			if (map.get(1) != null)
				chatMessage.type = ByteUtil.getInt(map.get(1), 0);
			if (map.get(2) != null)
				chatMessage.senderId = ByteUtil.getInt(map.get(2), 0);
			if (map.get(3) != null)
				chatMessage.targetId = ByteUtil.getInt(map.get(3), 0);
			if (map.get(4) != null)
				chatMessage.count = ByteUtil.getInt(map.get(4), 0);
			if (map.get(5) != null)
				chatMessage.content = ByteUtil.readCString(map.get(5));
			if (map.get(6) != null)
				chatMessage.guildId = ByteUtil.getInt(map.get(6), 0);
			if (map.get(7) != null)
				chatMessage.data = map.get(7);
			if (map.get(8) != null)
				chatMessage.nickname = ByteUtil.readCString(map.get(8));
			if (map.get(9) != null)
				chatMessage.messageId = chatMessage.confirmValue = ByteUtil.getInt(map.get(9), 0);
			chatMessage.time = RoomHelper.currentHourMinute();
		}
		return chatMessage;
	}

	/**
	 * 从字典列表构建消息
	 * @param mapList	字典列表
	 * @return		信息对象
	 */
	public static ChatMessage fromMapList(List mapList) {
		ChatMessage chatMessage = new ChatMessage();

		for(int i = 0; i < mapList.size(); i ++) {
			Map map = (Map) mapList.get(i);
			
			chatMessage.nickname = ByteUtil.readCString((byte[]) map.get(5));

			chatMessage.messageId = ByteUtil.getInt((byte[]) map.get(1), 0);
			chatMessage.flag = ByteUtil.getInt((byte[]) map.get(2), 0);
		
			chatMessage.fileName = ByteUtil.readCString((byte[]) map.get(3));
			
			chatMessage.content = ByteUtil.readCString((byte[]) map.get(6));
			
			byte[] emojiCode = (byte[]) map.get(7);
			chatMessage.emojiCode = ByteUtil.readCString(emojiCode);
						
			byte[] levelBytes = (byte[]) map.get(8);
			chatMessage.level = ByteUtil.getInt(levelBytes, 0);
			chatMessage.payload = (byte[]) map.get(4);

			chatMessage.time = RoomHelper.currentHourMinute();
			chatMessage.state = 0;
			
		}
		
		return chatMessage;
	}

	
}
