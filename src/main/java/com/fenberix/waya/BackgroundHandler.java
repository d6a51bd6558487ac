/*
 * Reacts to numbered messages for the background-picture screen. It saves a newly cropped photo as
 * a KeyedItem row and adds it to the activity's list, starts and finishes deletes, and reports
 * upload or delete failures. It reads and writes the activity's photoFile, pictures,
 * pictureAdapter, selectedIndex, progressDialog and saveButton directly. A delete takes two
 * messages in order: message 3 stores the index and starts DeleteImageTask, and message 5 removes
 * the list entry at that stored index.
 */
package com.fenberix.waya;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.model.KeyedItem;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.dao.BackPicDao;

/**
 * 
 * 背景图事件监听
 *
 */
class BackgroundHandler extends Handler {

	private final GuildBackGroundActivity activity;

	BackgroundHandler(GuildBackGroundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {

		case 1: {
			if (msg.obj != null) {
				// msg.obj must be an Integer here; it becomes the picture's code, while the
				// session temp id goes into count and the photo path into note.
				int code = (Integer) msg.obj;
				int tempId = RoomSession.getInstance().getTempId();
				
				if(activity.photoFile == null){
					new MessageDialog(activity, "文件不存在...").show();
					break;
				}

				String fileName = activity.photoFile.getAbsolutePath();
				KeyedItem picture = new KeyedItem();
				picture.code = code;
				picture.count = tempId;
				picture.note = fileName;
				
				// A returned id of -1 means the insert failed; then the list and adapter are
				// untouched and photoFile is not cleared.
				long id = BackPicDao.insert(picture);
				if(id != -1){
					activity.pictures.add(picture);
					activity.pictureAdapter.notifyDataSetChanged();
					// Only currentMicId 1 passes this test. The new picture is then forwarded to
					// GuildActivity's menuHandler as message 3.
					if(RoomHelper.currentMicId != 2 && RoomHelper.currentMicId == 1){
						Message s = GuildActivity.instance.menuHandler.obtainMessage(3);
						s.obj = picture;
						s.sendToTarget();
					}
					
					activity.clearPhoto();
				}
				
			}
			break;
		}

		case 6: {
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}

			Toast.makeText(activity, "上传背景图失败", 2000).show();
			// Re-enables the save button that BackgroundUploadClickListener disabled before
			// starting the upload.
			activity.saveButton.setEnabled(true);
			break;
		}

		case 2: {
			activity.clearPhoto();
			break;
		}

		case 3:
			if (msg.obj != null) {
				// Kept on the activity so that DeleteImageTask and message 5 act on the same list
				// position.
				activity.selectedIndex = (Integer) msg.obj;
				if(activity.selectedIndex >=0){					
					new DeleteImageTask(activity).execute((String[]) null);
				}	
			}
			break;

		case 5:
			if (msg.obj != null) {
				KeyedItem picture = (KeyedItem) msg.obj;

				BackPicDao.delete(picture);

				// Removes by the index stored in message 3, not by the picture object carried in
				// msg.obj.
				activity.pictures.remove(activity.selectedIndex);
				activity.pictureAdapter.notifyDataSetChanged();
				Toast.makeText(activity, "删除成功.", 2000).show();
			}

			break;

		case 8:
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			Toast.makeText(activity, "删除失败", 2000).show();
			break;

		case 7: {
			new MessageDialog(activity, "文件不存在...").show();
			break;
		}

		default:
			break;
		}
	}
}
