/*
 * Runs the read loop for the audio socket. While the owning manager's waitingKey flag is set, the
 * first 32 bytes read are taken as a key string. The key is stored in RoomHelper.pendingGuildName,
 * the flag is cleared and an auth packet goes back through the manager with a mode chosen from
 * session and preference state. Each later iteration reads one packet, decrypted with that key,
 * and passes it to the callback with code 2. stop ends the loop by clearing running and closing
 * the input stream.
 */
package com.fenberix.sdk.actual.util.communication.socket;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.audioroom.RoomCallback;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.ByteUtil;
import com.fenberix.sdk.actual.util.DataPackageUtils;
import com.fenberix.sdk.actual.util.PreferenceStore;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.StreamUtil;
import com.fenberix.waya.FenberixActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

class AudioReadTask implements Runnable {

	final AudioSocketManager owner;
	private Socket socket;
	private volatile boolean running;
	private RoomCallback callback;
	private InputStream input;

	public AudioReadTask(AudioSocketManager mgr, Socket socket,RoomCallback callback) {
		this.owner = mgr;
		this.socket = socket;
		this.callback = callback;
		running = true;
	}

	/**
	 * onSuccess is reported before the stream is closed. Closing the stream makes a blocked read
	 * in run throw, and that exception is then ignored because running is already false.
	 */
	public void stop() {
		running = false;
		callback.onSuccess();
		StreamUtil.close(input);
		SdkLog.verbose("ClientAudio", "ReadTask成功关闭");
	}

	@Override
	public void run() {
		try {
			SdkLog.verbose("ClientAudio", "进入ReadTask");
			while (running) {
				// The stream is fetched lazily on the reader thread and kept for the rest of the
				// task.
				if (input == null) {
					input = socket.getInputStream();

				}

				if (owner.waitingKey) {
					byte buffer[] = new byte[32];
					// The key reply is read as one fixed 32-byte block.
					StreamUtil.readFully(input, buffer);

					String sKey = ByteUtil.readCString(buffer);
					// Clearing the flag means the key is handled once per connection; every later
					// iteration takes the packet branch.
					owner.waitingKey = false;
					SdkLog.verbose("ClientAudio", "得到加解密key:" + sKey);
					if (sKey != null) {
						RoomHelper.pendingGuildName = sKey;
					}
					// With a ready session the mode is 3 when music is closed, otherwise 2.
					// Without a ready session, networkType is set first and the mode is then 3
					// when music is closed, 1 when networkType is 2, and 0 otherwise.
					if (RoomSession.getInstance().isReady()) {
						if (PreferenceStore.isCloseMusic(FenberixActivity.instance)) {
							owner.sendAuth(
									RoomSession.getInstance().getCurrentMemberId(),
									RoomSession.getInstance().getTempId(),
									3);
						} else {
							owner.sendAuth(
									RoomSession.getInstance().getCurrentMemberId(),
									RoomSession.getInstance().getTempId(),
									2);
						}
					} else {
						if (PreferenceStore.isFirstRun(FenberixActivity.instance)) {
							// On first run a volumeLevel of 1 gives networkType 2 and any other
							// value gives 1. The result is saved as the music type, and the
							// first-run flag is cleared so later runs read it back.
							if (RoomHelper.volumeLevel == 1) {
								RoomHelper.networkType = 2;
							} else {
								RoomHelper.networkType = 1;
							}
							PreferenceStore.setFirstRun(FenberixActivity.instance, false);
							PreferenceStore.setMusicType(
									FenberixActivity.instance, RoomHelper.networkType);
						} else {
							// The cast to byte keeps only the low 8 bits of the stored int.
							RoomHelper.networkType = (byte) PreferenceStore.getMusicType(FenberixActivity.instance);
						}
						if (PreferenceStore.isCloseMusic(FenberixActivity.instance)) {
							owner.sendAuth(
									RoomSession.getInstance().getCurrentMemberId(),
									RoomSession.getInstance().getTempId(),
									3);
						} else {
							if (RoomHelper.networkType == 2) {
								
								// connectionState mirrors the chosen mode: 1 with mode 1 here, 0
								// with mode 0 below.
								RoomHelper.connectionState = 1;
								
								owner.sendAuth(
										RoomSession.getInstance().getCurrentMemberId(),
										RoomSession.getInstance().getTempId(),
										1);
							}else{
								
								RoomHelper.connectionState = 0;
								
								owner.sendAuth(
										RoomSession.getInstance().getCurrentMemberId(),
										RoomSession.getInstance().getTempId(),
										0);
							}
						}
					}

				} else {
					// Packets are decrypted with pendingGuildName, which connect resets to "" and
					// which holds the received key from this point on.
					callback.onResponse(DataPackageUtils.receivePacket(input, RoomHelper.pendingGuildName), 2);
				}
			}

		} catch (IOException e) {
			// After stop, this exception is the expected result of closing input, so no error is
			// reported.
			if (!running) {
				return;
			}

			SdkLog.verbose("ClientAudio", "断线了?重连...");
			callback.onError(e, 2);
			return;
		}
	}
}
