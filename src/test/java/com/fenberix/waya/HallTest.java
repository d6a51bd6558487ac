/*
 * Drives the hall screen against a running server. Each test starts from the main screen and puts
 * a second member, built from the app's wire classes, into room 1000 before the hall opens. Each
 * test then checks the app's outgoing frames as that member receives them, and the member's frames
 * as they appear in the hall's message list. Frames are read as maps from field number to bytes.
 * Field 1 holds the sender's id, and that is how every wait picks the app's own frames out of the
 * peer's stream.
 */
package com.fenberix.waya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.fenberix.sdk.actual.logic.model.ChatMessage;
import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.sdk.actual.logic.model.PersonBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.ui.OptionDialog;
import com.fenberix.sdk.actual.util.ByteUtil;
import com.fenberix.sdk.actual.util.PacketBuilder;
import com.fenberix.sdk.actual.util.PhoneUuidStore;
import com.fenberix.sdk.actual.util.TlvReader;
import com.fenberix.sdk.actual.util.communication.socket.IMChatSocketManager;
import com.fenberix.waya.attention.ChatOtherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The public hall, entered from the main screen, with a second user made of the app's wire
 * classes in the same room.
 */
@RunWith(RobolectricTestRunner.class)
public class HallTest {

	/**
	 * The second member in the room. It is closed after each test, and the null check in the
	 * teardown covers a setup that failed before it was built.
	 */
	private RoomClient other;
	private HallActivity hall;
	/**
	 * The app's own member id, read after the main screen's login. Frames whose field 1 equals it
	 * came from the app.
	 */
	private int me;

	@Before
	public void enterTheHall() throws Exception {
		FenberixActivity main = TestApp.mainScreen();
		// This is read before the hall opens, because every wait below compares field 1 of the
		// peer's frames with this id.
		me = RoomSession.getInstance().getCurrentMemberId();
		// The nanoTime suffix gives each test's peer a different name.
		other = new RoomClient("hall-peer-" + System.nanoTime());
		// The peer enters before the app, so the app's own entry is among the frames the peer
		// receives next.
		other.enterRoom(1000, "小明");
		hall = TestApp.hall(main);
	}

	/** The app's links and recorder outlive a test; leave the room as the exit does. */
	@After
	public void leave() {
		// The session is reset only while the hall is still open. Tests that finish the hall
		// themselves, through the menu's exit or the login-elsewhere notice, are not reset a
		// second time.
		if (hall != null && !hall.isFinishing()) {
			hall.resetSession();
		}
		if (other != null) {
			other.close();
		}
		TestApp.closeAll();
	}

	/**
	 * Field 2 of a text frame carries the line as UTF-8. A frame without field 2 would throw here.
	 */
	private static String text(Map<Integer, byte[]> frame) throws Exception {
		return new String(frame.get(2), "UTF-8");
	}

