/*
 * Shows a centered single-button notice with text supplied by the caller, reusing
 * encounter_end_layout. Its btn_close button closes the dialog and, if a ViewStateListener was
 * given, reports true with the clicked view. The back key is swallowed so it cannot close the
 * dialog, and the static current field tracks the dialog from onCreate until dismiss.
 */
package com.fenberix.sdk.actual.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenberix.sdk.actual.logic.audioroom.ViewStateListener;
import com.fenberix.sdk.actual.util.ImageUtils;
import com.fenberix.waya.R;

public class OptionDialog extends Dialog implements View.OnClickListener {
    public static OptionDialog current = null;
    private ViewStateListener callback;
    private Context context;
    private LayoutInflater inflater = null;
    private String text;
    private Window window = null;

    /**
     * With no listener, a click only dismisses the dialog.
     */
    public OptionDialog(Context context2, String text2) {
        super(context2);
        context = context2;
        text = text2;
        callback = null;
        inflater = LayoutInflater.from(context2);
    }

    public OptionDialog(Context context2, String text2, ViewStateListener cb) {
        super(context2);
        context = context2;
        text = text2;
        callback = cb;
        inflater = LayoutInflater.from(context2);
    }

    public void setupWindow() {
        this.window = getWindow();
        window.setBackgroundDrawable(ImageUtils.loadSkinDrawable(context, "fenberix_transparent"));

        WindowManager.LayoutParams localLayoutParams = this.window.getAttributes();
        localLayoutParams.gravity = Gravity.CENTER;

        this.window.setAttributes(localLayoutParams);
    }

    public void dismiss() {
        super.dismiss();
        current = null;
    }

    public void onClick(View v) {
        // Dismisses before calling back, so current is already null when the listener runs.
        dismiss();
        if (callback != null) {
            callback.onViewStateChanged(v, true);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.encounter_end_layout);

        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText(text);
        ((Button) findViewById(R.id.btn_close)).setOnClickListener(this);
        current = this;
        setupWindow();
    }

    /**
     * Returns true for BACK, so the key is consumed and the dialog stays open. Every other key
     * returns false without reaching Dialog's own key handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;

            default:
                break;
        }
        return false;
    }
}
