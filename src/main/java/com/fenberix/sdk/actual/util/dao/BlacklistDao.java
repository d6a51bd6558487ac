/*
 * Answers whether an account appears in the yv_blacklist table: true when at least one row has
 * that account, false when none does, when no cursor comes back or when the query fails.
 */
package com.fenberix.sdk.actual.util.dao;

import com.fenberix.sdk.actual.util.database.DatabaseManager;
import com.fenberix.sdk.actual.util.database.DbCursor;

public class BlacklistDao {

	/**
	 * 检查信息是否在黑名单中
	 * 
	 * @param account
	 */
	public static boolean isBlacklisted(String account) {
		DbCursor cursor = null;
		boolean bRet = false;
		String[] sel = { account };
		try {
			cursor = DatabaseManager.query("yv_blacklist", null,
					"account=?",
					sel, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					bRet = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return bRet;
	}

}
