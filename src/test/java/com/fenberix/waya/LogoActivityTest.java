/*
 * Pressing the logo screen's start button must start the main screen and finish the logo screen
 * itself.
 */
package com.fenberix.waya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest {

	@Test
	public void startButtonOpensMainScreen() {
		LogoActivity activity = Robolectric.buildActivity(LogoActivity.class).setup().get();
		Button start = (Button) activity.findViewById(R.id.start_button);
		start.performClick();
		Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(FenberixActivity.class.getName(), next.getComponent().getClassName());
		// The logo screen finishes right after the click, so Back does not return to it.
		assertTrue(activity.isFinishing());
	}
}
