package com.fenberix.waya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.audioroom.AudioRoomListener;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.ByteUtil;
import com.fenberix.sdk.actual.util.PacketBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;

/**
 * Background music: the server's songs grow from silence to full volume, so the level the app
 * plays tells where in a song it is. A resumed song goes on at about the level it paused at; one
 * started again from its beginning is near silence.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {

	private RoomClient other;
	/** What the app has played of music (44.1 kHz) so far, and the level of its last piece. */
	private volatile long played;
	private volatile double level;
	private final ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, data, format) -> {
		if (format.getSampleRate() == 44100) {
			level = TestApp.level(data, data.length);
			played += data.length;
		}
	};

	@Before
	public void listen() {
		ShadowAudioTrack.addAudioDataListener(speaker);
	}

	@After
	public void leave() {
		ShadowAudioTrack.removeAudioDataListener(speaker);
		RoomHelper.resetRoomState();
		if (other != null) {
			other.close();
		}
		TestApp.closeAll();
	}

	/**
	 * Lets three seconds of the song play, pauses it, then resumes it: it goes on where it paused,
	 * at 0.9 of the level it paused at or more (one that resumes a second early is at about half).
	 */
	private void pauseAndResume(View pause, View resume) throws Exception {
		final long start = played;
		TestApp.waitFor("three seconds of the song", () -> played > start + 3 * 176400);
		double paused = level;
		pause.performClick();
		TestApp.run(500);
		final long stopped = played;
		int received = AudioRoomListener.packetCount;
		TestApp.run(500);
		// the paused song is not played, nor does the server send more of it
		assertEquals(stopped, played);
		assertEquals(received, AudioRoomListener.packetCount);
		resume.performClick();
		TestApp.waitFor("the song again", () -> played > stopped + 40000);
		assertTrue(level + " after " + paused, level > paused * 0.9);
	}

	@Test
	public void aSongPickedFromTheListPlaysInTheGuildRoomPausesAndResumes() throws Exception {
		TestApp.start();
		other = new RoomClient("music-peer-" + System.nanoTime());
		final GuildActivity room = TestApp.guildRoom(other, "音乐频道");

		room.exitButton.performClick();
		final MusicListActivity list = TestApp.next(room, MusicListActivity.class);
		TestApp.waitFor("the songs", () -> list.musicList.size() == 3);
		View play = list.adapter.getView(1, null, list.listView).findViewById(R.id.btn_music_play_mine);
		TestApp.touch(play, MotionEvent.ACTION_DOWN);
		TestApp.touch(play, MotionEvent.ACTION_UP);
		assertTrue(list.isFinishing());
		TestApp.waitFor("the server's answer", () -> room.songRequested);

		// the other member is told the song's streams and fetches them
		Map<Integer, byte[]> text = other.awaitRoom(0x04100101, frame -> frame.get(6)[0] == 3);
		String line = new String(text.get(2), "UTF-8");
		assertTrue(line, line.startsWith("YYDBAAC_URL:"));
		try (InputStream aac = new URL(line.substring(12, line.indexOf("AMR_URL:"))).openStream()) {
			assertEquals(0xff, aac.read());
			assertEquals(0xf0, aac.read() & 0xf6);
		}

		pauseAndResume(room.pauseButton, room.playButton);
		assertTrue(RoomSession.getInstance().index > 176400);
	}

	/**
	 * The app enters the hall while another member holds the floor: it hears the hall's song only
	 * once the floor is free.
	 */
	@Test
	public void aUserEnteringTheHallDuringSpeechHearsTheHallsSongOnceTheFloorIsFree() throws Exception {
		TestApp.start();
		other = new RoomClient("hall-music-" + System.nanoTime());
		other.enterRoom(1000, "小明");
		other.sendRoom(0x02000006, PacketBuilder.create().appendInt(1, 1000).appendInt(2, other.userId));
		other.awaitRoom(0x02000007, frame -> ByteUtil.getInt(frame.get(3), 0) == other.userId);
		Map<Integer, byte[]> reply = other.request(other.body(0x110010).appendInt(2, 1000).appendInt(3, 3));
		assertEquals(1000, ByteUtil.getInt(reply.get(1), 0));
		HallActivity hall = TestApp.hall(TestApp.mainScreen());
		TestApp.run(3000);
		assertEquals(0, played);
		other.sendRoom(0x02000008, PacketBuilder.create().appendInt(1, 1000).appendInt(2, other.userId));
		pauseAndResume(hall.btnMuted, hall.btnHandsFree);
		hall.resetSession();
	}
}
