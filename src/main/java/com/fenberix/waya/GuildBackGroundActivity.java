/*
 * Lets the user take or pick a photo, preview it and upload it as a background picture, and can
 * delete an existing picture over HTTP. onCreate creates the progress dialog and an adapter over
 * pictures, loads stored pictures for the session's temp id, then binds the views.
 * onActivityResult decodes photoFile into the preview and reveals the save button. uploadPhoto
 * sends the id and the file bytes, unwraps the TLV reply and hands it to handleUploadResponse.
 * Every outcome is reported as a message code sent to handler.
 */
package com.fenberix.waya;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenberix.sdk.actual.android.adapter.ImageButtonAdapter;
import com.fenberix.sdk.actual.logic.model.KeyedItem;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.ui.ImagePicker;
import com.fenberix.sdk.actual.util.StreamUtil;
import com.fenberix.sdk.actual.util.DataPackageUtils;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.TlvReader;
import com.fenberix.sdk.actual.util.dao.BackPicDao;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 工会活跃背景页面
 */
public class GuildBackGroundActivity extends BaseActivity {

	private Button backButton;
	private Button cameraButton;
	private Button albumButton;
	private LinearLayout previewLayout;
	Button saveButton;
	private ListView backgroundList;
	ImagePicker imagePicker = null;
	int selectedIndex = -1;
	double scale = 1.0;
	/**
	 * Target file for the captured or picked image; null means no photo, and it is reset to null
	 * on cancel or when saving an HTTP-supplied bitmap fails.
	 */
	public File photoFile;
	public ProgressDialog progressDialog;

	/**
	 * Message code that uploadPhoto sends to handler on every transport or empty-reply failure; it
	 * is public and mutable, so callers can change it.
	 */
	public int failureCode = 6;

	ImageButtonAdapter pictureAdapter ;
	ArrayList<KeyedItem> pictures = new ArrayList<KeyedItem>();
	long lastTime = 0;
	Bitmap bitmap;
	
	public static GuildBackGroundActivity instance = null;

	// 上传图片完成之后的应答数据处理
	public void handleUploadResponse(int msgId, TlvReader response) {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (response == null) {
			return;
		}
		Map values = response.getValues();
		if (DataPackageUtils.hasError(values)) {
			// 上传背景图失败
			SdkLog.verbose("GuildBackGroundActivity", "上传背景图失败");
			handler.sendEmptyMessage(6);
			return;
		}
		SdkLog.verbose("GuildBackGroundActivity", "上传背景图成功");
		byte[] picBuf = (byte[]) values.get(1);
		switch (msgId) {
			case 9437187:
				List list = null;
				if (picBuf != null) {
					SdkLog.verbose("GuildBackGroundActivity", "musicBuf size " + picBuf.length);
					List groups = TlvReader.parseGroups(picBuf);
					list =KeyedItem.parseItems(groups);			
					SdkLog.verbose("GuildBackGroundActivity", "getmenulist："+list.size());
				}else{
					SdkLog.verbose("GuildBackGroundActivity", "musicBuf == null ");
				}
				if (list != null && list.size() > 0) {
					KeyedItem selectItem=(KeyedItem) list.get(0);
					Message message = handler.obtainMessage(1);
					message.obj=selectItem.code;
					message.sendToTarget();
				} else {
					handler.sendEmptyMessage(2);
					handler.sendEmptyMessage(6);
				}
				break;
		}
		
	}

