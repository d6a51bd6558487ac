/*
 * Floats a small card over other apps at the top right of the screen that shows the current room
 * or discussion group and reopens it on tap. show2 must run first: it inflates hang_up_layout,
 * finds the child views the other methods use, and adds this view to the application's
 * WindowManager. refreshInfo fills the card and sets the static state that FloatClickListener
 * reads, and animateIcon advances the icon one frame per call. onTouchEvent turns a press held for
 * more than 300 ms into vertical dragging while still letting the click reach the listener.
 */
package com.fenberix.sdk.actual.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.waya.R;

public class HangUpFloatView extends LinearLayout {
	
	/**
	 * Starts at -1, which FloatClickListener ignores. refreshInfo sets it to 0 for a temp channel
	 * and 1 for a discussion group.
	 */
	public static int state = -1;
	private int frame = 0;
	private ImageView iconView;
	private long pressTime = 0;
	private boolean dragging = false;
	private float touchStartY;
	private float currentY;
	
	private TextView countView;
	private ImageView avatar;
	private MarqueeTextView nameView;
	
	/**
	 * Field initializers run after super(instance), so getContext() already returns the activity
	 * here.
	 */
	private WindowManager windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
	private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
	private View contentView = null;
	
	private boolean draggable;
	
	Activity activity;
	
	/**
	 * Raw screen Y at press and at release, read by FloatClickListener to tell a tap from a drag.
	 */
	float startRawY, endRawY;

	public HangUpFloatView(Activity instance) {
		super(instance);
		activity = instance;
		draggable = true;
		contentView = LayoutInflater.from(instance).inflate(R.layout.hang_up_layout, null);
		
		setOnClickListener(new FloatClickListener(this));
		
		double h = instance.getWindowManager().getDefaultDisplay().getHeight();
		// The start offset scales from 180 px on a screen 800 px high: a screen 1600 px high gives
		// 360.
		initialY = (int) (180 * (h / 800));
		
	}
	
	private int initialY;
	
	private void updatePosition() {
		// Raw finger Y minus the touch point's Y inside the view keeps the same spot under the
		// finger: a raw Y of 500 with a 20 px inner offset puts the window top at 480.
		layoutParams.y =  (int) (currentY - touchStartY);
		windowManager.updateViewLayout(this, layoutParams);
	}
	
	public void show2() {
		setBackgroundDrawable(getResources().getDrawable(R.drawable.touxiang_bg));
		addView(contentView);
		
		avatar = (ImageView) contentView.findViewById(R.id.avatar);
		nameView = (MarqueeTextView) contentView.findViewById(R.id.nameView);
		countView = (TextView) findViewById(R.id.count);
		iconView = (ImageView) contentView.findViewById(R.id.headerImage);
		
		layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		layoutParams.format = 1;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
		layoutParams.y = initialY;
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		
		windowManager.addView(this, layoutParams);
	}

	public void setAvatar(Bitmap bm) {
		if (bm != null) {
			avatar.setImageBitmap(bm);
		} else {
			avatar.setImageResource(R.drawable.common_head);
		}
	}
	
	/**
	 * A temp channel takes precedence over a discussion group. When neither is set, state and the
	 * texts keep their last values.
	 */
	public void refreshInfo() {
		if (RoomSession.getInstance().getTempId() != 0) {
			state = 0;
			nameView.setText(RoomSession.getInstance().getHeadUrl());
			countView.setText("" + RoomSession.getInstance().getTempId());
		} else if (RoomSession.getInstance().getCurrentIndex() != 0 && RoomSession.getInstance().getCurrentIndex() != -1) {
			state = 1;
			nameView.setText("语聊群");
			countView.setText("" + RoomSession.getInstance().getCurrentIndex());
		}
	}
	
	/**
	 * Only valid after show2 has added the view to the window manager.
	 */
	public void hide() {
		windowManager.removeView(this);
	}

	/**
	 * Cycles frames 0 to 5, with frame 5 falling to the default case, so the seventh call wraps
	 * back to yw_anim_1.
	 */
	public void animateIcon() {
		if (frame > 5) {
			frame = 0;
		}
		switch (frame) {
			case 0:
				iconView.setBackgroundResource(R.drawable.yw_anim_1);
				break;
			case 1:
				iconView.setBackgroundResource(R.drawable.yw_anim_2);
				break;
			case 2:
				iconView.setBackgroundResource(R.drawable.yw_anim_3);
				break;
			case 3:
				iconView.setBackgroundResource(R.drawable.yw_anim_4);
				break;
			case 4:
				iconView.setBackgroundResource(R.drawable.yw_anim_5);
				break;
			default:
				iconView.setBackgroundResource(R.drawable.yw_anim_6);
		         break;
		}
		frame++;
	}
	
	@Override
	public boolean onTouchEvent (MotionEvent event) {
		
		if(!draggable) {
			return super.onTouchEvent(event);
		} else {
			
			currentY = event.getRawY();
			SdkLog.info("HangUpFloatView", "currY:" + currentY);
			switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchStartY = event.getY();
				startRawY = event.getRawY();
				SdkLog.info("HangUpFloatView", "startY:" + touchStartY);
				pressTime = System.currentTimeMillis();
				dragging = false;
				break;
				
			case MotionEvent.ACTION_UP:
				touchStartY = 0;
				// Recorded before super.onTouchEvent, so the click that call triggers sees this
				// release position.
				endRawY = event.getRawY();
				break;
				
				case MotionEvent.ACTION_MOVE:
					if(dragging){
						updatePosition();
					}
					break;
			default: 
				break;
			}
			
			// Holding longer than 300 ms switches the view into drag mode
			if(System.currentTimeMillis() - pressTime > 300) {
				// The hint toast appears once per press, on the first event after the 300 ms mark.
				if(!dragging){
					Toast.makeText(activity, "按住可拖动", Toast.LENGTH_SHORT).show();
				}
				dragging = true;
			}
			
			// Always defers to LinearLayout, so a press still produces a click for
			// FloatClickListener, even after a drag.
			return super.onTouchEvent(event);
		}
	}
}
