/*
 * Saves and loads mail messages in the yv_email_message table. saveMessages and saveMessage funnel
 * into insertMessage, which writes one of two row layouts. System messages (source 2) are stored
 * under the account "system", and hasSystemMessage keeps only the first one per userId. Other
 * messages are stored under the account held in extraInfo. loadMessages reads back one account's
 * rows oldest first, and every new row starts unread.
 */
package com.fenberix.sdk.actual.util.dao;

import android.content.ContentValues;

import com.fenberix.sdk.actual.logic.model.EmailMessageBean;
import com.fenberix.sdk.actual.util.database.DatabaseManager;
import com.fenberix.sdk.actual.util.database.DbCursor;

import java.util.ArrayList;
import java.util.Iterator;

public class EmailMessageDao {
	
	/**
	 * 保存消息
	 * @param message
	 */
	public static long saveMessage(EmailMessageBean message) {
		long result = -1L;
		if(message == null) {
			return result;
		}
		result = insertMessage(message);
		return result;
	}
	
	/**
	 * 加载消息
	 * @return
	 */
	public static ArrayList loadMessages(String account) {
		ArrayList messages = new ArrayList();
		DbCursor cursor = null;
		String whereClause = "account=?";
		String[] whereArgs = new String[] {account};
		try {
			cursor = DatabaseManager.query("yv_email_message", null,
					whereClause, whereArgs, "time COLLATE LOCALIZED ASC");
			if(cursor != null) {
				while(cursor.moveToNext()) {
					EmailMessageBean message = new EmailMessageBean();
					message.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
					message.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
					// The account column is read back into extraInfo, the field insertMessage
					// writes it from, and state goes to source.
					message.setExtraInfo(cursor.getString(cursor.getColumnIndex("account")));
					message.setSource(cursor.getInt(cursor.getColumnIndex("state")));
					message.setType(cursor.getInt(cursor.getColumnIndex("message_type")));
					message.setContent(cursor.getString(cursor.getColumnIndex("message")));
					message.setTime(cursor.getLong(cursor.getColumnIndex("time")));
					messages.add(message);
				}
			}
		}  catch (Exception e){
			e.printStackTrace();
		}finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		return messages;
	}

	/**
	 * 保存消息列表
	 * @param messages
	 * @return
	 */
	public static boolean saveMessages(ArrayList messages) {
		if(messages != null && messages.size() > 0) {
			for(Iterator iterator = messages.iterator(); iterator.hasNext();) {
				EmailMessageBean message = (EmailMessageBean) iterator.next();
				saveMessage(message);
			}
			return true;
		} else {
			return false;
		}
	}

	
	/**
	 * 插入消息
	 * @param message
	 */
	public static long insertMessage(EmailMessageBean message) {
		long result = -1;
		ContentValues values = new ContentValues();
		values.clear();
		if(message.getSource() ==2){
			//判断是否是同一第一条系统消息
			if(hasSystemMessage(String.valueOf(message.getUserId()))) {
				return result;
			}else{
				values.put("userId", message.getUserId());
				values.put("nickname",message.getNickname());
				values.put("state", message.getSource());
				// System rows also carry pic and url, taken from the account and the avatar path,
				// and leave message_type unset.
				values.put("account","system");
				values.put("message", message.getContent());
				values.put("time", message.getTime());
				values.put("read", 0);
				values.put("pic",message.getAccount());
				values.put("url",message.getAvatarPath());
			}
		}else{
			values.put("userId", message.getUserId());
			values.put("account",message.getExtraInfo());
			values.put("nickname", message.getNickname());
			values.put("state", message.getSource());
			values.put("message_type", message.getType());
			values.put("message", message.getContent());
			values.put("time", message.getTime());
			values.put("read", 0);
		}
		try {
			long success = DatabaseManager.insert("yv_email_message", null, values);
			result = success;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 是否有系统消息
	 * @param userId
	 * @return
	 */
	public static boolean hasSystemMessage(String userId) {
		boolean has = false;
		DbCursor cursor = null;
		String whereClause = "userId=? AND state=?" ;
		// state 2 marks a system message
		String[] whereArgs = new String[] {userId,String.valueOf(2)};
		try {
			cursor = DatabaseManager.query("yv_email_message", null, whereClause, whereArgs, null);
			// Returning here still runs the finally block.
			if(cursor == null) {
				return false;
			}
			int count = cursor.getCount();
			if(count > 0) {
				has = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if(cursor != null) {
				cursor.close(); 
			}
		}
		return has;
	}
	
}
