/*
 * Opens a full-screen preview of a message's picture in the adapter's shared PopupWindow, but only
 * when no preview is showing; a click while one is showing does nothing. It inflates the preview
 * layout and sets a translucent white background. It shows the time label when layoutWidth is
 * positive, builds and caches a thumbnail from avatar if there is none, and shows the window
 * centred. PreviewTouchListener closes it on the next touch and clears the cached thumbnail.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenberix.sdk.actual.logic.model.ChatMessage;
import com.fenberix.sdk.actual.picture.BitmapRounder;
import com.fenberix.waya.R;

class ImagePreviewClickListener implements View.OnClickListener {
	final TextChatContentAdapter adapter;
	final ChatMessage message;

	ImagePreviewClickListener(TextChatContentAdapter adapter,ChatMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		if (null == adapter.popupWindow || !adapter.popupWindow.isShowing()) {
			// No source bitmap: forget any window reference, which cannot be showing here, and
			// stop.
			if (message.avatar == null) {
				if (adapter.popupWindow != null) {
					adapter.popupWindow = null;
				}
				return;
			}
			View contentView = LayoutInflater.from(adapter.context).inflate(R.layout.preview_iamge, null);
			adapter.popupWindow = new PopupWindow(contentView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

			adapter.popupWindow.setFocusable(true);
			// Alpha 144 of 255 gives a translucent white backdrop behind the picture.
			ColorDrawable dw = new ColorDrawable(Color.argb(144, 255, 255, 255));
			adapter.popupWindow.setBackgroundDrawable(dw);
			adapter.popupWindow.setContentView(contentView);
			adapter.popupWindow.setOutsideTouchable(true);

			ImageView previewImage = (ImageView) contentView.findViewById(R.id.preview_imagex);

			adapter.popupTimeView = (TextView) contentView.findViewById(R.id.popup_image_time);
			// layoutWidth carries the time left from handler code 6.
			if (message.layoutWidth > 0) {
				adapter.popupTimeView.setVisibility(View.VISIBLE);
				adapter.popupTimeView.setText(message.layoutWidth + "");
			}

			if (message.thumbnail == null) {
				// Evaluated left to right: screenWidth divided by the avatar width, times the
				// avatar height. For example, 720 / 360 * 480 gives 960.
				float ratio = adapter.screenWidth / message.avatar.getWidth() * message.avatar.getHeight();
				message.thumbnail = BitmapRounder.round(message.avatar, adapter.screenWidth, ratio);
				// If rounding fails, the window is discarded before it is ever shown.
				if (message.thumbnail == null) {
					if (adapter.popupWindow != null) {
						adapter.popupWindow = null;
					}
					return;
				}
			}
			if (message.thumbnail != null) {
				previewImage.setImageBitmap(message.thumbnail);
			}

			adapter.popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
			adapter.popupWindow.setAnimationStyle(R.style.Animationx);
			contentView.setFocusable(true);
			// Any touch anywhere on the content dismisses the preview.
			contentView.setOnTouchListener(new PreviewTouchListener(this));
		}
	}
}
