/*
 * Shows a personal page, either the current user's own page when userId is 0, or another user's
 * page described by the intent extras. onCreate wires up the views and listeners and starts
 * ProfileLoadTask jobs. The worker methods build packets with PacketBuilder, send them through
 * HttpProtocolManager, and report back through handler: either a Runnable posted with the parsed
 * list, or a Message whose what and arg1 identify the result or failure. The own page keeps an add
 * slot as the first album entry and can upload, crop and delete photos; both kinds of page list
 * messages and can send one. The static instance gives other screens access to the live activity.
 */
package com.fenberix.waya;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.fenberix.sdk.actual.android.adapter.MessageListAdapter;
import com.fenberix.sdk.actual.android.adapter.PhotoAlbumAdapter;
import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.audioroom.TextListener;
import com.fenberix.sdk.actual.logic.model.FileBean;
import com.fenberix.sdk.actual.logic.model.GalleryCustom;
import com.fenberix.sdk.actual.logic.model.LeaveMessage;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.ui.ConfirmDialog;
import com.fenberix.sdk.actual.ui.GridDialog;
import com.fenberix.sdk.actual.ui.PullDownListener;
import com.fenberix.sdk.actual.ui.PullToRefreshView;
import com.fenberix.sdk.actual.util.DataPackageUtils;
import com.fenberix.sdk.actual.util.EmojiReplacer;
import com.fenberix.sdk.actual.util.FileUtils;
import com.fenberix.sdk.actual.util.PacketBuilder;
import com.fenberix.sdk.actual.util.PreferenceStore;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.TlvReader;
import com.fenberix.sdk.actual.util.ByteUtil;
import com.fenberix.sdk.actual.util.communication.http.HttpProtocolManager;
import com.fenberix.sdk.actual.util.dao.AlbumPicDao;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 描述： 个人主页。自己的（userId为0）可修改昵称、签名，管理相册；别人的（附加数据useid、opicId、albumId、
 * nickname、sign）只显示。都可以看留言和给主页主人留言。
 * 服务器请求：1048914 相册（标签2用户ID，回应标签2为FileBean列表），1048916 删除相片（标签2相片ID），
 * 1048918 上传相片（标签2图片数据，回应标签1相片ID、标签2地址），1048920 留言（标签2用户ID，回应标签2为留言列表）
 */
public class ProfileActivity extends BaseActivity implements TextListener, PullDownListener {

	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at this activity, so a
	 * newer instance is not wiped out.
	 */
	public static ProfileActivity instance;

	public Handler handler;
	Context context;
	/** 主页主人，0为自己 **/
	public int userId = 0;
	/**
	 * The current member id from RoomSession, sent as tag 1 in every request built here.
	 */
	int myUserId;
	/**
	 * The user's own head icon number, read once in onCreate and used by loadHeadIcon and
	 * sendMessage.
	 */
	int myIconId;
	/** 正在操作的相片在相册中的位置 **/
	int pendingCount = 0;
	/**
	 * Becomes true once loadRandomBgPic has picked a background. Nothing in this class sets it
	 * back.
	 */
	boolean bgLoaded = false;

	/**
	 * On the own page, entry 0 is the add slot, with a null name. For photos, downloadAlbumPic
	 * reads the download URL from the name field.
	 */
	List<FileBean> albumList = new ArrayList<FileBean>();
	BaseAdapter albumAdapter;
	GalleryCustom galleryView;
	List<LeaveMessage> messageList = new ArrayList<LeaveMessage>();
	BaseAdapter messageAdapter;
	ListView messageListView;
	PullToRefreshView refresher;

	EditText titleEdit;
	EditText signatureEdit;
	EditText messageEdit;
	ImageView avatarImage;
	ImageView bgImage;
	Bitmap avatarBitmap;
	View optionsLayout;
	View optionsBar;
	View levelLayout;
	PopupWindow popupWindow;
	ProgressDialog loadingDialog;
	ProgressDialog progressDialog;
	GridDialog emojiPanel;
	InputMethodManager inputMethodManager;
	EmojiReplacer emojiReplacer;
	/** 剪切后的相片 **/
	File cropOutputFile;
	/** 要发送的留言 **/
	String userName;

