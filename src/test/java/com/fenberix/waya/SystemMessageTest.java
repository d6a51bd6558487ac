/*
 * Tests that a profile message left while the user is away reaches them at the next login. A first
 * login gives the own id; a second user then leaves a message, and all screens are closed. The
 * next login must show an unread count of 1 on the main screen and in settings, and list the
 * message with its sender. After the message screen closes, both badges must be gone.
 */
package com.fenberix.waya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.model.EmailMessageBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** System messages: fetched at login, counted on the main and settings screens, listed on their own screen. */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageTest {

	private RoomClient other;

	@After
	public void close() {
		// Null if the test failed before the second user was made.
		if (other != null) {
			other.close();
		}
		RoomHelper.resetRoomState();
		TestApp.closeAll();
	}

	@Test
	public void aMessageOnMyProfileComesAtTheNextLoginWithItsBadge() throws Exception {
		// Logs in, creating the own user on a first run.
		TestApp.mainScreen();
		int me = RoomSession.getInstance().getCurrentMemberId();
		other = new RoomClient("system-peer-" + System.nanoTime());
		assertEquals("ok", other.leaveMessage(me, "周末一起唱歌"));
		// Leaving the app this way makes the next mainScreen a fresh login, which fetches the
		// waiting message.
		RoomHelper.resetRoomState();
		TestApp.closeAll();

		final FenberixActivity main = TestApp.mainScreen();
		// The badge appears only once the login's messages arrive, so this waits.
		TestApp.waitFor("the main screen's badge", () -> main.unreadBadge.getVisibility() == View.VISIBLE);
		assertEquals("1", main.unreadBadge.getText().toString());
		main.findViewById(R.id.menu_settings).performClick();
		SettingActivity settings = TestApp.next(main, SettingActivity.class);
		assertEquals(View.VISIBLE, settings.badgeText.getVisibility());
		assertEquals("1", settings.badgeText.getText().toString());

		settings.findViewById(R.id.layout_email).performClick();
		EmailMessageActivity messages = TestApp.next(settings, EmailMessageActivity.class);
		ListView list = (ListView) messages.findViewById(R.id.message_list);
		assertEquals(1, list.getAdapter().getCount());
		EmailMessageBean message = (EmailMessageBean) list.getAdapter().getItem(0);
		assertEquals("小明", message.getNickname());
		assertTrue(message.getContent(), message.getContent().contains("周末一起唱歌"));

		messages.findViewById(R.id.btn_goBack_im).performClick();
		// back restarts and resumes settings, where it must drop its badge.
		TestApp.back(settings);
		assertEquals(View.GONE, settings.badgeText.getVisibility());
		settings.findViewById(R.id.close).performClick();
		// The main screen, resumed the same way, must hide its badge too.
		TestApp.back(main);
		assertEquals(View.GONE, main.unreadBadge.getVisibility());
	}
}
