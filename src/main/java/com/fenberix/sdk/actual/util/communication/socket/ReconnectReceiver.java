/*
 * Matches incoming broadcasts against a single fixed reconnect-register action, and does no work
 * when it matches or when it does not.
 */
package com.fenberix.sdk.actual.util.communication.socket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReconnectReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.mipu.action.REGISTER_RECONNECT".equals(intent.getAction())) {
		}
	}
}
