/*
 * Global multiplier read by ScaledDimens; it stays 1.0 until some code assigns it.
 */
package com.fenberix.sdk.actual.ui;

public class DisplayScale {
	public static double scale = 1.0;
}