	/**
	 * Where the camera writes its full shot, which onActivityResult then crops into
	 * cropOutputFile. Its name is built from cropOutputFile, so that file must be set before
	 * startCameraCapture runs.
	 */
	private File cameraFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		context = this;
		handler = new ProfileHandler(this);
		setContentView(R.layout.profile_layout);

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		emojiReplacer = new EmojiReplacer(this);
		loadingDialog = new ProgressDialog(this);
		progressDialog = new ProgressDialog(this);

		myUserId = RoomSession.getInstance().getCurrentMemberId();
		myIconId = PreferenceStore.getHeadIcon(this);
		Intent intent = getIntent();
		// A missing extra gives 0, the own page. Passing one's own id is also turned into 0, so
		// both cases take the own-page branch.
		userId = intent.getIntExtra("useid", 0);
		if (userId == myUserId) {
			userId = 0;
		}

		titleEdit = (EditText) findViewById(R.id.profile_edit_nickname);
		signatureEdit = (EditText) findViewById(R.id.profile_edit_sign);
		messageEdit = (EditText) findViewById(R.id.profile_edit_message);
		avatarImage = (ImageView) findViewById(R.id.profile_img_avatar);
		bgImage = (ImageView) findViewById(R.id.profile_img_bg);
		optionsLayout = findViewById(R.id.profile_layout_album);
		galleryView = (GalleryCustom) findViewById(R.id.profile_gallery);
		optionsBar = findViewById(R.id.profile_layout_message_bar);
		levelLayout = findViewById(R.id.profile_layout_sending);
		refresher = (PullToRefreshView) findViewById(R.id.profile_pull_refresh_view);
		messageListView = (ListView) findViewById(R.id.profile_list_message);

		albumAdapter = new PhotoAlbumAdapter(this, albumList);
		galleryView.setAdapter(albumAdapter);
		galleryView.setTapListener(new ProfileAlbumCallback(this));
		messageAdapter = new MessageListAdapter(this, (ArrayList) messageList);
		messageListView.setAdapter(messageAdapter);
		refresher.setPullDownEnabled(true);
		refresher.setOnPullDownListener(this);

		findViewById(R.id.profile_btn_finish).setOnClickListener(new ProfileFinishListener(this));
		findViewById(R.id.profile_btn_save).setOnClickListener(new ProfileSaveNickListener(this));
		findViewById(R.id.profile_btn_send).setOnClickListener(new ProfileSendClickListener(this));
		findViewById(R.id.profile_btn_emoji).setOnClickListener(new ProfileEmojiClickListener(this));
		findViewById(R.id.profile_btn_hide_sending).setOnClickListener(new ProfileHideAlbumListener(this));
		titleEdit.setOnEditorActionListener(new ProfileEditorActionListener(this));
		bgImage.setOnTouchListener(new ProfileNoopTouchListener(this));

