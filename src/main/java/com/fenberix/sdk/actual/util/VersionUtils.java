/*
 * Returns the SDK version name stored in a private preferences file. It falls back to the same
 * built-in default when the context is null, the key is unset or reading fails, and failures are
 * also logged.
 */
package com.fenberix.sdk.actual.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 版本信息获取
 *
 */
public class VersionUtils {

	public static String getVersionName(Context context) {
		try {
			if (context == null)
				return "fenberix_dynamic_cs_sdk_1.0.0.jar";
			else {
				SharedPreferences preference = context.getSharedPreferences(
						"fenberix_dynamic_cs_sdk_version_info",
						Context.MODE_PRIVATE);
				return preference.getString(
						"fenberix_dynamic_cs_sdk_version_name",
						"fenberix_dynamic_cs_sdk_1.0.0.jar");
			}
		} catch (Exception e) {
			SdkLog.error("VersionUtils", "VersionUtils: 004:" + e.toString());
		}
		return "fenberix_dynamic_cs_sdk_1.0.0.jar";
	}
}
