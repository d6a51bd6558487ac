/*
 * Waits for the yunwa.app.exit broadcast from the notification's exit button. It then removes the
 * notification and unregisters itself through the notifier before exiting the application.
 */
package com.fenberix.sdk.actual.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenberix.waya.YunWaApplication;

class ExitReceiver extends BroadcastReceiver {
	final ForegroundNotifier notifier;
	ExitReceiver(ForegroundNotifier notifier){
		this.notifier = notifier;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("yunwa.app.exit")) {
			notifier.cancelNotification();
			YunWaApplication.getInstance().exitApp();
		}
	}
}
