/*
 * Binds EmailMessageBean rows. For level 1 items with a URL, it shows a picture stored under the
 * SDK's system_push folder. A missing picture starts a FileDownloader that reports to
 * onRoomResult, which sets the item's flag and sends message 1 to EmailMessageActivity's handler.
 * The flag field and retryCount are the state that getView and this callback share.
 */
package com.fenberix.sdk.actual.android.adapter;

import com.fenberix.waya.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.audioroom.RoomResultListener;
import com.fenberix.sdk.actual.logic.model.EmailMessageBean;
import com.fenberix.sdk.actual.util.FileUtils;
import com.fenberix.sdk.actual.util.communication.http.FileDownloader;
import com.fenberix.waya.EmailMessageActivity;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Lists EmailMessageBean items. Level 1 items get time, content, an optional image and an action
 * button; others get only text and time.
 */
public class SystemMessageAdapter extends BaseAdapter implements
		RoomResultListener {

	private List cachedItems = null;
	private String cacheSubdir = "waya/";
	private InputStream stream = null;
	/**
	 * Package-private raw list of EmailMessageBean. getCount and getView expect it to be non-null.
	 */
	ArrayList messages = new ArrayList();
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * Counts downloads started but not yet reported. getView starts one only while this is below
	 * 3, and onRoomResult lowers it once per result.
	 */
	private int retryCount;


	private LayoutInflater inflater;

	private Context context;

	public SystemMessageAdapter(Context context, ArrayList messages) {
		this.context = context;
		this.messages = messages;
		this.inflater = LayoutInflater.from(context);

	}

	private String formatTime(long time) {
		return dateFormat.format(new Date(time));
	}

	@Override
	public int getCount() {
		return this.messages.size();
	}

	@Override
	public Object getItem(int position) {

		return this.messages.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ItemViewHolder holder = null;

		if (convertView == null) {
			convertView = this.inflater
					.inflate(R.layout.email_list_item, null);
			holder = new ItemViewHolder(this);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.txtNickname);
			holder.subtitleView = (TextView) convertView
					.findViewById(R.id.txtMessageTime);
			holder.detailView = (TextView) convertView
					.findViewById(R.id.txtMessageContent);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.picImageView);
			holder.actionButton = (Button) convertView
					.findViewById(R.id.deleteMessage);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.nickIcon);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		holder.clearTexts();
		EmailMessageBean dataItem = (EmailMessageBean) this.messages.get(position);
		// Set on every bind, so a reused row always shows the system message icon.
		holder.iconView.setImageResource(R.drawable.sys_message_icon);
		holder.titleView.setText(dataItem.getNickname());
		if (dataItem.getLevel() == 1) {
			holder.subtitleView.setText(formatTime(dataItem.getTime()));
			holder.detailView.setText(dataItem.getContent());
			if (dataItem.getUrl() != null) {
				holder.avatarView.setVisibility(View.VISIBLE);
				String path = RoomHelper.sdkDir + "/system_push/"
						+ dataItem.fileName;
				Bitmap bitmap = BitmapFactory.decodeFile(path);
				// A download starts only while flag is 0. flag becomes 2 when a download starts, 1
				// after a success and 0 again after a failure, so each item has at most one
				// download running.
				if (bitmap == null && dataItem.flag == 0) {
					String imgUrl = dataItem.getUrl();
					if (imgUrl != null && imgUrl.length() > 0 && this.retryCount < 3) {
						dataItem.flag = 2;
						try {
							String user = "";
							FileDownloader fileDownloader = new FileDownloader(
									user, dataItem.getUrl(), RoomHelper.sdkDir
											+ "/system_push/"
											+ dataItem.fileName, this, position);
							fileDownloader.start();
							// Raised only after start returns. If construction or start throws,
							// the exception is printed and the counter is unchanged.
							this.retryCount++;
						} catch (Exception e) {

							e.printStackTrace();
						}
					}
				}

				// Without a decoded file, the image is cleared and a default background is shown,
				// so a reused row does not keep another item's picture.
				if (bitmap != null) {
					holder.avatarView.setImageBitmap(bitmap);
				} else {
					holder.avatarView.setImageBitmap(null);
					holder.avatarView.setBackgroundResource(R.drawable.message_default);
				}
			} else {
				// Level 1 items with no URL hide the picture view entirely.
				holder.avatarView.setVisibility(View.GONE);
			}

			DeleteClickListener2 listener = new DeleteClickListener2(this,
					dataItem);

			holder.actionButton.setOnClickListener(listener);
		} else {
			// Type 0 shows its display content. Any other type shows a fixed voice-message label.
			if (dataItem.getType() == 0) {
				holder.detailView.setText(dataItem.getDisplayContent());
			} else {
				holder.detailView.setText("[语音消息]");
			}
			holder.subtitleView.setText(formatTime(dataItem.getTime()));

			// Rows that are not level 1 always hide the picture view.
			holder.avatarView.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public void onRoomResult(int resultNo, String requestCMD, String extraMsg,
			int sequnceNo) {
		// Lowered on every result, success or failure, which frees a download slot for the next
		// bind.
		this.retryCount--;
		switch (resultNo) {
		case 1: {
			// Out-of-range positions are skipped.
			if (sequnceNo >= 0 && sequnceNo < this.messages.size())
				((EmailMessageBean) this.messages.get(sequnceNo)).flag = 1;
			break;
		}
		default: {
			if (sequnceNo >= 0 && sequnceNo < this.messages.size())
				((EmailMessageBean) this.messages.get(sequnceNo)).flag = 0;
			// On failure, extraMsg is passed to deleteRecursive as a path to remove.
			FileUtils.deleteRecursive(extraMsg);
		}
		}
		// Message 1 goes to a live EmailMessageActivity. With no instance, the flag is still
		// updated for the next bind.
		if (EmailMessageActivity.instance != null) {
			EmailMessageActivity.instance.handler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onUserResult(String account, int userId, int resultCode, int opType) {

	}

}
