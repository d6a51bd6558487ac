/*
 * Shows a floating 对方结束了和您的偶遇 notice as a system-alert window, added through the application's
 * WindowManager rather than an activity. All state is static, so at most one popup exists. show
 * removes any previous popup first, and remove detaches it and clears both fields.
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

public class EncounterEndPopup {

    public static EncounterEndPopup current = null;
    public static WindowManager windowManager;
    public static View view;

    private static TextView text;

    /**
     * Acts only when both windowManager and view are set, so calling it twice, or before show,
     * does nothing.
     */
    public static void remove() {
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

        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        WindowManager.LayoutParams px = new WindowManager.LayoutParams();
        // TYPE_SYSTEM_ALERT windows need the overlay permission for addView below to succeed.
        px.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

        px.width = WindowManager.LayoutParams.WRAP_CONTENT;
        px.height = WindowManager.LayoutParams.WRAP_CONTENT;
        px.format = PixelFormat.RGBA_8888;

        LayoutInflater inflater;
        inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.encounter_end_layout, null);

        text = ((TextView) view.findViewById(R.id.title_text));
        text.setText("对方结束了和您的偶遇");

        Button btnClose = (Button) view.findViewById(R.id.btn_close);

        btnClose.setOnClickListener(new EncounterEndClickListener());

        windowManager.addView(view, px);
    }

}
