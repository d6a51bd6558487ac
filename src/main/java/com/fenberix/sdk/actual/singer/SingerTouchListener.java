/*
 * Handles touches on a song row's play button for SingerListAdapter, keyed by the row position
 * captured when that row was bound.
 */
package com.fenberix.sdk.actual.singer;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.model.MusicBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.waya.R;

/**
 * Shows the stop icon on press. On release it plays the song and finishes the hosting
 * Activity.
 */
class SingerTouchListener implements View.OnTouchListener {

	final SingerListAdapter _this;
	final int position;
	
	SingerTouchListener(SingerListAdapter t, int p) {
		_this = t;
		position = p;
	}

	public boolean onTouch(final View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			((ImageView) v).setImageResource(R.drawable.listen_stop_selector);
			// Returning true for the press is what makes the view send the later release to this
			// listener.
			return true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			MusicBean bean = (MusicBean) _this.songs.get(position);
			// These two values make SingerListAdapter draw this row as playing on its next bind.
			RoomSession.getInstance().selectedRoom = bean.position;
			RoomSession.getInstance().pendingRoomId = bean.id;
			SdkLog.verbose("SingerListAdapter", "将点播语音 : " + bean.name);
			// The adapter's context must be an Activity, because the cast that follows finishes it
			// after playback starts.
			VoiceRoomManager.currentInstance().playMusic(bean);

			((Activity)_this.context).finish();

			return true;
		} else {
			return false;
		}
	}
}
