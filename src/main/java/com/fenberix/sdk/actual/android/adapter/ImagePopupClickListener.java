/*
 * Toggles a full-screen preview of a message's picture in the adapter's single shared PopupWindow.
 * A click while the preview is showing dismisses it. Otherwise a new window is inflated and given
 * a translucent background. It is labelled with the message's layoutWidth when that is positive,
 * filled with a thumbnail made by BitmapRounder.round from avatar using the stored ratio, and
 * shown centred. PopupTouchListener then closes it on the next touch.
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

class ImagePopupClickListener implements View.OnClickListener {

	final ChatMessage message;
	final TextChatContentAdapter adapter;
	/**
	 * Passed unchanged to BitmapRounder.round whenever the thumbnail has to be built.
	 */
	final float ratio;

	ImagePopupClickListener(TextChatContentAdapter adapter,ChatMessage message,float ratio) {
        this.adapter = adapter;
		this.message = message;
		this.ratio = ratio;
	}

	@Override
	public void onClick(View v) {
		if (null != adapter.popupWindow && adapter.popupWindow.isShowing()) {
			adapter.popupWindow.dismiss();
			adapter.popupWindow = null;
		}else{
			// No source bitmap: drop any stale window reference, which is known not to be showing
			// here, and show nothing.
			if(message.avatar == null){
				if(adapter.popupWindow != null){
				adapter.popupWindow = null;
				}
				return;
			}
			View contentView = LayoutInflater
					.from(adapter.context).inflate(
							R.layout.preview_iamge, null);
			adapter.popupWindow = new PopupWindow(contentView,
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			adapter.popupWindow.setFocusable(true);
			// White at alpha 144 of 255, about 56 percent opaque.
			ColorDrawable dw = new ColorDrawable(Color.argb(144, 255, 255, 255));
			adapter.popupWindow.setBackgroundDrawable(dw);
			adapter.popupWindow.setContentView(contentView);
			adapter.popupWindow.setOutsideTouchable(true);
			
			adapter.popupTimeView = (TextView) contentView.findViewById(R.id.popup_image_time);
			// layoutWidth holds the countdown time left, set by handler code 6. At zero or below,
			// the label keeps the visibility the layout gives it.
			if (message.layoutWidth > 0) {
				adapter.popupTimeView.setVisibility(View.VISIBLE);
				adapter.popupTimeView.setText(message.layoutWidth+"");
			}
			
			ImageView previewIamge = (ImageView) contentView.findViewById(R.id.preview_imagex);
			
			// The thumbnail is cached on the message. The touch listener clears it on dismiss, so
			// each new opening rebuilds it.
			if (message.thumbnail == null) {
				message.thumbnail = BitmapRounder.round(message.avatar, adapter.screenWidth, ratio);
				// If rounding yields null, the window that was created but never shown is
				// discarded.
				if (message.thumbnail == null) {
					if(adapter.popupWindow != null){
						adapter.popupWindow = null;
						}
					return;
				}
			}
			previewIamge.setImageBitmap(message.thumbnail);
			adapter.popupWindow.showAtLocation(contentView,
					Gravity.CENTER, 0, 0);
			adapter.popupWindow.setAnimationStyle(R.style.Animationx);
			contentView.setFocusable(true);
			// Any touch on the content dismisses the window and clears the cached thumbnail.
			contentView.setOnTouchListener(new PopupTouchListener(this));
		}
	}
}
