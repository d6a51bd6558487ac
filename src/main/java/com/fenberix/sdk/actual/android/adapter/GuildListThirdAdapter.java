/*
 * Binds RoomRespon rows into the guild list, styling each row by its position and showing an icon
 * file from the SDK directory when one exists. A missing icon starts a FileDownloader with this
 * adapter as listener. onRoomResult records the outcome in the row's type field and sends message
 * 3 to GuildListThirdActivity's handler. The type field and pendingDownloads are the state that
 * getView and the callback share.
 */
package com.fenberix.sdk.actual.android.adapter;

import com.fenberix.waya.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.audioroom.RoomResultListener;
import com.fenberix.sdk.actual.util.FileUtils;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.communication.http.FileDownloader;
import com.fenberix.waya.GuildListThirdActivity;
import com.fenberix.waya.RoomRespon;

import java.util.ArrayList;

public class GuildListThirdAdapter extends BaseAdapter implements
		RoomResultListener {

	private LayoutInflater inflater = null;
	/**
	 * Raw list of RoomRespon. It may be null, which getCount reports as zero rows, but getItem and
	 * getView still expect it to be non-null.
	 */
	private ArrayList rooms;
	/**
	 * Counts downloads started but not yet reported. getView starts one only while this is below
	 * 3, and onRoomResult lowers it once per result.
	 */
	private int pendingDownloads;

	public GuildListThirdAdapter(Context context, ArrayList rooms) {
		this.rooms = rooms;
		this.inflater = LayoutInflater.from(context);
	}

	public void setRooms(ArrayList rooms) {
		this.rooms = rooms;
	}

	@Override
	public int getCount() {
		return (this.rooms == null) ? 0 : this.rooms.size();
	}

	@Override
	public Object getItem(int position) {
		return this.rooms.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GuildListThirdHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.guild_item_list_ext_layout, null);
			holder = new GuildListThirdHolder(this);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.layout_content);
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_guild_icon);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.txt_guild_name);
			holder.descView = (TextView) convertView
					.findViewById(R.id.txt_label);
			holder.countView = (TextView) convertView
					.findViewById(R.id.txt_people_count);
			holder.badgeView = (ImageView) convertView.findViewById(R.id.iv_top_bg);

			convertView.setTag(holder);
		} else {
			holder = (GuildListThirdHolder) convertView.getTag();
		}
		// A row with no local icon then shows the default image instead of the icon left over from
		// the previous row.
		holder.resetViews();
		RoomRespon dataItem = (RoomRespon) this.rooms.get(position);
		// alternate row colours
		if (position % 2 == 0) {
			holder.container.setBackgroundColor(0xfff9f5ee);
		} else {
			holder.container.setBackgroundColor(0xffefe6e6);
		}
		// Badge and icon backgrounds cycle every three rows. For position 4, 4 % 3 = 1 picks the
		// blue badge with the yellow icon background.
		int num = position % 3;
		if (num == 0) {
			holder.badgeView.setBackgroundResource(R.drawable.item_top_red_bg);
			holder.iconView.setBackgroundResource(R.drawable.guild_icon_red_bg);
		} else if (num == 1) {
			holder.badgeView.setBackgroundResource(R.drawable.item_top_blue_bg);
			holder.iconView.setBackgroundResource(R.drawable.guild_icon_yellow_bg);
		} else {
			holder.badgeView.setBackgroundResource(R.drawable.item_top_yellow_bg);
			holder.iconView.setBackgroundResource(R.drawable.guild_icon_blue_bg);
		}

		holder.nameView.setText(dataItem.getOwnerName());
		holder.descView.setText(dataItem.getDescription());
		holder.countView.setText(dataItem.getCount() + "");

		// The downloader below writes to this same path, so a finished download is found here on a
		// later bind.
		String path = RoomHelper.sdkDir + "/guild_icon/" + dataItem.fileName;
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		// A row only downloads while its type is 0. It stays at 2 after a download starts, until a
		// failed result sets it back to 0.
		if (bitmap == null && dataItem.type == 0) {
			if (dataItem.getImageUrl() != null	&& dataItem.getImageUrl().length() > 0) {

				// no more than three icon downloads run at once
				if (this.pendingDownloads < 3) {
					// The row is marked before starting, so the next bind of this row does not
					// start a second download.
					dataItem.type = 2;
					try {
						SdkLog.verbose("ThirdGuildAdapter", "开始下载频道图片："
								+ dataItem.getImageUrl());
						this.pendingDownloads++;
						// The row position goes to the downloader, and onRoomResult reads its
						// sequnceNo as an index into rooms.
						FileDownloader fileDownloader = new FileDownloader("",
								dataItem.getImageUrl(), RoomHelper.sdkDir
										+ "/guild_icon/" + dataItem.fileName, this,
								position);
						fileDownloader.start();
					} catch (Exception e) {

						e.printStackTrace();
					}
				}

			}
		}

		if (bitmap != null) {
			holder.iconView.setImageBitmap(bitmap);
		}

		return convertView;
	}

	@Override
	public void onRoomResult(int resultNo, String requestCMD, String extraMsg,
			int sequnceNo) {
		// Lowered on every result, success or failure, which frees a slot for another download on
		// the next bind.
		this.pendingDownloads--;
		switch (resultNo) {
		case 1: {
			SdkLog.verbose("ThirdGuildAdapter", "下载成功：" + extraMsg);
			// The bounds check covers a list that shrank or was replaced through setRooms. A
			// result for any position, including 0, updates that row.
			if (sequnceNo >= 0 && sequnceNo < this.rooms.size()) {
				((RoomRespon) this.rooms.get(sequnceNo)).type = 1;
			}
			break;
		}
		default: {
			SdkLog.verbose("ThirdGuildAdapter", "下载失败：" + extraMsg);
			if (sequnceNo >= 0 && sequnceNo < this.rooms.size()) {
				((RoomRespon) this.rooms.get(sequnceNo)).type = 0;
			}
			// On failure, extraMsg is passed to deleteRecursive as a path, so whatever it names is
			// removed.
			FileUtils.deleteRecursive(extraMsg);
			break;
		}
		}
		// Message 3 goes to a live GuildListThirdActivity. With no instance, the updated type
		// values are still kept for the next bind.
		if (GuildListThirdActivity.instance != null) {
			GuildListThirdActivity.instance.handler.sendEmptyMessage(3);
		}
	}

	@Override
	public void onUserResult(String account, int userId, int resultCode, int opType) {

	}

}
