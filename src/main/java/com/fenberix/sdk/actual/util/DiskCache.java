/*
 * Wraps a writable cache directory with a size limit and builds paths inside the app cache
 * directory; open is the only way to get an instance.
 */
package com.fenberix.sdk.actual.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 硬盘缓存
 */
public class DiskCache {

	private final File directory;
	private final int valueCount = 64;
	private static final FilenameFilter CACHE_FILTER = new CacheFileFilter();
	private long maxSize = 5 * 1024 * 1024;
	private int hitCount = 0;
	private int missCount = 0;
	private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
	private int compressQuality = 70;
	private final int bufferSize = 4 * 1024;

	/**
	 * The LinkedHashMap is access-ordered, so iteration runs from the least to the most recently
	 * accessed entry; the synchronized wrapper guards single calls only.
	 */
	private final Map lruEntries = Collections.synchronizedMap(new LinkedHashMap(32, 0.75F, true));

	private DiskCache(File directory, long maxSize) {
		this.directory = directory;
		this.maxSize = maxSize;
	}

	/**
	 * 打开缓存目录，目录不存在时创建；不可写时返回null
	 * 
	 * @param context
	 * @param directory
	 * @param maxSize
	 * @return
	 */
	public static DiskCache open(Context context, File directory, long maxSize) {
		// mkdir creates only the last path level, so a missing parent leaves the directory absent
		// and open returns null.
		if (!directory.exists()) {
			directory.mkdir();
		}
		if (directory.isDirectory()) {
			if (directory.canWrite()) {
				return new DiskCache(directory, maxSize);
			}
		}
		return null;
	}

	/**
	 * 取得保存文件
	 * 
	 * @param context
	 * @param _dir
	 * @return
	 */
	public static File getCacheFile(Context context, String _dir) {
		StringBuffer dir = new StringBuffer();
		// E.g. _dir "img" gives <cache dir>/img; the file or directory is not created here.
		dir.append(context.getCacheDir().getPath()).append(File.separator).append(_dir);
		return new File(dir.toString());

	}

}
