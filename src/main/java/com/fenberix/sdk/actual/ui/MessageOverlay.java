/*
 * Keeps at most one static overlay. show tears down any earlier one before inflating and attaching
 * a new system-alert window, and remove detaches it and clears both static references.
 */
package com.fenberix.sdk.actual.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenberix.waya.R;
import com.fenberix.waya.FenberixActivity;

/**
 * Same overlay mechanism and layout as EncounterEndPopup. It shows
 * FenberixActivity.instance.pendingText instead, and its close button exits the app.
 */
public class MessageOverlay {

	public static MessageOverlay current = null;
	public static boolean shown = false;

	public static WindowManager windowManager;
	private static View view;

	private static TextView text;

	private static int visibleCount = 0;

	/**
	 * Package-private so OverlayCloseClickListener can call it. It does nothing unless both
	 * windowManager and view are set, so repeated calls do nothing.
	 */
	static void remove() {
		if (windowManager != null) {
			if (view != null) {
				windowManager.removeView(view);
				windowManager = null;
				view = null;
			}
		}
	}

	public static void show(Context context) {

		remove();

		// Uses the application context's WindowManager, so the overlay does not depend on the
		// context passed in.
		windowManager = (WindowManager) context.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);

		WindowManager.LayoutParams px = new WindowManager.LayoutParams();
		px.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

		px.width = WindowManager.LayoutParams.WRAP_CONTENT;
		px.height = WindowManager.LayoutParams.WRAP_CONTENT;
		px.format = PixelFormat.RGBA_8888;

		LayoutInflater inflater;
		inflater = LayoutInflater.from(context);
		view = inflater.inflate(R.layout.encounter_end_layout, null);

		text = ((TextView) view.findViewById(R.id.title_text));
		// pendingText must be filled in, and FenberixActivity.instance must exist, before show is
		// called.
		String msg = FenberixActivity.instance.pendingText;
		text.setText(msg);

		Button btnClose = (Button) view.findViewById(R.id.btn_close);
		btnClose.setOnClickListener(new OverlayCloseClickListener());

		windowManager.addView(view, px);
	}

}
