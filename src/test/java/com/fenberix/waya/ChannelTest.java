/*
 * Robolectric tests that drive the app's channel screens: creating a channel from the main screen,
 * the member menu, favourites, mic applications, backgrounds, the ranking, the room list's
 * pictures, name checks and the channel id box. RoomClient instances act as other users over the
 * wire. createChannel and memberMenu walk the UI one screen at a time through TestApp's
 * activity-following calls. other and ownersChannel put every client they make into the shared
 * others list, which leave empties after each test. Results that come from the server are awaited
 * with TestApp.waitFor or a client's awaitRoom rather than asserted at once.
 */
package com.fenberix.waya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.model.GuildBean;
import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.ByteUtil;
import com.fenberix.sdk.actual.util.PacketBuilder;
import com.fenberix.sdk.actual.util.dao.BackPicDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Channels the app's user creates from the main screen, with second users in them. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

	/**
	 * Every RoomClient a test makes, kept here so leave closes it even when the test fails
	 * partway.
	 */
	private final List<RoomClient> others = new ArrayList<RoomClient>();

	/**
	 * Runs after every test, passing or failing: the app's room state is reset, each extra client
	 * closes, then all activities close.
	 */
	@After
	public void leave() {
		RoomHelper.resetRoomState();
		for (RoomClient other : others) {
			other.close();
		}
		TestApp.closeAll();
	}

	private RoomClient other(String name, int channel) throws Exception {
		// The nanoTime suffix keeps two clients made with the same name from getting the same
		// constructor argument, while enterRoom still receives the plain name.
		RoomClient other = new RoomClient(name + System.nanoTime());
		others.add(other);
		other.enterRoom(channel, name);
		return other;
	}

	/** A channel a second user creates. */
	private int ownersChannel(String name) throws Exception {
		// The app is started here because, unlike createChannel, this helper opens no screen of
		// its own before the owner creates the channel.
		TestApp.start();
		RoomClient owner = new RoomClient("owner" + System.nanoTime());
		others.add(owner);
		// The returned id is the channel's; the app's user is not in it until a test enters it.
		return owner.createChannel(name, 0);
	}

	/** The main screen's create button, a name, the first label, create: the new channel's room. */
	private static GuildActivity createChannel(FenberixActivity main, String name) throws Exception {
		main.findViewById(R.id.btn_create_channel).performClick();
		CreateGuildActivityPre pre = TestApp.opened(main, CreateGuildActivityPre.class);
		pre.nameInput.setText(name);
		pre.findViewById(R.id.btn_next).performClick();
		final CreateGuildActivity create = TestApp.next(pre, CreateGuildActivity.class);
		// The label grid fills only once the labels arrive, so the first label is clicked only
		// after labelNames holds at least one.
		TestApp.waitFor("the labels", () -> create.labelNames.size() > 0);
		((GridView) create.findViewById(R.id.lableGridView)).performItemClick(null, 0, 0);
		create.findViewById(R.id.btn_create).performClick();
		final GuildActivity room = TestApp.opened(create, GuildActivity.class);
		// The room counts as open once its title shows the new name; callers read the channel id
		// from RoomSession right after this returns.
		TestApp.waitFor("the channel's room", () -> name.equals(room.roomTitleText.getText().toString()));
		return room;
	}

	/** The room's member list, a long press on the member: the member menu's button. */
	private static void memberMenu(GuildActivity room, int userId, int button) throws Exception {
		room.findViewById(R.id.btn_user_list).performClick();
		GuildMemberListActivity list = TestApp.next(room, GuildMemberListActivity.class);
		final ExpandableListView groups = (ExpandableListView) list.findViewById(R.id.listArea);
		// Group 0 of the list's data is searched for the user; if the user is not there, get
		// throws IndexOutOfBoundsException and the test fails.
		List<?> users = (List<?>) list.groupData.get(0);
		int child = 0;
		while (((MemberBean) users.get(child)).userId != userId) {
			child++;
		}
		// Converts the child position to a flat list position that counts group headers; with
		// group 0 expanded, child 2 is at flat position 3, after the header at 0.
		final int flat = groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, child));
		// Only visible rows have child views, indexed from the first visible one; for flat 3 and
		// first visible 0 the list needs more than 3 children.
		TestApp.waitFor("the member's row", () -> groups.getChildCount() > flat - groups.getFirstVisiblePosition());
		groups.getChildAt(flat - groups.getFirstVisiblePosition()).performLongClick();
		// The long press opens the member menu as a dialog; the button id picks the action.
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
	}

	@Test
	public void theOwnerMutesAndAppointsFromTheMemberMenu() throws Exception {
		FenberixActivity main = TestApp.mainScreen();
		GuildActivity room = createChannel(main, "管理频道");
		assertEquals(255, RoomSession.instanceCount);
		// The temp id is the id of the channel just created, which the other clients join.
		int channel = RoomSession.getInstance().getTempId();
		final RoomClient first = other("小明", channel);
		final RoomClient second = other("小红", channel);
		TestApp.waitFor("both members", () -> TestApp.inRoom(first.userId) && TestApp.inRoom(second.userId));

		// Each menu action is checked at the member who did not take it: second sees the mute and
		// the appointment naming first (in fields 1 and 2), and first sees second's mic opened.
		memberMenu(room, first.userId, R.id.member_mute);
		second.awaitRoom(0x04000080, frame -> ByteUtil.getInt(frame.get(1), 0) == first.userId);
		memberMenu(room, first.userId, R.id.member_admin);
		second.awaitRoom(0x04000070, frame -> ByteUtil.getInt(frame.get(2), 0) == first.userId);
		memberMenu(room, second.userId, R.id.member_open_mic);
		first.awaitRoom(0x04000075, frame -> ByteUtil.getInt(frame.get(2), 0) == second.userId);
	}

	@Test
	public void theOwnChannelIsFavouritedAndUnfavourited() throws Exception {
		GuildActivity room = createChannel(TestApp.mainScreen(), "收藏频道");
		assertFalse(room.collected);
		room.collectButton.performClick();
		TestApp.waitFor("收藏成功", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(room.collected);
		room.collectButton.performClick();
		// Unfavouriting asks for confirmation in a dialog before its toast appears.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		TestApp.waitFor("取消收藏成功", () -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(room.collected);
	}

	@Test
	public void micApplicantsGetTheMicUntilTheTemporaryAdminsAreFull() throws Exception {
		FenberixActivity main = TestApp.mainScreen();
		GuildActivity room = createChannel(main, "申麦频道");
		int channel = RoomSession.getInstance().getTempId();
		int me = RoomSession.getInstance().getCurrentMemberId();
		List<RoomClient> applicants = new ArrayList<RoomClient>();
		// Six applicants each send a request to speak addressed to the app's user (field 3) and
		// carrying their own id (field 1).
		for (int i = 0; i < 6; i++) {
			RoomClient applicant = other("申请" + i, channel);
			applicant.sendRoom(0x02000012, PacketBuilder.create().appendInt(1, applicant.userId)
					.appendBytes(2, "00*@&#$^0**申请申请说话".getBytes("UTF-8")).appendInt(3, me).appendByte(4, 2));
			applicants.add(applicant);
		}
		// The app has taken in all six requests once its chat list holds six entries.
		TestApp.waitFor("the applicants", () -> RoomSession.getInstance().getChatList().size() == 6);
		room.menuButton.performClick();
		room.menuPopup.getContentView().findViewById(R.id.btn_menu_apply_mic).performClick();
		final ApplyMicrophoneListActivity list = TestApp.next(room, ApplyMicrophoneListActivity.class);
		final ListView rows = (ListView) list.findViewById(R.id.apply_mic_list);
		// Each round clicks the first row's button and checks that it still reads 给麦.
		for (int granted = 0; granted < 6; granted++) {
			TestApp.waitFor("the applicant rows", () -> rows.getChildCount() > 0);
			Button give = (Button) rows.getChildAt(0).findViewById(R.id.apply_microphone_remove);
			assertEquals("给麦", give.getText().toString());
			give.performClick();
			// The first five grants are each confirmed by the last applicant seeing a mic frame;
			// the sixth grant is checked instead by the dialog that follows.
			if (granted < 5) {
				applicants.get(5).awaitRoom(0x04000075, frame -> true);
			}
		}
		TestApp.waitFor("the full dialog", () -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.btn_adminlist) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_adminlist).performClick();
		TempAdminListActivity admins = TestApp.next(list, TempAdminListActivity.class);
		// The temporary admin list holds the five granted applicants.
		assertEquals(5, ((ListView) admins.findViewById(R.id.tempadminLv)).getAdapter().getCount());
	}

	@Test
	public void aBackgroundTheOwnerUploadedShowsToAMemberWithOthersInTheRoom() throws Exception {
		final int channel = ownersChannel("背景频道");
		// Four members are in the channel before the app's user enters it.
		for (String name : new String[] { "甲", "乙", "丙", "丁" }) {
			other(name, channel);
		}
		java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
		// A plain 48 by 27 RGB image encoded as PNG is the picture uploaded.
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(48, 27, java.awt.image.BufferedImage.TYPE_INT_RGB),
				"png", png);
		// as GuildBackGroundActivity uploads: the room id (little-endian), the picture, CRLF
		java.net.HttpURLConnection upload = (java.net.HttpURLConnection) new java.net.URL(
				"http://media.example:5000/savepic").openConnection();
		upload.setDoOutput(true);
		upload.getOutputStream().write(GuildBackGroundActivity.intToBytes(channel));
		upload.getOutputStream().write(png.toByteArray());
		upload.getOutputStream().write("\r\n".getBytes());
		// A 200 response confirms the server accepted the picture for this room.
		assertEquals(200, upload.getResponseCode());

		// a device with its SD card in
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final GuildActivity room = TestApp.enterChannel(TestApp.mainScreen(), channel);
		// Exactly one stored background for the room shows that the app downloaded it on entering.
		TestApp.waitFor("the background downloaded", () -> BackPicDao.queryByRoomId(channel).size() == 1);
		// the room's timer changes the background every 30 seconds
		new StatusPollTask(room).run();
		// One run of the task, rather than a 30-second wait, is enough for the downloaded picture
		// to be set as the room's background.
		TestApp.waitFor("the background shown", () -> room.contentLayout.getBackground() instanceof BitmapDrawable);
	}

	@Test
	public void theChannelRankingListsChannelsByTheirMembers() throws Exception {
		// quiet gets one visitor and busy two, so busy must rank first.
		int quiet = ownersChannel("安静频道");
		int busy = ownersChannel("热闹频道");
		other("甲", quiet);
		other("乙", busy);
		other("丙", busy);
		FenberixActivity main = TestApp.mainScreen();
		final CommandListActivity ranking = TestApp.fromMenu(main, 2, CommandListActivity.class);
		TestApp.waitFor("the ranking", () -> ranking.items.size() > 1);
		// getOwnerId holds the channel ids here, as the comparisons with busy and quiet show.
		assertEquals(busy, ((RoomRespon) ranking.items.get(0)).getOwnerId().intValue());
		assertEquals(quiet, ((RoomRespon) ranking.items.get(1)).getOwnerId().intValue());
		for (Object channel : ranking.items) {
			assertTrue(((RoomRespon) channel).getOwnerId() >= 100000);
		}
	}

	/** Whether the room list's row shows this picture (its size and colour). */
	private static boolean shows(GridView grid, int position, java.awt.image.BufferedImage picture) {
		// A row off the screen has no child view, and shows then returns false.
		View row = grid.getChildAt(position - grid.getFirstVisiblePosition());
		Drawable shown = row == null ? null : row.findViewById(R.id.main_header_ext_item_avatar).getBackground();
		Bitmap bitmap = shown instanceof BitmapDrawable ? ((BitmapDrawable) shown).getBitmap() : null;
		// The bitmap matches on width, height and the top-left pixel only, not the whole image.
		return bitmap != null && bitmap.getWidth() == picture.getWidth() && bitmap.getHeight() == picture.getHeight()
				&& bitmap.getPixel(0, 0) == picture.getRGB(0, 0);
	}

	@Test
	public void aCreatedChannelHasAPictureInTheRoomListAndCanBeInvitedTo() throws Exception {
		// BitmapFactory answers as on a device: no picture for a file that isn't there
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		FenberixActivity main = TestApp.mainScreen();
		GuildActivity room = createChannel(main, "画频道");
		final int channel = RoomSession.getInstance().getTempId();
		RoomClient viewer = other("小明", channel);

		// the member menu's channel invite lists the new channel
		TestApp.waitFor("the member", () -> TestApp.inRoom(viewer.userId));
		memberMenu(room, viewer.userId, R.id.invite_channel);
		GuildInviteActivity invite = TestApp.opened(room, GuildInviteActivity.class);
		boolean listed = false;
		for (Object guild : invite.guilds) {
			// The or-assignment keeps listed true once any guild has the channel's id.
			listed |= ((GuildBean) guild).getChannelId() == channel;
		}
		assertTrue(listed);

		// the app started again lists the channel with the picture the server keeps for it
		RoomHelper.resetRoomState();
		// Resetting the room state and closing every activity lets the next mainScreen call start
		// the app again.
		TestApp.closeAll();
		final FenberixActivity again = TestApp.mainScreen();
		int position = 0;
		// Finds the channel's row by id; if the channel is not listed, get throws and the test
		// fails.
		while (((RoomRespon) again.roomList.get(position)).getOwnerId() != channel) {
			position++;
		}
		final int row = position;
		// The picture is fetched from the URL the room list gives, so the comparison uses what the
		// server serves.
		final java.awt.image.BufferedImage served = javax.imageio.ImageIO.read(
				new java.net.URL(((RoomRespon) again.roomList.get(row)).getImageUrl()));
		// Scrolling to the row makes its view exist for shows to read.
		again.gridView.setSelection(row);
		TestApp.waitFor("the channel's picture", () -> shows(again.gridView, row, served));
	}

	@Test
	public void theMainCreateAndALabelsSubChannelRefuseTheSameNames() throws Exception {
		// Each pair is a refused name and the message the screen must show for it; both create
		// screens use the same table.
		String[][] refused = { { "", "频道名字不可以为空！" },
				{ "abcdefghijklmn", "名字太长，中文不可超过6个字符，英文不可超过12个字符！" },
				{ "频道#1", "频道名字不可包含特殊字符！" },
				{ "七个中文的名字", "名字太长，中文不可超过6个字符，英文不可超过12个字符！" } };
		FenberixActivity main = TestApp.mainScreen();
		main.findViewById(R.id.btn_create_channel).performClick();
		CreateGuildActivityPre pre = TestApp.opened(main, CreateGuildActivityPre.class);
		TestApp.refuses(pre, pre.nameInput, R.id.btn_next, refused);
		pre.findViewById(R.id.btn_return).performClick();
		// The return button leaves the first create screen and back brings the main screen forward
		// again.
		TestApp.back(main);

		final SearchExtActivity hot = TestApp.fromMenu(main, 1, SearchExtActivity.class);
		final GridView labels = (GridView) hot.findViewById(R.id.gv_history);
		TestApp.waitFor("the hot labels", () -> labels.getCount() > 0);
		labels.performItemClick(null, 0, 0);
		GuildListExtActivity label = TestApp.next(hot, GuildListExtActivity.class);
		label.findViewById(R.id.btn_create).performClick();
		// The dialog's create button leads to the sub-channel form under the chosen label.
		ShadowDialog.getLatestDialog().findViewById(R.id.create_button).performClick();
		CreateGuildExtActivity create = TestApp.next(label, CreateGuildExtActivity.class);
		TestApp.refuses(create, create.nameInput, R.id.btn_ok, refused);
	}

	@Test
	public void theChannelIdBoxTakesDigitsOnly() throws Exception {
		FenberixActivity main = TestApp.mainScreen();
		main.findViewById(R.id.btn_my_channel).performClick();
		GuildListActivity channels = TestApp.opened(main, GuildListActivity.class);
		// Focus is requested so the dispatched key events reach the search field.
		channels.searchInput.requestFocus();
		for (int key : new int[] { KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_B }) {
			channels.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
			channels.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
		}
		// Of A, 1 and B only the digit is kept.
		assertEquals("1", channels.searchInput.getText().toString());
	}
}
