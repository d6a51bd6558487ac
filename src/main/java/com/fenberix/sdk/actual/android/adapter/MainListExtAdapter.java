/*
 * Binds rooms to recycled rows showing owner name, count and a room icon, with sizes scaled from
 * screen width against a 480 px baseline. MainListExtViewHolder caches each row's views, and its
 * reset() clears stale content before new data is bound. Icons come from guild_icon files with the
 * same scheme as the header adapter: at most three downloads in flight and room.type tracking
 * progress. onRoomResult records the outcome and posts message 1048585 to the main activity's UI
 * handler.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.audioroom.RoomResultListener;
import com.fenberix.sdk.actual.util.FileUtils;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.communication.http.FileDownloader;
import com.fenberix.waya.R;
import com.fenberix.waya.RoomRespon;
import com.fenberix.waya.FenberixActivity;

import java.util.ArrayList;

public class MainListExtAdapter extends BaseAdapter implements RoomResultListener {
	private LayoutInflater inflater = null;
	private ArrayList rooms;
	private double scale = 1.0;
	private int itemWidth = 217;
	private int itemHeight = 137;
	
	public MainListExtAdapter(Context c, ArrayList list){
		super();
		this.rooms = list;
		inflater = LayoutInflater.from(c);
		scale = ((Activity) c).getWindowManager().getDefaultDisplay().getWidth() / 480.0;
		// Example: a 720 px wide screen gives scale 1.5, so itemWidth 325 (325.5 truncated) and
		// itemHeight 205 (205.5 truncated).
		itemWidth = (int)(217.0 * scale);
		itemHeight = (int)(137.0 * scale);
	}
	
	@Override
	public void onRoomResult(int resultId, String msg, String filePath, int index) {
		// Frees one of the three download slots on every callback, whatever the result.
		loadingCount--;
		switch(resultId)
		{
		case 1:
			SdkLog.verbose("MainListExtAdapter", "下载成功：" + filePath);
			if(index >= 0 && index < rooms.size())
			{
				RoomRespon room = (RoomRespon) rooms.get(index);
				room.type = 1;
			}
			break;
		default:
			SdkLog.verbose("MainListExtAdapter", "下载失败：" + filePath);
			if(index >= 0 && index < rooms.size())
			{
				RoomRespon room = (RoomRespon) rooms.get(index);
				room.type = 0;
			}
			// The failed file is deleted and type goes back to 0, so a later bind may download
			// again.
			FileUtils.deleteRecursive(filePath);
			break;
		}
		if (FenberixActivity.instance != null)
		{
			FenberixActivity.instance.uiHandler.sendEmptyMessage(1048585);
		}
	}

	@Override
	public void onUserResult(String resultDesc, int resultId, int type,
			int userId) {

	}

	@Override
	public int getCount() {
		return rooms == null ? 0 : rooms.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the RoomRespon itself; the list must be non-null.
		return rooms.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Counts downloads started in getView and not yet finished; getView checks it against three.
	 */
	private int loadingCount;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MainListExtViewHolder holder;
		// The avatar height is set only when a row is first inflated; recycled rows keep it.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.main_header_extpage, null);
			holder = new MainListExtViewHolder(this);
			holder.avatar = (ImageView)convertView.findViewById(R.id.main_header_ext_item_avatar);
			holder.avatar.getLayoutParams().height = itemHeight;
			holder.avatar.invalidate();
			holder.nameView = (TextView)convertView.findViewById(R.id.id_room_name);
			holder.descView = (TextView)convertView.findViewById(R.id.main_header_ext_item_onlines);
			convertView.setTag(holder);
		}
		else
		{
			holder = (MainListExtViewHolder)convertView.getTag();
		}
		// Clearing first keeps a recycled row from showing the previous room's icon or text when
		// this room has no file yet.
		holder.reset();
		
		RoomRespon room = (RoomRespon)rooms.get(position);
		
		holder.nameView.setText(room.getOwnerName());
		// The count is shown as its plain decimal text.
		holder.descView.setText(room.getCount() + "");
		
		Bitmap bitmap = null;
		bitmap = BitmapFactory.decodeFile(RoomHelper.sdkDir + "/guild_icon/" + room.fileName);
		// A download starts only for a room with no decodable file, type 0, a non-empty URL and
		// fewer than three downloads running. Setting type 2 blocks duplicate starts on later
		// binds.
		if (bitmap == null && room.type == 0 && room.getImageUrl() != null && room.getImageUrl().length() > 0 && loadingCount < 3) {
			room.type = 2;
			try {
				SdkLog.verbose("MainListExtAdapter", "开始下载频道图片：" + room.getImageUrl());
				loadingCount++;
				FileDownloader down = new FileDownloader("", room.getImageUrl(), RoomHelper.sdkDir + "/guild_icon/" + room.fileName, this, position);
				down.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (bitmap != null) {
			holder.avatar.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}
		return convertView;
	}

}
