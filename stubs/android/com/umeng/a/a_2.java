// Stand-in (stubs/android) for the analytics service that the app calls: the service itself can't be had here.
package com.umeng.a;

import android.content.Context;

import java.util.HashMap;

/**
 * Stand-in for the analytics service's event call that the app names (the service itself can't
 * be had here). It records nothing and sends nothing; it only lets the app's calls run.
 */
public class a_2 {

	public static void a(Context context, String eventId, HashMap<String, String> attributes) {
	}
}
