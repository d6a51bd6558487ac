/*
 * Click listener that opens MyAttentionActivity and then finishes the chat screen, so pressing
 * back from the new screen does not return to this chat.
 */
package com.fenberix.waya.attention;

import android.content.Intent;
import android.view.View;

import com.fenberix.waya.MyAttentionActivity;

class OpenMyAttentionClickListener implements View.OnClickListener {

    final ChatOtherActivity activity;

    OpenMyAttentionClickListener(ChatOtherActivity instance) {
        activity = instance;
    }

    @Override
    public void onClick(View v) {
        Intent intent1 = new Intent(activity, MyAttentionActivity.class);
        activity.startActivity(intent1);
        activity.finish();
    }
}
