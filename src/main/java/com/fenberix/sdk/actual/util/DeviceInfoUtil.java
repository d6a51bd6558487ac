/*
 * Static readers of Android system services and Build fields. Each turns its answer into a small
 * value: a byte code, an API level, or a string that is never null. None keeps state, so they can
 * be called in any order. getNetworkType, isBusy and getImei need a Context or Activity to reach
 * the system services.
 */
package com.fenberix.sdk.actual.util;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

/**
 * 设备信息：登录包里的终端版本、网络类型、CPU类型、厂商、型号、IMEI，以及存储卡、通话状态。
 */
public class DeviceInfoUtil {

	/** 网络类型：无网络 **/
	public static final byte NETWORK_NONE = 0;
	/** 网络类型：WIFI **/
	public static final byte NETWORK_WIFI = 1;
	/** 网络类型：移动网络 **/
	public static final byte NETWORK_MOBILE = 2;

	/**
	 * 存储卡是否已挂载
	 */
	public static boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 正在通话或来电响铃时为true，此时不进入频道
	 */
	public static boolean isBusy(Activity activity) {
		AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		int mode = audioManager.getMode();
		// Only a call in progress or a ringing phone count as busy. Normal and communication modes
		// return false.
		return mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_RINGTONE;
	}

	/**
	 * 网络类型：0无网络，1 WIFI，2移动网络
	 */
	public static byte getNetworkType(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		// No active network, or one that exists but is not connected, both report NETWORK_NONE.
		if (info == null || !info.isConnected()) {
			return NETWORK_NONE;
		}
		// Any other connected type, such as mobile or Ethernet, is reported as NETWORK_MOBILE.
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return NETWORK_WIFI;
		}
		return NETWORK_MOBILE;
	}

	/**
	 * 终端版本：系统API级别
	 */
	public static short getTerminalVersion() {
		return (short) Build.VERSION.SDK_INT;
	}

	/**
	 * CPU类型：1 ARM，2 x86，0其它
	 */
	public static byte getCpuType() {
		// Lower-casing makes ABIs such as "armeabi-v7a" and "arm64-v8a" match "arm". "x86_64"
		// matches "x86" and gives 2.
		String abi = Build.CPU_ABI == null ? "" : Build.CPU_ABI.toLowerCase();
		if (abi.startsWith("arm")) {
			return 1;
		}
		if (abi.startsWith("x86")) {
			return 2;
		}
		return 0;
	}

	/**
	 * 手机厂商名
	 */
	public static String getManufacturer() {
		return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
	}

	/**
	 * 手机型号
	 */
	public static String getMobileType() {
		return Build.MODEL == null ? "" : Build.MODEL;
	}

	/**
	 * 手机IMEI，取不到时为空串
	 */
	public static String getImei(Context context) {
		String imei = null;
		try {
			// The service lookup or getDeviceId can throw, for example SecurityException without
			// the phone-state permission, and getDeviceId may return null. Both cases end as an
			// empty string.
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
		} catch (Exception e) {
			SdkLog.verbose("DeviceInfoUtil", "getDeviceId " + e);
		}
		return imei == null ? "" : imei;
	}
}
