/*
 * Sorts by permission, highest first, by subtracting a from b. Permissions 255 and 0 give -255,
 * which puts the 255 guild first.
 */
package com.fenberix.sdk.actual.util;

import com.fenberix.sdk.actual.logic.model.GuildBean;

import java.util.Comparator;

class GuildPermissionComparator implements Comparator<GuildBean> {

	@Override
	public int compare(GuildBean a, GuildBean b) {
		return b.getPermission() - a.getPermission();
	}
}
