/*
 * A TextView that always reports itself as focused, so text set up for marquee scrolling keeps
 * scrolling even when another view holds the real focus, since Android scrolls a marquee only for
 * focused or selected text.
 */
package com.fenberix.sdk.actual.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 可滚动的TextView. 
 * 实际上,我们只要使视图获得焦点,Android会自动为我们实现滚动的效果.
 * 
 */
public class MarqueeTextView extends TextView {
    
	/**
	 * 可滚动的TextView.
	 */
    public MarqueeTextView(Context context) {
        super(context);
    }
    
    /**
     * 可滚动的TextView.
     */
    public MarqueeTextView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }
    
    /**
     * 可滚动的TextView.
     */
    public MarqueeTextView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }
    
    /**
     * 获得焦点,返回true.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
    
    @Override
    protected void onFocusChanged(boolean paramBoolean, int paramInt, Rect paramRect) {
        // The real focus change still reaches TextView; only isFocused ignores it.
        super.onFocusChanged(paramBoolean, paramInt, paramRect);
    }
}
