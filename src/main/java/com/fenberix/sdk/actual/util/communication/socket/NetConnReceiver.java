/*
 * Handles connectivity broadcasts. It logs the network type and state, and when the network is
 * both available and connected and needReconnect is set, it calls UserInfo.create with the
 * context. Broadcasts with any other action are ignored.
 */
package com.fenberix.sdk.actual.util.communication.socket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenberix.sdk.actual.logic.model.UserInfo;
import com.fenberix.sdk.actual.util.SdkLog;

public class NetConnReceiver extends BroadcastReceiver {
	private boolean needReconnect = false;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			NetworkInfo info = (NetworkInfo) intent
					.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			SdkLog.verbose("NetConnReceiver", "typeName"
					+ info.getTypeName().toLowerCase());
			SdkLog.verbose("NetConnReceiver", "info.isAvailable()"
					+ info.isAvailable());
			SdkLog.verbose("NetConnReceiver", "info.isConnected()"
					+ info.isConnected());

			// Both checks must pass; a network that is available but not yet connected leads to no
			// action.
			if (info.isAvailable() && info.isConnected()) {
				if(needReconnect){
					SdkLog.verbose("NetConnReceiver", "网络连接可用了...开始重连");
					UserInfo.create(context);
				}
			}
		}
	}
}
