/*
 * List adapter that shows MemberBean items as rows of R.layout.listitem with a selection icon, an
 * avatar and a name, hiding the other row widgets. Rows are recycled through an ItemViewHolder
 * kept in the view tag and cleared before each refill.
 */
package com.fenberix.waya.attention;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.sdk.actual.util.MediaFileUtils;
import com.fenberix.waya.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContactListAdapter extends BaseAdapter{

	/**
	 * May be null; getCount then reports 0.
	 */
	private ArrayList items;
	//上下文
	private Context context;
	//布局
	private LayoutInflater inflater = null;
	//文件管理
	private AssetManager assetManager;
	private List assetFiles = null;
	private String assetDir = "waya/";
	private InputStream assetStream = null;
	
	public ContactListAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.assetManager = this.context.getAssets();
		try {
			// If listing the asset folder throws, the stack trace is printed and assetFiles stays
			// null.
			assetFiles = Arrays.asList(assetManager.list("waya"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载图片
	 */
	private Bitmap loadAvatar(MemberBean member){
		int userId = 0;
		if(member.nickname.indexOf("**")!=-1){
			String s = member.nickname.substring(0, member.nickname.indexOf("**"));
			if(s!=null&&!"".equals(s)){
				userId = Integer.parseInt(s);
				}			
		}		
		
		return MediaFileUtils.loadLocalImage(userId);
		
	}
	
	
	@Override
	public int getCount() {
		return this.items==null ? 0: this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated and its holder stored as the tag only when there is no view to
		// recycle; otherwise the stored holder is reused.
		ItemViewHolder holder = null;
		
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.listitem, null);
			
			holder = new ItemViewHolder(this);
			
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.statusIcon);			
			holder.avatarView = (ImageView) convertView.findViewById(R.id.avatarImage);			
			holder.nameView = (TextView) convertView.findViewById(R.id.nameText);			
			
			holder.badgeView = (ImageView) convertView.findViewById(R.id.badgeImage);
			holder.iconView = (ImageView) convertView.findViewById(R.id.icon);			
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.countView = (TextView) convertView.findViewById(R.id.countText);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.subtitleText);
			
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		
		// Cleared first so a recycled row never keeps text or backgrounds from the item it showed
		// before.
		holder.clearViews();
		
		
		MemberBean viewModel = (MemberBean) items.get(position);

		holder.statusIcon.setVisibility( View.VISIBLE);
		if(viewModel.selected) {
			holder.statusIcon.setBackgroundResource( R.drawable.membermenu_selected);
		} else {
			holder.statusIcon.setBackgroundResource(R.drawable.membermenu_not_selected);
		}
		
		
		Bitmap bitmap = loadAvatar(viewModel);		
		holder.avatarView.setImageBitmap(bitmap);
					
		// The name shown is the part RoomHelper.extractBetweenMarkers takes from the nickname, not
		// the whole nickname used for the avatar id.
		String nickName = RoomHelper.extractBetweenMarkers(viewModel.nickname);
		
		holder.nameView.setText(nickName);
		
		// These widgets exist in the shared row layout but are not used by this list, so they are
		// hidden on every bind.
		holder.badgeView.setVisibility( View.GONE);
		holder.iconView.setVisibility( View.GONE);
		holder.timeView.setVisibility( View.GONE);
		holder.countView.setVisibility( View.GONE);
		holder.subtitleView.setVisibility( View.GONE);
		
		return convertView;
	}
	
}
