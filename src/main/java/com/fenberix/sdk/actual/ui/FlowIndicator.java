package com.fenberix.sdk.actual.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.fenberix.waya.R;

/**
 * 流动的视图引导，类似于Gallery的点.
 *
 */
public class FlowIndicator extends View {
	private int selectedIndex = 0;
	private int count;
	private float spacing;
	private float radius;
    
    /**
     * 通过在xml文件中定义元素，构造点引导.
     */
    public FlowIndicator(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.FlowIndicator);
    	
		// Attributes are read by index within R.styleable.FlowIndicator: 0 is the dot count
		// (default 4), 1 the spacing and 5 the radius (default 9 px each). These indexes must
		// follow the order of that styleable.
		count = a.getInteger(0, 4);
		spacing = a.getDimension(1, 9f);
		radius = a.getDimension(5, 9f);

		attrs.getAttributeCount();
		a.recycle();
    }
    
    /**
     * 决定View的宽度.
     * 
     * @param measureSpec a MeasureSpec packed into an int
     * @return the width of the view, honoring constraints from measureSpec
     */
    private int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);

        if (specMode == View.MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else {
            // Calculate the width according the views count
            result = (int)(getPaddingLeft() + getPaddingRight()
                    + (count * 2 * radius) + (count - 1) * spacing + 1);
            if (specMode == View.MeasureSpec.AT_MOST) {
                // Respect AT_MOST value if that was what is called for by measureSpec
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * 决定View的高度.
     * 
     * @param measureSpec a MeasureSpec packed into an int
     * @return the height of the view, honoring constraints from measureSpec
     */
    private int measureHeight(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else {
            // Measure the height
            result = (int)(2 * radius + getPaddingTop() + getPaddingBottom() + 1);
            // Respect AT_MOST value if that was what is called for by measureSpec
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }
    
    /**
     * 设置当前选项
     * 
     * @param index 当前页索引.
     */
    public void setSelectedIndex(int index) {
    	this.selectedIndex = index;
    	invalidate();
    }
    
    /**
     * 设置总的点数目
     * 
     * @param count 总页数.
     */
    public void setCount(int count) {
    	this.count = count;
    	invalidate();
    }    
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        int cy = getHeight() / 2;
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        
		// Left offset that centres the row: count diameters plus count - 1 gaps of spacing. With
		// width 200, count 4, radius 9 and spacing 9 the row is 72 + 27 = 99 and the offset is
		// 50.5.
		final float offset = (getWidth() - (count * 2 * radius + (count - 1) * spacing)) / 2;

        for (int i = 0; i < count; i++) {
        	// An index outside 0..count-1 highlights no dot.
        	if (i == selectedIndex) {
        		paint.setColor(0xff44b2ff);        		
        	} else {
        		paint.setColor(0xffff7417);
        	}
        	
            // Dot i is centred one radius plus i steps of (spacing + diameter) in; with the
            // numbers above and no padding, dot 0 sits at 59.5 and dot 1 at 86.5.
            canvas.drawCircle(getPaddingLeft() + offset + radius + (i * (spacing + radius + radius)), cy, radius, paint);
        }
    }

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = measureWidth(widthMeasureSpec);
		int h = measureHeight(heightMeasureSpec);
		
		setMeasuredDimension(w, h);
	}
}