	/**
	 * Blocking HTTP form post with the picture's code as picId. On status 200 it dismisses the
	 * dialog and reads the body: exactly "ok" sends message 5 with pic as obj, and any other body
	 * sends 8. Any exception thrown on the way also sends 8.
	 */
	protected void deletePicture(KeyedItem pic) {		
		try{	
			String url="http://media.example:5000/delbackgroundpic";
			HttpPost httpRequest =new HttpPost(url);
			List params=new ArrayList();
			params.add(new BasicNameValuePair("picId", pic.code+""));
			HttpEntity httpEntity =new UrlEncodedFormEntity(params,"utf-8");
	        httpRequest.setEntity(httpEntity);
			
			HttpClient httpclient =new DefaultHttpClient();
	        HttpResponse httpResponse =httpclient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() ==HttpStatus.SC_OK){
	        	progressDialog.dismiss();
				if("ok".equals(EntityUtils.toString(httpResponse.getEntity())))
				{
		          Message message = handler.obtainMessage(5);
		          message.obj = pic;
		          message.sendToTarget();
				}else{
					handler.sendEmptyMessage(8);
				}
			}
		}catch (Exception e) {
			handler.sendEmptyMessage(8);
		}
	}

	protected void uploadPhoto() {
		// Without a photo no connection is opened; message 7 is sent instead.
		if (photoFile == null) {
			handler.sendEmptyMessage(7);
			return;
		}
		HttpURLConnection conn = null;
		DataOutputStream dos = null;
		FileInputStream fis = null;
		int msgId = 0;
		try {
			// Fixed message id passed to handleUploadResponse, which acts only on this value.
			msgId = 9437187;
			
			URL url = new URL("http://media.example:5000/savepic");
			fis = new FileInputStream(photoFile);
			// 打开连接，设置参数
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			
			// 先写入4字节的id，再写入图片内容
			byte[] uDescBytes = intToBytes(RoomSession.getInstance().getTempId());
			dos = new DataOutputStream(conn.getOutputStream());
			
			byte[] bytes = new byte[1024];
			dos.write(uDescBytes, 0, uDescBytes.length);
			int len = 0;
			// Copies the file in chunks of up to 1024 bytes until read returns -1.
			while ((len = fis.read(bytes)) != -1) {
				dos.write(bytes, 0, len);
			}

			// A CRLF follows the image bytes before the request is flushed.
			dos.write("\r\n".getBytes());
			dos.flush();

			// A non-200 status sends failureCode; the finally block still closes the streams and
			// disconnects.
			if (conn.getResponseCode() != 200) {
				handler.sendEmptyMessage(failureCode);
				return;
			}

			int resLen = conn.getContentLength();
			InputStream is = conn.getInputStream();

			// A reply without a known length reports -1, so the reply is neither read nor parsed.
			if (resLen >= 0) {
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				byte[] temp = new byte[1024];
				int readLen = 0;
				int remaining = resLen;
				// Reads at most resLen bytes, with each read capped at min(1024, remaining):
				// resLen 2500 reads 1024, 1024 and 452. The loop stops early if a read returns 0
				// or -1.
				while (remaining > 0
						&& (readLen = is.read(temp, 0, Math.min(temp.length, remaining))) > 0) {
					buffer.write(temp, 0, readLen);
					remaining -= readLen;
				}
				byte[] data = buffer.toByteArray();

				if (data == null || data.length <= 0) {
					handler.sendEmptyMessage(failureCode);
					return;
				}
				TlvReader response = parseResponse(data);
				handleUploadResponse(msgId, response);
			}
		} catch (IOException e) {
			handler.sendEmptyMessage(failureCode);
		} finally {
			if (dos != null)
				try {
					dos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if (conn != null)
				conn.disconnect();
			StreamUtil.close(fis);
		}
	}

	/**
	 * Parses the outer TLV and returns null if it carries an error. Otherwise the same reader is
	 * cleared and re-parsed with the inner payload found at key 1. The caller therefore sees the
	 * inner values and checks them again for an error.
	 */
	private TlvReader parseResponse(byte[] response) {
		TlvReader reader = new TlvReader();
		reader.parse(response);
		TlvReader ret = reader;
		Map values = reader.getValues();
		if (DataPackageUtils.hasError(values)) {
			ret = null;
		}else{
			byte[] data = (byte[])values.get(1);
			reader.clear();
			reader.parse(data);
		}
		return ret;
	}

	/**
	 * Drops the photo reference and restores the placeholder background, hiding the save button.
	 */
	final void clearPhoto(){
		photoFile = null;
		saveButton.setVisibility(View.GONE);
		previewLayout.setBackgroundResource(R.drawable.add_back);
		previewLayout.invalidate();
	}
	
	/**
	 * Writes the bitmap as a quality-100 JPEG into photoFile, creating the file if absent. It
	 * returns false when photoFile is null or when any step throws, and the exception is
	 * swallowed.
	 */
	private boolean saveBitmap(Bitmap bitmap) {
		boolean result = false;
		try {
			FileOutputStream fos = null;
			if (photoFile != null) {
				if (photoFile.exists() == false) {
					photoFile.createNewFile();
					fos = new FileOutputStream(photoFile);
				} else {
					fos = new FileOutputStream(photoFile);
				}
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
				result = true;
			}
		} catch (Exception ex) {
		}
		return result;
	}
	
	/**
	 * Replaces pictures only when the query returns rows, so a null or empty result keeps the
	 * previous contents. It does not notify the adapter: onCreate calls it before initViews, which
	 * calls notifyDataSetChanged.
	 */
	public void loadPictures(){
		ArrayList list = BackPicDao.queryByRoomId(RoomSession.getInstance().getTempId());
		if(list != null && list.size() > 0){
			pictures.clear();
			pictures.addAll(list);
		}
	}
	
	// 小端序
	public static byte[] intToBytes(int value) {
		byte[] src = new byte[4];
		src[0] = (byte) (value & 0xFF);
		src[1] = (byte) ((value >> 8) & 0xFF);
		src[2] = (byte) ((value >> 16) & 0xFF);
		src[3] = (byte) (value >>>24);
		return src;
	}
	
	public static boolean isSdCardMounted() {
		String state = Environment.getExternalStorageState();
		// A read-only mount reports a different state string, so it yields false.
		return state.equals(Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * Created during construction, before onCreate, so it exists by the time any listener or
	 * upload path posts to it.
	 */
	public Handler handler = new BackgroundHandler(this);

	private void initViews(){

		previewLayout = (LinearLayout)findViewById(R.id.llPreview);
		saveButton = (Button)findViewById(R.id.btnupload);
		backButton = (Button)findViewById(R.id.btnCommonClose);
		cameraButton = (Button)findViewById(R.id.btnCreate);
		albumButton = (Button)findViewById(R.id.btRoomList);		
		
		backgroundList = (ListView)findViewById(R.id.lvBackgrounds);
		// pictureAdapter must already exist; onCreate builds it before calling initViews.
		backgroundList.setAdapter(pictureAdapter);
		pictureAdapter.notifyDataSetChanged();
		
		backButton.setOnClickListener(new BackClickListener2(this));
		cameraButton.setOnClickListener(new CloseClickListener(this));
		saveButton.setOnClickListener(new BackgroundUploadClickListener(this));
		albumButton.setOnClickListener(new BackgroundPhotoClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 100 previews photoFile. Code 101 hands the result to imagePicker. Code 102 takes
		// the bitmap from the result's "data" extra when the device name contains "htc"
		// (case-insensitive) and saves it to photoFile; otherwise it decodes photoFile. The save
		// button appears only if a bitmap is obtained.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {			
				case 100:
					if (photoFile != null) {
						bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
						if (bitmap != null) {
							BitmapDrawable drawable = new BitmapDrawable(bitmap);
							previewLayout.setBackgroundDrawable(drawable);
							previewLayout.invalidate();
							saveButton.setVisibility(View.VISIBLE);
							saveButton.setEnabled(true);
						}
					}
					break;
				case 101:
					imagePicker.handlePickedImage();
					break;
				case 102:
					if (photoFile != null) {
						String manufacturer = ImagePicker.getDeviceName();
						manufacturer = manufacturer.toLowerCase();
						if (manufacturer.indexOf("htc") != -1) {
							bitmap = (Bitmap) data.getExtras().getParcelable("data");
							// If that bitmap cannot be written, the file is deleted and the
							// preview is left unchanged.
							if (saveBitmap(bitmap) == false) {
								photoFile.delete();
								photoFile = null;
								break;
							}
						} else {
							bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
						}
						if (bitmap != null) {
							BitmapDrawable drawable = new BitmapDrawable(bitmap);
							previewLayout.setBackgroundDrawable(drawable);
							previewLayout.invalidate();
							saveButton.setVisibility(View.VISIBLE);
							saveButton.setEnabled(true);
						}
					}
					break;
			}
		} else {
			// On cancel, a file prepared for the capture is deleted and the reference cleared, so
			// no stale photo can be uploaded.
			if (photoFile != null) {
				photoFile.delete();
				photoFile = null;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.background_layout);
		// Created first because handleUploadResponse and deletePicture dismiss it.
		progressDialog = new ProgressDialog(this);
        pictureAdapter = new ImageButtonAdapter(this, pictures);
        // Order matters: the adapter wraps pictures before they are loaded, and initViews then
        // attaches and notifies it.
        loadPictures();
		initViews();
		instance = this;
	}
	
	
	@Override
	protected void onDestroy() {
		instance=null;
		super.onDestroy();
	}
}
