/*
 * Shows search results as rows with the owner name, description, owner id and an avatar decoded
 * from a file in the SDK directory. When that file is missing, getView starts a download. Each
 * room's type field tracks its avatar: getView starts a download only at 0 and sets 2,
 * onRoomResult sets 1 on success and 0 on failure. pendingCount limits getView to three downloads
 * in flight, and onRoomResult, the RoomResultListener handed to each FileDownloader, releases
 * slots and sends message 1 to SearchListActivity's handler.
 */
package com.fenberix.sdk.actual.android.adapter;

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
import com.fenberix.waya.R;
import com.fenberix.waya.RoomRespon;
import com.fenberix.waya.SearchListActivity;

import java.util.ArrayList;

public class RoomSearchAdapter extends BaseAdapter implements RoomResultListener{
	/**
	 * Counts downloads started in getView but not yet reported to onRoomResult. A new download
	 * starts only while this is below 3.
	 */
	private int pendingCount;
	private Context context;
	private LayoutInflater inflater = null;
	private String displayName = "";
	private ArrayList rooms = new ArrayList();

	public RoomSearchAdapter(Context c, ArrayList data) {
		this.context = c;
		this.rooms = data;
		inflater = LayoutInflater.from(c);
	}

	@Override
	public void onRoomResult(int resultCode, String resultMsg, String fileName, int position) {
		// Each result, success or failure, frees one slot, so a later getView can start another
		// download.
		pendingCount--;
		switch (resultCode) {
		// Code 1 sets the room type to 1. Any other code sets it back to 0 so a later getView can
		// retry. Positions past the list end are left unchanged.
		case 1:
			SdkLog.verbose("SearchListAdapter","下载成功：" + fileName);
			//下载成功
			if(position >= 0 && position < rooms.size()){
				((RoomRespon)rooms.get(position)).type = 1;
			}

			break;

		default:
			SdkLog.verbose("SearchListAdapter","下载失败：" + fileName);
			//下载失败
			if(position >= 0 && position < rooms.size()){
				((RoomRespon)rooms.get(position)).type = 0;
			}

			FileUtils.deleteRecursive(fileName);	//删除下载不完整的图片

			break;
		}
		if(SearchListActivity.instance != null){
			SearchListActivity.instance.handler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onUserResult(String id, int resultCode, int onlineCount, int guild_count) {
	}

	@Override
	public int getCount() {
		rooms.size();
		return rooms.size();
	}

	@Override
	public Object getItem(int position) {
		return rooms.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获得某行的视图
	 * 
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchItemHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.yw_item_search_search, null);
			holder = new SearchItemHolder(this);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.yw_item_search_result_container);
			holder.avatar = (ImageView) convertView.findViewById(R.id.yw_item_search_result_avatar);
			holder.name = (TextView) convertView.findViewById(R.id.yw_item_search_result_name);
			holder.title = (TextView) convertView.findViewById(R.id.yw_item_search_result_title);
			holder.count = (TextView) convertView.findViewById(R.id.yw_item_search_result_count);
			holder.badge = (ImageView)convertView.findViewById(R.id.yw_item_search_result_badge);
			convertView.setTag(holder);
		} else {
			holder = (SearchItemHolder) convertView.getTag();
		}
		// reset restores the default avatar and clears the texts first. When no bitmap decodes
		// below, the row shows the default image rather than the last room's.
		holder.reset();
		RoomRespon room = (RoomRespon) rooms.get(position);
		
		//设置底色
		if (position % 2 == 0) {
			holder.container.setBackgroundColor(0xfff9f5ee);
		} else {
			holder.container.setBackgroundColor(0xffefe6e6);
		}

		// Badge and avatar frame cycle through three styles by position alone. For example,
		// position 4 gives 4 % 3 = 1, which selects the top badge and the blue frame.
		switch (position % 3) {
		case 0:
			holder.badge
			.setBackgroundResource(R.drawable.yw_list_ic_badge_vip);
			holder.avatar.setBackgroundResource(R.drawable.yw_search_result_img_bg_grey);
			break;
		
		case 1:
			holder.badge
			.setBackgroundResource(R.drawable.yw_list_ic_badge_top);
			holder.avatar.setBackgroundResource(R.drawable.yw_search_result_img_bg_blue);
			break;
		default:
			holder.badge
			.setBackgroundResource(R.drawable.yw_list_ic_badge_hot);
			holder.avatar.setBackgroundResource(R.drawable.yw_search_result_img_bg_orange);
			break;
		}
		holder.name.setText(room.getOwnerName());
		displayName = "";
		displayName = room.getDescription();
		holder.title.setText(displayName);
		holder.count.setText(room.getOwnerId()+"");
		
		//头像
		Bitmap avatarBitmap = BitmapFactory.decodeFile(RoomHelper.sdkDir + "/guild_icon/" + room.fileName);
		// Type 2 means a download is already running and type 1 means it finished, so only type 0
		// may start a new one.
		if (avatarBitmap == null && room.type == 0) {
			//头像文件丢失并且不是在下载状态,如果下载的任务太多就不下载了
			if ((room.getImageUrl() != null) && (room.getImageUrl().length() > 0) && (pendingCount<3)) {
				room.type = 2;	//将该频道状态修改为下载中
				//开始下载频道图片
				try {
					SdkLog.verbose("SearchListAdapter","开始下载频道图片：" + room.getImageUrl());
					pendingCount ++;
					// The position goes to the downloader so onRoomResult can find this room, and
					// it is range-checked there before use.
					FileDownloader fileDownloader = new FileDownloader("", room.getImageUrl(), RoomHelper.sdkDir + "/guild_icon/" + room.fileName, this, position);
					fileDownloader.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		if (avatarBitmap != null) {
			holder.avatar.setImageBitmap(avatarBitmap);
		}
		return convertView;
	}

}
