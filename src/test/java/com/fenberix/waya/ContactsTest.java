package com.fenberix.waya;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.fenberix.sdk.actual.logic.audioroom.SubRoomListener;
import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.ByteUtil;
import com.fenberix.sdk.actual.util.PacketBuilder;
import com.fenberix.sdk.actual.util.TlvReader;
import com.fenberix.sdk.actual.util.dao.AttentionDao;
import com.fenberix.sdk.actual.util.dao.ChatMsgDao;
import com.fenberix.sdk.actual.util.dao.MemberDao;
import com.fenberix.waya.attention.AttentionActvity;
import com.fenberix.waya.attention.ChatMessage;
import com.fenberix.waya.attention.ChatOtherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * The contacts screen (关注), opened from the main screen, and private chat with a second user made
 * of the app's wire classes who has written to the app's user.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

	private FenberixActivity main;
	private AttentionActvity contacts;
	private RoomClient other;
	private int me;

	/** The contacts screen is open when a peer writes: the app lists the peer among the recent contacts. */
	@Before
	public void aPeerWrites() throws Exception {
		main = TestApp.mainScreen();
		me = RoomSession.getInstance().getCurrentMemberId();
		TestApp.waitFor("IM login", () -> RoomSession.getInstance().getSeekPosition() > 0);
		contacts = openContacts();
		other = new RoomClient("contact-" + System.nanoTime());
		other.loginIm();
		other.sendP2p(me, PacketBuilder.create().appendString(8, "0**小明").appendInt(9, 77).appendInt(1, 0)
				.appendInt(2, other.userId).appendString(5, "你好"));
		TestApp.waitFor("the peer among the recent contacts", () -> position(1, other.userId) >= 0);
	}

	@After
	public void close() {
		if (HallActivity.instance != null) {
			HallActivity.instance.resetSession();
		}
		other.close();
		TestApp.closeAll();
	}

	private AttentionActvity openContacts() {
		main.findViewById(R.id.btn_attention).performClick();
		return TestApp.next(main, AttentionActvity.class);
	}

	@SuppressWarnings("unchecked")
	private List<MemberBean> group(int group) throws Exception {
		return ((List<List<MemberBean>>) TestApp.field(contacts, "groupItems")).get(group);
	}

	/** Where a user stands in a group of the contacts list (0 followed, 1 recent contacts), or -1. */
	private int position(int group, int userId) throws Exception {
		List<MemberBean> members = group(group);
		for (int i = 0; i < members.size(); i++) {
			if (members.get(i).userId == userId) {
				return i;
			}
		}
		return -1;
	}

	/** A user's row in a group of the contacts list as its adapter makes it, its buttons bound. */
	private View row(int group, int userId) throws Exception {
		ExpandableListView list = (ExpandableListView) contacts.findViewById(R.id.expandableList);
		return list.getExpandableListAdapter().getChildView(group, position(group, userId), false, null, list);
	}

	/** Taps the peer among the recent contacts and waits until the chat knows the peer is online. */
	private ChatOtherActivity chatWithThePeer() throws Exception {
		ExpandableListView list = (ExpandableListView) contacts.findViewById(R.id.expandableList);
		list.performItemClick(null, list.getFlatListPosition(
				ExpandableListView.getPackedPositionForChild(1, position(1, other.userId))), 0);
		ChatOtherActivity chat = TestApp.next(contacts, ChatOtherActivity.class);
		TestApp.peerKnown(chat);
		return chat;
	}

	private static ChatMessage message(ChatOtherActivity chat, int messageId) {
		for (ChatMessage message : chat.messages) {
			if (message.messageId == messageId) {
				return message;
			}
		}
		return null;
	}

	private static byte[] download(Map<Integer, byte[]> body) throws Exception {
		return RoomClient.fetch(ByteUtil.readCString(body.get(5)));
	}

	@Test
	public void followTailIntoTheFriendsChannelAndUnfollow() throws Exception {
		row(1, other.userId).findViewById(R.id.inviteBtn).performClick();
		TestApp.waitFor("the peer followed", () -> position(0, other.userId) >= 0);
		assertTrue(AttentionDao.exists(other.userId));

		// tail: the app asks the friend where they are (type 7); the friend's app answers with its room
		row(0, other.userId).findViewById(R.id.followAdd).performClick();
		other.awaitP2p(7);
		other.sendP2p(me, PacketBuilder.create().appendString(8, "0**小明").appendInt(1, 8)
				.appendInt(2, other.userId).appendString(5, "1000"));
		final HallActivity hall = TestApp.opened(contacts, HallActivity.class);
		TestApp.waitFor("in the friend's channel", () -> RoomSession.getInstance().getTempId() == 1000
				&& hall.llRoomContent.getVisibility() == View.VISIBLE);

		row(0, other.userId).findViewById(R.id.followRemove).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.menu_follow_item).performClick();
		TestApp.waitFor("the peer unfollowed", () -> position(0, other.userId) < 0);
		assertFalse(AttentionDao.exists(other.userId));
		assertTrue(MemberDao.hasMember(other.userId));
	}

	@Test
	public void privateTextsAreAckedWithTheirIdsAndStaySent() throws Exception {
		// the app acknowledged the peer's text with that text's id
		assertEquals(77, ByteUtil.getInt(other.awaitP2p(6).get(9), 0));

		ChatOtherActivity chat = chatWithThePeer();
		((EditText) chat.findViewById(R.id.write_msg_et)).setText("在吗");
		chat.findViewById(R.id.chat_emoji_btn).performClick();
		Map<Integer, byte[]> text = other.awaitP2p(0);
		assertEquals("在吗", ByteUtil.readCString(text.get(5)));
		final int id = ByteUtil.getInt(text.get(9), 0);
		final ChatMessage sent = message(chat, id);
		assertEquals(2, sent.status);

		other.sendP2p(me, PacketBuilder.create().appendString(8, "0**小明").appendInt(9, id).appendInt(1, 6)
				.appendString(5, "SUCCESS"));
		TestApp.waitFor("the text marked sent", () -> sent.status == 1);
		List<ChatMessage> stored = new ArrayList<ChatMessage>();
		for (Object row : ChatMsgDao.queryByUserId(other.userId)) {
			if (((ChatMessage) row).messageId == id) {
				stored.add((ChatMessage) row);
			}
		}
		assertEquals(1, stored.size());
		assertEquals(1, stored.get(0).status);
	}

	@Test
	public void aPictureAndAVoiceMessageReachThePeer() throws Exception {
		ChatOtherActivity chat = chatWithThePeer();

		chat.findViewById(R.id.chat_record_btn).performClick();
		Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowActivity.IntentForResult pick = Shadows.shadowOf(chat).getNextStartedActivityForResult();
		Bitmap photo = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888);
		photo.eraseColor(0xff3366cc);
		Shadows.shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		byte[] picture = download(other.awaitP2p(1));
		assertEquals((byte) 0xff, picture[0]);
		assertEquals((byte) 0xd8, picture[1]);

		View speak = chat.findViewById(R.id.chat_speak_btn);
		TestApp.recording(speak, "voice_imchat_message");
		// the app keeps recordings of a second or more
		TestApp.run(1200);
		TestApp.touch(speak, MotionEvent.ACTION_UP);
		byte[] voice = download(other.awaitP2p(2));
		// the recording as the app's recorder wrote it (under Robolectric the recorder writes no sound)
		ChatMessage recorded = chat.messages.get(chat.messages.size() - 1);
		assertEquals(2, recorded.type);
		assertArrayEquals(Files.readAllBytes(new File(recorded.filePath).toPath()), voice);
	}

	@Test
	public void mailLeftWhileOfflineCountsUnreadAtTheNextLogin() throws Exception {
		RoomClient writer = new RoomClient("mail-" + System.nanoTime());
		byte[] mail = PacketBuilder.create().appendInt(1, writer.userId).appendString(2, "0**小红")
				.appendString(3, "" + writer.userId).appendInt(4, 0).appendString(5, "有空聊聊")
				.appendString(6, "0").build();
		writer.request(writer.body(0x100134).appendInt(2, me).appendBytes(3, mail));
		TestApp.closeAll();

		// The next login. The app stores the inbox's mail both on its HTTP thread and on the main
		// thread, and its database closes under a thread that still uses it; the main looper runs
		// only once the HTTP thread is done.
		CountDownLatch login = TestApp.holdHttp();
		main = TestApp.logIn();
		CountDownLatch inbox = TestApp.holdHttp();
		login.countDown();
		TestApp.waitFor("the login", () -> !main.loadingDialog.isShowing());
		inbox.countDown();
		TestApp.drainHttp();
		TestApp.waitFor("the mail stored", () -> MemberDao.hasMember(writer.userId));
		contacts = openContacts();
		MemberBean listed = group(1).get(position(1, writer.userId));
		assertEquals(1, listed.volume);
		assertEquals(View.VISIBLE, row(1, writer.userId).findViewById(R.id.followTag).getVisibility());
	}

	@Test
	public void aFriendAskingWhereTheAppIsGetsItsChannel() throws Exception {
		TestApp.hall(main);
		other.sendP2p(me, PacketBuilder.create().appendString(8, "0**小明").appendInt(1, 7)
				.appendInt(2, other.userId).appendString(5, "Follow You"));
		assertEquals("1000", ByteUtil.readCString(other.awaitP2p(8).get(5)));
	}

	@Test
	public void aFailedGroupInviteLeavesTheNextChatIdToTheChat() throws Exception {
		// a group invite of the peer, as the member lists' invite confirmation starts it
		MemberBean invited = new MemberBean();
		invited.userId = other.userId;
		invited.nickname = "0**小明";
		ArrayList<MemberBean> friends = new ArrayList<MemberBean>();
		friends.add(invited);
		main.timerHandler.obtainMessage(1048613, 1, -1, friends).sendToTarget();
		TestApp.waitFor("the invite pending", () -> main.friendList.size() == 1);
		// creating the group and inviting fails
		new SubRoomListener(null).onCreateSubRoom(TlvReader.parseGroups(PacketBuilder.create()
				.appendInt(208, 1).appendString(209, "创建失败").build()).get(0));

		assertTrue(main.friendList.isEmpty());
		// the chat, not the invite, gets the peer's chat id
		chatWithThePeer();
	}
}
