/*
 * Reads the saved id from private preferences. If it is missing or empty, it generates a random
 * UUID and commits it synchronously before returning it. The method is synchronized, so two first
 * calls in one process cannot store different ids.
 */
package com.fenberix.sdk.actual.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 手机唯一标识：第一次取时生成，保存在SharedPreferences里，以后每次返回同一个值。
 */
public class PhoneUuidStore {

	private static final String PREFS_NAME = "phone_uuid";
	private static final String KEY_UUID = "uuid";

	public static synchronized String getPhoneUuid(Context context) {
		SharedPreferences preference = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String uuid = preference.getString(KEY_UUID, null);
		if (uuid == null || uuid.length() == 0) {
			uuid = UUID.randomUUID().toString();
			preference.edit().putString(KEY_UUID, uuid).commit();
		}
		return uuid;
	}
}
