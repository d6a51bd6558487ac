package com.fenberix.waya;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.logic.thread.HttpRequestManager;
import com.fenberix.sdk.actual.util.TlvReader;
import com.fenberix.sdk.actual.util.communication.http.RequestTask;
import com.fenberix.sdk.actual.util.communication.http.ResponseListener;
import com.fenberix.waya.attention.ChatOtherActivity;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Runs the app as on a device: starts the replacement server (stubs/server) once per test run as
 * its own program, gives the app a microphone that delivers silence at its real rate and a speaker
 * that plays at its real rate, and waits for the app while running the main looper.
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
		// AudioTrack.write blocks on a device while the samples play.
		ShadowAudioTrack.removeAudioDataListener(SPEAKER);
		ShadowAudioTrack.addAudioDataListener(SPEAKER);
		if (process != null || listening()) {
			return;
		}
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		ProcessBuilder builder = new ProcessBuilder(java, "-cp", System.getProperty("server.classpath"),
				"com.fenberix.server.ServerMain", "--music-dir", System.getProperty("server.music"));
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

	/** Stops the server as if it went away; the next start() starts a new one. */
	static synchronized void stopServer() throws Exception {
		process.destroy();
		process.waitFor();
		process = null;
	}

	private static final ShadowAudioTrack.OnAudioDataWrittenListener SPEAKER = (track, data, format) -> {
		try {
			Thread.sleep(data.length * 1000L / (format.getSampleRate() * format.getChannelCount() * 2));
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	};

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
		final FenberixActivity main = logIn();
		waitFor("the room list", () -> !main.roomList.isEmpty());
		return main;
	}

	/** LogoActivity -> start -> the main screen, which has sent its login. */
	static FenberixActivity logIn() throws Exception {
		start();
		LogoActivity logo = show(Robolectric.buildActivity(LogoActivity.class));
		logo.findViewById(R.id.start_button).performClick();
		return next(logo, FenberixActivity.class);
	}

	/**
	 * Holds the app's HTTP thread, which runs its requests one after another, from the request
	 * queued next on until the returned latch is counted down.
	 */
	static CountDownLatch holdHttp() {
		CountDownLatch release = new CountDownLatch(1);
		queueHttp(new CountDownLatch(1), release);
		return release;
	}

	/**
	 * Waits, without running the main looper, until the app's HTTP requests queued so far are done
	 * with all they do on their thread (some replies write the database there).
	 */
	static void drainHttp() throws InterruptedException {
		CountDownLatch reached = new CountDownLatch(1);
		queueHttp(reached, new CountDownLatch(0));
		if (!reached.await(15, TimeUnit.SECONDS)) {
			throw new AssertionError("timed out waiting for the HTTP requests");
		}
	}

	/** Queues a heartbeat whose reply counts down reached, then waits for release on that thread. */
	private static void queueHttp(final CountDownLatch reached, final CountDownLatch release) {
		HttpRequestManager.getInstance().post(new RequestTask(new ResponseListener() {
			@Override
			public void onResult(int requestId, TlvReader response) {
				onError(requestId, 0, null);
			}

			@Override
			public void onError(int cmd, int errCode, String errMess) {
				reached.countDown();
				try {
					release.await(15, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}, 0x100102));
	}

	/** The main screen's hall button: the public hall, once it shows its room. */
	static HallActivity hall(FenberixActivity main) throws Exception {
		main.findViewById(R.id.btn_com_hall).performClick();
		final HallActivity hall = next(main, HallActivity.class);
		waitFor("the hall", () -> hall.llRoomContent.getVisibility() == View.VISIBLE);
		return hall;
	}

	/** Opens one of the main menu's entries. */
	static <T extends Activity> T fromMenu(FenberixActivity main, int item, Class<T> type) {
		main.findViewById(R.id.btn_search).performClick();
		((ListView) main.mainMenu.getContentView()).performItemClick(null, item, 0);
		return next(main, type);
	}

	/** Whether the user is among the members of the room the app is in. */
	static boolean inRoom(int userId) {
		for (Object member : RoomSession.getInstance().getMemberList()) {
			if (((MemberBean) member).userId == userId) {
				return true;
			}
		}
		return false;
	}

	/** A field of one of the app's objects that its class keeps to itself. */
	static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/** Closes the socket of one of the app's links, as a dropped connection would. */
	static void drop(Object link) throws Exception {
		((Socket) field(link, "socket")).close();
	}

	/** Waits until the chat has its peer's chat id, which the app asks for as the chat opens. */
	static void peerKnown(final ChatOtherActivity chat) throws Exception {
		waitFor("the peer's chat id", () -> (Integer) field(chat, "chatId") > 0);
	}

	/** A tap on the channel in the main screen's room list: its guild room. */
	static GuildActivity enterChannel(FenberixActivity main, int channel) {
		int position = 0;
		while (((RoomRespon) main.roomList.get(position)).getOwnerId() != channel) {
			position++;
		}
		main.gridView.performItemClick(null, position, 0);
		return next(main, GuildActivity.class);
	}

	/**
	 * A channel that the owner makes and enters, tapped on the main screen: its guild room once
	 * that shows the channel's name.
	 */
	static GuildActivity guildRoom(RoomClient owner, final String name) throws Exception {
		int channel = owner.createChannel(name, 0);
		owner.enterRoom(channel, "小明");
		final GuildActivity room = enterChannel(mainScreen(), channel);
		waitFor("the guild room", () -> name.equals(room.roomTitleText.getText().toString()));
		return room;
	}

	/** The root mean square of 16-bit little-endian PCM. */
	static double level(byte[] pcm, int length) {
		double sum = 0;
		for (int i = 0; i + 1 < length; i += 2) {
			double sample = (short) ((pcm[i] & 0xff) | pcm[i + 1] << 8);
			sum += sample * sample;
		}
		return Math.sqrt(sum / Math.max(1, length / 2));
	}

	/** A finger put on the view (ACTION_DOWN) or lifted from it (ACTION_UP). */
	static void touch(View view, int action) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
	}

	/**
	 * A finger put on a record button: the file that the app's recorder makes for it in this
	 * folder under RoomHelper.sdkDir, which holds no recording yet, once it records.
	 */
	static File recording(View button, String folder) throws Exception {
		final File made = new File(RoomHelper.sdkDir + "/data/" + folder);
		touch(button, MotionEvent.ACTION_DOWN);
		waitFor("the recording", () -> made.listFiles() != null && made.listFiles().length > 0);
		return made.listFiles()[0];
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
		// the action may start it through a message to a handler
		ShadowLooper.idleMainLooper();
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

	/** Waits until the app, running on, starts an activity of this type from that one; shows it. */
	static <T extends Activity> T opened(final Activity from, final Class<T> type) throws Exception {
		waitFor(type.getSimpleName(), () -> {
			Intent intent = Shadows.shadowOf(from).peekNextStartedActivity();
			return intent != null && type.getName().equals(intent.getComponent().getClassName());
		});
		return next(from, type);
	}

	/** Destroys a screen that finished, as a device does soon after. */
	static void destroy(Activity finished) {
		ActivityController<?> controller = shownActivities.remove(finished);
		if (!stoppedActivities.remove(finished)) {
			controller.pause().stop();
		}
		controller.destroy();
	}

	/** Closes the second users given and every screen the test showed, as leaving the app would. */
	static void closeAll(RoomClient... others) {
		for (RoomClient other : others) {
			if (other != null) {
				other.close();
			}
		}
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

	/** A finger drawn down (toY greater) or up over the view, as on a device. */
	static void drag(View view, float fromY, float toY) {
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 10, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 10, toY, 0));
	}

	/**
	 * Fails unless these windows fit the screen and each view with an id that they show has a size
	 * and, but for list rows, which a finger scrolls to, lies wholly on the screen.
	 */
	static void onScreen(Window... windows) {
		for (Window window : windows) {
			View root = window.getDecorView();
			DisplayMetrics screen = root.getResources().getDisplayMetrics();
			if (root.getWidth() > screen.widthPixels || root.getHeight() > screen.heightPixels) {
				throw new AssertionError("window " + root.getWidth() + "x" + root.getHeight());
			}
			onScreen(window.findViewById(android.R.id.content), false);
		}
	}

	private static void onScreen(View view, boolean inList) {
		Rect shown = new Rect();
		if (view.isShown() && view.getId() != View.NO_ID && (view.getWidth() == 0 || view.getHeight() == 0 || !inList
				&& (!view.getGlobalVisibleRect(shown) || shown.width() < view.getWidth() || shown.height() < view.getHeight()))) {
			throw new AssertionError(view.getResources().getResourceEntryName(view.getId()) + " is "
					+ view.getWidth() + "x" + view.getHeight() + ", on screen " + shown);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			onScreen(((ViewGroup) view).getChildAt(i), inList || view instanceof AdapterView);
		}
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
