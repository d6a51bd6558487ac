/*
 * Main-thread handler for HTTP results that need UI work. A 1048577 message starts the keep-alive
 * through the dispatcher and forwards 1048577 with obj TRUE to the main screen's uiHandler.
 * Heartbeat replies (1048835) and all other codes are ignored.
 */
package com.fenberix.sdk.actual.util.communication.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenberix.waya.FenberixActivity;

/**
 * 在主线程处理登录成功（1048577：开始HTTP心跳并通知主界面）和HTTP心跳回应（1048835）
 */
class ResponseHandler extends Handler {

	private final ResponseDispatcher dispatcher;

	ResponseHandler(ResponseDispatcher dispatcher) {
		super(Looper.getMainLooper());
		this.dispatcher = dispatcher;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1048577:// 登录成功
			dispatcher.startKeepAlive();
			// The forward is skipped when no main activity instance is registered, but the
			// keep-alive has already started.
			if (FenberixActivity.instance != null) {
				Message m = FenberixActivity.instance.uiHandler.obtainMessage(1048577);
				m.obj = Boolean.TRUE;
				m.sendToTarget();
			}
			break;
		case 1048835:// 心跳回应
			break;
		default:
			break;
		}
	}
}
