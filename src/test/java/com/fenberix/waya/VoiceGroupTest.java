package com.fenberix.waya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenberix.sdk.actual.logic.audioroom.SubRoomListener;
import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.sdk.actual.logic.model.MemberInfoBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.ui.HelpDialog;
import com.fenberix.sdk.actual.util.ByteUtil;
import com.fenberix.sdk.actual.util.PacketBuilder;
import com.fenberix.sdk.actual.util.TlvReader;
import com.fenberix.sdk.actual.util.communication.socket.AudioSocketManager2;
import com.fenberix.sdk.actual.util.communication.socket.ControlSocketManager2;
import com.fenberix.waya.attention.InviteOverlay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Voice groups: formed by invitation, members talk and leave; a group the app was in is saved and
 * entered again from the main screen. The other members are clients made of the app's wire
 * classes.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceGroupTest {

	/** The group room the app forms its voice groups in (the invites name it). */
	private static final int GROUP_ROOM = 1;

	private final List<RoomClient> clients = new ArrayList<RoomClient>();
	private FenberixActivity main;
	private int me;

	@Before
	public void start() throws Exception {
		main = TestApp.mainScreen();
		me = RoomSession.getInstance().getCurrentMemberId();
		TestApp.waitFor("the IM login", () -> RoomSession.getInstance().getSeekPosition() > 0);
	}

	/** The app's links outlive a test: leave the voice group and the hall as their exits do. */
	@After
	public void close() throws Exception {
		if (DiscussGroupActivity.instance != null) {
			quit(DiscussGroupActivity.instance);
		}
		if (HallActivity.instance != null && !HallActivity.instance.isFinishing()) {
			HallActivity.instance.resetSession();
		}
		for (RoomClient client : clients) {
			client.close();
		}
		TestApp.closeAll();
	}

	/** Leaves the voice group from its screen. */
	private static void quit(final DiscussGroupActivity group) throws Exception {
		group.findViewById(R.id.btn_quit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
		TestApp.waitFor("the group screen closed", () -> group.isFinishing());
		TestApp.destroy(group);
	}

	/** A user logged in on the IM link. */
	private RoomClient client(String name) throws Exception {
		RoomClient client = new RoomClient("group-" + name + "-" + System.nanoTime());
		clients.add(client);
		client.loginIm();
		return client;
	}

	private static int getInt(Map<Integer, byte[]> frame, int tag) {
		return ByteUtil.getInt(frame.get(tag), 0);
	}

	/** The client forms a voice group of its own in the group room and joins it. */
	private static int formGroup(RoomClient host) throws Exception {
		host.enterGroupRoom(GROUP_ROOM, "小明");
		host.group.send(0x02000032, PacketBuilder.create().appendInt(1, host.userId).appendInt(2, GROUP_ROOM)
				.appendString(3, "SUB ROOM").appendInt(4, 0));
		int sub = getInt(host.group.await(0x02000033, frame -> true), 3);
		join(host, sub);
		return sub;
	}

	/** The client enters a voice group as the app does: the sub-room's voice, then the sub-room. */
	private static void join(RoomClient client, int sub) throws Exception {
		client.groupAudio.send(0x03000022, PacketBuilder.create().appendInt(1, GROUP_ROOM)
				.appendInt(2, client.userId).appendInt(4, sub));
		client.groupAudio.await(0x03000023, frame -> true);
		client.group.send(0x02000025, PacketBuilder.create().appendInt(1, client.userId)
				.appendInt(2, GROUP_ROOM).appendInt(3, sub));
		client.group.await(0x02000026, frame -> true);
	}

	/** The client joins the voice group the app is in; the app lists it. */
	private static void joinsToo(final RoomClient member, int sub) throws Exception {
		member.enterGroupRoom(GROUP_ROOM, "小红");
		join(member, sub);
		TestApp.waitFor("the new member", () -> listed(DiscussGroupActivity.memberList, member.userId));
	}

	/** The host forms a voice group and invites the app, which accepts; the third joins too. */
	private DiscussGroupActivity groupOfThree(RoomClient host, RoomClient third) throws Exception {
		int sub = formGroup(host);
		DiscussGroupActivity group = accept(host, sub);
		joinsToo(third, sub);
		return group;
	}

	/** A voice-group invite to the app, as the app's own invites are made (P2P type 3). */
	private void invite(RoomClient host, int sub) throws Exception {
		PacketBuilder invite = PacketBuilder.create().appendString(8, "0**小明").appendString(5, String.valueOf(GROUP_ROOM))
				.appendInt(1, 3).appendInt(2, 0).appendInt(3, me).appendInt(6, sub);
		host.sendP2p(me, invite);
	}

	/** A view of the windows added over the app (the invite prompt). */
	private static View overlayView(int id) {
		WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.WINDOW_SERVICE);
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
			if (view.findViewById(id) != null) {
				return view.findViewById(id);
			}
		}
		return null;
	}

	private static boolean listed(List<MemberInfoBean> members, int userId) {
		for (MemberInfoBean member : members) {
			if (member.userId == userId) {
				return true;
			}
		}
		return false;
	}

	/** The host's invite reaches the app, which accepts it from the prompt; the group screen opens. */
	private DiscussGroupActivity accept(RoomClient host, int sub) throws Exception {
		invite(host, sub);
		TestApp.waitFor("the invite", () -> InviteOverlay.instance != null);
		assertTrue(((TextView) overlayView(R.id.fight_tip_message)).getText().toString()
				.startsWith("小明邀请您加入他的语音群组."));
		overlayView(R.id.fight_ok).performClick();
		host.group.await(0x04000025, frame -> getInt(frame, 3) == me);
		DiscussGroupActivity group = TestApp.opened(main, DiscussGroupActivity.class);
		assertEquals(sub, RoomSession.getInstance().getCurrentIndex());
		return group;
	}

	/** Taps the client in the group's member grid; returns the menu that opens. */
	private static Dialog member(DiscussGroupActivity group, RoomClient client) {
		GridView grid = (GridView) group.findViewById(R.id.gv_user_list);
		for (int i = 0; i < DiscussGroupActivity.memberList.size(); i++) {
			if (DiscussGroupActivity.memberList.get(i).userId == client.userId) {
				grid.performItemClick(null, i, 0);
			}
		}
		return ShadowDialog.getLatestDialog();
	}

	/** Opens the hall's nearest members, with these clients listed, and enters invite mode. */
	private static NearestMemberListExtActivity inviteMode(HallActivity hall, final RoomClient... listed)
			throws Exception {
		hall.btnMenu.performClick();
		hall.menuPopup.getContentView().findViewById(R.id.btn_menu_near_person).performClick();
		final NearestMemberListExtActivity nearest = TestApp.next(hall, NearestMemberListExtActivity.class);
		TestApp.waitFor("the members listed", () -> {
			for (RoomClient client : listed) {
				if (child(nearest, client) < 0) {
					return false;
				}
			}
			return true;
		});
		nearest.findViewById(R.id.add_button).performClick();
		return nearest;
	}

	/** The client's row among the room's members, -1 while it isn't listed. */
	private static int child(NearestMemberListExtActivity nearest, RoomClient client) {
		List<MemberBean> members = nearest.groups.get(0);
		for (int i = 0; i < members.size(); i++) {
			if (members.get(i).userId == client.userId) {
				return i;
			}
		}
		return -1;
	}

	/** Taps the client's row. */
	private static void tap(NearestMemberListExtActivity nearest, RoomClient client) {
		ExpandableListView list = (ExpandableListView) nearest
				.findViewById(R.id.user_listview);
		int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0,
				child(nearest, client)));
		list.performItemClick(null, position, 0);
	}

	@Test
	public void anInvitedMemberJoinsTalksIsHeardAndLeaves() throws Exception {
		RoomClient host = client("小明");
		RoomClient third = client("小红");
		final DiscussGroupActivity group = groupOfThree(host, third);
		int sub = RoomSession.getInstance().getCurrentIndex();

		// in a group, the app refuses a further invite
		third.group.send(0x02000024, PacketBuilder.create().appendInt(1, third.userId).appendInt(2, me)
				.appendBytes(3, ("INVI" + sub + "ROOM小红\0").getBytes("UTF-8")).appendInt(4, sub));
		third.group.await(0x02000024, frame -> new String(frame.get(3), StandardCharsets.UTF_8).startsWith("REJE"));

		// the app talks: both others hear it
		TestApp.touch(group.talkButton, MotionEvent.ACTION_DOWN);
		byte[] voice = host.groupAudio.await(0x03100101, frame -> getInt(frame, 1) == me).get(2);
		third.groupAudio.await(0x03100101, frame -> getInt(frame, 1) == me);
		TestApp.touch(group.talkButton, MotionEvent.ACTION_UP);

		// the host talks: the app hears it
		final int heard = SubRoomListener.audioPacketCount;
		host.groupAudio.send(0x03000005, PacketBuilder.create().appendInt(1, host.userId).appendBytes(2, voice)
				.appendShort(3, 1));
		TestApp.waitFor("the host's voice", () -> SubRoomListener.audioPacketCount > heard);

		quit(group);
		host.group.await(0x04000027, frame -> getInt(frame, 3) == me);
		third.group.await(0x04000027, frame -> getInt(frame, 3) == me);

		// out of the group, the next invite is shown again; declined from the prompt
		invite(host, sub);
		TestApp.waitFor("the next invite", () -> InviteOverlay.instance != null);
		overlayView(R.id.fight_no).performClick();
		Map<Integer, byte[]> refusal = host.awaitIm(0x05100010, frame -> getInt(frame, 1) == me);
		assertEquals(10, getInt(TlvReader.parseGroups(refusal.get(5)).get(0), 1));
	}

	@Test
	public void theMasterSeesTheMembersKicksOneAndAppointsAnother() throws Exception {
		RoomClient host = client("小明");
		RoomClient third = client("小红");
		DiscussGroupActivity group = groupOfThree(host, third);
		int sub = RoomSession.getInstance().getCurrentIndex();
		host.group.send(0x02000030, PacketBuilder.create().appendInt(1, host.userId).appendInt(2, GROUP_ROOM)
				.appendInt(3, sub).appendInt(4, me));
		TestApp.waitFor("the app as master", () -> RoomSession.getInstance().isMicOpen());

		// the group's members, from the member count
		group.findViewById(R.id.txt_person_count).performClick();
		GroupMemberListActivity members = TestApp.next(group, GroupMemberListActivity.class);
		ListView rows = (ListView) members.findViewById(R.id.lvMembers);
		List<MemberInfoBean> shown = new ArrayList<MemberInfoBean>();
		for (int i = 0; i < rows.getCount(); i++) {
			shown.add((MemberInfoBean) rows.getItemAtPosition(i));
		}
		assertTrue(listed(shown, host.userId) && listed(shown, third.userId));
		members.findViewById(R.id.btnCommonClose).performClick();

		// from a member's menu: kick the third, then make the host master again
		member(group, third).findViewById(R.id.menu_kick_item).performClick();
		third.group.await(0x04000060, frame -> getInt(frame, 4) == third.userId);
		TestApp.waitFor("the kicked member gone", () -> !listed(DiscussGroupActivity.memberList, third.userId));
		member(group, host).findViewById(R.id.menu_appoint_item).performClick();
		host.group.await(0x04000030, frame -> getInt(frame, 3) == host.userId);
	}

	@Test
	public void anInviteFromTheNearestMembersIsDeclined() throws Exception {
		final RoomClient invitee = client("小明");
		invitee.enterRoom(1000, "小明");
		HallActivity hall = TestApp.hall(main);
		NearestMemberListExtActivity nearest = inviteMode(hall, invitee);
		tap(nearest, invitee);
		nearest.findViewById(R.id.invite_button).performClick();

		// the app forms a voice group and invites over IM, naming the group's room and the group
		Map<Integer, byte[]> p2p = invitee.awaitIm(0x05100010, frame -> getInt(frame, 1) == me);
		Map<Integer, byte[]> invite = TlvReader.parseGroups(p2p.get(5)).get(0);
		assertEquals(3, getInt(invite, 1));
		assertEquals(String.valueOf(GROUP_ROOM), ByteUtil.readCString(invite.get(5)));
		final DiscussGroupActivity group = TestApp.opened(main, DiscussGroupActivity.class);
		assertEquals(RoomSession.getInstance().getCurrentIndex(), getInt(invite, 6));
		assertTrue(listed(DiscussGroupActivity.memberList, invitee.userId));

		// declined as the app declines (type 10)
		byte[] refusal = PacketBuilder.create().appendString(8, "").appendString(5, "SUCCESS").appendInt(1, 10)
				.appendInt(2, invitee.userId).appendInt(3, me).build();
		invitee.sendIm(0x05000010, PacketBuilder.create().appendInt(1, invitee.userId).appendInt(2, me)
				.appendInt(3, getInt(p2p, 2)).appendBytes(4, refusal));
		TestApp.waitFor("the invitee dropped", () -> !listed(DiscussGroupActivity.memberList, invitee.userId)
				&& !listed(HelpDialog.memberList, invitee.userId));
		assertEquals("小明拒绝您的语音群邀请", ShadowToast.getTextOfLatestToast());
	}

	/** Deletes the list's first group from its delete band and the prompt that follows. */
	private static void deleteFirst(ListView rows) throws Exception {
		View row = rows.getAdapter().getView(0, null, rows);
		row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
		assertTrue(row.findViewById(R.id.layout_back).getMeasuredHeight() > 0);
		row.findViewById(R.id.layout_back).performClick();
		TestApp.waitFor("the delete prompt", () -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.fight_ok) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.fight_ok).performClick();
	}

	@Test
	public void aSavedGroupIsEnteredAgainAndDeleted() throws Exception {
		RoomClient host = client("小明");
		// the app keeps a group once another member comes in: two groups are kept
		quit(groupOfThree(client("小刚"), client("小丽")));
		DiscussGroupActivity group = groupOfThree(host, client("小红"));
		int sub = RoomSession.getInstance().getCurrentIndex();
		quit(group);

		// the first deleted from the main screen's list of voice groups, the other entered again
		main.findViewById(R.id.btn_voice_group).performClick();
		DiscussGroupListActivity groups = TestApp.next(main, DiscussGroupListActivity.class);
		final ListView list = (ListView) groups.findViewById(R.id.discuss_list);
		deleteFirst(list);
		TestApp.waitFor("the first group deleted", () -> list.getAdapter().getCount() == 1);
		list.performItemClick(null, 0, 0);
		final DiscussGroupActivity again = TestApp.next(groups, DiscussGroupActivity.class);
		host.group.await(0x04000025, frame -> getInt(frame, 3) == me);
		TestApp.waitFor("the waiting dialog closed", () -> !again.loadingDialog.isShowing());
		assertEquals(sub, RoomSession.getInstance().getCurrentIndex());

		// back on the list, the group the user is in is refused and its band redrawn
		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		TestApp.destroy(again);
		TestApp.back(groups);
		TestApp.waitFor("the list laid out", () -> list.getChildCount() == 1);
		final View band = list.getChildAt(0).findViewById(R.id.layout_back);
		band.performClick();
		TestApp.waitFor("the refusal", () -> "您当前正处于该语音群中，无法删除!".equals(main.rejectMessage));
		TestApp.waitFor("the band redrawn", () -> list.getChildAt(0).findViewById(R.id.layout_back) != band);
		assertEquals(0xffd9a0a0, ((ColorDrawable) list.getChildAt(0).findViewById(R.id.layout_back).getBackground())
				.getColor());
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		quit(TestApp.next(groups, DiscussGroupActivity.class));

		// the other deleted from the hall's list of voice groups
		HallActivity hall = TestApp.hall(main);
		hall.findViewById(R.id.hall_btn_voice_group).performClick();
		final DiscussGroupListExtActivity saved = TestApp.next(hall, DiscussGroupListExtActivity.class);
		deleteFirst((ListView) saved.findViewById(R.id.discuss_list));
		TestApp.waitFor("the group deleted", () -> saved.emptyView.getVisibility() == View.VISIBLE);
	}

	@Test
	public void aVoiceGroupHoldsFiveSoTheFifthInviteeIsRefused() throws Exception {
		RoomClient[] listed = new RoomClient[5];
		for (int i = 0; i < listed.length; i++) {
			listed[i] = client("成员" + i);
			listed[i].enterRoom(1000, "成员" + i);
		}
		NearestMemberListExtActivity nearest = inviteMode(TestApp.hall(main), listed);
		for (RoomClient member : listed) {
			tap(nearest, member);
		}
		assertEquals(4, nearest.selectedMembers.size());
		assertEquals("您当前所在的语音群已达人数上限,无法邀请!", main.rejectMessage);
	}

	@Test
	public void droppedGroupLinksAreConnectedAgain() throws Exception {
		RoomClient host = client("小明");
		int sub = formGroup(host);
		accept(host, sub);
		byte[] voice = new byte[32];
		voice[0] = 0x3c;

		// group audio (link 5): the app hears its group again
		TestApp.drop(AudioSocketManager2.getInstance());
		final int heard = SubRoomListener.audioPacketCount;
		TestApp.waitFor("the host's voice", () -> {
			host.groupAudio.send(0x03000005, PacketBuilder.create().appendInt(1, host.userId)
					.appendBytes(2, voice).appendShort(3, 1));
			return SubRoomListener.audioPacketCount > heard;
		});

		// group control (link 4): the app logs into the group room again
		TestApp.drop(ControlSocketManager2.getInstance());
		host.group.await(0x04100000, frame -> getInt(frame, 1) == me);
	}
}
