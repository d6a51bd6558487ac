/*
 * Orders guilds by last login time, newest first. It compares with < and == instead of
 * subtracting, so no subtraction can overflow.
 */
package com.fenberix.sdk.actual.util;

import com.fenberix.sdk.actual.logic.model.GuildBean;

import java.util.Comparator;

class GuildLoginTimeComparator implements Comparator<GuildBean> {

	@Override
	public int compare(GuildBean a, GuildBean b) {
		return b.getLastLoginTime() < a.getLastLoginTime() ? -1
				: (b.getLastLoginTime() == a.getLastLoginTime() ? 0 : 1);
	}
}
