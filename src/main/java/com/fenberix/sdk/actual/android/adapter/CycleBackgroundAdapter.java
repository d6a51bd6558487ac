/*
 * Binds a list of HotGuild items to single-text rows, one per item, and reuses recycled rows
 * through the TextViewHolder stored as each row's tag. Each row's background comes from three
 * drawables, picked by a fixed nine-step pattern on the position.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenberix.sdk.actual.logic.model.HotGuild;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.waya.R;

import java.util.ArrayList;

public class CycleBackgroundAdapter extends BaseAdapter {
	
	private Context context;
	private  ArrayList items = new  ArrayList();
	private LayoutInflater inflater=null;
	private int selectedPosition= -1;
	
	/**
	 * The pattern in getView indexes this array, so the order of these three drawables decides
	 * which rows get which background.
	 */
	int[] backgrounds={R.drawable.common_bg_blue,R.drawable.common_bg_yellow,R.drawable.common_bg_blue_dark};
	 

	public CycleBackgroundAdapter(Context context,ArrayList items){
         
        this.context = context;
        this.items =  items;
	    inflater= LayoutInflater.from(context);
	 }

	@Override
	public int getCount() {
		return  items.size();
	}

	@Override
	public Object getItem(int position) {
		return  items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
 
		SdkLog.verbose("lab", position+"");
		 TextViewHolder holder;
		 View cv = convertView; 
		 
		 // A new row gets a new holder stored as its tag, so a convertView passed back here must
		 // be one this adapter created.
		 if (cv == null) {   
	            cv = inflater.inflate(R.layout.ysh_item_cycle_text, null);   
	            holder = new TextViewHolder();   
	            holder.text = (TextView) cv.findViewById(R.id.ysh_cycle_text);  
	            cv.setTag(holder);   
		 }else{
			 holder = (TextViewHolder) cv.getTag();   
		 }

		 // When labelName is null, the text is cleared, so a recycled row drops its previous text.
		 if(( (HotGuild)items.get(position)).labelName!=null){
			 
			 holder.text.setText(( (HotGuild)items.get(position)).labelName);
		 }else{
			 holder.text.setText("");
		 }
		
		    // 背景按位置每9项循环一次
		    cv.setBackgroundResource(backgrounds[new int[]{0, 1, 0,1,2,1,2,0,2}[(position%9)]]);
		 
		return cv;
	}

}
