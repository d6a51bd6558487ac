/*
 * Drives the update check through Robolectric. The settings' network item brings up an offer for a
 * newer build, and confirming it shows a progress dialog until an installer intent starts. A
 * separate test checks that the offer closes on an outside touch only when it is not forced.
 */
package com.fenberix.waya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.fenberix.waya.update.UpdateDown;
import com.fenberix.waya.update.UpdateVersionDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.zip.ZipFile;

/** The version check in the settings: the server's newer build is offered and downloaded. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	@After
	public void close() {
		// Runs after every test, so screens opened here don't carry into the next test.
		TestApp.closeAll();
	}

	@Test
	public void aNewerBuildIsOfferedAndDownloadedWithItsProgress() throws Exception {
		FenberixActivity main = TestApp.mainScreen();
		main.findViewById(R.id.menu_settings).performClick();
		final SettingActivity settings = TestApp.next(main, SettingActivity.class);
		settings.findViewById(R.id.layout_network).performClick();
		TestApp.waitFor("the offer", () -> ShadowDialog.getLatestDialog() instanceof UpdateVersionDialog);
		UpdateVersionDialog offer = (UpdateVersionDialog) ShadowDialog.getLatestDialog();
		assertTrue(((TextView) offer.findViewById(R.id.versionText)).getText().toString().contains("新版本1.0.1"));
		offer.findViewById(R.id.confirmBtn).performClick();

		// After the confirm click, the latest dialog is the download dialog, so its percentage
		// view is held and only checked once the installer has started.
		final TextView percentage = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.percentage);
		// Peeking leaves the started intent queued, so getNextStartedActivity below still returns
		// it.
		TestApp.waitFor("the installer", () -> Shadows.shadowOf(settings).peekNextStartedActivity() != null);
		assertEquals("100%", percentage.getText().toString());
		Intent install = Shadows.shadowOf(settings).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The intent's data path is a local file, and opening it as a zip with a version.txt entry
		// shows the downloaded package arrived whole.
		try (ZipFile update = new ZipFile(new File(install.getData().getPath()))) {
			assertTrue(update.getEntry("version.txt") != null);
		}
	}

	@Test
	public void onlyAnOptionalOfferClosesOnATouchOutsideIt() throws Exception {
		FenberixActivity main = TestApp.mainScreen();
		// With forced set to 0 the offer should close (isShowing false), and with 1 it should stay
		// open.
		for (int forced = 0; forced <= 1; forced++) {
			UpdateDown build = new UpdateDown();
			build.setVersion(101);
			build.setForceUpdate(forced);
			UpdateVersionDialog offer = new UpdateVersionDialog(main, build, null);
			offer.show();
			// ACTION_OUTSIDE at (-10, -10) stands for a touch outside the dialog's window.
			offer.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, -10, -10, 0));
			assertEquals(forced == 1, offer.isShowing());
		}
	}
}
