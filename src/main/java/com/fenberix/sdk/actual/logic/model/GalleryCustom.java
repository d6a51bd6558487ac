/*
 * A Gallery that reports a single tap as the adapter position where the touch went down, through
 * the SelectListener given to setTapListener. It reads that position from the parent class's
 * private mDownTouchPosition field by reflection.
 */
package com.fenberix.sdk.actual.logic.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

import java.lang.reflect.Field;

public class GalleryCustom extends Gallery {
	
	private SelectListener tapListener;
	
	public GalleryCustom(Context context) {
		super(context);
	}
	
	public GalleryCustom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public GalleryCustom(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * A null listener turns tap reporting off. Only the most recent listener is kept.
	 */
	public void setTapListener(SelectListener tapListener) {
        this.tapListener = tapListener;
    }

	/**
	 * Always returns true, so the tap is consumed and the base Gallery's own single-tap handling
	 * never runs. A reflection failure is only printed and no callback fires. A negative down
	 * position is ignored.
	 */
	@Override
    public boolean onSingleTapUp(MotionEvent e) {
		try {
			// 通过反射读取Gallery内部记录的按下位置
			Field field = GalleryCustom.class.getSuperclass().getDeclaredField("mDownTouchPosition");
			field.setAccessible(true);
			int downTouchPosition = field.getInt(this);
			if (null != tapListener && downTouchPosition >= 0) {
				tapListener.onSelect(downTouchPosition);
			}
		} catch (SecurityException e1) {
			e1.printStackTrace();
		} catch (NoSuchFieldException e1) {
			e1.printStackTrace();
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		}
		return true;
	}
}
