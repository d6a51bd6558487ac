package com.fenberix.waya;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * SystemClock.sleep really sleeps, as on a device. Robolectric's paused clock would instead jump
 * ahead on every sleep of the app's audio threads, so the app's timers would fire far too early;
 * the clock moves only as the tests let the main looper run (TestApp.waitFor).
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class RealSleepSystemClock extends ShadowPausedSystemClock {

	@Implementation
	protected static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
