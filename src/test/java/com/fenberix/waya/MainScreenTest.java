/*
 * Covers the main screen: the HTTP and IM logins, the running notification, the room list and its
 * paging, and entering a room or a channel from a tap. The teardown resets the room state before
 * it closes the screens, so a room entered by one test is not still held when the next test
 * starts.
 */
package com.fenberix.waya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.room.RoomSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The main screen: login, the IM link, the room list, its pages, and a tap on a room. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/** A room entered by one test is left and its screens closed before the next. */
	@After
	public void leaveTheRoom() {
		RoomHelper.resetRoomState();
		TestApp.closeAll();
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void logsInOnHttpAndImAndListsTheServersRooms() throws Exception {
		FenberixActivity main = TestApp.mainScreen();
		// A seek position above 0 is taken as the sign that the IM login has completed.
		TestApp.waitFor("IM login", () -> RoomSession.getInstance().getSeekPosition() > 0);
		assertTrue(RoomSession.getInstance().getCurrentMemberId() > 0);
		assertEquals("公共大厅", ((RoomRespon) main.roomList.get(0)).getOwnerName());
		List<String> texts = new ArrayList<String>();
		collect(main.getWindow().getDecorView(), texts);
		assertTrue(texts.toString(), texts.contains("交友大厅"));
		TestApp.onScreen(main.getWindow(), CreateGuildDialog.instance.getWindow());
	}

	@Test
	public void showsTheRunningNotification() throws Exception {
		FenberixActivity main = TestApp.mainScreen();
		NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = Shadows.shadowOf(manager).getNotification(0);
		assertNotNull(shown);
		assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
	}

	@Test
	public void reachingTheLastRoomLoadsTheNextPage() throws Exception {
		TestApp.start();
		RoomClient owner = new RoomClient("channel-owner");
		// Twelve channels are created, more than the ten on the first page, so "频道11" can only
		// come from a later page.
		for (int i = 0; i < 12; i++) {
			owner.createChannel("频道" + i, 0);
		}
		final FenberixActivity main = TestApp.mainScreen();
		final int firstPage = main.roomList.size();
		// Selecting the gallery's last item is what asks for the next page. The first page's size
		// was read before this, so the later size comparison holds.
		main.gallery.setSelection(main.galleryItems.size() - 1);
		assertEquals(10, firstPage);
		TestApp.waitFor("the next page", () -> main.roomList.size() > firstPage);
		boolean lastChannelListed = false;
		// Only the rooms added after the first page are searched.
		for (Object room : main.roomList.subList(firstPage, main.roomList.size())) {
			lastChannelListed |= "频道11".equals(((RoomRespon) room).getOwnerName());
		}
		assertTrue(lastChannelListed);
	}

	@Test
	public void tappingARoomEntersIt() throws Exception {
		FenberixActivity main = TestApp.mainScreen();
		// Position 1 of the grid is the room 1001 named "交友大厅".
		main.gridView.performItemClick(null, 1, 0);
		final HallActivity room = TestApp.next(main, HallActivity.class);
		TestApp.waitFor("the room", () -> room.llRoomContent.getVisibility() == View.VISIBLE);
		// The session's temporary id becomes the id of the room that was tapped.
		assertEquals(1001, RoomSession.getInstance().getTempId());
		assertEquals("交友大厅", room.tvRoomName.getText().toString());
	}

	@Test
	public void tappingAChannelEntersItsGuildRoom() throws Exception {
		TestApp.start();
		RoomClient owner = new RoomClient("guild-owner");
		int channel = owner.createChannel("我的频道", 0);
		final GuildActivity room = TestApp.enterChannel(TestApp.mainScreen(), channel);
		TestApp.waitFor("the guild room", () -> "我的频道".equals(room.roomTitleText.getText().toString()));
		// For a channel, that same temporary id is the channel's id.
		assertEquals(channel, RoomSession.getInstance().getTempId());
	}

	/**
	 * Walks the view tree depth-first and collects the text of every TextView, including views
	 * nested in groups.
	 */
	private static void collect(View view, List<String> texts) {
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
