/*
 * Lets the user get a picture from the gallery or the camera, optionally cropped, and saves it as
 * a JPEG under RoomHelper.sdkDir on a background thread. showPickDialog leads to pickFromGallery
 * or takePhoto, which start activities with request codes 100, 101, 103 or 104. The results are
 * passed to handleActivityResult, and code 101 chains a crop under code 102. A returned bitmap is
 * stored with a fresh imageId and announced with message 103. saveBitmap then writes it and sends
 * 101 after the file is synced, or 100 on failure. Messages go to a visible ChatOtherActivity's
 * handler if there is one, otherwise to the GuildActivity and HallActivity handlers.
 */
package com.fenberix.sdk.actual.picture;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.Toast;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.util.StreamUtil;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.waya.GuildActivity;
import com.fenberix.waya.HallActivity;
import com.fenberix.waya.attention.ChatOtherActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class PhotoPicker {

	/**
	 * Shared with the save threads. handleResultData or onBitmapReady sets it before a thread
	 * starts, and saveBitmap reads it and then recycles it.
	 */
	Bitmap bitmap = null;
	/**
	 * Holds 32 uppercase hex characters from a random UUID. It serves both as the file name and as
	 * the obj of every handler message about that picture.
	 */
	String imageId;
	/**
	 * Crop size and aspect ratio, copied into the crop and pick intents. They stay 0 until
	 * setCropParams is called.
	 */
	private int outputX;
	private int outputY;
	private int aspectX;
	private int aspectY;
	/**
	 * Photo file chosen by takePhoto. cropCapturedPhoto crops it, and deleteTempFile removes it
	 * once the crop result is back.
	 */
	private File outputFile;
	private String[] options = { "选择本地图片", "拍照" };
	/**
	 * Resolved once, at class load, from the external storage root.
	 */
	private static final File cameraDir = new File(Environment.getExternalStorageDirectory()+"/DCIM/Camera");

	Context context;
	private Activity activity;

	public PhotoPicker(Activity activity) {
		this.activity = activity;
		this.context = activity;
	}
	
	/**
	 * The parameter only gates the null check; the bitmap field is what gets compressed. A null
	 * bitmap writes nothing and sends no message.
	 */
	final void saveBitmap(Bitmap bitmap) {
		FileOutputStream bos =null;
		try {
			if(bitmap != null) {
				File filePath = new File(RoomHelper.sdkDir + "/data/picture_message");
				if (!filePath.exists()) {
					filePath.mkdirs();
				}
				File file = new File(RoomHelper.sdkDir + "/data/picture_message/" + imageId + ".jpg");
				if (!file.exists()) {
					file.createNewFile();
				}
						// Opened without append, so an existing file with the same id is
						// overwritten. The JPEG quality is 80.
						bos = new FileOutputStream(file, Boolean.FALSE);
						this.bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
						// flush and sync put the bytes on disk before message 101 tells a receiver
						// that the file for imageId is ready.
						bos.flush();
						bos.getFD().sync();
						// Only the first match gets its flag. For example, with ChatOtherActivity
						// visible and HallActivity alive, only isPictureSending is set.
						if(ChatOtherActivity.currentInstance != null && ChatOtherActivity.currentInstance.isVisible) {
							ChatOtherActivity.currentInstance.isPictureSending = true;
						} else if(HallActivity.instance != null) {
							HallActivity.instance.isForeground = true;
						} else if(GuildActivity.instance != null) {
							GuildActivity.instance.pendingPicture = true;				
						}
						// A visible ChatOtherActivity gets the message alone. Otherwise
						// GuildActivity and HallActivity each get it when their instance exists,
						// so both can receive it.
						if(ChatOtherActivity.currentInstance != null && ChatOtherActivity.currentInstance.isVisible) {
							Message message = ChatOtherActivity.currentInstance.attentionHandler.obtainMessage(101);
							message.obj = imageId;
							message.sendToTarget();
						} else {
							if(GuildActivity.instance != null) {
								Message menuMsg = GuildActivity.instance.menuHandler.obtainMessage(101);
								menuMsg.obj = imageId;
								menuMsg.sendToTarget();
							}
							if(HallActivity.instance != null) {
								Message hallMsg = HallActivity.instance.picHandler.obtainMessage(101);
								hallMsg.obj = imageId;
								hallMsg.sendToTarget();
							}
						}
						// Recycled last, after compress has read the pixels; the bitmap cannot be
						// drawn after this.
						this.bitmap.recycle();
			}

		} catch (Exception e) {
			// Any exception from creating, writing or syncing the file sends 100, routed the same
			// way as on success.
			if(ChatOtherActivity.currentInstance != null && ChatOtherActivity.currentInstance.isVisible) {
				ChatOtherActivity.currentInstance.attentionHandler.obtainMessage(100).sendToTarget();
			} else {
				if(GuildActivity.instance != null) {
					GuildActivity.instance.menuHandler.obtainMessage(100).sendToTarget();
				}
				if(HallActivity.instance != null) {
					HallActivity.instance.picHandler.obtainMessage(100).sendToTarget();
				}
			}
			e.printStackTrace();
		}
		
		finally {
			// Runs on both paths; a failure to close is only printed.
			if (bos != null)
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
	}
	
	/**
	 * Devices whose model contains sch-i829 get a pick without crop extras under code 103, and
	 * others get a crop-enabled pick under 100. If no activity can handle the intent, a long toast
	 * is shown instead.
	 */
	final void pickFromGallery() {
		try {
			if (Build.MODEL.toLowerCase().contains("sch-i829")) {
				Intent intent = createPickIntentNoCrop();
				activity.startActivityForResult(intent, 103);
			} else {
				Intent intent = createPickIntent();
				activity.startActivityForResult(intent, 100);
			}
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "手机上没有照片", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Returns IMG_ followed by the current date and time to the second in the default locale,
	 * ending in .jpg.
	 */
	private String buildImageFileName() {
		return new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss").format(new Date(System.currentTimeMillis())) + ".jpg";
	}

	/**
	 * outputFile is set before launching so that a later 101 result can crop it. The sch-i829 path
	 * uses code 104, whose result carries the bitmap in its extras rather than in the file.
	 */
	final void takePhoto() {
		try {
			if (!cameraDir.exists()) {
				cameraDir.mkdirs();
			}
			outputFile = new File(cameraDir, buildImageFileName());
			if (Build.MODEL.toLowerCase().contains("sch-i829")) {
				Intent intent = createCameraIntent();
				activity.startActivityForResult(intent, 104);
			} else {
				Intent intent = createCameraIntentForFile(outputFile);
				activity.startActivityForResult(intent, 101);
			}
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "手机上没有照片", Toast.LENGTH_LONG).show();
		}
	}

	public Intent createCameraIntent() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
		return intent;
	}

	/**
	 * With return-data set to true, the cropped bitmap comes back in the result extras under data,
	 * which handleResultData reads for code 102.
	 */
	public Intent createCropIntent(Uri cameraUri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(cameraUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("return-data", true);
		return intent;
	}

	public Intent createCameraIntentForFile(File tempFile) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
		return intent;
	}

	/**
	 * Must run before takePhoto or pickFromGallery, because the intents copy these values when
	 * they are built.
	 */
	public void setCropParams(int outX, int outY, int aX, int aY) {
		this.outputX = outX;
		this.outputY = outY;
		this.aspectX = aX;
		this.aspectY = aY;
	}

	 /**
	  * Null data or extras does nothing, and a null data bitmap sends 100. Otherwise a new imageId
	  * is announced with 103 before BitmapSaveThread writes the file, so receivers learn the id
	  * before message 101.
	  */
	 public void handleResultData(Intent data) {
		if (data != null) {
			Bundle extras = data.getExtras();
			if (extras != null) {
				bitmap = extras.getParcelable("data");
				// 取得bitmap数据后,在线程中保存到本地磁盘
				if (bitmap == null) {
					if(ChatOtherActivity.currentInstance != null && ChatOtherActivity.currentInstance.isVisible) {
						ChatOtherActivity.currentInstance.attentionHandler.obtainMessage(100).sendToTarget();
					} else {
						if(GuildActivity.instance != null) {
							GuildActivity.instance.menuHandler.obtainMessage(100).sendToTarget();
						}
						if(HallActivity.instance != null) {
							HallActivity.instance.picHandler.obtainMessage(100).sendToTarget();
						}
					}
					return;
				} else {

					// For example, 123e4567-e89b-12d3-a456-426614174000 becomes
					// 123E4567E89B12D3A456426614174000.
					imageId = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "").trim();
					if(ChatOtherActivity.currentInstance != null && ChatOtherActivity.currentInstance.isVisible) {
						Message message = ChatOtherActivity.currentInstance.attentionHandler.obtainMessage(103);
						message.obj = imageId;
						message.sendToTarget();
					} else {
						if(GuildActivity.instance != null) {
							Message menuMsg = GuildActivity.instance.menuHandler.obtainMessage(103);
							menuMsg.obj = imageId;
							menuMsg.sendToTarget();
						}
						if(HallActivity.instance != null) {
							Message hallMsg = HallActivity.instance.picHandler.obtainMessage(103);
							hallMsg.obj = imageId;
							hallMsg.sendToTarget();
						}
					}
					// saveBitmap reads both imageId and bitmap, so both are set above before the
					// thread starts.
					new BitmapSaveThread(this).start();

				}
				
			}
		}
	}

	/**
	 * Runs the same announce-then-save sequence as handleResultData for bitmaps from codes 103 and
	 * 104, using BitmapSaveWorker. A null argument does nothing.
	 */
	public void onBitmapReady(Bitmap destBm) {
		if (destBm != null) {
			this.bitmap = destBm;
			if (this.bitmap == null) {
				if(ChatOtherActivity.currentInstance != null && ChatOtherActivity.currentInstance.isVisible) {
					ChatOtherActivity.currentInstance.attentionHandler.obtainMessage(100).sendToTarget();
				} else {
					if(GuildActivity.instance != null) {
						GuildActivity.instance.menuHandler.obtainMessage(100).sendToTarget();
					}
					if(HallActivity.instance != null) {
						HallActivity.instance.picHandler.obtainMessage(100).sendToTarget();
					}
				}
				return;
			} else {

				imageId = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "").trim();
				if(ChatOtherActivity.currentInstance != null && ChatOtherActivity.currentInstance.isVisible) {
					Message message = ChatOtherActivity.currentInstance.attentionHandler.obtainMessage(103);
					message.obj = imageId;
					message.sendToTarget();
				} else {
					if(GuildActivity.instance != null) {
						Message menuMsg = GuildActivity.instance.menuHandler.obtainMessage(103);
						menuMsg.obj = imageId;
						menuMsg.sendToTarget();
					}
					if(HallActivity.instance != null) {
						Message hallMsg = HallActivity.instance.picHandler.obtainMessage(103);
						hallMsg.obj = imageId;
						hallMsg.sendToTarget();
					}
				}
				new BitmapSaveWorker(this).start();
			}
		}
	}

	/**
	 * 选图、拍照、裁剪返回的结果（请求码100-104），交给相应的处理
	 */
	public void handleActivityResult(int requestCode, Intent data) {
		// Only the request code is examined. For example, a camera shot returns 101,
		// cropCapturedPhoto relaunches under 102, and the 102 result deletes the photo file and
		// saves the cropped bitmap.
		switch (requestCode) {
		case 100:
			handleResultData(data);
			break;
		case 101:
			cropCapturedPhoto();
			break;
		case 102:
			deleteTempFile();
			if (data != null)
				handleResultData(data);
			break;
		case 103:
			// Code 103 returns a content URI rather than a bitmap, so it is decoded here. A stream
			// that cannot be decoded gives null and is ignored.
			if (data == null) {
				Toast.makeText(activity, "选择图片文件出错", Toast.LENGTH_SHORT).show();
				return;
			}
			InputStream in = null;
			try {
				in = activity.getContentResolver().openInputStream(data.getData());
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				if (bitmap != null) {
					onBitmapReady(bitmap);
				}
			} catch (FileNotFoundException e) {
				SdkLog.error("PhotoPicker", "选择图片文件出错 " + e);
			} finally {
				StreamUtil.close(in);
			}
			break;
		case 104:
			if (data == null)
				break;
			// The sch-i829 camera path returns a bitmap in the extras under data.
			Bitmap bitmap1 = (Bitmap) data.getExtras().get("data");
			if (bitmap1 != null) {
				onBitmapReady(bitmap1);
			}
			break;
		}
	}

	/**
	 * Removes the photo the camera wrote; the result of delete is not checked.
	 */
	public void deleteTempFile() {
		try {
			if (outputFile != null && outputFile.exists()) {
				outputFile.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the same crop extras as createCropIntent and asks for the cropped bitmap in the result
	 * extras.
	 */
	public Intent createPickIntent() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("return-data", true);
		return intent;
	}

	/**
	 * Has no crop extras; the result is read as a content URI under code 103.
	 */
	public Intent createPickIntentNoCrop() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");
		intent.putExtra("return-data", true);
		return intent;
	}

	/**
	 * Launches the crop on outputFile under code 102. Any exception, such as no crop activity,
	 * shows a toast.
	 */
	public void cropCapturedPhoto() {
		Intent cropIntent = null;
		try {
			Uri cameraUri = Uri.fromFile(outputFile);
			cropIntent = createCropIntent(cameraUri);
			activity.startActivityForResult(cropIntent, 102);
		}

		catch (Exception e) {
			Toast.makeText(context, "手机上没有图片", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * True only for MEDIA_MOUNTED, so read-only storage counts as unavailable.
	 */
	public boolean isStorageMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	public void showPickDialog() {
		// The order of options matters: PickOptionListener treats index 0 as the gallery and index
		// 1 as the camera.
		new AlertDialog.Builder(context).setTitle("选择图片").setItems(options, new PickOptionListener(this)).setNegativeButton("取消", new CancelClickListener(this)).show();
	}
}
