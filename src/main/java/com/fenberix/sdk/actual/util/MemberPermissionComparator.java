/*
 * Puts higher permission first. compare(a=241, b=3) returns 3-241 = -238, so a sorts ahead of b.
 */
package com.fenberix.sdk.actual.util;

import com.fenberix.sdk.actual.logic.model.MemberBean;

import java.util.Comparator;

class MemberPermissionComparator implements Comparator<MemberBean> {

	@Override
	public int compare(MemberBean a, MemberBean b) {
		return b.permission - a.permission;
	}
}
