/*
 * Checks that AudioRoomHandler routes each command code to its own listener method. dispatch
 * frames a small body under each command with Packet, reads it back through
 * DataPackageUtils.receivePacket as the client reads the socket, and passes the result in a
 * message to the handler. An anonymous listener records one label per callback in calls, and each
 * test compares that list, in order, with the labels expected for the codes sent.
 */
package com.fenberix.sdk.actual.logic.audioroom;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.os.Message;

import com.fenberix.sdk.actual.util.DataPackageUtils;
import com.fenberix.sdk.actual.util.PacketBuilder;
import com.fenberix.sdk.actual.util.communication.socket.Packet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Room link frames reach the listener method of their command. */
@RunWith(RobolectricTestRunner.class)
public class AudioRoomHandlerTest {

	/**
	 * Every callback writes to this list; JUnit creates a new test instance for each test method,
	 * so it starts empty in each test.
	 */
	private final List<String> calls = new ArrayList<String>();

	/**
	 * Only the callbacks under test are overridden. A code routed to any other method adds no
	 * label, which leaves the list short or out of order and fails the assertion.
	 */
	private final AudioRoomListener listener = new AudioRoomListener(null) {
		@Override
		public void onTempMemberAppointResponse(Map map) {
			calls.add("tempAppointReply");
		}

		@Override
		public void onTempMemberRemoveResponse(Map map) {
			calls.add("tempRemoveReply");
		}

		@Override
		public void onMuteResponse(Map map) {
			calls.add("muteReply");
		}

		@Override
		public void onUnmuteResponse(Map map) {
			calls.add("unmuteReply");
		}

		@Override
		public void onTempMemberAppointed(Map map) {
			calls.add("tempAppointed");
		}

		@Override
		public void onTempMemberRemoved(Map map) {
			calls.add("tempRemoved");
		}

		@Override
		public void onMuteNotice(Map map) {
			calls.add("muted");
		}

		@Override
		public void onUnmuteNotice(Map map) {
			calls.add("unmuted");
		}

		@Override
		public void onSubRoomPassThrough(Map map) {
			calls.add("passThrough");
		}

		@Override
		public void onPassThrough(Map map) {
			// onPassThrough records "passThroughFailed" because the test expects code 0x02000125
			// to be routed here.
			calls.add("passThroughFailed");
		}

		@Override
		public void onGirlMatched(Map<Integer, Object> map) {
			calls.add("girlMatched");
		}

		@Override
		public void onPairMatched(Map<Integer, Object> map) {
			calls.add("pairMatched");
		}

		@Override
		public void onPairChanged(Map<Integer, Object> map) {
			calls.add("pairChanged");
		}

		@Override
		public void onInviteReceived(Map map) {
			calls.add("invite");
		}

		@Override
		public void onSubRoomSpeakList(Map map) {
			calls.add("subRoomSpeakers");
		}
	};

	/** Sends each command as the server would (cipher type 1 in the header) through the handler. */
	private List<String> dispatch(int... commands) throws Exception {
		// The handler sits on the main looper, but handleMessage is called directly below, so each
		// frame is handled synchronously inside the loop.
		AudioRoomHandler handler = new AudioRoomHandler(listener, Looper.getMainLooper());
		for (int command : commands) {
			// Every frame carries the same body, tag 1 set to 7, which the callbacks ignore, so
			// only the command in the header decides the route.
			byte[] frame = new Packet(PacketBuilder.create().appendInt(1, 7).build(), command, "key").toBytes();
			// The frame is decoded with the same key it was framed with, and the decoded result is
			// the object the handler reads from the message.
			Message message = Message.obtain(handler, 0,
					DataPackageUtils.receivePacket(new ByteArrayInputStream(frame), "key"));
			handler.handleMessage(message);
		}
		// The shared list is returned, so labels from several dispatch calls in one test would add
		// up; each test calls dispatch once.
		return calls;
	}

	@Test
	public void temporaryMicAndMuteCodesAreNotSwapped() throws Exception {
		// Codes and labels are paired by position, so any two routes swapped show up as two labels
		// trading places.
		assertEquals(Arrays.asList("tempAppointReply", "tempRemoveReply", "muteReply", "unmuteReply",
				"tempAppointed", "tempRemoved", "muted", "unmuted"),
				dispatch(0x02000076, 0x02000078, 0x02000081, 0x02000083, 0x04000075, 0x04000077, 0x04000080,
						0x04000082));
	}

	@Test
	public void passThroughAndItsFailureGoToTheirOwnHandlers() throws Exception {
		assertEquals(Arrays.asList("passThrough", "passThroughFailed"), dispatch(0x02000024, 0x02000125));
	}

	@Test
	public void encounterNoticesAreNotShifted() throws Exception {
		assertEquals(Arrays.asList("girlMatched", "pairMatched", "pairChanged"),
				dispatch(0x04001003, 0x04001004, 0x04001005));
	}

	@Test
	public void anInviteDoesNotFallIntoTheSpeakerList() throws Exception {
		assertEquals(Arrays.asList("invite", "subRoomSpeakers"), dispatch(0x04000032, 0x04000050));
	}
}
