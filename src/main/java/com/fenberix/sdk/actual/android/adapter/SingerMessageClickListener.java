/*
 * Handles a tap on a singer row's gender badge. It starts UserMessageActivity from the adapter's
 * context and passes only the user id, under the key useid.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.content.Intent;
import android.view.View;

import com.fenberix.sdk.actual.logic.model.RankDataBean;
import com.fenberix.waya.UserMessageActivity;

class SingerMessageClickListener implements View.OnClickListener {
    final SingerListAdapter adapter;
    final  RankDataBean singerInfo;

    SingerMessageClickListener(SingerListAdapter a,RankDataBean singer) {
        adapter = a;
        singerInfo = singer;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("useid", singerInfo.userId);
        intent.setClass(adapter.context, UserMessageActivity.class);
        adapter.context.startActivity(intent);
    }
}
