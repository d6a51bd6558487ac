/*
 * Handles a tap on a singer avatar. It builds an intent for ProfileActivity with the user id,
 * avatar id, nickname and avatarUrl under the keys useid, opicId, nickname and sign, then starts
 * it from the adapter's context.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.content.Intent;
import android.view.View;

import com.fenberix.sdk.actual.logic.model.RankDataBean;
import com.fenberix.waya.ProfileActivity;

class SingerAvatarClickListener implements View.OnClickListener {
    final SingerListAdapter adapter;
    final  RankDataBean singerInfo;

    SingerAvatarClickListener(SingerListAdapter a,RankDataBean singer) {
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
        // adapter.context must be able to start activities; the adapter keeps it for this purpose.
        intent.setClass(adapter.context, ProfileActivity.class);
        adapter.context.startActivity(intent);
    }
}
