/*
 * Robolectric tests of encounters in the 交友大厅 between the app's user and a RoomClient of the
 * opposite sex, seen from both sides. As a man, the app lists the free woman, starts a chat, is
 * paired and ends the encounter; as a woman, it is chosen by the other client and taken into the
 * chat. encounterHall registers the other client's profile and puts it in room 1001 before the app
 * opens the hall. The field other is shared by the helper, the tests and close. Each step is
 * checked through frames the other client sends and awaits.
 */
package com.fenberix.waya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.model.BoyBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.ui.QuitRunAcrossDialog;
import com.fenberix.sdk.actual.util.ByteUtil;
import com.fenberix.sdk.actual.util.PacketBuilder;
import com.fenberix.sdk.actual.util.TlvReader;
import com.fenberix.waya.attention.ChatOtherActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * Encounters in the room list's 交友大厅 (a room of type 2) between the app's user and a second
 * client of the other sex.
 */
@RunWith(RobolectricTestRunner.class)
public class EncounterTest {

	private RoomClient other;

	@After
	public void close() {
		RoomHelper.resetRoomState();
		TestApp.closeAll(other);
	}

	/** The main screen of a user of this sex, with the other client of the other sex in 交友大厅. */
	private HallActivity encounterHall(int sex) throws Exception {
		FenberixActivity main = TestApp.mainScreen(sex);
		other = new RoomClient("encounter-" + System.nanoTime());
		other.loginIm();
		// 3 minus the app's sex gives the other client the opposite one: 1 gives 2 and 2 gives 1;
		// the name follows the same choice.
		other.request(other.body(0x120010).appendString(2, sex == 1 ? "小红" : "小明").appendInt(3, 3 - sex));
		other.enterRoom(1001, sex == 1 ? "小红" : "小明");
		main.gridView.performItemClick(null, 1, 0);
		final HallActivity hall = TestApp.next(main, HallActivity.class);
		// The hall counts as open once btnHeat shows.
		TestApp.waitFor("the encounter hall", () -> hall.btnHeat.getVisibility() == View.VISIBLE);
		return hall;
	}

	private static int firstId(byte[] list) {
		// The id in field 1 of the list's first group.
		return ByteUtil.getInt(TlvReader.parseGroups(list).get(0).get(1), 0);
	}

	private boolean otherIsFree() {
		// The other client counts as free while the session's boy list holds an entry with its
		// user id as anchorId.
		for (Object boy : RoomSession.getInstance().getBoyList()) {
			if (((BoyBean) boy).anchorId == other.userId) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void aManMeetsAWomanChatsAndEndsTheEncounter() throws Exception {
		final HallActivity hall = encounterHall(1);
		int me = RoomSession.getInstance().getCurrentMemberId();
		hall.btnHeat.performClick();
		final RunAcrossBoysListActivity list = TestApp.next(hall, RunAcrossBoysListActivity.class);
		TestApp.waitFor("the woman listed", () -> list.adapter.getCount() == 1);
		list.adapter.getView(0, null, (ViewGroup) list.findViewById(R.id.listview_boys))
				.findViewById(R.id.run_across_item_container).performClick();

		// The other client gets a list whose first id is the app's user.
		assertEquals(me, firstId(other.awaitRoom(0x04001003, frame -> true).get(1)));
		ChatOtherActivity chat = TestApp.opened(list, ChatOtherActivity.class);
		assertEquals(3, chat.userType);
		other.sendRoom(0x02001005, PacketBuilder.create().appendInt(1, other.userId).appendInt(2, 0));
		Map<Integer, byte[]> pair = other.awaitRoom(0x04001005, frame -> true);
		assertEquals(me, ByteUtil.getInt(pair.get(1), 0));
		assertEquals(other.userId, ByteUtil.getInt(pair.get(2), 0));
		TestApp.waitFor("the pair told to the room", () -> hall.marqueeNotice.getText().toString().contains("配对成功"));
		// Once paired, the other client is no longer in the free list.
		assertFalse(otherIsFree());

		TestApp.peerKnown(chat);
		((EditText) chat.findViewById(R.id.write_msg_et)).setText("你好");
		chat.findViewById(R.id.chat_emoji_btn).performClick();
		Map<Integer, byte[]> text = other.awaitIm(0x05100010, frame -> ByteUtil.getInt(frame.get(1), 0) == me);
		assertEquals("你好", ByteUtil.readCString(TlvReader.parseGroups(text.get(5)).get(0).get(5)));

		// Back in the encounter chat opens QuitRunAcrossDialog; its left button ends the
		// encounter.
		chat.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		QuitRunAcrossDialog.current.findViewById(R.id.btnLeftButton).performClick();
		// The end shows at the other client as a pair frame with 0 in field 2.
		other.awaitRoom(0x04001005, frame -> ByteUtil.getInt(frame.get(2), 0) == 0);
		TestApp.waitFor("the woman free again", this::otherIsFree);
	}

	@Test
	public void aWomanAgreedToIsCountedDownIntoTheChatAndTheRoomToldOfThePair() throws Exception {
		final HallActivity hall = encounterHall(2);
		final int me = RoomSession.getInstance().getCurrentMemberId();
		// Waits until the other client's list is non-empty and headed by the app's user, then
		// chooses that user.
		other.awaitRoom(0x04001000, frame -> frame.get(1).length > 0 && firstId(frame.get(1)) == me);
		other.sendRoom(0x02001001, PacketBuilder.create().appendInt(1, other.userId).appendInt(2, me));
		// The app answers the choice with a frame naming its user in field 1.
		assertEquals(me, ByteUtil.getInt(other.awaitRoom(0x02001002, frame -> true).get(1), 0));

		ChatOtherActivity chat = TestApp.opened(hall, ChatOtherActivity.class);
		assertEquals(3, chat.userType);
		assertEquals(other.userId, RoomSession.getInstance().getGirlInfo().anchorId);
		other.sendRoom(0x02001005, PacketBuilder.create().appendInt(1, other.userId).appendInt(2, 0));
		TestApp.waitFor("the pair told to the room", () -> hall.marqueeNotice.getText().toString().contains("小明"));
	}
}
