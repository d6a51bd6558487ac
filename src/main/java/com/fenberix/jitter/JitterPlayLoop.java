/*
 * Moves a JitterBuffer between two states: buffering until the queue reaches the threshold, then
 * playing chunks to the sink until the queue stays empty. While playing, room flags can pause it
 * without leaving the playing state. While buffering and idle under the listed room conditions, it
 * periodically posts message 88 to the guild activity's handler.
 */
package com.fenberix.jitter;

import android.os.SystemClock;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.PreferenceStore;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.waya.GuildActivity;
import com.fenberix.waya.FenberixActivity;

import java.util.concurrent.TimeUnit;

class JitterPlayLoop implements Runnable {

	final JitterBuffer _this;
	volatile int startCount;
	volatile int idleCount;

	JitterPlayLoop(JitterBuffer t) {
		_this = t;
		startCount = 0;
		idleCount = 0;
	}

	public void run() {
		while (_this.running) {
			try {
				if (!_this.buffering) { //不缓冲
					idleCount = 0;
					if (_this.queue != null && _this.queue.size() == 0) { //如果队列size为0,开始缓冲
						// Five empty checks in a row with no chunk played between them switch back
						// to buffering; playing a chunk resets the count.
						startCount++;
						SdkLog.info("PCMQueue", " start buffer");
						if (startCount >= 5) {
							SdkLog.info("PCMQueue", "is buffered");
							_this.buffering = true;
							startCount = 0;
						}
						continue;
					}
					
				if (RoomHelper.receiveBlocked
						|| RoomHelper.sendingVoice
						|| RoomHelper.musicBlocked
						|| RoomSession.getInstance().getCurrentIndex() > 0
						|| !RoomHelper.playbackEnabled) {

					SystemClock.sleep(1);
					continue;
				}
					
					if (_this.queue != null) {
						// The short timeout lets the loop recheck running and the room flags about
						// every millisecond.
						byte[] data = (byte[]) _this.queue.poll(1, TimeUnit.MILLISECONDS);
						if (data != null) {
							_this.sink.play(data);
							startCount = 0;
							SdkLog.info("PCMQueue","to play dataSize:"+ data.length+" jitterSize:"+ (_this.queue != null?_this.queue.size():0));
						}
					}
				} else {
					if (_this.queue != null && _this.queue.size() >= _this.bufferThreshold) {
						// Clearing connected lets the idle-request path below run once buffering
						// starts again, since connected being true skips it.
						_this.buffering = false;
						startCount = 0;
						idleCount = 0;
						RoomSession.getInstance().connected = false;
					} else {
						SystemClock.sleep(1);
						if(!RoomSession.getInstance().isReady() || RoomHelper.sendingVoice || RoomSession.getInstance().getCurrentIndex() >= 1
								|| !RoomHelper.playbackEnabled || RoomSession.getInstance().getCurrentMusic() == null 
										|| RoomHelper.receiveBlocked
										|| PreferenceStore.getMusicType(FenberixActivity.instance) != _this.mode
										|| RoomSession.getInstance().connected) {
							continue;
						}
						// idleCount only grows while every condition above passes, one step per
						// pass with its roughly 1 ms sleep.
						if(idleCount > 3000){ //空闲状态等待3秒后再度请求数据
							if (GuildActivity.instance != null )GuildActivity.instance.micHandler.sendEmptyMessage(88);
							idleCount = 0;
						}

						idleCount++;
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