	/**
	 * Matches by substring, so a prefix or label that the hall puts around the text still counts
	 * as shown.
	 */
	private boolean shows(String text) {
		for (Object message : hall.messages) {
			if (((ChatMessage) message).getContent().contains(text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void membersSeeEachOtherEnterAndLeaveAndTalkInTheRoom() throws Exception {
		// Waits until the peer has received the frame of kind 0x04100000 naming the app, before it
		// checks the app's side.
		other.awaitRoom(0x04100000, frame -> ByteUtil.getInt(frame.get(1), 0) == me);
		assertTrue(TestApp.inRoom(other.userId));
		// A third member enters and leaves again, and the app's member list must follow both
		// steps.
		final RoomClient late = new RoomClient("hall-late-" + System.nanoTime());
		late.enterRoom(1000, "小红");
		TestApp.waitFor("the late member", () -> TestApp.inRoom(late.userId));
		late.close();
		TestApp.waitFor("the late member gone", () -> !TestApp.inRoom(late.userId));

		// The peer sends with field 1 its own id, field 2 the text behind a "00" prefix, and field
		// 4 the byte 0.
		other.sendRoom(0x02000012, PacketBuilder.create().appendInt(1, other.userId)
				.appendBytes(2, "00大家好".getBytes("UTF-8")).appendByte(4, 0));
		TestApp.waitFor("the other's text", () -> shows("大家好"));

		hall.etInput.setText("你好");
		hall.btnSend.performClick();
		// Field 6 of the app's outgoing frame is the chat kind: 0 here for the whole room, against
		// 1 and 2 in the @ and private test.
		Map<Integer, byte[]> text = other.awaitRoom(0x04100101, frame -> ByteUtil.getInt(frame.get(1), 0) == me);
		// Only the end of the line is compared, since the line may carry characters ahead of the
		// typed text.
		assertTrue(text(text).endsWith("你好"));
		assertEquals(0, text.get(6)[0]);
	}

	@Test
	public void anEmojiFromThePanelGoesOutWithTheText() throws Exception {
		hall.btnEmoji.performClick();
		// The emoji panel opens as a dialog. Pressing item 0 of its grid must put the first face
		// name into the input.
		android.widget.GridView grid = (android.widget.GridView) ShadowDialog.getLatestDialog()
				.findViewById(R.id.emotionGrid);
		grid.performItemClick(null, 0, 0);
		// The label is read from the same string array the app uses, so the test does not hold its
		// own copy.
		String label = hall.getResources().getStringArray(R.array.face_names)[0];
		assertEquals(label, hall.etInput.getText().toString());
		hall.btnSend.performClick();
		Map<Integer, byte[]> text = other.awaitRoom(0x04100101, frame -> ByteUtil.getInt(frame.get(1), 0) == me);
		assertTrue(text(text).endsWith(label));
	}

	/** @Ta and 私聊 of the member menu: the hall's text goes to that member as kind 1 and 2. */
	@Test
	public void atAndPrivateModesAddressOneMember() throws Exception {
		PersonBean target = new PersonBean();
		target.userId = other.userId;
		target.nickname = "0**小明";
		for (final int kind : new int[] { 1, 2 }) {
			// Handler message 5 selects @ mode and message 4 selects private mode, with the member
			// as the message object. The hall's chatType then becomes 1 or 2, the value field 6
			// must carry.
			hall.roomHandler.obtainMessage(kind == 1 ? 5 : 4, target).sendToTarget();
			// The handler message is handled later, so the test waits for the mode instead of
			// reading it at once.
			TestApp.waitFor("mode " + kind, () -> hall.chatType == kind);
			hall.etInput.setText("看这里");
			hall.btnSend.performClick();
			Map<Integer, byte[]> text = other.awaitRoom(0x04100101, frame -> ByteUtil.getInt(frame.get(1), 0) == me);
			assertEquals(kind, text.get(6)[0]);
			// Field 5 names the addressed member, here the peer.
			assertEquals(other.userId, ByteUtil.getInt(text.get(5), 0));
			assertTrue(text(text).endsWith("看这里"));
		}

		// Field 3 addresses the app and field 4 marks the line with kind 1, so the peer's answer
		// reaches the app as an @.
		other.sendRoom(0x02000012, PacketBuilder.create().appendInt(1, other.userId)
				.appendBytes(2, "00看到了".getBytes("UTF-8")).appendInt(3, me).appendByte(4, 1));
		TestApp.waitFor("the @ answer", () -> shows("看到了"));

		// between two other members, the target named with its sex as the app's login names it
		RoomClient third = new RoomClient("hall-third-" + System.nanoTime());
		try {
			third.enterRoom(1000, "小红!!2");
			TestApp.waitFor("the third member", () -> TestApp.inRoom(third.userId));
			// An @ from the peer to the third member, with the app not involved, must still show
			// in the hall.
			other.sendRoom(0x02000012, PacketBuilder.create().appendInt(1, other.userId)
					.appendBytes(2, "00你好小红".getBytes("UTF-8")).appendInt(3, third.userId).appendByte(4, 1));
			TestApp.waitFor("the @ between others", () -> shows("你好小红"));
		} finally {
			// Closed in finally, so a failed wait does not leave the third member in the room.
			third.close();
		}
	}

	@Test
	public void privateTextGoesToThatMemberOverIm() throws Exception {
		// The peer also logs in on the IM link, which is where this private text travels.
		other.loginIm();
		MemberBean target = new MemberBean();
		target.userId = other.userId;
		target.nickname = "0**小明";
		// Message 4 with a MemberBean, unlike the PersonBean in the test above, opens a private
		// chat screen instead of switching the hall's mode.
		hall.roomHandler.obtainMessage(4, target).sendToTarget();
		// The chat screen may already exist or may only be pending as a start intent; either one
		// ends the wait.
		TestApp.waitFor("the chat screen", () -> ChatOtherActivity.currentInstance != null
				|| org.robolectric.Shadows.shadowOf(hall).peekNextStartedActivity() != null);
		final ChatOtherActivity chat = TestApp.next(hall, ChatOtherActivity.class);
		TestApp.peerKnown(chat);
		((android.widget.EditText) chat.findViewById(R.id.write_msg_et)).setText("悄悄话");
		chat.findViewById(R.id.chat_emoji_btn).performClick();
		// The IM frame 0x05100010 holds the message as TLV groups in field 5. The first group's
		// field 5 is the text as a C string.
		Map<Integer, byte[]> p2p = other.awaitIm(0x05100010, frame -> ByteUtil.getInt(frame.get(1), 0) == me);
		Map<Integer, byte[]> body = TlvReader.parseGroups(p2p.get(5)).get(0);
		assertEquals("悄悄话", ByteUtil.readCString(body.get(5)));

		// the answer reaches the open chat
		byte[] answer = PacketBuilder.create().appendString(8, "0**小明").appendInt(1, 0).appendInt(2, other.userId)
				.appendInt(3, me).appendString(5, "收到了").build();
		// Field 3 copies field 2 of the app's frame.
		other.sendIm(0x05000010, PacketBuilder.create().appendInt(1, other.userId).appendInt(2, me)
				.appendInt(3, ByteUtil.getInt(p2p.get(2), 0)).appendBytes(4, answer));
		TestApp.waitFor("the answer", () -> {
			for (com.fenberix.waya.attention.ChatMessage message : chat.messages) {
				if ("收到了".equals(message.content)) {
					return true;
				}
			}
			return false;
		});
	}

	@Test
	public void afterAnImLinkDropOneTimerSendsItsHeartbeats() throws Exception {
		// Zeroing this first means the wait only ends on a value set by the login after the drop,
		// not one left over from the first login.
		RoomSession.getInstance().setSeekPosition(0);
		TestApp.drop(IMChatSocketManager.getInstance());
		TestApp.waitFor("the IM login again", () -> RoomSession.getInstance().getSeekPosition() > 0);
		// the heartbeats written on the new link, by the timer threads that send them
		final List<Thread> senders = new ArrayList<Thread>();
		// The new link's output stream is swapped, by reflection, for a filter. The filter records
		// the thread behind every write whose frame kind, read as an int at offset 6, is
		// 0x05000002.
		Object task = TestApp.field(IMChatSocketManager.getInstance(), "connectTask");
		java.lang.reflect.Field output = task.getClass().getDeclaredField("output");
		output.setAccessible(true);
		final OutputStream out = (OutputStream) output.get(task);
		output.set(task, new FilterOutputStream(out) {
			@Override
			public void write(byte[] data, int offset, int length) throws IOException {
				if (ByteUtil.getInt(data, offset + 6) == 0x05000002) {
					// Timer threads add to the list while the test thread reads it, so additions
					// are synchronised.
					synchronized (senders) {
						senders.add(Thread.currentThread());
					}
				}
				// Every write still reaches the real stream, so the link keeps working during the
				// count.
				out.write(data, offset, length);
			}
		});
		TestApp.waitFor("three heartbeats", () -> senders.size() >= 3);
		synchronized (senders) {
			// Three heartbeats from one thread show a single timer. A timer left running from the
			// dropped link would add a second thread.
			assertEquals(1, new HashSet<Thread>(senders).size());
		}
	}

	@Test
	public void favouriteButtonAddsAndRemovesTheRoom() throws Exception {
		hall.btnMic.performClick();
		// The first press adds room 1000 to the favourites, and isMicOn follows that state.
		TestApp.waitFor("the favourite", () -> RoomSession.getInstance().hasGuildBean(1000));
		assertTrue(hall.isMicOn);
		hall.btnMic.performClick();
		// Removing asks for confirmation in a dialog; adding does not.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		TestApp.waitFor("the favourite removed", () -> !RoomSession.getInstance().hasGuildBean(1000));
		assertFalse(hall.isMicOn);
	}

	/** Opens the hall's menu and presses one of its buttons. */
	private void menu(int button) {
		hall.btnMenu.performClick();
		// The buttons are looked up in the popup's content view, which exists only after the menu
		// button has been pressed.
		hall.menuPopup.getContentView().findViewById(button).performClick();
	}

	@Test
	public void menuOpensSettingsFeedbackAndTheNearestMembers() throws Exception {
		menu(R.id.btn_menu_setting);
		TestApp.next(hall, RoomSetActivity.class);
		menu(R.id.btn_menu_idea);
		TestApp.next(hall, IdeaBackInfo.class);
		menu(R.id.btn_menu_near_person);
		final NearestMemberListExtActivity nearest = TestApp.next(hall, NearestMemberListExtActivity.class);
		TestApp.waitFor("the other member listed", () -> {
			// The peer is looked for in the first group of the nearest-member screen.
			for (MemberBean member : nearest.groups.get(0)) {
				if (member.userId == other.userId) {
					return true;
				}
			}
			return false;
		});
	}

	@Test
	public void roomNoticesAnswerFeedbackAndTellOfALoginElsewhere() throws Exception {
		menu(R.id.btn_menu_idea);
		IdeaBackInfo idea = TestApp.next(hall, IdeaBackInfo.class);
		((android.widget.EditText) idea.findViewById(R.id.idea_content_edittext)).setText("声音很清楚");
		idea.findViewById(R.id.submit_button).performClick();
		// The submitted feedback comes back as a line shown in the hall.
		TestApp.waitFor("the system's answer", () -> shows("声音很清楚"));

		// A client built from the phone's own uuid logs in as the app's member, as the next
		// assertion checks. Its entering the room must bring up the login-elsewhere notice in the
		// app.
		RoomClient same = new RoomClient(PhoneUuidStore.getPhoneUuid(hall));
		assertEquals(me, same.userId);
		same.enterRoom(1000, "我");
		TestApp.waitFor("the notice", () -> OptionDialog.current != null && "此帐号在其他地区登录".equals(
				((TextView) OptionDialog.current.findViewById(R.id.title_text)).getText().toString()));
		OptionDialog.current.findViewById(R.id.btn_close).performClick();
		// Closing the notice finishes the hall at once, with no wait needed.
		assertTrue(hall.isFinishing());
		same.close();
	}

	@Test
	public void exitFromTheMenuLeavesTheRoom() throws Exception {
		// The app's entry is awaited first, so the 0x04100001 frame awaited after the exit comes
		// after it.
		other.awaitRoom(0x04100000, frame -> ByteUtil.getInt(frame.get(1), 0) == me);
		menu(R.id.btn_menu_exit);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		TestApp.waitFor("the hall closed", () -> hall.isFinishing());
		other.awaitRoom(0x04100001, frame -> ByteUtil.getInt(frame.get(1), 0) == me);
	}
}
