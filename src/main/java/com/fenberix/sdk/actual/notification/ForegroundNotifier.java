/*
 * Shows and removes one ongoing status-bar notification under id 0. Tapping it reopens the calling
 * activity, and its right button broadcasts yunwa.app.exit. showNotification builds the custom
 * layout, registers the shared ExitReceiver and sets registered to true. cancelNotification clears
 * the notification and unregisters the receiver only while that flag is set. ExitReceiver calls
 * cancelNotification before the app exits.
 */
package com.fenberix.sdk.actual.notification;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.RemoteViews;

import com.fenberix.waya.R;

public class ForegroundNotifier {

	/**
	 * One Notification object is reused and mutated by every showNotification call.
	 */
	Notification notification = new Notification();
	private NotificationManager notificationManager;
	private Context context;
	/**
	 * Tracks whether exitReceiver is currently registered, so cancelNotification unregisters it
	 * only once.
	 */
	boolean registered = false;

	private BroadcastReceiver exitReceiver = new ExitReceiver(this);

	public ForegroundNotifier(Context context, NotificationManager notificationManager) {
		this.notificationManager = notificationManager;
		this.context = context;
	}

	public void cancelNotification() {
		if (null != notificationManager) {
			notificationManager.cancel(0);
			if (registered) {
				try {
					// Any failure to unregister is printed and swallowed, so the flag below is
					// still cleared.
					context.unregisterReceiver(exitReceiver);
				} catch (Exception e) {
					e.printStackTrace();
				}
				registered = false;
			}
		}
	}

	public void showNotification(Activity activity, String contentText) {

		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		intent.setClass(activity, activity.getClass());
		// FLAG_CANCEL_CURRENT cancels any earlier pending intent that matches this one and creates
		// a new one, so the newest activity class is opened.
		PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

		notification.icon = R.drawable.icon;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// The OR keeps FLAG_AUTO_CANCEL from the line above, so both flags end up set.
		notification.flags = notification.flags | Notification.FLAG_ONGOING_EVENT;

		// Content view
		notification.when = System.currentTimeMillis();
		RemoteViews localRemoteViews = new RemoteViews(activity.getPackageName(), R.layout.notification_view);
		localRemoteViews.setFloat(R.id.notification_view_center_text, "setTextSize", 15);
		localRemoteViews.setFloat(R.id.notification_view_main_text, "setTextSize", 18);

		// Only before Honeycomb are the text colors and the exit button image set here; newer
		// versions keep the layout's own values.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
			localRemoteViews.setTextColor(R.id.notification_view_main_text, 0xFF535353);
			localRemoteViews.setTextColor(R.id.notification_view_center_text, 0xFF7B7B7B);
			localRemoteViews.setImageViewResource(R.id.notification_view_right_button, R.drawable.notification_delete);
		}

		localRemoteViews.setTextViewText(R.id.notification_view_main_text, "哇丫正在运行中");
		// A null contentText leaves the center text view with the visibility and text the layout
		// defines.
		if (contentText != null) {
			localRemoteViews.setViewVisibility(R.id.notification_view_center_text, View.VISIBLE);
			localRemoteViews.setTextViewText(R.id.notification_view_center_text, contentText);
		}
		notification.contentView = localRemoteViews;
		notification.contentIntent = pi;

		IntentFilter filter = new IntentFilter("yunwa.app.exit");
		// The receiver is registered on the stored context, the same one cancelNotification
		// unregisters from.
		context.registerReceiver(exitReceiver, filter);
		Intent exitIntent = new Intent("yunwa.app.exit");
		// FLAG_UPDATE_CURRENT keeps an existing broadcast pending intent for this action and
		// replaces its extras with the new intent's.
		PendingIntent exitApp = PendingIntent.getBroadcast(context, 0, exitIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		localRemoteViews.setOnClickPendingIntent(R.id.notification_view_right_button, exitApp);
		registered = true;
		// Posting with id 0 replaces any notification this manager already shows under that id.
		notificationManager.notify(0, notification);
	}
}
