/*
 * Shows a modal confirmation for leaving the current voice group, using the confirm_dialog_content
 * layout centred on screen. onCreate builds the view and then styles the window, and both buttons
 * send their clicks to this class. Confirming clears DiscussGroupActivity.memberList and posts
 * empty messages to whichever of DiscussGroupListActivity and DiscussGroupActivity has a live
 * static instance. It then closes the dialog. The back key is consumed, so only the two buttons
 * close it.
 */
package com.fenberix.waya;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class LeaveGroupDialog2 extends Dialog implements View.OnClickListener {

    private String message;
    private LayoutInflater inflater = null;
    private TextView messageView;
    private Context context;
    /**
     * The constructor sets this to the most recently built dialog and never clears it, so it can
     * still point to a dismissed one.
     */
    public static LeaveGroupDialog2 instance;
    private Window window = null;

    public LeaveGroupDialog2(Context context) {

        super(context);
        this.context = context;
        instance = this;
        message = "确认离开当前语音群组?";
        inflater = LayoutInflater.from(context);

    }

    /**
     * Inflates the layout with no parent, fills in the message and button labels, and sends both
     * buttons to onClick, which tells them apart by view id.
     */
    private View buildView() {
        View view = inflater.inflate(R.layout.confirm_dialog_content, null);
        messageView = (TextView) view.findViewById(R.id.message);
        messageView.setText(message);

        Button btn = (Button) view.findViewById(R.id.okButton);
        btn.setText("确认");
        btn.setOnClickListener(this);

        Button backbtn = (Button) view.findViewById(R.id.cancelButton);
        backbtn.setText("取消");
        backbtn.setOnClickListener(this);
        return view;

    }

    /**
     * Sets exit_dialog_bg as the window background and centres the dialog by changing gravity in
     * the window attributes; setAttributes is what applies the change.
     */
    public void setupWindow() {
        window = getWindow();
        window.setBackgroundDrawableResource(R.drawable.exit_dialog_bg);

        WindowManager.LayoutParams param = window.getAttributes();
        param.gravity = Gravity.CENTER;
        window.setAttributes(param);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelButton:
                dismiss();
                break;

            case R.id.okButton:
                Log.d("LeaveNowGroup", "点击确定");
                // The list is cleared before any message is posted, so the handlers run later on
                // the main looper and see it already empty.
                DiscussGroupActivity.memberList.clear();
                // Each static instance is null-checked because either activity may not exist at
                // the moment; an absent one is simply skipped.
                if (DiscussGroupListActivity.instance != null) {
                    DiscussGroupListActivity.instance.handler.sendEmptyMessage(2);
                }
                if (DiscussGroupActivity.instance != null) {
                    // The three codes are queued to the same handler in this order and are handled
                    // in this order.
                    DiscussGroupActivity.instance.messageHandler.sendEmptyMessage(23);
                    DiscussGroupActivity.instance.messageHandler.sendEmptyMessage(66);
                    DiscussGroupActivity.instance.messageHandler.sendEmptyMessage(6);
                }
                this.dismiss();
                break;
        }
    }

    /**
     * The content view is set before setupWindow runs, and both happen when the Dialog creates
     * itself on first show.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this.buildView());
        setupWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for back without calling super means back never starts dismissal; every
        // other key returns false as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
