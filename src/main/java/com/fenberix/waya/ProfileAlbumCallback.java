/*
 * Handles taps on the profile album grid. On one's own profile (userId 0), position 0 is the add
 * slot: it prepares the crop output file under sdkDir/album/update and opens the pick dialog.
 * Every other tap records the index in pendingCount and either shows the cached picture or starts
 * ProfileLoadTask with code 2 to fetch it.
 */
package com.fenberix.waya;

import android.widget.Toast;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.model.FileBean;
import com.fenberix.sdk.actual.logic.model.SelectListener;

import java.io.File;
import java.io.IOException;

/**
 * 个人或好友专辑点击处理
 * 
 * 
 */
class ProfileAlbumCallback implements SelectListener {
	final ProfileActivity activity;
	ProfileAlbumCallback(ProfileActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onSelect(int position) {
		// Position 0 on someone else's profile (userId not 0) takes the else branch and opens that
		// picture like any other index.
		if (position == 0 && activity.userId == 0) { // 本人
			// With the add slot counted, a list of 11 entries (slot plus 10 pictures) is over the
			// limit and blocked, while 10 entries still allow one more.
			if (activity.albumList.size() > 10) {
				// TOAST超过限制数目
				Toast.makeText(activity,
						"相册图片最多10张",
						Toast.LENGTH_SHORT).show();
				return;
			}

			// 加号位置添加照片
			if (activity.albumList.get(position).name == null) { // 加号
				// 设置输出图片随机名称
				final String name = activity.createPhotoFileName();

				// 检测父目录存在
				final File parentFile = new File(RoomHelper.sdkDir
						+ "/album/update/");
				// mkdirs also creates sdkDir/album if ProfileCreateDirsRunnable deleted it.
				if (!parentFile.exists()) {
					parentFile.mkdirs();
				}
				// 创建输出文件
				activity.cropOutputFile = new File(RoomHelper.sdkDir
						+ "/album/update/" + name);
				if (!activity.cropOutputFile.exists()) {
					// If createNewFile fails, the trace is printed and the pick dialog still
					// opens.
					try {
						activity.cropOutputFile.createNewFile();
					} catch (final IOException e) {
						e.printStackTrace();
					}
				}
				// 显示对话框
				activity.showPickDialog();
			}
		} else { // 大图片
			// 将有待操作的相片索引记录t
			activity.pendingCount = position;
			// pendingCount is kept so ProfileHandler can store the downloaded path into this entry
			// and the delete listener can find its id.
			final FileBean bigPhoto = activity.albumList.get(position);
			// checksum holds the local path of an already downloaded copy.
			if (bigPhoto.checksum != null) { // 不空值
				// 判断文件是否存在
				if (new File(bigPhoto.checksum).exists()) { // 存在
					activity.showPhotoPopup(bigPhoto.checksum, bigPhoto.id);
				} else { // 文件不存在
					final int picId = bigPhoto.id;
					activity.loadingDialog.setMessage("请稍后...");
					activity.loadingDialog.show();
					// A missing cached file and a null checksum (cached path) both reload through task code 2
					// with the picture id.
					new ProfileLoadTask(activity).execute(2,
							picId);
				}
			} else {
				final int picId = bigPhoto.id;
				// 请求服务器下载
				// 加入刷新
				activity.loadingDialog.setMessage("请稍后...");
				activity.loadingDialog.show();
				new ProfileLoadTask(activity).execute(2, picId);
			}

		}
	}

}
