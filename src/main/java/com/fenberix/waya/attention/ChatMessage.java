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
	// 消息类型
	public int msgType;
	// 发送者
	public int senderId;
	// 昵称
	public String nickname;
	// 旗
	public int flag;
	// 持续时间
	public int duration;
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
	 * 从字典列表构建消息
	 * @param mapList	字典列表
	 * @return		信息对象
	 */
	public static ChatMessage fromMapList(List mapList) {
		ChatMessage chatMessage = new ChatMessage();

		// Each map overwrites every field, so the last map wins. An empty list returns the
		// defaults, with messageId and state both -1.
		for(int i = 0; i < mapList.size(); i ++) {
			Map map = (Map) mapList.get(i);
			
			// The keys map to fields: 1 messageId, 2 flag, 3 fileName, 4 payload, 5 nickname, 6
			// content, 7 emojiCode, 8 level.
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

			// The time is the moment of parsing, not a value read from the map.
			chatMessage.time = RoomHelper.currentHourMinute();
			chatMessage.state = 0;
			
		}
		
		return chatMessage;
	}

	
}
