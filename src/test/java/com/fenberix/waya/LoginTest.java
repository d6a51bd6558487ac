package com.fenberix.waya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenberix.sdk.actual.logic.room.RoomSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** LogoActivity -> start -> the main screen logs in, logs in on the IM link and lists the rooms. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void mainScreenLogsInAndListsTheServersRooms() throws Exception {
		TestApp.start();
		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		logo.findViewById(R.id.start_button).performClick();
		Intent next = Shadows.shadowOf(logo).getNextStartedActivity();
		final FenberixActivity main = Robolectric.buildActivity(FenberixActivity.class, next).setup().get();

		TestApp.waitFor("IM login", () -> RoomSession.getInstance().getSeekPosition() > 0);
		assertTrue(RoomSession.getInstance().getCurrentMemberId() > 0);
		TestApp.waitFor("room list", () -> !main.roomList.isEmpty());
		assertEquals("公共大厅", ((RoomRespon) main.roomList.get(0)).getOwnerName());
		List<String> texts = new ArrayList<String>();
		collect(main.getWindow().getDecorView(), texts);
		assertTrue(texts.toString(), texts.contains("交友大厅"));
	}

	private static void collect(View view, List<String> texts) {
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
