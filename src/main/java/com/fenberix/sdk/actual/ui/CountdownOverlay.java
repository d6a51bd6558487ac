/*
 * Shows a floating system-alert window with the room name and a countdown, and removes it on
 * cancel or when the count ends. show inflates the view and starts a daemon Timer whose
 * CountdownTask posts what=1 to CountdownHandler; the handler calls tick on its Looper thread,
 * which relabels the title or, at the end, notifies HallActivity's picHandler and calls hide. All
 * state is static, so one overlay exists at a time.
 */
package com.fenberix.sdk.actual.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenberix.waya.HallActivity;
import com.fenberix.waya.R;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownOverlay {
	
	private static int i= 0;
	private static TextView mTextView = null;
	
	public static WindowManager windowManager;
	
	public static View view;
	
	public static boolean shown = false;
	
	public static Handler CountdownHandler = new CountdownHandler();
	
	public static CountdownOverlay instance = null;
	
	static TimerTask task = null;
	
	public static void show(final Context context){
		// Called first so a second show cancels the running task and detaches the previous view
		// before the statics are overwritten.
		hide();
		windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.format = PixelFormat.RGBA_8888;
		LayoutInflater inflater = LayoutInflater.from(context);
		view = inflater.inflate(R.layout.cancel_text, null);
		mTextView = (TextView)view.findViewById(R.id.title_text);
		String title = HallActivity.instance.roomName+"("+ "5"+")";
		mTextView.setText(title);
		Button button = (Button)view.findViewById(R.id.cancel_button);
		button.setOnClickListener(new CancelClickListener());
		i = 0;
		startCountdown();
		windowManager.addView(view, params);
	}
	
	public static void hide(){
		if(task != null){
			task.cancel();
			task = null;
		}
		if(windowManager != null && view != null){
			windowManager.removeView(view);
			windowManager = null;
			view = null;
		}
	}
	protected static void tick() {

		i++;

		// The first tick at 100 ms sets i to 1 and shows 4; ticks each second after that show 3, 2
		// and 1, and the fifth, about 4.1 s in, closes the overlay.
		if(i>=5){
			//取消
			if(HallActivity.instance != null){
				HallActivity.instance.picHandler.sendEmptyMessage(1048692);
			}
			hide();
		}else{
			String ss = String .valueOf(5-i);
			String title = HallActivity.instance.roomName+"("+ ss +")";
			mTextView.setText(title);
			mTextView.invalidate();
		}
	}
	private static void startCountdown() {
		task = new CountdownTask();
		final Timer tTimer = new Timer(true);
		tTimer.schedule(task, 100, 1000);
	}
}
