/*
 * View used to build state-dependent button backgrounds from skin images. createStateDrawable
 * reads its array as normal, focused and pressed names, so it needs at least three entries, and
 * loads each through ImageUtils.loadSkinDrawable.
 */
package com.fenberix.sdk.actual.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import com.fenberix.sdk.actual.util.ImageUtils;

@SuppressLint("NewApi")
public class StateButtonView extends View {

	Context context;

	public StateButtonView(Context context) {
		super(context);
		this.context = context;
	}

	public StateListDrawable createStateDrawable(String[] strings)
	{	
		StateListDrawable listDrawable = new StateListDrawable();
		Drawable normalDrawable = ImageUtils.loadSkinDrawable(context, strings[0]);
		Drawable focusedDrawable = ImageUtils.loadSkinDrawable(context, strings[1]);
		Drawable pressedDrawable = ImageUtils.loadSkinDrawable(context, strings[2]);
		
		// StateListDrawable uses the first matching state set, so pressed goes before focused and
		// the empty set comes last as the fallback.
		listDrawable.addState(View.PRESSED_ENABLED_STATE_SET, pressedDrawable);
		listDrawable.addState(View.ENABLED_FOCUSED_STATE_SET, focusedDrawable);
		listDrawable.addState(View.ENABLED_STATE_SET, normalDrawable);
		listDrawable.addState(View.FOCUSED_STATE_SET, focusedDrawable);
		listDrawable.addState(View.EMPTY_STATE_SET, normalDrawable);
		
		return listDrawable;
	}
}
