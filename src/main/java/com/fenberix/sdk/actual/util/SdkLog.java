/*
 * Logging facade whose methods all have empty bodies, so every call discards its tag and message.
 */
package com.fenberix.sdk.actual.util;

public class SdkLog {
	private static boolean enabled = true;
	
	public static void verbose(String tag, String logInfo) {
	}
	
	public static void debug(String tag, String logInfo) {
	}

	public static void info(String tag, String logInfo) {
	}
	
	public static void error(String tag, String logInfo) {
	}
	
	public static void warn(String tag, String logInfo) {
	}

}
