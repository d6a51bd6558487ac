/*
 * Tests the search screen, the main menu's first entry, against the replacement server.
 * searchShowing starts the app and a second user who enters room 1001, then waits until the
 * keyword flow shows the wanted keyword. The first test checks a typed search with hits, then one
 * without hits, whose dialog closes the screen. It then reopens search and taps a keyword to enter
 * room 1001. The second test taps a keyword that lists rooms instead.
 */
package com.fenberix.waya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.room.RoomSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The search screen, opened from the main screen's menu: typed searches and tapped keywords. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	/**
	 * Set by searchShowing; closed by closeAll.
	 */
	private RoomClient other;

	@After
	public void close() {
		RoomHelper.resetRoomState();
		TestApp.closeAll(other);
	}

	/** The search screen, once it shows a keyword with this text. */
	private SearchActivity searchShowing(final String keyword) throws Exception {
		// The server must be running before the second user can log in over HTTP.
		TestApp.start();
		other = new RoomClient("search-peer-" + System.nanoTime());
		// a member makes the room and its label keywords of level 1, laid out first
		other.enterRoom(1001, "小明");
		final SearchActivity search = TestApp.fromMenu(TestApp.mainScreen(), 0, SearchActivity.class);
		// keyword returns null until the flow has a child with exactly this text.
		TestApp.waitFor("the keyword " + keyword, () -> keyword(search.keywordsFlow, keyword) != null);
		return search;
	}

	/**
	 * Each child of the flow is taken to be a TextView; returns the first whose text is equal, or
	 * null.
	 */
	private static View keyword(ViewGroup flow, String text) {
		for (int i = 0; i < flow.getChildCount(); i++) {
			if (text.equals(((TextView) flow.getChildAt(i)).getText().toString())) {
				return flow.getChildAt(i);
			}
		}
		return null;
	}

	/**
	 * Owner name of the first hit; fails if the list is empty.
	 */
	private static String firstHit(SearchListActivity list) {
		ListView rooms = (ListView) list.findViewById(R.id.lv_search_list);
		return ((RoomRespon) rooms.getAdapter().getItem(0)).getOwnerName();
	}

	@Test
	public void typedSearchListsHitsOrReturnsHomeAndAKeywordEntersItsRoom() throws Exception {
		SearchActivity search = searchShowing("交友大厅");
		search.searchInput.setText("音乐");
		search.findViewById(R.id.confirmButton).performClick();
		// opened waits, since the hit list starts only after the server's reply.
		assertEquals("音乐大厅", firstHit(TestApp.opened(search, SearchListActivity.class)));

		search.searchInput.setText("没有这个频道");
		search.findViewById(R.id.confirmButton).performClick();
		// A search without hits shows a SearchResultDialog; its OK button finishes the search
		// screen.
		TestApp.waitFor("nothing found", () -> ShadowDialog.getLatestDialog() instanceof SearchResultDialog
				&& ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
		assertTrue(search.isFinishing());

		// The main screen is still alive behind the finished search screen.
		search = TestApp.fromMenu(FenberixActivity.instance, 0, SearchActivity.class);
		// A final copy for the lambda, since search is reassigned.
		final SearchActivity again = search;
		TestApp.waitFor("the keyword", () -> keyword(again.keywordsFlow, "交友大厅") != null);
		keyword(search.keywordsFlow, "交友大厅").performClick();
		final HallActivity room = TestApp.opened(search, HallActivity.class);
		TestApp.waitFor("the room", () -> room.llRoomContent.getVisibility() == View.VISIBLE);
		// The keyword's room is the one the second user entered.
		assertEquals(1001, RoomSession.getInstance().getTempId());
	}

	@Test
	public void aKeywordOfType0IsSearchedAsText() throws Exception {
		SearchActivity search = searchShowing("大厅");
		keyword(search.keywordsFlow, "大厅").performClick();
		assertEquals("公共大厅", firstHit(TestApp.opened(search, SearchListActivity.class)));
	}
}
