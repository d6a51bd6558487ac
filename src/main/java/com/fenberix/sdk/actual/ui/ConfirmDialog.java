/*
 * Shows a centered two-button confirmation with a title supplied by the caller, and reports the
 * choice through a ViewStateListener. onCreate inflates confirm_dialog, wires 确定 to
 * ConfirmClickListener and 取消 to CancelClickListener2. Both listeners close the dialog before
 * invoking the callback with true or false. The static current field points at the dialog from
 * onCreate until dismiss, so only the latest instance is tracked.
 */
package com.fenberix.sdk.actual.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenberix.sdk.actual.logic.audioroom.ViewStateListener;
import com.fenberix.sdk.actual.util.ImageUtils;
import com.fenberix.waya.R;

public class ConfirmDialog extends Dialog {
    /**
     * Package-private so the two button listeners can read it. It may be null, in which case a
     * click only dismisses.
     */
    ViewStateListener callback;
    private Context context;
    private String text;
    private Window window;

    public static ConfirmDialog current = null;

    private void bindViews() {
        TextView titleView = (TextView) findViewById(R.id.title_text);
        titleView.setText(text);

        Button btn = (Button) findViewById(R.id.btn_confirm);
        btn.setText("确定");
        btn.setOnClickListener(new ConfirmClickListener(this));

        btn = (Button) findViewById(R.id.btn_close);
        btn.setText("取消");
        btn.setOnClickListener(new CancelClickListener2(this));
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Cleared whenever dismiss runs, including from either button listener.
        current = null;
    }

    public void setupWindow() {
        this.window = getWindow();
        window.setBackgroundDrawable(ImageUtils.loadSkinDrawable(context, "fenberix_transparent"));
        WindowManager.LayoutParams params = this.window.getAttributes();
        this.window.getWindowManager().getDefaultDisplay();

        params.gravity = Gravity.CENTER;

        this.window.setAttributes(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.confirm_dialog);
        bindViews();
        setupWindow();
        current = this;
    }

    public ConfirmDialog(Context context2, String text2, ViewStateListener cb) {
        super(context2);
        context = context2;
        callback = cb;
        text = text2;
    }
}
