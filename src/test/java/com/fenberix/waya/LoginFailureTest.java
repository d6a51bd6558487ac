/*
 * Starts the main screen with no server listening and waits for its login-failed dialog. The test
 * then closes the dialog and checks that the main screen finishes.
 */
package com.fenberix.waya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Without a server to answer, the main screen says the login failed and closes. */
@RunWith(RobolectricTestRunner.class)
public class LoginFailureTest {

	@Test
	public void anUnreachableServerEndsInTheLoginFailedDialog() throws Exception {
		// If a server were already listening, the login could succeed and the dialog would never
		// appear.
		assertFalse("a server already listens on api.example:8900", TestApp.listening());
		final FenberixActivity main = Robolectric.buildActivity(FenberixActivity.class).setup().get();
		// Only a showing dialog that has a title_text view ends the wait, so other dialogs shown
		// earlier are passed over.
		TestApp.waitFor("the failure dialog", () -> {
			Dialog dialog = ShadowDialog.getLatestDialog();
			return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.title_text) != null;
		});
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("登录失败", ((TextView) dialog.findViewById(R.id.title_text)).getText().toString());
		dialog.findViewById(R.id.btn_close).performClick();
		TestApp.waitFor("the main screen closed", () -> main.isFinishing());
		assertTrue(main.isFinishing());
	}
}
