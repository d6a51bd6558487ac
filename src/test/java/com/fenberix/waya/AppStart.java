package com.fenberix.waya;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * The README's start command: starts the replacement server, then the manifest's launcher activity
 * under Robolectric, presses
 * the buttons named in -Dapp.press (view id names, comma separated) on the screen that is showing,
 * and prints the screen it reached with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		TestApp.start();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.fenberix.waya");
		List<ResolveInfo> found = org.robolectric.RuntimeEnvironment.getApplication()
				.getPackageManager().queryIntentActivities(main, 0);
		Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name)
				.asSubclass(Activity.class);
		Activity screen = Robolectric.buildActivity(launcher).setup().get();
		for (String name : System.getProperty("app.press", "").split(",")) {
			if (name.isEmpty()) {
				continue;
			}
			int id = screen.getResources().getIdentifier(name, "id", "com.fenberix.waya");
			screen.findViewById(id).performClick();
			screen = next(screen);
		}
		TestApp.run(Long.getLong("app.wait", 3000L));
		// a screen that the app started on its own meanwhile (the first run, say) is the one showing
		screen = next(screen);
		System.out.println("Screen: " + screen.getClass().getName());
		print(screen.getWindow().getDecorView());
	}

	/** The activity that the last click (or the app itself) started, or the same one. */
	private static Activity next(Activity current) throws Exception {
		Intent started = Shadows.shadowOf(current).getNextStartedActivity();
		if (started == null) {
			ShadowLooper.idleMainLooper();
			return current;
		}
		Class<? extends Activity> type = Class.forName(started.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity shown = Robolectric.buildActivity(type, started).setup().get();
		ShadowLooper.idleMainLooper();
		return shown;
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
