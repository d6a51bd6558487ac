/*
 * Drives the app's profile screens against the replacement server, with a second user made by
 * RoomClient. The first test finds that user in the ranking list, opens their profile, posts a
 * message and waits until it is listed. The second test gives the app's own user one album photo
 * over HTTP and has the second user leave a message on that profile. It then opens the profile
 * from a room's settings menu and checks the photo, the message and the layout. Tests store the
 * second user and the hall in fields so that close can tear them down even after a failed
 * assertion.
 */
package com.fenberix.waya;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fenberix.sdk.actual.logic.model.LeaveMessage;
import com.fenberix.sdk.actual.logic.model.RankDataBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.PacketBuilder;
import com.fenberix.sdk.actual.util.communication.http.HttpProtocolManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Profile pages: another user's, reached from the ranking, and the own one from a room's settings. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	/**
	 * Stays null if a test fails before creating the second user, which is why close checks it.
	 */
	private RoomClient other;
	private HallActivity hall;

	@After
	public void close() {
		// Only the second test opens a hall, so in the first test this is skipped.
		if (hall != null && !hall.isFinishing()) {
			hall.resetSession();
		}
		if (other != null) {
			other.close();
		}
		TestApp.closeAll();
	}

	/**
	 * True when any listed message contains the text; messages whose text is null are skipped.
	 */
	private static boolean lists(List<LeaveMessage> messages, String text) {
		for (LeaveMessage message : messages) {
			if (message.getText() != null && message.getText().toString().contains(text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void aMessageLeftOnAnotherUsersProfileIsListedThere() throws Exception {
		TestApp.start();
		// The nanoTime suffix makes a device id never seen before, so the server creates a fresh
		// user to look for in the ranking.
		other = new RoomClient("profile-owner-" + System.nanoTime());
		FenberixActivity main = TestApp.mainScreen();
		main.findViewById(R.id.btn_ranking_list).performClick();
		final RankingActivity ranking = TestApp.next(main, RankingActivity.class);
		// position stays -1 until the ranking list holds the new user, so this polls while the
		// main looper runs.
		TestApp.waitFor("the other user ranked", () -> position(ranking) >= 0);
		ListView list = ranking.listView;
		// The row view is built from the adapter and clicked itself, so the row's own click
		// handler opens the profile.
		list.getAdapter().getView(position(ranking), null, list).performClick();
		final ProfileActivity profile = TestApp.next(ranking, ProfileActivity.class);

		((EditText) profile.findViewById(R.id.profile_edit_message)).setText("你的歌真好听");
		profile.findViewById(R.id.profile_btn_send).performClick();
		TestApp.waitFor("the message listed", () -> lists(profile.messageList, "你的歌真好听"));
		assertEquals(View.VISIBLE, profile.optionsBar.getVisibility());
	}

	/**
	 * Linear search of the ranking by user id; returns the row index, or -1 when the second user
	 * is not listed yet.
	 */
	private int position(RankingActivity ranking) {
		for (int i = 0; i < ranking.rankings.size(); i++) {
			if (((RankDataBean) ranking.rankings.get(i)).userId == other.userId) {
				return i;
			}
		}
		return -1;
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void theOwnProfileFromARoomsSettingsShowsAlbumAndMessages() throws Exception {
		FenberixActivity main = TestApp.mainScreen();
		// The own user's id, known once mainScreen has logged in.
		int me = RoomSession.getInstance().getCurrentMemberId();
		// A raw request for the own user carrying three bytes as field 2; the wait below expects
		// this to give the album its one photo.
		HttpProtocolManager.getInstance().request(PacketBuilder.create().appendInt(200, 0x100156)
				.appendString(201, RoomSession.getInstance().getGroupName()).appendInt(1, me)
				.appendBytes(2, new byte[] { 1, 2, 3 }).build());
		other = new RoomClient("profile-visitor-" + System.nanoTime());
		// leaveMessage returns the server's reply text, here expected to be "ok".
		assertEquals("ok", other.leaveMessage(me, "来听歌"));

		// Kept in the field so close can reset the session the hall opened.
		hall = TestApp.hall(main);
		hall.btnMenu.performClick();
		hall.menuPopup.getContentView().findViewById(R.id.btn_menu_setting).performClick();
		RoomSetActivity settings = TestApp.next(hall, RoomSetActivity.class);
		settings.findViewById(R.id.layout_user_info).performClick();
		final ProfileActivity profile = TestApp.next(settings, ProfileActivity.class);
		TestApp.waitFor("the own message", () -> lists(profile.messageList, "来听歌"));
		// Two entries: the add slot followed by the uploaded photo.
		TestApp.waitFor("the own photo after the add slot", () -> profile.albumList.size() == 2);
		// Checks the profile fits the 360x640 dp screen set for this test.
		TestApp.onScreen(profile.getWindow());
	}
}
