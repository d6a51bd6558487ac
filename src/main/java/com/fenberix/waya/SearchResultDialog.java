/*
 * Confirmation dialog built on ExitNowDialog that shows a message with two buttons, one labelled
 * return to home page and one labelled continue searching. Both buttons use the dialog itself as
 * their click listener, so their handling is whatever onClick this class inherits.
 */
package com.fenberix.waya;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenberix.sdk.actual.logic.audioroom.ViewStateListener;

class SearchResultDialog extends ExitNowDialog {

    final SearchActivity activity;
    /**
     * createContentView reads the message and inflater stored in these fields, which the
     * constructor fills after calling super.
     */
    private String message;
    private LayoutInflater inflater2 = null;
    private TextView titleView;

    public SearchResultDialog(SearchActivity activity, Context context, String message, ViewStateListener listener) {
        super(context, message, listener);

        this.activity = activity;
        inflater2 = LayoutInflater.from(context);
        this.message = message;
    }


    /**
     * Inflates confirm_dialog_content with no parent, puts the message into the message view, and
     * labels the ok button 返回主页 and the cancel button 继续搜索.
     */
    @Override
    public View createContentView() {

        View view = inflater2.inflate(R.layout.confirm_dialog_content, null);

        titleView = (TextView) view.findViewById(R.id.message);
        titleView.setText(message);

        Button btn = (Button) view.findViewById(R.id.okButton);
        btn.setText("返回主页");
        btn.setOnClickListener(this);

        Button backbtn = (Button) view.findViewById(R.id.cancelButton);
        backbtn.setText("继续搜索");
        backbtn.setOnClickListener(this);

        return view;
    }

}
