/*
 * Sends voice and picture messages from the app and has the second member fetch and check them.
 * Each message reaches the member as a text frame whose line holds a marker and the uploaded
 * file's ticket. fetchSent cuts the ticket out of that line and downloads the file. The voice test
 * records a generated AMR tone, checks the download byte for byte, and decodes it again. The
 * picture test returns a solid-colour bitmap from the picker and reads it back as an image.
 */
package com.fenberix.waya;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.codec.AmrDecoder;
import com.fenberix.sdk.actual.logic.codec.AmrEncoder;
import com.fenberix.sdk.actual.logic.codec.CodecService;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.ByteUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Voice and picture messages: sent by the app as "@$#:" and "@$#PIC:" lines with the uploaded
 * file's ticket, fetched by a second user and played or shown there.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaMessageTest {

	/**
	 * Created by each test and closed in the teardown when it exists.
	 */
	private RoomClient other;

	@After
	public void leave() {
		RoomHelper.resetRoomState();
		if (other != null) {
			other.close();
		}
		TestApp.closeAll();
	}

	/** The file whose ticket follows the marker in the other's latest line from the app. */
	private byte[] fetchSent(String marker) throws Exception {
		final int me = RoomSession.getInstance().getCurrentMemberId();
		Map<Integer, byte[]> text = other.awaitRoom(0x04100101, frame -> ByteUtil.getInt(frame.get(1), 0) == me);
		String line = new String(text.get(2), "UTF-8");
		// The ticket runs from the end of the marker to the line's last colon. For example, with
		// "ab@$#:K1:9" the marker is found at 2, so the ticket starts at 6, the last colon is at
		// 8, and the ticket is "K1". A line without a colon after the ticket throws here.
		return RoomClient.fetch(line.substring(line.indexOf(marker) + marker.length(), line.lastIndexOf(':')));
	}

	@Test
	public void aVoiceMessageHeldInTheHallIsPlayedByTheOtherMember() throws Exception {
		FenberixActivity main = TestApp.mainScreen();
		other = new RoomClient("voice-peer-" + System.nanoTime());
		other.enterRoom(1000, "小明");
		final HallActivity hall = TestApp.hall(main);

		// a press shorter than a second sends nothing and says so
		TestApp.recording(hall.btnRecord, "voice_chat_temp");
		TestApp.touch(hall.btnRecord, MotionEvent.ACTION_UP);
		TestApp.waitFor("the short recording's message", () -> "录音时间太短！".equals(ShadowToast.getTextOfLatestToast()));

		File recording = TestApp.recording(hall.btnRecord, "voice_chat_temp");
		// the device's recorder writes the AMR file that the app named
		byte[] recorded = tone();
		try (FileOutputStream out = new FileOutputStream(recording)) {
			out.write(recorded);
		}
		// Letting 1200 ms pass makes the press longer than the one-second minimum.
		TestApp.run(1200);
		TestApp.touch(hall.btnRecord, MotionEvent.ACTION_UP);

		byte[] heard = fetchSent("@$#:");
		assertArrayEquals(recorded, heard);
		// the other plays it: 75 frames of 20 ms at the tone's level
		AmrDecoder.openEncoder(null);
		ByteArrayOutputStream played = new ByteArrayOutputStream();
		byte[] pcm = new byte[320];
		int[] used = new int[2];
		// Decoding starts at 6, past the "#!AMR\n" header. The decoder reports the bytes it
		// consumed in used[0], which moves the offset on by one frame.
		for (int at = 6; at < heard.length; at += used[0]) {
			byte[] rest = Arrays.copyOfRange(heard, at, heard.length);
			played.write(pcm, 0, AmrDecoder.amr2pcm(null, rest, rest.length, pcm, pcm.length, used));
		}
		AmrDecoder.closeEncoder(null);
		// 75 frames of 160 16-bit samples come to 75 × 320 = 24000 bytes.
		assertEquals(75 * 320, played.size());
		// The level must stay above 2000, against the tone's amplitude of 8000.
		assertTrue(TestApp.level(played.toByteArray(), played.size()) > 2000);
		TestApp.waitFor("the next message free to go", () -> !hall.isVoiceSending);
	}

	@Test
	public void aPicturePickedInTheGuildRoomIsShownByTheOtherMember() throws Exception {
		TestApp.start();
		other = new RoomClient("picture-peer-" + System.nanoTime());
		final GuildActivity room = TestApp.guildRoom(other, "图片频道");

		room.findViewById(R.id.btn_camera).performClick();
		// Item 0 of the camera button's choice dialog starts an activity. Its result is returned
		// with a 240 by 320 bitmap as the "data" extra.
		Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent pick = Shadows.shadowOf(room).getNextStartedActivity();
		Bitmap picked = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888);
		picked.eraseColor(0xff3366cc);
		Shadows.shadowOf(room).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", picked));

		BufferedImage shown = ImageIO.read(new ByteArrayInputStream(fetchSent("@$#PIC:")));
		assertEquals(240, shown.getWidth());
		assertEquals(320, shown.getHeight());
		// 0xff3366cc has a blue byte of 0xcc. A difference of up to 16 allows for loss in the
		// picture's encoding.
		assertTrue(Math.abs((shown.getRGB(120, 160) & 0xff) - 0xcc) < 16);
		TestApp.waitFor("the next picture free to go", () -> !room.pendingPicture);
		assertFalse(room.pendingVoice);
	}

	/** 1.5 s of a 440 Hz tone as the device's recorder writes it: an AMR file of 75 frames. */
	private static byte[] tone() throws Exception {
		// Loading CodecService's class first runs its static initialisation before the encoder is
		// opened.
		Class.forName(CodecService.class.getName());
		ByteArrayOutputStream amr = new ByteArrayOutputStream();
		// The AMR file header, the 6 bytes the decoding loop skips.
		amr.write("#!AMR\n".getBytes("US-ASCII"));
		AmrEncoder.openEncoder(null);
		byte[] pcm = new byte[320];
		byte[] frame = new byte[64];
		for (int n = 0; n < 75; n++) {
			// Each 20 ms frame at 8 kHz holds 160 samples, stored little-endian. The sample index
			// n*160+i carries the sine's phase on across frames, and 75 frames make up the 1.5
			// seconds.
			for (int i = 0; i < 160; i++) {
				short sample = (short) (8000 * Math.sin(2 * Math.PI * 440 * (n * 160 + i) / 8000.0));
				pcm[2 * i] = (byte) sample;
				pcm[2 * i + 1] = (byte) (sample >> 8);
			}
			// pcm2amr returns the number of bytes it wrote to frame, and only that many are
			// appended.
			amr.write(frame, 0, AmrEncoder.pcm2amr(null, pcm, pcm.length, frame, frame.length));
		}
		AmrEncoder.closeEncoder(null);
		return amr.toByteArray();
	}
}
