/*
 * Applies the results of ProfileLoadTask and server responses to ProfileActivity on the handler's
 * thread. It keeps albumList and its adapter in step, with the add slot at index 0, and it updates
 * the message list, the avatar, the background and the nickname field. It closes whichever loading
 * or progress dialog is open. Code -1 reports failures, and its arg1 selects which task failed.
 * Codes 3 and 12 also write to AlbumPicDao, but code 3 does so only for one's own profile.
 */
package com.fenberix.waya;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.Toast;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.model.FileBean;
import com.fenberix.sdk.actual.logic.model.LeaveMessage;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.dao.AlbumPicDao;

/**
 * 处理业务逻辑
 */
@SuppressWarnings("deprecation")
class ProfileHandler extends Handler {
	final ProfileActivity activity;

	ProfileHandler(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {

		// Sent by ProfileImageCallback with arg1 set to the album position; the code and position
		// are passed on to ProfileLoadTask.
		case 9437204: {
			activity.loadingDialog.setMessage("请稍后...");
			activity.loadingDialog.show();
			new ProfileLoadTask(activity).execute(msg.what, msg.arg1);
			break;
		}
		case 1048704:
			// 上传个人信息回应
			if (activity.progressDialog != null
					&& activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			// When a settings, hall or guild screen is alive, ProfileSaveNickListener has already
			// finished this activity, so only the dialog is closed.
			if (SettingActivity.instance != null
					|| HallActivity.instance!=null
					|| GuildActivity.instance!=null){

			}else {
				if (msg.arg1 == -1) {
					// 提交失败对话框（返回码为-1）
					new MessageDialog(activity, "修改失败").show();
				} else {
					if (RoomHelper.speakerOn) {

					}
					if (PerfectInfActivity.instance != null) {
						// On success PerfectInfActivity is closed as well, so both screens leave
						// together.
						PerfectInfActivity.instance.finish();
					}
					activity.finish(); // 提交成功关闭该页面
				}
			}

			break;

		case 4369:
			// 系统提示信息
			if (activity.progressDialog != null
					&& activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			new MessageDialog(activity, "个人资料修改失败,请检查您的网络").show();
			break;
		case 12:
			// obj must be a Boolean and arg1 the id of the deleted picture.
			boolean ispicSuccess = (Boolean) msg.obj;
			if (ispicSuccess) {
				int picid = msg.arg1;
				// AlbumPicDao keys pictures by the id as text.
				AlbumPicDao.deleteByPicId(String.valueOf(picid));
				for(int i=0 ; i<activity.albumList.size(); i++){
					if (picid == activity.albumList.get(i).id) {
						activity.albumList.remove(i);
						activity.albumAdapter.notifyDataSetChanged();
						// Stops after the first match, because removing shifts the later indexes.
						break;
					}
				}

				Toast.makeText(activity, "相片删除成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, "相片删除失败", Toast.LENGTH_SHORT).show();
			}
			break;

		case 13:
			SdkLog.verbose("ProfileActivity", "ProgressDialog dismiss");
			if (activity.loadingDialog != null
					&& activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			break;

		case -1:
			if (activity.loadingDialog != null
					&& activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			// arg1 names the failed task: 4 is the refresh, 0 is the album load, 1 is the upload,
			// and any other value gets the generic network message.
			if (msg.arg1 == 4) {
				// 刷新
				activity.refresher.onRefreshComplete();
			} else if (msg.arg1 == 0) { // 更新相冊
				// On someone else's profile a failed album load hides the options and the gallery;
				// on one's own profile nothing is hidden.
				if (activity.userId != 0) { // 非自己
					activity.optionsLayout.setVisibility(View.GONE);
					activity.galleryView.setVisibility(View.GONE);
				}
			} else if (msg.arg1 == 1) {
				Toast.makeText(activity, "上传图片失败", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, "网络错误，请检查网络", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case 10:
			// 刷新照片墙
			activity.galleryView.invalidate();
			break;

		case 2:
			if (activity.loadingDialog != null
					&& activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}

			// //// 剪切途径
			activity.avatarBitmap = BitmapFactory
					.decodeFile(activity.cropOutputFile.getAbsolutePath());
			// // 设置图片到图片墙
			if (activity.avatarBitmap != null && activity.albumList.size() > 0) {
				// 假如数量大于0个数
				// 刷新
				// The uploaded picture is appended with its id and URL; the add slot (null name)
				// stays first, where ProfileAlbumCallback and PhotoAlbumAdapter expect it. Nothing
				// changes if the cropped file fails to decode or the list is empty.
				FileBean info = new FileBean();
				info.id = msg.arg1;
				info.name = msg.obj.toString();
				info.setUrl(info.name);
				activity.albumList.add(info);
				// 上传成功刷新专辑
				activity.albumAdapter.notifyDataSetChanged();
				// ////上传图片到自己服务器完成
			}

			break;
		case 3:
			if (msg.arg1 == 2) { // 加载图片完成   保存到本地
				String path = msg.obj.toString();
				// pendingCount was set by ProfileAlbumCallback; the size check skips the write if
				// the list shrank meanwhile.
				if (activity.albumList.size() > activity.pendingCount) {
					activity.albumList.get(activity.pendingCount).checksum = path;
					/**存储到数据库*/
					if(activity.userId==0){
						AlbumPicDao.insert(activity.albumList.get(activity.pendingCount));
					}
				}
				// 显示大图
				activity.showPhotoPopup(path, msg.arg2);
			} else if (msg.arg1 == 3) { // 头像加载完成
				Bitmap bitmap_ = BitmapFactory.decodeFile(msg.obj.toString());
				activity.avatarImage.setImageBitmap(bitmap_);
			} else if (msg.arg1 == 1) { // 上传图片成功，刷新
				// Here obj must be a FileBean; on an empty list the new picture is not added.
				if (activity.albumList.size() > 0 && msg.obj != null) {
					final FileBean info = (FileBean) msg.obj;
					activity.albumList.add(info);
					activity.albumAdapter.notifyDataSetChanged();
				}
			} else if (msg.arg1 == 8) { // 个人信息背景
				Bitmap bitmap_ = BitmapFactory.decodeFile(msg.obj.toString());
				activity.bgImage.setImageBitmap(bitmap_);
			}
			break;

		case 4: // 获取留言信息
			// With no messageAdapter yet, nothing is refreshed, not even the pull-to-refresh
			// state.
			if (activity.messageAdapter != null) {
				activity.messageListView.requestLayout();
				activity.messageAdapter.notifyDataSetChanged();
				activity.refresher.onRefreshComplete();
			}
			break;

		case 5: // 刪除遣信
			final LeaveMessage message = (LeaveMessage) msg.obj;
			// Removal relies on equals of LeaveMessage, so obj must match an entry in messageList.
			activity.messageList.remove(message);
			activity.messageAdapter.notifyDataSetChanged();
			break;

		case 6: // 留言删除失败
			Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
			break;

		case 7: // 专辑更新
			// Only another user's profile attaches the adapter again; one's own profile just
			// notifies it.
			if (activity.userId != 0) { // 自己不更新
				activity.galleryView.setAdapter(activity.albumAdapter);
			}
			activity.albumAdapter.notifyDataSetChanged();
			break;
		case 11:
			activity.galleryView.setAdapter(activity.albumAdapter);
			activity.albumAdapter.notifyDataSetChanged();
			break;

		case 8: // 请求数据失败
			Toast.makeText(activity, "请求数据失败", Toast.LENGTH_SHORT).show();
			break;

		case 9: // 更新昵称
			final String sign = msg.obj.toString();
			activity.titleEdit.setText(sign);
			final CharSequence text = activity.titleEdit.getText();
			// setSelection needs a Spannable; placing the caret at text.length() puts it after the
			// last character.
			if (text != null && text instanceof Spannable) {
				final Spannable spanText = (Spannable) text;
				Selection.setSelection(spanText, text.length());
			}
			break;

		default:
			break;
		}
	}
}
