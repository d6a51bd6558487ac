package com.fenberix.sdk.actual.android.adapter;

import com.fenberix.waya.R;
import android.os.Message;
import android.view.View;

import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.logic.model.ChannelInfo;
import com.fenberix.waya.DiscussGroupListActivity;
import com.fenberix.waya.DiscussGroupListExtActivity;
import com.fenberix.waya.FenberixActivity;
import com.fenberix.waya.attention.AttentionActvity;

/**
 * Highlights the tapped tag, then passes the choice to one of the screens through handler
 * messages.
 */
class TagClickListener implements View.OnClickListener {

	final TagListAdapter adapter;
	final TagHolder holder;
	final ChannelInfo tagData;

	TagClickListener(TagListAdapter adapter, TagHolder holder, ChannelInfo tagData) {
		this.adapter = adapter;
		this.holder = holder;
		this.tagData = tagData;
	}

	@Override
	public void onClick(View view) {
		this.holder.container.setBackgroundResource(R.drawable.delete_bg_press);
		// When the tag's id and level match the session's values, the FenberixActivity timer is
		// signalled. FenberixActivity.instance must be set here.
		if (tagData.id == RoomSession.getInstance().getRetryCount()
				&& tagData.level == RoomSession.getInstance()
						.getCurrentIndex()) {
			FenberixActivity.instance.timerHandler
					.sendEmptyMessage(1048661);
		} else {
			// Otherwise the ChannelInfo goes in obj to the first screen with a live instance. If
			// none has one, nothing is sent.
			if (DiscussGroupListExtActivity.instance != null) {
				Message msg = DiscussGroupListExtActivity.instance.handler
						.obtainMessage(1048624);
				msg.obj = this.tagData;
				msg.sendToTarget();
			} else if (AttentionActvity.instance != null) {
				Message msg = AttentionActvity.instance.handler
						.obtainMessage(1048624);
				msg.obj = this.tagData;
				msg.sendToTarget();
			} else if (DiscussGroupListActivity.instance != null) {
				Message msg = DiscussGroupListActivity.instance.handler
						.obtainMessage(1048624);
				msg.obj = this.tagData;
				msg.sendToTarget();
			}
		}
	}
}
