/*
 * Edits the app user's profile through its screens and reads it back from the server through a
 * second client. The signature is set from the profile screen, with the signature screen's result
 * passed back by hand. The nickname and head icon are set from the settings screen's nickname
 * screen, which must also refuse names that are empty, too wide, or blocked.
 */
package com.fenberix.waya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.ByteUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Map;

/** The signature screen from the own profile and the nickname and head icon screen from the settings. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

	/**
	 * Built on the first call to held and reused after that; closed in the teardown.
	 */
	private RoomClient other;

	@After
	public void close() {
		if (other != null) {
			other.close();
		}
		TestApp.closeAll();
	}

	private SettingActivity settings() throws Exception {
		FenberixActivity main = TestApp.mainScreen();
		main.findViewById(R.id.menu_settings).performClick();
		return TestApp.next(main, SettingActivity.class);
	}

	/** What the server holds of the app's user: 2 nickname, 5 head icon, 6 signature. */
	private Map<Integer, byte[]> held() throws Exception {
		if (other == null) {
			other = new RoomClient("profile-reader-" + System.nanoTime());
		}
		// The server is asked with request 0x120012, with the app's member id in field 2.
		return other.request(other.body(0x120012).appendInt(2, RoomSession.getInstance().getCurrentMemberId()));
	}

	@Test
	public void aSignatureFromTheSignatureScreenIsSavedWithTheProfile() throws Exception {
		SettingActivity settings = settings();
		settings.findViewById(R.id.layout_profile).performClick();
		ProfileActivity profile = TestApp.next(settings, ProfileActivity.class);
		profile.findViewById(R.id.sign_person).performClick();
		// The start intent is peeked before TestApp.next runs, so the signature screen's result
		// can be returned against it afterwards.
		Intent started = Shadows.shadowOf(profile).peekNextStartedActivity();
		SignActivity sign = TestApp.next(profile, SignActivity.class);
		sign.signatureInput.setText("今天很开心");
		sign.findViewById(R.id.confirm_id).performClick();
		assertTrue(sign.isFinishing());
		// The result code set by the signature screen is passed back to the profile screen by
		// hand.
		Shadows.shadowOf(profile).receiveResult(started, Shadows.shadowOf(sign).getResultCode(), null);
		TestApp.back(profile);
		assertEquals("今天很开心", profile.signatureEdit.getText().toString());
		profile.findViewById(R.id.profile_btn_save).performClick();
		TestApp.waitFor("the signature on the server", () -> "今天很开心".equals(ByteUtil.readCString(held().get(6))));
	}

	@Test
	public void aNicknameAndHeadIconFromTheSettingsGoToTheServer() throws Exception {
		SettingActivity settings = settings();
		settings.findViewById(R.id.custmessage).performClick();
		custmessage screen = TestApp.next(settings, custmessage.class);
		GridView icons = (GridView) screen.findViewById(R.id.nicknamegrid);
		assertEquals(31, icons.getAdapter().getCount());
		// Position 7 of the 31 icons must reach the server as head icon 7 in field 5.
		icons.performItemClick(null, 7, 7);
		screen.searchInput.setText("小红帽");
		screen.findViewById(R.id.nicknamesaveok).performClick();
		assertTrue(screen.isFinishing());
		TestApp.waitFor("the nickname on the server", () -> "小红帽".equals(ByteUtil.readCString(held().get(2))));
		assertEquals(7, ByteUtil.getInt(held().get(5), 0));
	}

	@Test
	public void theNicknameScreenRefusesEmptyWideAndBlockedNames() throws Exception {
		SettingActivity settings = settings();
		settings.findViewById(R.id.custmessage).performClick();
		custmessage screen = TestApp.next(settings, custmessage.class);
		// A name made only of a space counts as empty. Chinese characters and full-width
		// punctuation each count 2 toward a limit of 12, so "一二三四五六七" and "一二三四五六，" both come to
		// 14 and are refused.
		String[][] refused = {
				{ " ", "昵称不可以为空" },
				{ "一二三四五六七", "昵称太长，中文不可超过6个字符，英文不可超过12个字符！" },
				{ "一二三四五六，", "昵称太长，中文不可超过6个字符，英文不可超过12个字符！" },
				{ "我是管理员", "昵称不合法！" },
				{ "主持人A", "昵称不合法！" } };
		TestApp.refuses(screen, screen.searchInput, R.id.nicknamesaveok, refused);
		// full-width punctuation counts 2 like a Chinese character: twelve in all
		screen.searchInput.setText("一二三四五，");
		screen.findViewById(R.id.nicknamesaveok).performClick();
		assertTrue(screen.isFinishing());
	}
}
