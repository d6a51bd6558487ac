/*
 * Supplies header banner pages, one per room, sized from the screen against a 480x800 baseline.
 * getView shows the room's icon file from the SDK guild_icon directory. When no file decodes, it
 * starts a download, keeping at most three in flight. Each room's type marks the download state: 2
 * while loading, 1 after success and 0 after failure, which allows a retry. onRoomResult is the
 * download callback: it updates that state, deletes a failed file and posts message 102 to the
 * main activity's UI handler.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.audioroom.RoomResultListener;
import com.fenberix.sdk.actual.util.FileUtils;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.communication.http.FileDownloader;
import com.fenberix.waya.R;
import com.fenberix.waya.RoomRespon;
import com.fenberix.waya.FenberixActivity;

import java.util.ArrayList;

public class MainHeaderAdapter extends BaseAdapter implements RoomResultListener {

	private Context context;
	private LayoutInflater inflater = null;
	private ArrayList rooms;
	private double scaleX = 1, scaleY = 1;
	private int screenWidth = 480;
	private int itemHeight = 0;

	public MainHeaderAdapter(Context c, ArrayList rooms) {
		super();
		this.context = c;
		this.rooms = rooms;
		Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
		// Example: a 720x1280 display gives scaleX 1.5, scaleY 1.6 and itemHeight 240*1.5 = 360.
		// At exactly 480 px wide, scaleX is replaced by scaleY, so 480x854 gives itemHeight 256.
		scaleX = (display.getWidth()) / 480.0;
		scaleY = (display.getHeight()) / 800.0;
		screenWidth = (int) (display.getWidth());
		if(screenWidth == 480) scaleX = scaleY;
		itemHeight = (int) (240 * scaleX);
		// Displays shorter than 800 px get a fixed 150 px item height whatever the scale.
		if (display.getHeight() < 800)
		{
			itemHeight = 150;
		}
	}

	@Override
	public void onRoomResult(int resultId, String msg, String filePath, int index) {
		// Decremented first on every callback, success or failure, which frees a slot under
		// getView's three-download limit.
		loadingCount--;
		switch (resultId) {
		case 1:
			SdkLog.verbose("MainHeaderAdapter", "下载成功：" + filePath);
			// index is the position handed to FileDownloader; the bounds check skips results whose
			// row is gone.
			if (index >= 0 && index < rooms.size()) {
				RoomRespon room = (RoomRespon) rooms.get(index);
				room.type = 1;
			}
			break;
		default:
			SdkLog.verbose("MainHeaderAdapter", "下载失败：" + filePath);
			if (index >= 0 && index < rooms.size()) {
				RoomRespon room = (RoomRespon) rooms.get(index);
				room.type = 0;
			}
			// Removing the file stops the next getView from decoding a bad file, and type 0 lets
			// it retry the download.
			FileUtils.deleteRecursive(filePath);
			break;
		}
		if (FenberixActivity.instance != null) {
			FenberixActivity.instance.uiHandler.sendEmptyMessage(102);
		}
	}

	@Override
	public void onUserResult(String resultDesc, int resultId, int type, int userId) {

	}

	@Override
	public int getCount() {
		return (rooms == null ? 0 : rooms.size());
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * Counts downloads started in getView and not yet reported back through onRoomResult.
	 */
	private int loadingCount;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View convert;
		// scaleY below 1 means a display shorter than 800 px; those displays use the small layout,
		// and its root gets no minimum size.
		if (scaleY < 1.0)
		{
			convert = LayoutInflater.from(context).inflate(R.layout.main_headerpager_small, null);
		}
		else
		{
			convert = LayoutInflater.from(context).inflate(R.layout.main_headerpager, null);
			convert.setMinimumHeight(itemHeight);
			convert.setMinimumWidth(screenWidth);
		}
		ImageView v = (ImageView) convert.findViewById(R.id.main_header_item_image);
		v.setMinimumHeight(itemHeight);
		v.setMinimumWidth(screenWidth);
		Bitmap bitmap = null;
		// Stays an empty placeholder when position is past the list end; no icon is loaded then.
		RoomRespon room = new RoomRespon();
		if (rooms.size() > position) {
			room = (RoomRespon) rooms.get(position);
			bitmap = BitmapFactory.decodeFile(RoomHelper.sdkDir + "/guild_icon/" + room.fileName);
			// Downloads only when no file decodes, type is 0, a URL exists and fewer than three
			// downloads are running. type becomes 2 before starting, so later binds of this row
			// don't start a second download.
			if (bitmap == null && room.type == 0 && room.getImageUrl() != null && room.getImageUrl().length() > 0 && loadingCount < 3) {
				room.type = 2;
				try {
					SdkLog.verbose("MainHeaderAdapter", "开始下载频道图片：" + room.getImageUrl());
					loadingCount++;
					FileDownloader down = new FileDownloader("", room.getImageUrl(), RoomHelper.sdkDir + "/guild_icon/" + room.fileName, this, position);
					down.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (bitmap != null) {
				v.setBackgroundDrawable(new BitmapDrawable(bitmap));
			}
		}

		return convert;
	}

}
