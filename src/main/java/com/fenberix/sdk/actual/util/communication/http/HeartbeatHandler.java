/*
 * Main-thread loop for the HTTP heartbeat: each message 0 queues request 1048834 (0x100102) on
 * HttpRequestManager and schedules the next message 0. The delay is RoomSession's getTypeFlag in
 * seconds. Once started, the loop keeps going until message 0 is removed from this handler.
 */
package com.fenberix.sdk.actual.util.communication.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.logic.thread.HttpRequestManager;

/**
 * HTTP心跳：收到0时发送心跳请求0x100102，并按登录回应给出的周期（秒）再次发送0
 */
class HeartbeatHandler extends Handler {

	private final ResponseDispatcher dispatcher;

	HeartbeatHandler(ResponseDispatcher dispatcher) {
		super(Looper.getMainLooper());
		this.dispatcher = dispatcher;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			HttpRequestManager.getInstance().post(new RequestTask(dispatcher, 1048834));
			// Example: a value of 30 gives 30000 ms. The 1000L makes the multiply long, so large
			// values do not overflow.
			sendEmptyMessageDelayed(0, RoomSession.getInstance().getTypeFlag() * 1000L);
		}
	}
}
