/*
 * Keeps the guild channels a user has joined in the myguild table. insertGuild adds a row,
 * loadGuilds returns the GuildBean list for one userID, and deleteGuild removes a guild by its id.
 * Errors are printed and reported as -1, false or a shorter list.
 */
package com.fenberix.sdk.actual.util.dao;

import android.content.ContentValues;

import com.fenberix.sdk.actual.logic.model.GuildBean;
import com.fenberix.sdk.actual.util.database.DatabaseManager;
import com.fenberix.sdk.actual.util.database.DbCursor;

import java.util.ArrayList;

public class GuildDao {
	/**
	 * 加入公会
	 * @param channelType
	 * @param channelName
	 * @param roomId
	 * @return
	 */
	public static long insertGuild(int channelType,String channelName,int roomId) {
		long result = -1;
		
		ContentValues values = new ContentValues();
		values.clear();
		values.put("guild_id", channelType);
		values.put("guild_name", channelName);
		values.put("userID", roomId);
		try {
			result = DatabaseManager.insert("myguild", null, values);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 加载公会频道
	 * @param userId
	 * @return
	 */
	public static ArrayList loadGuilds(int userId) {
		ArrayList guilds = new ArrayList();
		DbCursor cursor = null;
		String whereClause = "userID=? ";
		String[] whereArgs = new String[]{String.valueOf(userId)};
		try {
			cursor = DatabaseManager.query("myguild", null, whereClause, whereArgs, null);
			if(cursor != null) {
				while(cursor.moveToNext()) {
					GuildBean bean = new GuildBean();
					bean.setChannelId(cursor.getInt(cursor.getColumnIndex("guild_id")));
					// A null guild_name leaves the bean's channel name at whatever GuildBean sets
					// by default.
					if(cursor.getString(cursor.getColumnIndex("guild_name"))!=null){
						bean.setChannelName(cursor.getString(cursor.getColumnIndex("guild_name")));
					}
					guilds.add(bean);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		return guilds;
	}
	
	/**
	 * 删除公会频道
	 * @param guildId
	 */
	public static boolean deleteGuild(int guildId) {
		boolean result = true;
		String whereClause = "guild_id=? ";
		String[] whereArgs =  new String[]{String.valueOf(guildId)};
		try {
			DatabaseManager.delete("myguild", whereClause, whereArgs);
		}catch(Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}
}
