/*
 * Tests the two-level room browser opened from the main menu's second entry. A second user first
 * creates eleven channels under label 6, all named with one run-specific tag. The test opens the
 * label named 兴趣, loads the next page by pulling up at the list's end, and refreshes back to the
 * first page by pulling down at its top. It then opens the sub-label screen and creates a channel
 * there. The channel must still be listed after a refresh, which reloads the list from the server.
 */
package com.fenberix.waya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.model.HotGuild;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The two-level room browser from the main menu's hot labels: a label's rooms by pages, pulled to
 * refresh, and its sub-label's list, where a new channel is created.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomBrowserTest {

	/**
	 * The channels' creator; closeAll closes its links.
	 */
	private RoomClient owner;

	@After
	public void close() {
		// Room state is reset before the screens are destroyed.
		RoomHelper.resetRoomState();
		TestApp.closeAll(owner);
	}

	/**
	 * Matches only on an exact owner name; rooms without an owner name never match.
	 */
	private static boolean lists(java.util.List<RoomRespon> rooms, String name) {
		for (RoomRespon room : rooms) {
			if (name.equals(room.getOwnerName())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void aLabelsRoomsComeByPagesAndItsSubLabelTakesANewChannel() throws Exception {
		TestApp.start();
		owner = new RoomClient("browser-owner-" + System.nanoTime());
		// The last five digits of nanoTime, say 123456789012 gives "89012", so this run's channel
		// names stay apart from others on the server.
		String tag = Long.toString(System.nanoTime() % 100000);
		// Eleven rooms fill a first page of ten and leave "-10" for the second page.
		for (int i = 0; i < 11; i++) {
			owner.createChannel("爱好" + tag + "-" + i, 6);
		}
		FenberixActivity main = TestApp.mainScreen();
		final SearchExtActivity hot = TestApp.fromMenu(main, 1, SearchExtActivity.class);
		final GridView labels = (GridView) hot.findViewById(R.id.gv_history);
		TestApp.waitFor("the hot labels", () -> labels.getCount() > 0);
		int position = 0;
		// Walks the labels until the name matches; without such a label the index runs past the
		// end and the lookup fails.
		while (!"兴趣".equals(((HotGuild) labels.getItemAtPosition(position)).labelName)) {
			position++;
		}
		labels.performItemClick(null, position, 0);
		final GuildListExtActivity label = TestApp.next(hot, GuildListExtActivity.class);
		// its three sub-labels, then a page of its rooms
		TestApp.waitFor("the first page", () -> label.guildList.size() == 13);
		final ListView rooms = label.guildListView;
		// The pull-up below is made only once the last row is visible.
		rooms.setSelection(label.guildList.size());
		TestApp.waitFor("the list's end shown", () -> rooms.getLastVisiblePosition() == rooms.getCount() - 1);
		// From y 300 to 100 is a drag upward, which should load the second page: 3 + 11 = 14.
		TestApp.drag(label.pullToRefreshView, 300, 100);
		TestApp.waitFor("the next page", () -> label.guildList.size() == 14);
		assertTrue(lists(label.guildList, "爱好" + tag + "-10"));
		rooms.setSelection(0);
		TestApp.waitFor("the list's top shown", () -> rooms.getFirstVisiblePosition() == 0);
		// A downward drag at the top refreshes, dropping the second page back to 13.
		TestApp.drag(label.pullToRefreshView, 100, 300);
		TestApp.waitFor("the first page again", () -> label.guildList.size() == 13);

		label.headerLayout.performClick();
		final GuildListThirdActivity sub = TestApp.next(label, GuildListThirdActivity.class);
		assertEquals("音乐", ((TextView) sub.findViewById(R.id.txt_title)).getText().toString());
		sub.findViewById(R.id.btn_create).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.create_button).performClick();
		CreateGuildExtActivity create = TestApp.next(sub, CreateGuildExtActivity.class);
		final String channel = "乐迷" + tag;
		create.nameInput.setText(channel);
		create.findViewById(R.id.btn_ok).performClick();
		TestApp.waitFor("the new channel listed", () -> lists(sub.roomList, channel));
		// The entry the screen put in first after creation; the refresh must replace it with a new
		// object from the server's list.
		final Object inserted = sub.roomList.get(0);
		TestApp.drag(sub.pullToRefreshView, 100, 300);
		TestApp.waitFor("the channel filed under the sub-label", () -> sub.roomList.get(0) != inserted
				&& lists(sub.roomList, channel));
	}
}
