/*
 * Checks for a newer build in steps that run on different threads. onPreExecute reads the
 * installed versionCode on the main thread, doInBackground posts the request and builds an
 * UpdateDown, and onPostExecute tells the settings screen to close its waiting dialog and then
 * shows a toast or UpdateVersionDialog. That dialog receives this object as its
 * UpdateDownListener. onUpdateDown opens a progress dialog and starts the downloader, whose
 * progress and result callbacks come from the download thread and are relayed through downHandler
 * to handleMessage. handleMessage uses the views that onUpdateDown sets, so it relies on that
 * method having run first. Each check uses a new instance, since an AsyncTask can be executed only
 * once.
 */
package com.fenberix.waya.update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.audioroom.RoomResultListener;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.ByteUtil;
import com.fenberix.sdk.actual.util.DataPackageUtils;
import com.fenberix.sdk.actual.util.PacketBuilder;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.TlvReader;
import com.fenberix.sdk.actual.util.communication.http.FileDownloader;
import com.fenberix.sdk.actual.util.communication.http.HttpProtocolManager;
import com.fenberix.waya.R;
import com.fenberix.waya.SettingActivity;

import java.io.File;
import java.util.Map;

/**
 * 检测新版本：请求命令1048908（标签2产品ID，3当前versionCode），回应1048909的
 * 标签2版本号、3是否强制升级、4更新内容、5安装包地址。有新版本时弹出UpdateVersionDialog，
 * 确认后把安装包下载到RoomHelper.updateDir（进度显示在down_percent里），再打开安装界面。
 * 结束时通知SettingActivity关闭等待框。
 */
public class UpdateManager extends AsyncTask implements UpdateDownListener, RoomResultListener, Handler.Callback {

	private static final String TAG = "UpdateManager";

	private Context context;
	private int appId;
	/**
	 * The installed versionCode, or 0 when it can't be read; it is sent in tag 3 and compared with
	 * the version in the reply.
	 */
	private int versionCode;
	// 下载进度
	private Handler downHandler = new Handler(this);
	private Dialog downDialog;
	private TextView percentText;
	private ProgressBar progressBar;

	private UpdateManager(Context context, int appId) {
		this.context = context;
		this.appId = appId;
	}

	/**
	 * Building a fresh task per call keeps the single-execution rule of AsyncTask.
	 */
	public static void checkUpdate(Context context, int appId) {
		new UpdateManager(context, appId).execute();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			// A failed lookup leaves 0, so any positive version from the server counts as newer.
			versionCode = 0;
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		try {
			// Tags 200, 201 and 1 form the same header that SearchRoomTask sends; tag 2 carries
			// the product id and tag 3 the installed versionCode.
			byte[] body = PacketBuilder.create().appendInt(200, 1048908)
					.appendString(201, RoomSession.getInstance().getGroupName())
					.appendInt(1, RoomSession.getInstance().getCurrentMemberId())
					.appendInt(2, appId).appendInt(3, versionCode).build();
			TlvReader reader = new TlvReader();
			reader.parse(HttpProtocolManager.getInstance().post(body));
			Map map = reader.getValues();
			// The version in tag 2 is the only required field; without it the check counts as
			// failed.
			if (DataPackageUtils.hasError(map) || map.get(2) == null) {
				return null;
			}
			UpdateDown info = new UpdateDown();
			info.setVersion(ByteUtil.getInt((byte[]) map.get(2), 0));
			// Tags 3 to 5 are optional: forceUpdate stays 0, and content and url stay null, when
			// they are missing.
			if (map.get(3) != null) {
				info.setForceUpdate(ByteUtil.getInt((byte[]) map.get(3), 0));
			}
			if (map.get(4) != null) {
				info.setContent(ByteUtil.readCString((byte[]) map.get(4)));
			}
			if (map.get(5) != null) {
				info.setUrl(ByteUtil.readCString((byte[]) map.get(5)));
			}
			return info;
		} catch (Exception e) {
			SdkLog.error(TAG, "检测新版本失败 " + e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		// 任何结果都要通知设置界面关闭“正在检测新版本...”
		if (SettingActivity.instance != null) {
			SettingActivity.instance.handler.sendEmptyMessage(0);
		}
		// Null here covers an error reply, a missing version and an exception alike.
		UpdateDown info = (UpdateDown) result;
		if (info == null) {
			Toast.makeText(context, "检测新版本失败，请稍后再试", Toast.LENGTH_SHORT).show();
		} else if (info.getVersion() > versionCode) {
			new UpdateVersionDialog(context, info, this).show();
		} else {
			Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onUpdateDown(UpdateDown info) {
		String url = info.getUrl();
		// The file name is the text after the last slash, so a url ending in "/app-2.apk" is saved
		// as updateDir + "/app-2.apk"; a url with no slash is used whole as the name.
		String fileName = url.substring(url.lastIndexOf("/") + 1);
		View view = LayoutInflater.from(context).inflate(R.layout.down_percent, null);
		percentText = (TextView) view.findViewById(R.id.percentage);
		progressBar = (ProgressBar) view.findViewById(R.id.update_progress);
		downDialog = new Dialog(context);
		downDialog.setTitle("正在下载新版本...");
		downDialog.setContentView(view);
		downDialog.show();
		// This object is the result listener (onRoomResult) and, on the next line, also the
		// progress listener.
		FileDownloader downloader = new FileDownloader("", url, RoomHelper.updateDir + "/" + fileName, this, 0);
		downloader.setProgressListener(this);
		downloader.start();
	}

	@Override
	public void onDownProgress(int percent) {
		// Called on the download thread; a message with what 0 and the percent in arg1 is handed
		// to handleMessage on downHandler's thread.
		downHandler.obtainMessage(0, percent, 0).sendToTarget();
	}

	/**
	 * 安装包下载结束（下载线程回调）
	 */
	@Override
	public void onRoomResult(int resultCode, String key, String localPath, int position) {
		// resultCode becomes msg.what and localPath msg.obj, so these share the code space with
		// progress messages, whose what is 0.
		downHandler.obtainMessage(resultCode, localPath).sendToTarget();
	}

	@Override
	public void onUserResult(String roomId, int resultCode, int uid, int times) {
	}

	/**
	 * 0：进度；1：下载完成，打开安装界面；-1：下载失败
	 */
	@Override
	public boolean handleMessage(Message msg) {
		// Progress messages leave the dialog open; every other code closes it before the outcome
		// is handled.
		if (msg.what == 0) {
			progressBar.setProgress(msg.arg1);
			percentText.setText(msg.arg1 + "%");
			return true;
		}
		downDialog.dismiss();
		if (msg.what == 1) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The package archive MIME type has the system open the installer for the downloaded
			// file, and NEW_TASK is required when an activity is started from a context that is
			// not an Activity.
			intent.setDataAndType(Uri.fromFile(new File((String) msg.obj)), "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else {
			Toast.makeText(context, "下载新版本失败", Toast.LENGTH_SHORT).show();
		}
		return true;
	}
}
