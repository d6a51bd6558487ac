/*
 * Handles a tap on a row in the microphone-apply list. It passes the notice's count to the current
 * VoiceRoomManager, drops the row from the adapter's list and redraws it, then sends message 101
 * to the list activity's handler if that activity exists.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.view.View;

import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.model.Notice;
import com.fenberix.waya.ApplyMicrophoneListActivity;

class ApplyMicrophoneRemoveListener implements View.OnClickListener {
    final MemberAdapter adapter;
    final Notice item;
    final int position;

    ApplyMicrophoneRemoveListener(MemberAdapter a, Notice i, int p) {
        adapter = a;
        item = i;
        position = p;
    }

    @Override
    public void onClick(View v) {
        VoiceRoomManager.currentInstance().addTempMember(item.count);
        // The row is removed by the index captured when the listener was built, so the list must
        // not have shifted since the row was bound.
        adapter.items.remove(position);
        adapter.notifyDataSetChanged();
        if (ApplyMicrophoneListActivity.instance != null) {
            ApplyMicrophoneListActivity.instance.handler.sendEmptyMessage(101);
        }
    }
}
