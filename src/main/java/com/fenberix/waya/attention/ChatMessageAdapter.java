/*
 * Builds one row per ChatMessage, choosing the left or right layout from the message's state and
 * filling in the time, the content and a downloading marker. Each row gets its own
 * MessageClickListener, which reads activity, peerId and popupWindow from this adapter, so those
 * fields are the state the two classes share. The adapter keeps the caller's list rather than a
 * copy, so changes to that list appear after notifyDataSetChanged.
 */
package com.fenberix.waya.attention;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenberix.sdk.actual.util.EmojiReplacer;
import com.fenberix.waya.R;

import java.util.ArrayList;

/**
 * 私聊消息列表适配器：收到的消息在左，自己的消息在右
 */
class ChatMessageAdapter extends BaseAdapter {
	/**
	 * MessageClickListener reads this to reach attentionHandler and to use it as a context.
	 */
	final ChatOtherActivity activity;
	private ArrayList messages;
	private LayoutInflater inflater;
	private EmojiReplacer emojiReplacer;
	/** 对话方id */
	final int peerId;
	/** 图片预览窗口 */
	PopupWindow popupWindow;

	ChatMessageAdapter(ChatOtherActivity activity, ArrayList messages, int peerId) {
		this.activity = activity;
		this.messages = messages;
		this.inflater = LayoutInflater.from(activity);
		this.emojiReplacer = new EmojiReplacer(activity);
		this.peerId = peerId;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatMessage message = (ChatMessage) messages.get(position);
		// status 0 marks a received message; state 0 keeps it on the left after its file is
		// downloaded (1048598 sets status to 1).
		if (message.status == 0) {
			message.state = 0;
		}
		boolean received = message.state == 0;
		// A fresh row is inflated on every call and convertView is not reused, so a recycled row
		// with the other side's layout can never show up here.
		View row = inflater.inflate(received ? R.layout.chat_item_msg_left_layout
				: R.layout.chat_item_msg_right_layout, null);
		TextView timeView = (TextView) row.findViewById(R.id.tv_sendtime);
		TextView contentView = (TextView) row.findViewById(R.id.tv_chatcontent);
		TextView stateView = (TextView) row.findViewById(R.id.tv_state);

		timeView.setText(message.time);
		// Null content becomes an empty string for both the text case and the default case.
		String content = message.content == null ? "" : message.content;
		switch (message.type) {
		case 0:
			// Only type 0 goes through emoji replacement; types 1 and 2 show fixed labels, and any
			// other type shows the raw content.
			contentView.setText(emojiReplacer.replaceEmoji(content));
			break;
		case 1:
			contentView.setText("[图片]");
			break;
		case 2:
			// 留言中的语音时长存于extraInfo
			String duration = message.duration != null ? message.duration : message.extraInfo;
			// duration takes precedence over extraInfo; when both are null the label is just "[语音]
			// ".
			contentView.setText("[语音] " + (duration == null ? "" : duration));
			break;
		default:
			contentView.setText(content);
			break;
		}
		// 2 on a received message: its file is downloading
		if (received && message.status == 2) {
			stateView.setText("下载中");
			stateView.setVisibility(View.VISIBLE);
		} else {
			stateView.setVisibility(View.GONE);
		}
		// received is passed on so that the listener only downloads a missing file for an incoming
		// message.
		row.setOnClickListener(new MessageClickListener(this, message, received));
		return row;
	}
}
