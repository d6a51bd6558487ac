/*
 * Checks that the hall can still be left and entered again once its server is gone. With the
 * server stopped, the test waits for the room link's retry counter to reach 3 and then fall to 0.
 * It then exits through the menu's confirmation dialog and presses the hall button on the main
 * screen, which must start the hall again.
 */
package com.fenberix.waya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenberix.sdk.actual.logic.VoiceRoomManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The hall's socket links when they drop. */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {

	@After
	public void close() {
		TestApp.closeAll();
	}

	@Test
	public void leavingTheHallWithTheServerGoneClosesIt() throws Exception {
		final FenberixActivity main = TestApp.mainScreen();
		final HallActivity hall = TestApp.hall(main);
		TestApp.stopServer();
		final VoiceRoomManager manager = VoiceRoomManager.currentInstance();
		// Waiting for 3 first ensures that the later 0 is the counter after its retries, not its
		// value before the first one.
		TestApp.waitFor("the third try", () -> manager.roomRetryCount == 3);
		TestApp.waitFor("the tries given up", () -> manager.roomRetryCount == 0);
		hall.btnMenu.performClick();
		hall.menuPopup.getContentView().findViewById(R.id.btn_menu_exit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		// The exit finishes the hall without waiting, even with no server to answer.
		assertTrue(hall.isFinishing());
		main.findViewById(R.id.btn_com_hall).performClick();
		assertEquals(HallActivity.class.getName(),
				Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
