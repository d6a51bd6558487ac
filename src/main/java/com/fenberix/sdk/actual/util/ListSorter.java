/*
 * Thin entry points that pass the caller's list to Collections.sort with a package-private
 * comparator, so callers never touch the comparator classes. The list itself is reordered, not
 * copied, and a null list throws NullPointerException.
 */
package com.fenberix.sdk.actual.util;

import com.fenberix.sdk.actual.logic.model.GuildBean;
import com.fenberix.sdk.actual.logic.model.MemberBean;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 列表排序（就地排序，相同的保持原有顺序）。
 * 权限：255频道主，241管理员，3麦上人员，0普通成员，数值大的排前面。
 */
public class ListSorter {

	/**
	 * 成员按权限从高到低
	 */
	public static void sortMembers(ArrayList<MemberBean> list) {
		Collections.sort(list, new MemberPermissionComparator());
	}

	/**
	 * 频道按所在频道的权限从高到低
	 */
	public static void sortGuildsByPermission(ArrayList<GuildBean> list) {
		Collections.sort(list, new GuildPermissionComparator());
	}

	/**
	 * 频道按上次登录时间，最近的排前面
	 */
	public static void sortGuildsByLastLoginTime(ArrayList<GuildBean> list) {
		Collections.sort(list, new GuildLoginTimeComparator());
	}
}
