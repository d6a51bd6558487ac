/*
 * Robolectric tests of a new user's first run. They check the saved profile against what the
 * server returns to another client, that the head icon is drawn from the range for the chosen sex
 * and kept once chosen, and which nicknames are refused. RoomSession's frame count carries the
 * chosen head icon, and the session outlives a test, so newInstall clears it before each one.
 */
package com.fenberix.waya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.ByteUtil;
import com.fenberix.sdk.actual.util.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The first run of a new user: sex, terms, a head icon by sex, then nickname and signature. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

	/** Each test is a new install; the session of an earlier test in this JVM would keep its head icon. */
	@Before
	public void newInstall() {
		// A frame count of 0 means no head icon has been chosen yet.
		RoomSession.getInstance().setFrameCount(0);
	}

	@After
	public void close() {
		TestApp.closeAll();
	}

	@Test
	public void aNewManGetsAManHeadIconAndTheServerHoldsHisProfile() throws Exception {
		FenberixActivity main = TestApp.loggedIn();
		final ProfileActivity profile = TestApp.firstRun(main, 1);
		((EditText) profile.findViewById(R.id.profile_edit_nickname)).setText("阿强");
		((EditText) profile.findViewById(R.id.profile_edit_sign)).setText("爱唱歌");
		profile.findViewById(R.id.profile_btn_save).performClick();
		// The profile screen finishing marks the end of the first run.
		TestApp.waitFor("the first run's end", () -> profile.isFinishing());

		RoomClient other = new RoomClient("first-run-peer-" + System.nanoTime());
		// Another client asks the server for the new user's profile by member id; fields 2, 3, 5
		// and 6 hold nickname, sex, icon and signature.
		Map<Integer, byte[]> held = other.request(other.body(0x120012)
				.appendInt(2, RoomSession.getInstance().getCurrentMemberId()));
		other.close();
		assertEquals("阿强", ByteUtil.readCString(held.get(2)));
		assertEquals(1, held.get(3)[0]);
		int icon = ByteUtil.getInt(held.get(5), 0);
		// A man's icons are 1 to 15.
		assertTrue("icon " + icon, icon >= 1 && icon <= 15);
		assertEquals(PreferenceStore.getHeadIcon(main), icon);
		assertEquals("爱唱歌", ByteUtil.readCString(held.get(6)));
	}

	@Test
	public void theHeadIconIsDrawnFromTheChosenSexAndKeptOnceChosen() {
		PerfectInfActivity first = Robolectric.buildActivity(PerfectInfActivity.class).setup().get();
		for (int sex = 1; sex <= 2; sex++) {
			// The temp volume carries the chosen sex that assignRandomAvatar draws from.
			RoomSession.getInstance().setTempVolume(sex);
			// Two hundred draws per sex make an icon outside the range likely to show up.
			for (int i = 0; i < 200; i++) {
				RoomSession.getInstance().setFrameCount(0);
				// Both the session's count and the stored icon are cleared so each draw is fresh.
				PreferenceStore.setHeadIcon(first, 0);
				first.assignRandomAvatar();
				int icon = PreferenceStore.getHeadIcon(first);
				assertTrue("sex " + sex + " icon " + icon, sex == 1 ? icon >= 1 && icon <= 15 : icon >= 16 && icon <= 30);
				assertEquals(icon, RoomSession.getInstance().getFrameCount());
			}
		}
		// With a woman's icon (16 to 30) already chosen, switching the sex to 1 must not draw a
		// new one.
		int chosen = RoomSession.getInstance().getFrameCount();
		RoomSession.getInstance().setTempVolume(1);
		first.assignRandomAvatar();
		assertEquals(chosen, RoomSession.getInstance().getFrameCount());
		// The temp volume goes back to 0 so later tests see no sex chosen.
		RoomSession.getInstance().setTempVolume(0);
	}

	@Test
	public void theProfileRefusesEmptyLongSpecialAndReservedNicknames() throws Exception {
		final ProfileActivity profile = TestApp.firstRun(TestApp.loggedIn(), 2);
		String[][] refused = {
				{ "  ", "昵称不可以为空" },
				{ "一二三四五六七", "昵称太长，中文不可超过6个字符，英文不可超过12个字符！" },
				{ "abcdefghijklm", "昵称太长，中文不可超过6个字符，英文不可超过12个字符！" },
				{ "小明!", "昵称不可包含特殊字符！" },
				{ "管理员小王", "昵称不合法！" },
				{ "丫丫", "昵称不合法！" } };
		TestApp.refuses(profile, profile.titleEdit, R.id.profile_btn_save, refused);
		// Six Chinese characters is the longest nickname accepted.
		profile.titleEdit.setText("一二三四五六");
		profile.findViewById(R.id.profile_btn_save).performClick();
		TestApp.waitFor("the first run's end", () -> profile.isFinishing());
		assertEquals("一二三四五六", PreferenceStore.getNickname(profile));
	}
}
