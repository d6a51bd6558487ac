/*
 * Static file helpers for the SDK: writing and reading byte arrays, reading voice and picture
 * files from fixed folders under RoomHelper.sdkDir, and recursive deletion. Failures are mostly
 * printed or logged and turned into false or null rather than thrown. The clear and cleanup
 * methods hand deletion to the cleaner Runnables, each on a new thread, and return at once. The
 * single-file deletes run on the calling thread.
 */
package com.fenberix.sdk.actual.util;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.model.EmailMessageBean;
import com.fenberix.sdk.actual.util.dao.EmailMessageDao;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 文件工具类
 * 
 */

public class FileUtils {
	/**
	 * 将字节数组写入指定文件
	 * 
	 * @param fos
	 * @param bytes
	 * @return
	 */
	private static boolean writeBytes(FileOutputStream fos, byte[] bytes) {
		// Leaves the stream open; writeFile closes it. Any exception prints a stack trace and
		// yields false.
		try {
			fos.write(bytes);
			fos.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 将文件写入指定目录
	 * 
	 * @param filePath
	 * @param fileName
	 * @param data
	 * @return
	 */
	public static boolean saveFile(String filePath, String fileName, byte[] data) {
		// If the directory cannot be created, writeFile fails to open the file and returns false.
		ensureDirectory(filePath);
		String newFilePath = filePath + File.separator + fileName;
		return writeFile(newFilePath, data);
	}

	/**
	 * 把字节数组写入文件
	 * 
	 * @return
	 */
	public static boolean writeFile(String newFilePath, byte[] data) {
		boolean flag = false;
		File file = new File(newFilePath);
		FileOutputStream fos = null;
		try {
			// Opening truncates an existing file. If opening fails, flag stays false and
			// closeOutput receives null, which it skips.
			fos = new FileOutputStream(file);
			flag = FileUtils.writeBytes(fos, data);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeOutput(fos);
		}
		return flag;
	}

	/**
	 * 确认目录是否存在，不存在时新建
	 * 
	 * @param filePath
	 */
	public static File ensureDirectory(String filePath) {
		// Returns the File whether or not mkdirs succeeded or the path is a regular file.
		File file = new File(filePath);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}

	/**
	 * 关闭文件输出流
	 * 
	 * @param fos
	 */
	public static void closeOutput(FileOutputStream fos) {
		try {
			if (fos != null) {
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据文件名读取文件的内容
	 * 
	 * @param filePath
	 *            文件路径
	 */
	public static byte[] readFileBytes(String filePath) {
		byte[] data = null;
		File file = new File(filePath);
		FileInputStream fis = null;
		try {
			// A missing file or a failed open gives null; errors inside readStream are handled
			// there.
			if (file.exists()) {
				fis = new FileInputStream(file);
				data = readStream(fis);
			}
		} catch (Exception e) {
			SdkLog.verbose("FileUtils", "readFilePathEx:" + e.toString());
		} finally {
			FileUtils.closeInput(fis);
		}
		return data;
	}

	public static byte[] readFile(String filePath, String fileName) {
		return readFileBytes(filePath + File.separator + fileName);
	}

	/**
	 * 关闭文件输入流
	 * 
	 * @param fis
	 */
	public static void closeInput(FileInputStream fis) {
		try {
			if (fis != null) {
				fis.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取流中的内容
	 * 
	 * @param fis
	 *            文件输入流
	 * @return
	 */
	public static byte[] readStream(FileInputStream fis) {
		byte[] data = null;
		try {
			// The array is sized from available() and filled by a single read call. If read
			// throws, the allocated array is still returned; the result is null only if
			// available() throws.
			data = new byte[fis.available()];
			fis.read(data);
		} catch (Exception e) {
			SdkLog.verbose("FileUtils", "readFileStream:" + e.toString());
		}
		return data;
	}

	public static byte[] readVoice(int chatType, String voiceName) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			InputStream in = null;

			String path = "";
			// Folder by chatType: 0 uses voice_chat_temp, 2 uses voice_imchat_message, any other
			// value uses voice_email_message; e.g. (2, "abc") reads
			// sdkDir/data/voice_imchat_message/abc.amr.
			if (chatType == 0) {
				path = "/data/voice_chat_temp";
			} else if (chatType == 2) {
				path = "/data/voice_imchat_message";
			} else {
				path = "/data/voice_email_message";
			}

			in = new FileInputStream(RoomHelper.sdkDir + path + "/" + voiceName + ".amr");
			try {
				byte[] b = new byte[512];

				int len;
				// Copies in 512-byte chunks until end of stream; the finally closes the stream
				// even when a read throws.
				while ((len = in.read(b)) != -1) {
					baos.write(b, 0, len);
				}

				return baos.toByteArray();
			} finally {
				in.close();
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e2) {
			e2.printStackTrace();
		}

		return null;
	}

	public static byte[] readPicture(int chatType, String pictureName) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			InputStream in = null;

			String path = "/data/picture_message";

			// Every picture is read from picture_message as <name>.jpg whatever chatType is; a
			// missing file returns null.
			File file = new File(RoomHelper.sdkDir + path + "/" + pictureName + ".jpg");
			if (file.exists()) {
				in = new FileInputStream(file);
				try {
					byte[] b = new byte[512];
					int len;
					while ((len = in.read(b)) != -1) {
						baos.write(b, 0, len);
					}
					return baos.toByteArray();
				} finally {
					in.close();
				}
			}

			return null;
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e2) {
			e2.printStackTrace();
		}

		return null;
	}

	/**
	 * 删除指定的文件或目录（如果为目录，则直接删除目录下所有文件）
	 * 
	 * @param fileName
	 *            文件路径
	 * @return
	 */
	public static boolean deleteRecursive(String fileName) {
		boolean bFlag = false;
		File file = new File(fileName);
		// Children are deleted first and their results ignored. The returned value is that of the
		// final directory delete, which is false if any child survived.
		if (!file.exists()) // 文件或目录不存在，就返回成功
		{
			bFlag = true;
		} else if (file.isDirectory()) {
			File[] files = file.listFiles();
			int iLen = files.length;
			if (0 == iLen) // 空目录
			{
				bFlag = file.delete();
			} else {
				for (int n = 0; n < iLen; n++) {
					deleteRecursive(files[n].getAbsolutePath());
				}

				bFlag = file.delete(); // 最后删除目录
			}
		} else if (file.isFile()) {
			bFlag = file.delete();
		}

		return bFlag;
	}

	public static int uploadChatType = 0;

	/**
	 * 在指定目录下创建临时文件
	 * 
	 * @param prefix
	 *            前缀
	 * @param suffix
	 *            后缀(文件扩展名)
	 * @param directory
	 *            目录
	 * @return
	 * @throws IOException
	 */
	public static File createTempFile(String prefix, String suffix, File directory) throws IOException {
		// The name is exactly prefix + suffix; e.g. ("rec", null, dir) gives dir/rec.tmp. The loop
		// repeats createNewFile on that same path until it reports creating the file.
		if (suffix == null) {
			suffix = ".tmp";
		}

		if (directory == null) {
			String tmpdir = System.getProperty("java.io.tmpdir", ".");
			directory = new File(tmpdir);
		}
		File result;
		do {
			result = new File(directory, prefix + suffix);
		} while (!result.createNewFile());

		return result;
	}

	/**
	 * 清空聊天文件夹
	 */
	public static void clearChatTempAsync() {
		// Returns at once; the deletion runs on a new thread with no completion signal.
		new Thread(new ChatTempCleaner()).start();
	}

	/**
	 * 删除聊天语音
	 * 
	 * @param voiceName
	 */
	public static void deleteChatVoice(String voiceName) {
		FileUtils.deleteRecursive(RoomHelper.sdkDir + "/data/voice_chat_temp" + "/" + voiceName + ".amr");
	}

	/**
	 * 删除email语音
	 * 
	 * @param email
	 */
	public static void deleteEmailVoice(String email) {
		FileUtils.deleteRecursive(RoomHelper.sdkDir + "/data/voice_email_message" + "/" + email + ".amr");
	}

	/**
	 * 清空图片文件夹
	 */
	public static void clearPictureAsync() {
		new Thread(new PictureCleaner()).start();
	}

	/**
	 * 删除图片
	 * 
	 * @param pictureName
	 */
	public static void deletePicture(String pictureName) {
		FileUtils.deleteRecursive(RoomHelper.sdkDir + "/data/picture_message" + "/" + pictureName + ".jpg");
	}

	public static void removeExpiredEmailVoice(String account) {
		ArrayList<EmailMessageBean> emailVoices = EmailMessageDao.loadMessages(account);
		// A null or empty list starts no thread.
		if (emailVoices != null && emailVoices.size() > 0) {
			new Thread(new EmailVoiceCleaner(emailVoices)).start();
		}
	}

	/**
	 * 删除推送图片
	 * 
	 * @param pushPic
	 */
	public static void deletePushPic(String pushPic) {
		FileUtils.deleteRecursive(RoomHelper.sdkDir + "/Push_Pic" + "/" + pushPic);
	}

	/**
	 * 清空推送图片
	 */
	public static void clearPushPicAsync() {
		new Thread(new PushPicCleaner()).start();
	}
}
