/*
 * Shows RoomRespon entries as detail rows with owner name, description, count and a thumbnail,
 * alternating two backgrounds and cycling three badge and placeholder sets by position. When a
 * room's icon file cannot be decoded from RoomHelper.sdkDir/guild_icon, getView starts a
 * FileDownloader for its image URL with this adapter as listener. onRoomResult then frees a
 * download slot, records the outcome in the room's type field and sends message 3 to the list
 * activities' handlers. In type, 0 lets getView start a download, 2 marks one started and 1 marks
 * success.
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
import com.fenberix.waya.CommandListActivity;
import com.fenberix.waya.GuildListExtActivity;
import com.fenberix.waya.R;
import com.fenberix.waya.RoomRespon;

import java.util.ArrayList;

/**
 * 语音聊天室-频道转发-听过的频道-显示列表
 * 
 *
 */
public class GuildDetailAdapter extends BaseAdapter implements RoomResultListener {

	private LayoutInflater inflater = null;
	private ArrayList rooms;

	/**
	 * Downloads started but not yet reported; onRoomResult decrements it once per result, and
	 * getView starts a new one only while it is below 3.
	 */
	private int pendingDownloads;

	public GuildDetailAdapter(Context context,ArrayList rooms) {
		this.rooms = rooms;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return rooms==null?0:rooms.size();
	}

	@Override
	public Object getItem(int position) {
		return rooms.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		GuildDetailViewHolder holder = null;
		if (view == null) {
			// 创建一个新Item视图，他的具体样式是被父组件定义的
			view = inflater.inflate(R.layout.list_item_guild_detail, null);
			
			holder = new GuildDetailViewHolder(this);
			
			holder.container = (RelativeLayout) view.findViewById(R.id.item_container);
			holder.thumbnail = (ImageView) view.findViewById(R.id.guild_thumbnail);
			holder.nameLabel = (TextView) view.findViewById(R.id.anchor_label);
			holder.titleLabel = (TextView) view.findViewById(R.id.title_label);
			holder.countLabel = (TextView) view.findViewById(R.id.count_label);
			holder.badge = (ImageView) view.findViewById(R.id.badge);

			view.setTag(holder);
		} else {
			holder = (GuildDetailViewHolder) view.getTag();
		}
		
		holder.reset();
		
		// A position past the end of rooms leaves the reset row blank.
		if(rooms!=null&&rooms.size()>position){
			RoomRespon rm=(RoomRespon) rooms.get(position);
			if(position%2==0){
				holder.container.setBackgroundColor(0xFFF9F5EE);
			}else{
				holder.container.setBackgroundColor(0xFFEFE6E6);
			}
			
			// 设置背景图为第几个
			switch (position % 3) {
			// position % 3 picks the set; for example position 4 gives 1, so the second badge and
			// placeholder.
			case 0:
				holder.badge.setBackgroundResource(R.drawable.live);
				holder.thumbnail.setBackgroundResource(R.drawable.yooyouguild_img0);
				break;
			case 1:
				holder.badge.setBackgroundResource(R.drawable.live2);
				holder.thumbnail.setBackgroundResource(R.drawable.yooyouguild_img1);
				break;
			case 2:
				holder.badge.setBackgroundResource(R.drawable.live3);
				holder.thumbnail.setBackgroundResource(R.drawable.yooyouguild_img2);
				break;
			default:
				break;
			}
			
			holder.nameLabel.setText(rm.getOwnerName());
			holder.titleLabel.setText(rm.getDescription());
			holder.countLabel.setText(""+rm.getCount());
			
			// decodeFile returns null when the file is missing or cannot be decoded, which is what
			// leads to a download below.
			Bitmap bm = BitmapFactory.decodeFile(RoomHelper.sdkDir + "/guild_icon/" + rm.fileName);
			
			// 如果本地文件不存在
			if (bm == null&&rm.type==0) {
				// 如果有网络地址且下载请求未超过峰值，则开始下载
				if (rm.getImageUrl() != null&&rm.getImageUrl().length()>0&&pendingDownloads < 3) {
					// Set before starting so later getView calls for this room skip the download
					// branch, which runs only for type 0.
					rm.type=2;
					// 开始下载频道图片
					try {
						SdkLog.verbose("ListGuildDetailAdapter", "开始下载频道图片：" + rm.getImageUrl());
						pendingDownloads++;
						// The position is passed with this adapter as listener; onRoomResult
						// treats its index argument as a position in rooms.
						FileDownloader downloader = new FileDownloader("", rm.getImageUrl(), RoomHelper.sdkDir + "/guild_icon/" + rm.fileName, this, position);
						downloader.start();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			
			if (bm != null) {
				holder.thumbnail.setImageBitmap(bm);
			}
			
		}
		

		return view;
	}
	
	@Override
	public void onRoomResult(int code, String operation, String filePath, int index) {
		// Every result, success or failure, frees one slot.
		pendingDownloads--;
		switch (code) {
		case 1:
			SdkLog.verbose("ListGuildDetailAdapter", "下载成功：" + filePath);
			// A success whose index is in range and not 0 marks the room type 1, which keeps
			// getView from downloading it again.
			if(index!=0){
				if(index<rooms.size()){
					((RoomRespon)rooms.get(index)).type=1;
				}
			}
			if(CommandListActivity.instance!=null){
				CommandListActivity.instance.handler.sendEmptyMessage(3);
			}
			break;

		default:
			SdkLog.verbose("ListGuildDetailAdapter", "下载失败：" + filePath);
			// Failure sets type back to 0 so a later getView may retry, and deletes whatever
			// exists at filePath.
			if(index>=0){
				if(index<rooms.size()){
					((RoomRespon)rooms.get(index)).type=0;
				}
			}
			FileUtils.deleteRecursive(filePath);
			break;
		}
		
		// Sent after both outcomes, whenever that activity instance exists.
		if(GuildListExtActivity.instance!=null){
			GuildListExtActivity.instance.handler.sendEmptyMessage(3);
		}
	}

	@Override
	public void onUserResult(String text, int code, int value, int extra) {
		
	}

}
