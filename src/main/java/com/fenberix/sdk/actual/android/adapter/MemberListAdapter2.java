/*
 * Binds MemberInfoBean entries to member rows. The avatar drawable is chosen from the present and
 * online flags, and the name shown comes from the nickname through
 * RoomHelper.extractBetweenMarkers.
 */
package com.fenberix.sdk.actual.android.adapter;

import com.fenberix.waya.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.model.MemberInfoBean;

import java.util.ArrayList;

public class MemberListAdapter2 extends BaseAdapter {

	private ArrayList members;
	private LayoutInflater inflater = null;

	public MemberListAdapter2(Context context, ArrayList members) {
		this.members = members;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return (this.members == null) ? 0 : this.members.size();
	}

	@Override
	public Object getItem(int position) {
		return this.members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is never reused, so no holder tag is
		// stored.
		convertView = this.inflater.inflate(R.layout.discuss_member_list_item, null);
		MemberHolder holder = new MemberHolder(this);
		holder.avatarView = (ImageView) convertView
				.findViewById(R.id.iv_head_icon);
		holder.nameView = (TextView) convertView.findViewById(R.id.txt_nickname);
		holder.clearViews();
		// A position past the end, or a null entry, returns the cleared row with an empty name and
		// no avatar.
		if (position >= this.members.size()) {
			return convertView;
		}
		MemberInfoBean member = (MemberInfoBean) this.members.get(position);
		if (member == null)
			return convertView;
		// Members not present always get one icon. Present ones get an icon chosen by
		// online.
		if (!member.present) {
			holder.avatarView.setImageResource(R.drawable.not_online);
		} else {
			if (member.online)
				holder.avatarView.setImageResource(R.drawable.head_icon_admin);
			else
				holder.avatarView.setImageResource(R.drawable.head_icon_member);
		}
		// A null nickname leaves the name empty instead of being passed to extractBetweenMarkers.
		if (member.nickname != null) {
			String name = RoomHelper.extractBetweenMarkers(member.nickname);
			holder.nameView.setText(name);
		} else {
			holder.nameView.setText("");
		}
		return convertView;
	}

}
