package com.fenberix.sdk.actual.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenberix.sdk.actual.logic.model.MemberInfoBean;
import com.fenberix.waya.R;

import java.util.ArrayList;

public class MemberAdapter extends BaseAdapter {
	private ArrayList members;
	private LayoutInflater inflater = null;

	public MemberAdapter(Context c, ArrayList members) {
		this.members = members;
		inflater = LayoutInflater.from(c);
	}

	@Override
	public int getCount() {
		// A null list counts as empty. getItem and getView still assume a non-null list.
		return members == null ? 0 : members.size();
	}

	@Override
	public Object getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		MemberViewHolder2 holder;

		if (convertView == null) {
			v = inflater.inflate(R.layout.member2_item, null);
			holder = new MemberViewHolder2(this);
			holder.avatarView = (ImageView) v.findViewById(R.id.member2_item_avatar);
			holder.nameView = (TextView) v.findViewById(R.id.member2_item_name);
			v.setTag(holder);
		} else {
			holder = (MemberViewHolder2) v.getTag();
		}
		// The name is cleared first so a recycled row never shows the previous member's name.
		holder.clearName();
		// The raw list must hold only MemberInfoBean, or this cast throws ClassCastException.
		MemberInfoBean member = (MemberInfoBean) members.get(position);
		// Members who are not blocked always get the ordinary icon, whether online or not. Only
		// blocked members are split by online state.
		if (!member.blocked) {
			holder.avatarView.setImageResource(R.drawable.chat2_member_list_ordinary);
		} else {
			if (member.online) {
				holder.avatarView.setImageResource(R.drawable.room_amember_list_blacked);
			} else {
				holder.avatarView.setImageResource(R.drawable.chat2_member_list_blacked);
			}
		}
		holder.nameView.setText(member.nickname);
		return v;
	}

}
