/*
 * Holds the image and button views of one recycled row, plus the adapter that created it.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.widget.Button;
import android.widget.ImageView;

class ImageButtonHolder{
	
	final ImageButtonAdapter adapter;
	ImageView imageView;
	Button button;
	public ImageButtonHolder(ImageButtonAdapter adapter){
		this.adapter = adapter;
	}
	
	public void reset(){
	}
}
