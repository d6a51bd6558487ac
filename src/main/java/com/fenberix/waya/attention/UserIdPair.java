/*
 * Converts a list of maps keyed by field number into int pairs. Key 1 gives firstValue and key 2
 * gives secondValue, each read with ByteUtil.getInt at offset 0. The result keeps the input order,
 * with one pair per map.
 */
package com.fenberix.waya.attention;

import com.fenberix.sdk.actual.util.ByteUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserIdPair {
	public int firstValue = 0;
	public int secondValue = 0;
	
	public static List<UserIdPair> fromMapList(List<Map<Integer, byte[]>> input){
		List<UserIdPair> result = new ArrayList<UserIdPair>();
		for(int i=0; i < input.size(); i++){
			Map<Integer, byte[]> pair = input.get(i);
			int firstValue = ByteUtil.getInt(pair.get(1), 0);
			int secondValue = ByteUtil.getInt(pair.get(2), 0);
			UserIdPair itemPair = new UserIdPair();
			itemPair.firstValue = firstValue;
			itemPair.secondValue = secondValue;
			result.add(itemPair);
		}
		return result;
	}
}
