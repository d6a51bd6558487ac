/*
 * Loads head-icon bitmaps from the bundled default or from an icon folder, rounding their corners,
 * and unpacks a zip of icons into that folder while skipping entries that would land outside it.
 * Both methods use RoomHelper.headIconDir, so unzipFolder fills the folder that loadLocalImage
 * reads.
 */
package com.fenberix.sdk.actual.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.picture.BitmapRounder;
import com.fenberix.waya.FenberixActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import com.fenberix.waya.R;

/**
 *
 * 文件相关工具类
 */
public class MediaFileUtils {
	
	private static String PNG_SUFFIX = ".png";

	/**
	 * 获取本地图片
	 * @param headIcon 头像编号 0:表示默认头像 
	 */
	public static Bitmap loadLocalImage(int headIcon){
		Bitmap bitmap = null;
		// Icon 0 uses the bundled default; any other number n looks for n.png, then n.jpg, e.g. 12
		// tries <dir>/12.png then <dir>/12.jpg, and returns null if neither exists or decoding
		// fails.
		if(headIcon == 0){
			Bitmap input = BitmapFactory.decodeResource(
					FenberixActivity.instance.getResources(),
					R.drawable.fenberix_head_default);
			if (input != null) {
				bitmap = BitmapRounder.round(input, 8.0F);
				// The decoded source is recycled once BitmapRounder.round returns, and only its
				// result is handed back.
				input.recycle();
			}
		}else {
			String filename = "";
			String png = RoomHelper.headIconDir + "/"+ headIcon + PNG_SUFFIX;
			File file = new File(png);
			if(file.exists()){
				filename = png;
				Bitmap input = BitmapFactory.decodeFile(filename);
				if (input != null) {
					bitmap = BitmapRounder.round(input, 8.0F);
					input.recycle();
				}
			}else{
				String jpg = RoomHelper.headIconDir + "/"+ headIcon +".jpg";
				file = new File(jpg);
				if(file.exists()){
					jpg = RoomHelper.headIconDir + "/"+ headIcon +".jpg";
					filename = jpg;
					Bitmap input = BitmapFactory.decodeFile(filename);
					if (input != null) {
						bitmap = BitmapRounder.round(input, 8.0F);
						input.recycle();
					}
				}
			}
		}
		return bitmap;	
	}
	

	public static void unzipFolder(String zipFileString)
			throws IOException {
		Log.v("XZip", "UnZipFolder(String, String)");
		// Without a mounted SD card the archive is first given mode 777 through chmodFile, which
		// starts the command and returns without waiting for it.
		if(!DeviceInfoUtil.isSdCardMounted()){
	          chmodFile("777", zipFileString);
		}
		ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFileString));
		try {
			ZipEntry zipEntry;
			String szName = "";

			// 先创建目录
			File outFile = new File(RoomHelper.headIconDir);
			if (!outFile.exists()) {
				outFile.mkdirs();
			}
			// 解压出的文件只允许落在该目录之内
			String basePath = outFile.getCanonicalPath() + File.separator;

			while ((zipEntry = inZip.getNextEntry()) != null) {
				szName = zipEntry.getName();

				if (zipEntry.isDirectory()) {
					// 去掉末尾的分隔符
					szName = szName.substring(0, szName.length() - 1);
					File folder = new File(RoomHelper.headIconDir
							+ File.separator + szName);
					if (!folder.getCanonicalPath().startsWith(basePath)) {
						continue;
					}
					folder.mkdirs();
				} else {

					outFile = new File(RoomHelper.headIconDir
							+ File.separator + szName);
					// Entries whose canonical path, after resolving ".." and links, lies outside
					// the icon folder are skipped, e.g. "../x.png".
					if (!outFile.getCanonicalPath().startsWith(basePath)) {
						continue;
					}
					// Parent folders are made here as well, since a file entry's folder entry may be
					// absent or come later.
					outFile.getParentFile().mkdirs();
					outFile.createNewFile();
					FileOutputStream out = new FileOutputStream(outFile);
					try {
						byte[] buffer = new byte[1024];
						int len;
						// inZip.read returns -1 at the end of the current entry, not of the whole
						// archive, so each file receives only its own bytes.
						while ((len = inZip.read(buffer)) != -1) {
							out.write(buffer, 0, len);
							out.flush();
						}
					} finally {
						out.close();
					}
				}
			}
		} finally {
			inZip.close();
		}
	}
	
	public static void chmodFile(String permissions,  String path){
	    try{
	        String command = "chmod " + permissions + " " + path;
	        Runtime runtime = Runtime.getRuntime();
	        runtime.exec(command);
	    }catch(IOException e){
	        e.printStackTrace();
	    }
	}
	
}
