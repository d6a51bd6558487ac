package com.fenberix.waya;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Runs the app as on a device: starts the replacement server (stubs/server) once per test run as
 * its own program, gives the app a microphone that delivers silence at its real rate, and waits
 * for the app while running the main looper.
 */
final class TestApp {

	private static Process process;

	private TestApp() {
	}

	static synchronized void start() throws Exception {
		// AudioRecord.read blocks on a device until the samples are there: 8 kHz, 16 bits, mono.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				try {
					Thread.sleep(Math.max(1, size / 16));
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				java.util.Arrays.fill(data, offset, offset + size, (byte) 0);
				return size;
			}
		});
		if (process != null || listening()) {
			return;
		}
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		ProcessBuilder builder = new ProcessBuilder(java, "-cp", System.getProperty("server.classpath"),
				"com.fenberix.server.ServerMain");
		builder.redirectErrorStream(true);
		process = builder.start();
		final BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
		String line = output.readLine();
		if (!"READY".equals(line)) {
			throw new IllegalStateException("server did not start: " + line);
		}
		final Process started = process;
		// the next test JVM starts its own server on the same ports
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			started.destroy();
			try {
				started.waitFor(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}));
		Thread drain = new Thread(() -> {
			try {
				String next;
				while ((next = output.readLine()) != null) {
					System.out.println("[server] " + next);
				}
			} catch (Exception e) {
				// the server ended
			}
		});
		drain.setDaemon(true);
		drain.start();
	}

	static boolean listening() {
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress("api.example", 8900), 500);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * LogoActivity -> start -> the main screen, once it has logged in and listed the rooms. A new
	 * user goes through the first run as a woman.
	 */
	static FenberixActivity mainScreen() throws Exception {
		return mainScreen(2);
	}

	/**
	 * The same; a new user picks this sex (1 man, 2 woman) in the first run and saves the profile
	 * screen as it comes, which brings back the main screen.
	 */
	static FenberixActivity mainScreen(int sex) throws Exception {
		FenberixActivity main = loggedIn();
		Intent started = Shadows.shadowOf(main).peekNextStartedActivity();
		if (started != null && PerfectInfActivity.class.getName().equals(started.getComponent().getClassName())) {
			final ProfileActivity profile = firstRun(main, sex);
			profile.findViewById(R.id.profile_btn_save).performClick();
			waitFor("the end of the first run", () -> profile.isFinishing());
			back(main);
		}
		return main;
	}

	/** LogoActivity -> start -> the main screen, once it has logged in and listed the rooms. */
	static FenberixActivity loggedIn() throws Exception {
		start();
		LogoActivity logo = show(Robolectric.buildActivity(LogoActivity.class));
		logo.findViewById(R.id.start_button).performClick();
		final FenberixActivity main = next(logo, FenberixActivity.class);
		waitFor("the room list", () -> !main.roomList.isEmpty());
		return main;
	}

	/**
	 * The first run that the main screen started: picks the sex (1 man, 2 woman), agrees to the
	 * terms and goes on to the profile screen.
	 */
	static ProfileActivity firstRun(FenberixActivity main, int sex) {
		PerfectInfActivity first = next(main, PerfectInfActivity.class);
		first.findViewById(sex == 1 ? R.id.avatar_1 : R.id.avatar_2).performClick();
		((CheckBox) first.findViewById(R.id.agree_checkbox)).setChecked(true);
		first.findViewById(R.id.sex_button).performClick();
		return next(first, ProfileActivity.class);
	}

	/** The screens above this one have finished: it is in front again, as on a device. */
	static void back(Activity covered) {
		if (stoppedActivities.remove(covered)) {
			shownActivities.get(covered).restart().resume();
		}
	}

	/**
	 * The activity that the last action on this one started. As on a device, the one it covers is
	 * paused and stopped (the main screen, say, then stops its gallery's timer).
	 */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("started " + intent + ", not " + type.getSimpleName());
		}
		T shown = show(Robolectric.buildActivity(type, intent));
		ActivityController<?> covered = shownActivities.get(from);
		if (covered != null && !from.isFinishing() && stoppedActivities.add(from)) {
			covered.pause().stop();
		}
		return shown;
	}

	/** Closes every screen the test showed, as leaving the app would. */
	static void closeAll() {
		for (Map.Entry<Activity, ActivityController<?>> shown : shownActivities.entrySet()) {
			if (!stoppedActivities.contains(shown.getKey())) {
				shown.getValue().pause().stop();
			}
			shown.getValue().destroy();
		}
		shownActivities.clear();
		stoppedActivities.clear();
	}

	private static final Map<Activity, ActivityController<?>> shownActivities = new HashMap<Activity, ActivityController<?>>();
	private static final Set<Activity> stoppedActivities = new HashSet<Activity>();

	private static <T extends Activity> T show(ActivityController<T> controller) {
		T activity = controller.setup().get();
		shownActivities.put(activity, controller);
		return activity;
	}

	/**
	 * Types each name into the field and presses save: the screen shows the toast given with the
	 * name and stays.
	 */
	static void refuses(Activity screen, TextView field, int save, String[][] names) {
		for (String[] name : names) {
			field.setText(name[0]);
			screen.findViewById(save).performClick();
			if (!name[1].equals(ShadowToast.getTextOfLatestToast()) || screen.isFinishing()) {
				throw new AssertionError(name[0] + ": " + ShadowToast.getTextOfLatestToast());
			}
		}
	}

	/**
	 * Runs the main looper, its clock moving with real time, until the condition holds; fails
	 * after the timeout.
	 */
	static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			if (Boolean.TRUE.equals(condition.call())) {
				return;
			}
			Thread.sleep(20);
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	/** Lets the app run for a while, the main looper's clock moving with real time. */
	static void run(long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		}
	}
}
