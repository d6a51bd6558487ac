/*
 * Hides the soft keyboard when Enter is pressed in the input box; the text itself is not sent
 * here.
 */
package com.fenberix.waya;

import android.view.KeyEvent;
import android.widget.TextView;

class InputEnterKeyListener implements TextView.OnEditorActionListener {

    final GuildActivity activity;

    InputEnterKeyListener(GuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Editor actions that have no key event, and Enter key-up events, return false so default
        // handling runs.
        if (event != null) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                // 隐藏软键盘
                activity.inputMethodManager.hideSoftInputFromWindow(activity.inputEdit.getWindowToken(), 0);
                return true;
            }
        }
        return false;
    }
}
