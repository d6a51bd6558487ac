/*
 * Shows album photos for ProfileActivity, one FileBean per cell. hash holds a local file path and
 * name a remote URL. A cell with an existing file decodes it; otherwise a placeholder is picked
 * and a download starts into an album folder chosen by whether the profile's userId is 0. version
 * tracks downloads as in the room adapters (0 idle, 2 loading, 1 done), with at most three in
 * flight. On success onRoomResult stores the path in hash, saves the bean through AlbumPicDao when
 * userId is 0 and posts message 7 to the profile activity's handler.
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

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.audioroom.RoomResultListener;
import com.fenberix.sdk.actual.logic.model.FileBean;
import com.fenberix.sdk.actual.util.FileUtils;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.communication.http.FileDownloader;
import com.fenberix.sdk.actual.util.dao.AlbumPicDao;
import com.fenberix.waya.ProfileActivity;
import com.fenberix.waya.R;

import java.io.File;
import java.util.List;

public class PhotoAlbumAdapter extends BaseAdapter implements RoomResultListener {
	
	private LayoutInflater inflater = null;
	
	private List albums;
	Context context;

	public PhotoAlbumAdapter(Context c,List list){
		super();
		this.albums = list;
		inflater = LayoutInflater.from(c);
		context = c;
	}
	

	@Override
	public int getCount() {
		// albums must be non-null; unlike the other adapters, this one has no null check here.
		return albums.size();
	}

	public Object getItem(int position) {
		// Returns the position itself, not the FileBean.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}
	
	private int loadingCount;
	
	
	public View getView(int position, View convertView, ViewGroup parent) {
		// context must be a ProfileActivity, or the casts below throw ClassCastException.
		FileBean fileBean = (FileBean) albums.get(position);
		
		SdkLog.verbose("PhotoAlbumAdapter", "" + position);
		PhotoAlbumViewHolder holder;
		if(convertView == null)
		{
			convertView = inflater.inflate(R.layout.photo_album_item, null);
			holder = new PhotoAlbumViewHolder(this);
			holder.cover = (ImageView)convertView.findViewById(R.id.id_photo_item);
			convertView.setTag(holder);
		}
		else
		{
			holder = (PhotoAlbumViewHolder)convertView.getTag();
		}
		SdkLog.verbose("PhotoAlbumAdapter", position + "---path---" + fileBean.hash + "---url---" + fileBean.name);
		holder.reset();
		
		if(fileBean.hash != null){
			File pathFile = new File(fileBean.hash);
			if(pathFile.exists()){
				Bitmap bitmap = BitmapFactory.decodeFile(fileBean.hash);
				if(bitmap != null){
					holder.cover.setImageBitmap(bitmap);
				}
			}else{
				// A path whose file is gone is cleared to null, so the download branch below runs
				// for this bean in the same call.
				fileBean.hash = null;
				holder.cover.setBackgroundResource(R.drawable.album_empty);
			}
		}else{
			// A non-zero userId gets the empty placeholder in every cell. userId 0 shows the demo
			// image in cell 0 and the empty one elsewhere.
			if(((ProfileActivity)context).userId != 0){
				SdkLog.verbose("PhotoAlbumAdapter", "个人主页");
				holder.cover.setBackgroundResource(R.drawable.album_empty);
			}else{
				if(albums.size() > 0 ){
					if(position == 0){
						SdkLog.verbose("PhotoAlbumAdapter", "显示默认图片");
						holder.cover.setBackgroundResource(R.drawable.album_demo);
					}else{
						SdkLog.verbose("PhotoAlbumAdapter", "显示下载图片");
						holder.cover.setBackgroundResource(R.drawable.album_empty);
					}
					
				}
			}
		}
		
		if(fileBean.hash == null && fileBean.name != null){
			SdkLog.verbose("PhotoAlbumAdapter", "开始下载");
			Bitmap bitmap = null;
			// When fileName is still null, the URL is set from name through setUrl before fileName
			// is used in the path below.
			if(fileBean.fileName == null){
				fileBean.setUrl(fileBean.name);
			}
			String downLoadPath;
			// userId 0 downloads into album/small; any other userId downloads into album/down.
			if(((ProfileActivity)context).userId != 0){
				 downLoadPath = RoomHelper.sdkDir + "/album/down/"+fileBean.fileName;
			}else{
				 downLoadPath = RoomHelper.sdkDir + "/album/small/"+fileBean.fileName;
			}
			bitmap = BitmapFactory.decodeFile(downLoadPath);
			// A download starts only when nothing decodes, version is 0, a URL exists and fewer
			// than three downloads are running. version 2 then blocks repeat starts.
			if(bitmap == null && fileBean.version == 0 && fileBean.getUrl() != null && fileBean.getUrl().length() > 0 && loadingCount < 3)
			{
				fileBean.version = 2;
				try {
					SdkLog.verbose("PhotoAlbumAdapter", "开始下载url---" + fileBean.getUrl() + "path---" + downLoadPath);
					loadingCount ++;
					FileDownloader down = new FileDownloader("", fileBean.getUrl(), downLoadPath, this, position);
					down.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(bitmap != null)
			{
				holder.cover.setImageBitmap(bitmap);
			}
		}
		return convertView;
	}


	@Override
	public void onRoomResult(int resultId, String msg, String filePath, int index) {
		// Frees one of the three download slots on every callback.
		loadingCount--;
		switch(resultId)
		{
		case 1:
			if(index >= 0 && index < albums.size()){
				SdkLog.verbose("PhotoAlbumAdapter", "下载完成--- filePath" + filePath);
				FileBean mImageBean = (FileBean) albums.get(index);
				mImageBean.version = 1;
				// hash now names the downloaded file, so the next getView decodes it instead of
				// downloading again.
				mImageBean.hash=filePath;
				
				//将文件信息保存到数据库中
				if(((ProfileActivity)context).userId == 0){
					AlbumPicDao.insert((FileBean)albums.get(index));
				}
				if(ProfileActivity.instance!=null){
					//下载完成后，通知UI刷新
					ProfileActivity.instance.handler.sendEmptyMessage(7);
				}
			}
			break;
		default:
			if(index >= 0 && index < albums.size()){
				FileBean mImageBean = (FileBean) albums.get(index);
				// version goes back to 0 so a later bind can retry. The failure path posts no
				// redraw message.
				mImageBean.version = 0;
			}
			FileUtils.deleteRecursive(filePath);
			break;
		}
	}

	@Override
	public void onUserResult(String resultDesc, int resultId, int type,
			int userId) {

	}

}
