/*
 * Handles a tap anywhere on a singer row. It sends exactly the same extras as the avatar handler,
 * so the row and the avatar both open the same ProfileActivity screen.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.content.Intent;
import android.view.View;

import com.fenberix.sdk.actual.logic.model.RankDataBean;
import com.fenberix.waya.ProfileActivity;

class SingerItemClickListener implements View.OnClickListener {
    final  SingerListAdapter adapter;
    final  RankDataBean singerInfo;

    SingerItemClickListener(SingerListAdapter a,RankDataBean singer) {
        adapter = a;
        singerInfo = singer;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("useid", singerInfo.userId);
        intent.putExtra("opicId", singerInfo.avatarId);
        intent.putExtra("nickname", singerInfo.getNickname());
        intent.putExtra("sign", singerInfo.avatarUrl);
        // The activity is started from the adapter's stored context, which must be able to start
        // activities.
        intent.setClass(adapter.context, ProfileActivity.class);
        adapter.context.startActivity(intent);
    }
}
