/*
 * Shows a title-less dialog stretched to the display size and anchored at the top, which closes on
 * a tap anywhere on its content or on its close button. onCreate requests the no-title feature,
 * inflates fullscreen_layout, attaches the touch listener, sizes the window and then wires the
 * button.
 */
package com.fenberix.waya;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

public class FullScreenDialog extends Dialog {

    private Context context = null;
    private View contentView = null;
    private FullScreenDialog dialog = null;
    private Button closeButton;
    private Window window = null;

    public FullScreenDialog(Context context) {
        super(context);
        this.context = context;
        this.dialog = this;
    }

    private void initCloseButton() {
        // Looked up in contentView, so it can only run after onCreate has inflated the layout.
        closeButton = (Button) contentView.findViewById(R.id.closewindow);
        closeButton.setOnClickListener(new DialogButtonDismissListener(this));
    }

    public void initWindow() {
        window = getWindow();
        window.setBackgroundDrawableResource(R.drawable.fullscreenbg);

        // Width and height come from the default display, so the dialog covers the whole screen;
        // TOP gravity pins it to the top edge.
        WindowManager.LayoutParams lp = window.getAttributes();
        Display d = window.getWindowManager().getDefaultDisplay();
        lp.width = (int) d.getWidth();
        lp.height = (int) d.getHeight();
        lp.gravity = Gravity.TOP;
        window.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Has to come before setContentView for the feature to take effect.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        contentView =
                this.getLayoutInflater().inflate(R.layout.fullscreen_layout,
                        null);
        this.setContentView(contentView);
        contentView.setOnTouchListener(new DialogTouchDismissListener(this));

        initWindow();

        initCloseButton();
    }

}
