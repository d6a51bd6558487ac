/*
 * Keeps byte buffers as files in the cache folder under RoomHelper.sdkDir, one file per pair of
 * cmd and sequence. save, load and delete all build the file name through fileName, so a buffer
 * saved for a pair is found again only with that exact pair.
 */
package com.fenberix.sdk.actual.util.cache;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.util.FileUtils;

import java.io.File;

/**
 * <div class="zh">
 * 数据缓存
 * </div>
 */
public class DataCache {

	/**
	 * <div class="zh">
	 * 获取缓存文件名称
	 * </div>
	 */
	public static String fileName(int cmd, int sequence){
		// For cmd 5 and sequence 2 this gives "cachedata_5_2.dat".
		return "cachedata" + "_" + cmd + "_" + sequence + ".dat";
	}
	
	/**
	 * <div class="zh">
	 * 保存数据
	 * </div>
	 */
	public static void save(int cmd, int sequence, byte[] buffer){
		String filename = fileName(cmd, sequence);
		try {
			FileUtils.saveFile(RoomHelper.sdkDir + "/data/cache", filename, buffer);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * <div class="zh">
	 * 加载数据
	 * </div>
	 */
	public static byte[] load(int cmd, int sequence){
		String filename = fileName(cmd, sequence);
		byte[] buffer = FileUtils.readFile(RoomHelper.sdkDir + "/data/cache", filename);
		return buffer;
	}

	/**
	 * <div class="zh">
	 * 删除数据
	 * </div>
	 */
	public static void delete(int cmd, int sequence){
		String filename = fileName(cmd, sequence);
		String filepath = RoomHelper.sdkDir + "/data/cache" + File.separator + filename;
		FileUtils.deleteRecursive(filepath);
	}
	
}
