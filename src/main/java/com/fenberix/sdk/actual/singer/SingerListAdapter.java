/*
 * Binds a list of MusicBean entries to rows showing an index, title, artist and play button. The
 * row whose position and id match RoomSession's selectedRoom and pendingRoomId is drawn as
 * playing; SingerTouchListener sets those two fields when a row's button is released. Row views
 * are recycled, with a ViewHolder stored as each view's tag.
 */
package com.fenberix.sdk.actual.singer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenberix.sdk.actual.logic.model.MusicBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.waya.R;

import java.util.LinkedList;

/**
 * 列表适配器
 * 
 */
public class SingerListAdapter extends BaseAdapter {

	Context context;

	
	/** tag */
	private final String TAG = "SingerListAdapter"; // log tag

	/**
	 * Holds MusicBean items; SingerTouchListener reads it directly by position, so its order must
	 * match what getView displayed.
	 */
	public LinkedList songs;
	
	// 布局气筒
	private LayoutInflater inflater;

	/**
	 * 构造函数
	 * @param context
	 * @param songs
	 */
	public SingerListAdapter(Context context, LinkedList songs) {
		super();

		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.songs = songs;
	}
	

	@Override
	public int getCount() {
		if (null != songs) {
			return songs.size();
		}
		return 0;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object getItem(int position) {
		if (null != songs) {
			return songs.get(position);
		}
		return null;

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long getItemId(int position) {
		// Ids are only positions, so an item's id changes when songs is reordered.
		return (long) position;
	}

	/**
	 * {@inheritDoc}
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// 复用convertView
		SdkLog.verbose(TAG, "position---" + position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.music_list_item, null);

			holder = new ViewHolder(this);
			holder.titleText = (TextView) convertView.findViewById(R.id.txt_title);
			holder.artistText = (TextView) convertView.findViewById(R.id.txt_artist);
			holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.layout_song_row);
			holder.indexText = (TextView) convertView.findViewById(R.id.txt_song_index);
			holder.playingIcon = (ImageView) convertView.findViewById(R.id.icon_playing);
			holder.playButton = (ImageView) convertView.findViewById(R.id.btn_music_play_mine);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// A recycled view without a ViewHolder tag is replaced by a fresh inflation, so the
			// holder fields used below are set on both paths.
			if (holder == null) {
				convertView = inflater.inflate(R.layout.music_list_item, null);

				holder = new ViewHolder(this);
				holder.indexText = (TextView) convertView.findViewById(R.id.txt_song_index);
				holder.titleText = (TextView) convertView.findViewById(R.id.txt_title);
				holder.artistText = (TextView) convertView.findViewById(R.id.txt_artist);
				holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.layout_song_row);
				holder.playingIcon = (ImageView) convertView.findViewById(R.id.icon_playing);
				holder.playButton = (ImageView) convertView.findViewById(R.id.btn_music_play_mine);
				convertView.setTag(holder);
			}
		}

		// 设置背景
		if (position % 3 == 0) {
			// Backgrounds repeat every three rows: positions 0 and 3 use bg_1, 1 and 4 use bg_3, 2
			// and 5 use bg_2.
			holder.rowLayout.setBackgroundResource(R.drawable.music_list_bg_1);
		} else if (position % 3 == 1) {
			holder.rowLayout.setBackgroundResource(R.drawable.music_list_bg_3);
		} else if (position % 3 == 2) {
			holder.rowLayout.setBackgroundResource(R.drawable.music_list_bg_2);
		}

		MusicBean bean = (MusicBean) songs.get(position);
		// A new listener on each bind keeps the captured position in step with the row that this
		// recycled view now shows.
		holder.playButton.setOnTouchListener(new SingerTouchListener(this , position));

		// Uses both values stored by SingerTouchListener on release, so a row shows as playing
		// only when its position and its id both match.
		if (bean.position == RoomSession.getInstance().selectedRoom
				&& RoomSession.getInstance().pendingRoomId == bean.id) {

			holder.titleText.setTextColor(0xFFFFA313);

			holder.playingIcon.setVisibility(View.VISIBLE);
			holder.indexText.setVisibility(View.GONE);
			holder.indexText.setText("");
			holder.playButton.setImageResource(R.drawable.listen_stop_selector);

		} else {
			holder.titleText.setTextColor(0xFF333333);
			holder.playingIcon.setVisibility(View.GONE);
			holder.indexText.setVisibility(View.VISIBLE);

			// Single-digit positions get a leading zero: 7 shows as 07, while 12 shows as 12.
			if (((MusicBean) songs.get(position)).position <= 9) {
				holder.indexText.setText("0" + ((MusicBean) songs
						.get(position)).position);
			} else {
				holder.indexText.setText(""
						+ ((MusicBean) songs.get(position)).position);
			}
			holder.playButton.setImageResource(R.drawable.listen_play_selector);
		}

		holder.titleText.setText((((MusicBean) songs.get(position)).name));
		holder.artistText.setText((((MusicBean) songs.get(position)).singer));

		return convertView;
	}

}
