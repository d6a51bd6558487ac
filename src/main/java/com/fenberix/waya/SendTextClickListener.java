/*
 * Sends the typed text to the chat by posting message 8, with the text as its obj, to the
 * activity's chatHandler after hiding the keyboard.
 */
package com.fenberix.waya;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.SdkLog;

class SendTextClickListener implements View.OnClickListener {
    final GuildActivity activity;

    SendTextClickListener(GuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SdkLog.verbose("GuildActivity", "发送文本消息");
        activity.inputMethodManager.hideSoftInputFromWindow(activity.inputEdit.getWindowToken(), 0);
        // A resetCount of 1 blocks sending with a mute dialog, except in mode 2, where sending
        // goes on.
        if ((RoomSession.resetCount == 1) && (activity.currentMode != 2)) {
            activity.showErrorDialog("您被管理员禁言了，暂时无法发言。",false);
        } else {
            String text = activity.inputEdit.getText().toString();
            // The box is cleared before the text is checked, so rejected blank input is discarded
            // as well.
            activity.inputEdit.setText("");
            // Text made only of whitespace counts as empty.
            if (null == text || text.length() <= 0 || null == text.trim() || text.trim().length() <= 0) {
                Toast.makeText(activity, "内容不可以为空", 100).show();
                return;
            }
            Message sendchatMessage = activity.chatHandler
                    .obtainMessage(8);
            sendchatMessage.obj = text;
            sendchatMessage.sendToTarget();
        }
    }
}
