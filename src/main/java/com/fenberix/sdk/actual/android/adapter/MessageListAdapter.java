/*
 * Binds LeaveMessage entries to rows showing nickname, formatted time, text, a local avatar and a
 * delete button, and deletes messages on the server. A button click runs DeleteClickListener and
 * then DeleteMessageTask, whose worker thread calls deleteMessage. deleteMessage reports to
 * ProfileActivity's handler with message 5 or 6. onRoomResult writes results onto rows and sends
 * message 4. The context must be a ProfileActivity, because getView casts it.
 */
package com.fenberix.sdk.actual.android.adapter;

import com.fenberix.waya.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenberix.sdk.actual.logic.audioroom.RoomResultListener;
import com.fenberix.sdk.actual.logic.model.LeaveMessage;
import com.fenberix.sdk.actual.util.FileUtils;
import com.fenberix.sdk.actual.util.MediaFileUtils;
import com.fenberix.waya.ProfileActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class MessageListAdapter extends BaseAdapter implements
		RoomResultListener {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList messages = new ArrayList();
	/**
	 * Month, day and 24-hour time with no year, in the default time zone. For example, 5 March
	 * 14:07 formats as "03-05 14:07".
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * Only decremented, in onRoomResult.
	 */
	private int pendingRequests;

	public MessageListAdapter(Context context, ArrayList messages) {
		this.messages = messages;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	private String formatTime(long time) {
		return dateFormat.format(new Date(time));
	}

	@Override
	public int getCount() {
		// There is no null check, so the list given to the constructor must be non-null or this
		// throws a NullPointerException.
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
		MessageHolder holder = null;
		if (convertView == null) {
			convertView = this.inflater
					.inflate(R.layout.custmessagel_list_item, null);
			holder = new MessageHolder(this);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.txtNickname);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.txtMessageTime);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.txtMessageContent);
			holder.deleteButton = (Button) convertView
					.findViewById(R.id.deleteMessage);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.nickIcon);
			convertView.setTag(holder);
		} else {
			holder = (MessageHolder) convertView.getTag();
		}
		holder.clearViews();
		LeaveMessage dataItem = (LeaveMessage) this.messages.get(position);
		holder.titleView.setText(dataItem.getNickname());
		holder.timeView.setText(formatTime(dataItem.getTime2()));
		holder.contentView.setText(dataItem.getText());
		// When there is no local image, the system message icon is shown, so a reused row does not
		// keep another message's avatar.
		Bitmap bitmap = MediaFileUtils.loadLocalImage(dataItem.avatarId);
		if (bitmap != null) {
			holder.avatarView.setImageBitmap(bitmap);
		} else {
			holder.avatarView.setImageResource(R.drawable.sys_message_icon);
		}
		// Throws ClassCastException if the adapter was built with any context other than a
		// ProfileActivity.
		ProfileActivity act = (ProfileActivity) context;
		// A nonzero userId on the activity hides this row's delete button.
		if (act.userId != 0) {
			holder.deleteButton.setVisibility(View.GONE);
		}
		// A fresh listener on each bind replaces the one left on a reused button, so a click
		// deletes the message bound most recently.
		DeleteClickListener listener = new DeleteClickListener(this, dataItem);
		holder.deleteButton.setOnClickListener(listener);
		return convertView;
	}

	@Override
	public void onRoomResult(int resultNo, String requestCMD, String extraMsg,
			int sequnceNo) {
		this.pendingRequests--;
		switch (resultNo) {
		case 1: {
			if (sequnceNo != 0 && sequnceNo < this.messages.size()) {
				((LeaveMessage) this.messages.get(sequnceNo)).replyCount = 1;
				((LeaveMessage) this.messages.get(sequnceNo)).extra = extraMsg;
			}
			break;
		}
		default: {
			if (sequnceNo != 0 && sequnceNo < this.messages.size()) {
				((LeaveMessage) this.messages.get(sequnceNo)).replyCount = 0;
			}
			// On failure, extraMsg is passed to deleteRecursive as a path to remove.
			FileUtils.deleteRecursive(extraMsg);
		}
		}
		if (ProfileActivity.instance != null) {
			ProfileActivity.instance.handler.sendEmptyMessage(4);
		}
	}

	/**
	 * Does blocking HTTP work and is called by DeleteMessageTask from its worker thread. It posts
	 * the id as a UTF-8 form field named messageid. A 200 reply whose body is exactly "ok" sends
	 * message 5 with the LeaveMessage in obj. Any other 200 body, or an exception, sends message
	 * 6. A non-200 status sends nothing. Every outcome needs a live ProfileActivity instance
	 * before anything is sent.
	 */
	protected void deleteMessage(LeaveMessage message) {

		HttpClient client = new DefaultHttpClient();
		try {
			HttpPost post = new HttpPost(
					"http://messages.example:5000/delmessage");
			List formParameters = new ArrayList();
			formParameters.add(new BasicNameValuePair("messageid", ""
					+ message.messageId));

			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
					formParameters, "utf-8");
			post.setEntity(entity);
			HttpResponse response = client.execute(post);
			int code = response.getStatusLine().getStatusCode();
			if (code == 200) {
				String result = EntityUtils.toString(response.getEntity());
				if ("ok".equals(result)) {
					if (ProfileActivity.instance != null) {
						Message msg = ProfileActivity.instance.handler
								.obtainMessage(5);
						msg.obj = message;
						msg.sendToTarget();
					}
				} else {
					if (ProfileActivity.instance != null) {
						Message msg = ProfileActivity.instance.handler
								.obtainMessage(6);
						msg.sendToTarget();
					}
				}
			}
		} catch (Exception e) {
			if (ProfileActivity.instance != null) {
				Message msg = ProfileActivity.instance.handler
						.obtainMessage(6);
				msg.sendToTarget();
			}
		} finally {
			// Runs on every path, releasing the client's connections whether the request finished
			// or failed.
			client.getConnectionManager().shutdown();
		}

	}

	@Override
	public void onUserResult(String account, int userId, int resultCode,
			int opType) {

	}

}