		if (userId == 0) {
			// 自己的主页：相册第一格为添加
			FileBean addSlot = new FileBean();
			// A bean with a null name is the add slot, placed ahead of any photos that are
			// fetched.
			addSlot.name = null;
			albumList.add(addSlot);
			String nickname = PreferenceStore.getNickname(this);
			if (nickname == null || nickname.length() == 0) {
				// With no saved nickname, the session's getSongUrl value is shown as the name.
				nickname = RoomSession.getInstance().getSongUrl();
			}
			titleEdit.setText(nickname);
			signatureEdit.setText(PreferenceStore.getSignture(this));
			findViewById(R.id.sign_person).setOnClickListener(new ProfileSignClickListener(this));
			new Thread(new ProfileCreateDirsRunnable(this)).start();
			// Each number selects a job inside ProfileLoadTask, and each job gets its own task
			// instance.
			new ProfileLoadTask(this).execute(3);
			new ProfileLoadTask(this).execute(6);
			// 6 取相册与留言只在设置界面打开时；从房间设置或第一次使用打开时在这里取
			if (SettingActivity.instance == null) {
				new ProfileLoadTask(this).execute(0);
				handler.post(new ProfileFetchRunnable(this));
			}
		} else {
			// Another user's page shows the nickname and sign extras as read-only text and hides
			// the save and sign-edit controls.
			titleEdit.setText(intent.getStringExtra("nickname"));
			signatureEdit.setText(intent.getStringExtra("sign"));
			titleEdit.setEnabled(false);
			signatureEdit.setEnabled(false);
			findViewById(R.id.profile_btn_save).setVisibility(View.GONE);
			findViewById(R.id.sign_person).setVisibility(View.GONE);
			// The avatar comes from the opicId extra; a null bitmap keeps the image from the
			// layout.
			Bitmap icon = com.fenberix.sdk.actual.util.MediaFileUtils.loadLocalImage(intent.getIntExtra("opicId", 0));
			if (icon != null) {
				avatarImage.setImageBitmap(icon);
			}
			handler.post(new ProfileLoadingRunnable(this));
			new ProfileLoadTask(this).execute(5);
		}
	}

	@Override
	protected void onDestroy() {
		// The open popup and dialogs are dismissed first, so no window outlives the activity.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	public void onText(String info) {
		// Inserts the emoji-converted text at the cursor position rather than at the end.
		messageEdit.getEditableText().insert(messageEdit.getSelectionStart(), emojiReplacer.replaceEmoji(info));
	}

	/**
	 * 下拉刷新留言
	 */
	@Override
	public void onPullDown(PullToRefreshView view) {
		handler.post(new ProfileFetchRunnable(this));
	}

	// ------------------------------------------------------------------ 昵称

	/**
	 * 昵称长度：中文算2，其他算1
	 */
	int getNameLength(String name) {
		int length = 0;
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			// Characters in the range 0x4e00 to 0x9fa5 count 2 and all others count 1, so "丫a"
			// gives 3.
			length += (c >= 0x4e00 && c <= 0x9fa5) ? 2 : 1;
		}
		return length;
	}

	/**
	 * 不能使用系统与管理身份的名字
	 */
	boolean isAdminName(Context context, String name) {
		// The name is trimmed first, so " 丫丫 " matches exactly. "丫丫2" is allowed, while "管理员A" is
		// refused because of its prefix. The context argument is not read.
		String s = name.trim();
		return s.equals("丫丫") || s.startsWith("创建者") || s.startsWith("管理员") || s.startsWith("麦控");
	}

	void loadNickName() {
		Message msg = handler.obtainMessage(9);
		// A null session value is sent as the empty string, so the message's obj is never null.
		msg.obj = RoomSession.getInstance().getSongUrl() == null ? "" : RoomSession.getInstance().getSongUrl();
		msg.sendToTarget();
	}

	// ------------------------------------------------------------------ 头像与背景

	void loadHeadIcon() {
		int icon = userId == 0 ? myIconId : getIntent().getIntExtra("opicId", 0);
		// For icon 5, the .png path is tried first and then the .jpg path. If neither file exists,
		// no message is sent.
		String path = RoomHelper.headIconDir + "/" + icon + ".png";
		if (!new File(path).exists()) {
			path = RoomHelper.headIconDir + "/" + icon + ".jpg";
		}
		if (new File(path).exists()) {
			Message msg = handler.obtainMessage(3);
			// Message 3 carries a file path in obj, and arg1 tells the handler which image the
			// path is for: 3 here, 8 from loadRandomBgPic and 2 from downloadAlbumPic.
			msg.arg1 = 3;
			msg.obj = path;
			msg.sendToTarget();
		}
	}

	/**
	 * 从已下载的背景图中随机选一张作为主页背景
	 */
	void loadRandomBgPic() {
		File dir = new File(RoomHelper.sdkDir + "/background");
		ArrayList<File> files = new ArrayList<File>();
		collectPictures(dir, files);
		if (files.size() > 0) {
			// Math.random() is below 1, so the index never reaches size. For example, with 4 files
			// a value of 0.9 gives index 3.
			String path = files.get((int) (Math.random() * files.size())).getAbsolutePath();
			if (userId == 0) {
				// Only the own page saves the chosen picture as its background preference.
				PreferenceStore.setBackUrl(this, path);
			}
			bgLoaded = true;
			Message msg = handler.obtainMessage(3);
			msg.arg1 = 8;
			msg.obj = path;
			msg.sendToTarget();
		}
	}

	private void collectPictures(File dir, ArrayList<File> files) {
		File[] list = dir.listFiles();
		// listFiles returns null for a missing or unreadable directory, and in that case nothing
		// is added.
		if (list == null) {
			return;
		}
		for (File f : list) {
			if (f.isDirectory()) {
				collectPictures(f, files);
			} else if (f.getName().endsWith(".jpg")) {
				files.add(f);
			}
		}
	}

	// ------------------------------------------------------------------ 相册

	String createPhotoFileName() {
		// Names include the time down to the second, so two calls within the same second produce
		// the same name.
		return new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
	}

	boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	void showPickDialog() {
		new AlertDialog.Builder(this).setTitle("添加相片")
				.setItems(new String[] { "从相册选择", "拍照" }, new ProfileStorageChoiceListener(this))
				.setNegativeButton("取消", new ProfileDismissDialogListener(this)).show();
	}

	void startPickPicture() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");
		// The picker is asked to crop to 320x320 and write the result into cropOutputFile; its
		// result comes back as request 1.
		putCropExtras(intent);
		startActivityForResult(intent, 1);
	}

	void startCameraCapture() {
		// Needs cropOutputFile to be set. The camera writes to album/update/camera_ followed by
		// that file's name, and its result comes back as request 2.
		cameraFile = new File(RoomHelper.sdkDir + "/album/update/camera_" + cropOutputFile.getName());
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
		startActivityForResult(intent, 2);
	}

	private void putCropExtras(Intent intent) {
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropOutputFile));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 签名界面保存的签名
		if (requestCode == 4) {
			// This check runs before the result code is tested, so the signature is reloaded from
			// preferences even after a cancel.
			signatureEdit.setText(PreferenceStore.getSignture(this));
		}
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 2:
				// 拍照后剪切
				Intent crop = new Intent("com.android.camera.action.CROP");
				// The cropped camera shot comes back as request 3 and is then handled like a
				// picked picture.
				crop.setDataAndType(Uri.fromFile(cameraFile), "image/*");
				putCropExtras(crop);
				startActivityForResult(crop, 3);
				break;
			case 1:
			case 3:
				// A missing file also has length 0, so nothing is uploaded unless the crop
				// produced data.
				if (cropOutputFile != null && cropOutputFile.length() > 0) {
					loadingDialog.setMessage("正在上传...");
					loadingDialog.show();
					new ProfileLoadTask(this).execute(1);
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 上传剪切好的相片（后台线程），成功后相册增加这一张
	 */
	void uploadAlbum() {
		try {
			byte[] data = FileUtils.readFileBytes(cropOutputFile.getAbsolutePath());
			byte[] body = PacketBuilder.create().appendInt(200, 1048918)
					.appendString(201, RoomSession.getInstance().getGroupName())
					.appendInt(1, myUserId)
					.appendBytes(2, data).build();
			Map map = HttpProtocolManager.getInstance().request(body).getValues();
			if (!DataPackageUtils.hasError(map)) {
				Message msg = handler.obtainMessage(2);
				// arg1 is the new photo id, read as an int from tag 1, and obj is the string read
				// from tag 2.
				msg.arg1 = ByteUtil.getInt((byte[]) map.get(1), 0);
				msg.obj = ByteUtil.readCString((byte[]) map.get(2));
				msg.sendToTarget();
				return;
			}
		} catch (Exception e) {
			SdkLog.error("ProfileActivity", "上传相片失败 " + e);
		}
		// Reached after a server error or any exception; arg1 1 marks the upload failure among the
		// -1 messages.
		Message msg = handler.obtainMessage(-1);
		msg.arg1 = 1;
		msg.sendToTarget();
	}

	/**
	 * 取得用户的相册（后台线程）；自己的相册保留第一格添加，并带上本地已下载的路径
	 */
	void loadAlbum(int uid) {
		try {
			byte[] body = PacketBuilder.create().appendInt(200, 1048914)
					.appendString(201, RoomSession.getInstance().getGroupName())
					.appendInt(1, myUserId)
					.appendInt(2, uid).build();
			Map map = HttpProtocolManager.getInstance().request(body).getValues();
			if (!DataPackageUtils.hasError(map)) {
				// A missing tag 2 is treated as an empty album, not as a failure.
				final ArrayList list = map.get(2) == null ? new ArrayList()
						: FileBean.parseFileList(TlvReader.parseGroups((byte[]) map.get(2)));
				// On the own page, hash and checksum are copied from the local AlbumPicDao row
				// that has the same id.
				if (userId == 0) {
					ArrayList stored = AlbumPicDao.queryAll();
					for (int i = 0; i < list.size(); i++) {
						FileBean fb = (FileBean) list.get(i);
						for (int j = 0; stored != null && j < stored.size(); j++) {
							FileBean s = (FileBean) stored.get(j);
							if (s.id == fb.id) {
								fb.hash = s.hash;
								fb.checksum = s.checksum;
							}
						}
					}
				}
				// The list goes to the UI thread through ProfileAlbumRunnable, and albumList is
				// not touched here.
				handler.post(new ProfileAlbumRunnable(this, list));
				return;
			}
		} catch (Exception e) {
			SdkLog.error("ProfileActivity", "获取相册失败 " + e);
		}
		Message msg = handler.obtainMessage(-1);
		msg.arg1 = 0;
		msg.sendToTarget();
	}

	/**
	 * 下载相片大图（后台线程）
	 */
	void downloadAlbumPic(Integer picId) {
		String url = null;
		// The loop keeps the last entry whose id matches. With no match, url stays null, new URL
		// throws, and the failure message is sent.
		for (int i = 0; i < albumList.size(); i++) {
			if (albumList.get(i).id == picId.intValue()) {
				url = albumList.get(i).name;
			}
		}
		String path = RoomHelper.sdkDir + "/album/down/big_" + picId + ".jpg";
		HttpURLConnection conn = null;
		try {
			new File(RoomHelper.sdkDir + "/album/down/").mkdirs();
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Only the connect timeout is set; reads use the connection's default.
			conn.setConnectTimeout(10000);
			if (conn.getResponseCode() == 200) {
				InputStream in = conn.getInputStream();
				try {
					FileOutputStream out = new FileOutputStream(path);
					try {
						byte[] buffer = new byte[1024];
						int len;
						while ((len = in.read(buffer)) != -1) {
							out.write(buffer, 0, len);
						}
					} finally {
						// The nested finally blocks close the file and then the input stream, even
						// if a write fails.
						out.close();
					}
				} finally {
					in.close();
				}
				// A successful download sends message 3 with the picture id in arg2 and the saved
				// path in obj.
				Message msg = handler.obtainMessage(3);
				msg.arg1 = 2;
				msg.arg2 = picId.intValue();
				msg.obj = path;
				msg.sendToTarget();
				return;
			}
		} catch (Exception e) {
			SdkLog.error("ProfileActivity", "下载相片失败 " + e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		Message msg = handler.obtainMessage(-1);
		msg.arg1 = 2;
		msg.sendToTarget();
	}

	/**
	 * 显示相片大图；自己的相片可删除
	 */
	void showPhotoPopup(String path, int picId) {
		Bitmap bm = BitmapFactory.decodeFile(path);
		// Nothing is shown if the file cannot be decoded or the activity is finishing.
		if (bm == null || isFinishing()) {
			return;
		}
		View view = LayoutInflater.from(this).inflate(R.layout.profile_photo_popup, null);
		((ImageView) view.findViewById(R.id.profile_img_photo)).setImageBitmap(bm);
		View delete = view.findViewById(R.id.profile_btn_delete_photo);
		if (userId == 0) {
			delete.setOnClickListener(new ProfileDeletePhotoListener(this));
		} else {
			delete.setVisibility(View.GONE);
		}
		view.findViewById(R.id.profile_img_photo).setOnTouchListener(new ProfileTouchDismissListener(this));
		// Any earlier popup is dismissed first, so only one is on screen and popupWindow refers to
		// the visible one.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		// A background drawable is set because PopupWindow needs one to close on Back or on a
		// touch outside it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(galleryView, 0, 0, 0);
	}

	/**
	 * 确认后删除相片
	 */
	void deleteAlbumPic(int picId) {
		// Only asks for confirmation; ProfileImageCallback receives picId and handles the answer.
		new ConfirmDialog(this, "您确定要删除这张相片吗？", new ProfileImageCallback(this, picId)).show();
	}

	/**
	 * 服务器删除相片（后台线程）
	 */
	boolean deleteAlbumPicOnServer(Integer picId) {
		try {
			byte[] body = PacketBuilder.create().appendInt(200, 1048916)
					.appendString(201, RoomSession.getInstance().getGroupName())
					.appendInt(1, myUserId)
					.appendInt(2, picId.intValue()).build();
			// Returns true only when the reply carries no error; any exception gives false.
			return !DataPackageUtils.hasError(HttpProtocolManager.getInstance().request(body).getValues());
		} catch (Exception e) {
			SdkLog.error("ProfileActivity", "删除相片失败 " + e);
			return false;
		}
	}

	// ------------------------------------------------------------------ 留言

	/**
	 * 取得主页的留言（后台线程）
	 */
	void loadMessages() {
		try {
			// The own page asks for its own messages by sending myUserId in place of 0.
			byte[] body = PacketBuilder.create().appendInt(200, 1048920)
					.appendString(201, RoomSession.getInstance().getGroupName())
					.appendInt(1, myUserId)
					.appendInt(2, userId == 0 ? myUserId : userId).build();
			Map map = HttpProtocolManager.getInstance().request(body).getValues();
			if (!DataPackageUtils.hasError(map)) {
				final ArrayList list = map.get(2) == null ? new ArrayList()
						: LeaveMessage.parseLeaveMessages((byte[]) map.get(2));
				handler.post(new ProfileMessagesRunnable(this, list));
				return;
			}
		} catch (Exception e) {
			SdkLog.error("ProfileActivity", "获取留言失败 " + e);
		}
		// arg1 4 marks a failed message fetch.
		Message msg = handler.obtainMessage(-1);
		msg.arg1 = 4;
		msg.sendToTarget();
	}

	/**
	 * 给主页主人留言（后台线程）
	 */
	boolean sendMessage(String message) throws IOException {
		HttpPost httpRequest = new HttpPost("http://messages.example:5000/saveusermessage");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The form fields carry the page owner, then the sender's id, name, icon number and
		// signature, then the text, all encoded as UTF-8.
		params.add(new BasicNameValuePair("userid", (userId == 0 ? myUserId : userId) + ""));
		params.add(new BasicNameValuePair("messageuserid", myUserId + ""));
		String name = RoomSession.getInstance().getSongUrl();
		if (name == null || name.length() == 0) {
			name = PreferenceStore.getNickname(this);
		}
		params.add(new BasicNameValuePair("messageusername", name + ""));
		params.add(new BasicNameValuePair("messageuserpic", myIconId + ""));
		params.add(new BasicNameValuePair("signature", PreferenceStore.getSignture(this) + ""));
		params.add(new BasicNameValuePair("messagevalue", message));
		httpRequest.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpResponse httpResponse = client.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// Returns true only for HTTP 200 with a body of exactly ok. Any other status gives
				// false, and IO errors are passed up to the caller.
				return "ok".equals(EntityUtils.toString(httpResponse.getEntity()));
			}
			return false;
		} finally {
			// The client is shut down in finally, so its connections close whatever the outcome.
			client.getConnectionManager().shutdown();
		}
	}

	/**
	 * 留言结果："1"为成功，成功后刷新留言
	 */
	void showResult(String result) {
		// The sending layout is hidden and the message bar is shown again before the outcome is
		// reported.
		levelLayout.setVisibility(View.GONE);
		optionsBar.setVisibility(View.VISIBLE);
		// The empty string means failure. Any other value counts as success and starts a reload of
		// the messages.
		if (result.equals("")) {
			Toast.makeText(this, "留言未成功，请检查您的网络", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "留言成功", Toast.LENGTH_SHORT).show();
			handler.post(new ProfileFetchRunnable(this));
		}
	}
}
