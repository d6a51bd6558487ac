/*
 * Shows FenberixActivity.instance's rejectMessage in a system alert overlay built from the tooltip
 * layout, and removes it again. The state lives in static fields. show calls hide first, so only
 * one overlay is attached through these fields. hide detaches the view and clears both the window
 * manager and the view, so repeated calls do nothing.
 */
package com.fenberix.waya;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenberix.waya.attention.InviteOverlay;

public class ToastHelper
{
  public static WindowManager windowManager;
  private static View tipView;
  private static TextView tipText;
  private static int pendingCount = 0;
  public static InviteOverlay attentionState=null;
  public static boolean visible=false;
  static void hide()
  {
	  if(null!=windowManager && null!=tipView){
		  windowManager.removeView(tipView);
		  windowManager=null;
		  tipView = null;
	  }
  }

// Shows the current activity's message as a system overlay window
public static void show(Context context) {
	  hide();
	  windowManager = (WindowManager)context.getApplicationContext().getSystemService("window");
	  WindowManager.LayoutParams paramsToShow = new WindowManager.LayoutParams();
      paramsToShow.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
      // -2 is WRAP_CONTENT, so the overlay sizes itself to the tooltip layout.
      paramsToShow.width = -2;
      paramsToShow.height = -2;
      paramsToShow.format = 1;//PixelFormat.RGBA_8888
	  tipView=LayoutInflater.from(context).inflate(R.layout.tooltip_view, null);
	   tipText = (TextView)tipView.findViewById(R.id.tooltip_text);
	   String msg=FenberixActivity.instance.rejectMessage;
	   tipText.setText(msg);	  
	   Button button = (Button)tipView.findViewById(R.id.tooltip_button);
	   button.setOnClickListener(new OverlayDismissListener());
	   windowManager.addView(tipView, paramsToShow);
}
}
