/*
 * Lists members as rows with a name and a revoke button. A tap shows a confirmation dialog through
 * RevokeClickListener. If the user confirms, RevokeConfirmListener calls removeTempMember on the
 * current VoiceRoomManager with that member's userId.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.waya.R;

import java.util.ArrayList;

/**
 * 用户列表适配器
 */
public class MemberListAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private ArrayList members;
	Context context;

	public MemberListAdapter(Context c, ArrayList data) {
		this.members = data;
		inflater = LayoutInflater.from(c);
		this.context = c;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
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
		MemberViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.yw_item_donot_sayable_list, null);
			holder = new MemberViewHolder(this);
			holder.name = (TextView) convertView
					.findViewById(R.id.yw_item_donot_sayable_member_name);
			holder.revokeButton = (Button) convertView
					.findViewById(R.id.yw_item_donot_sayable_member_remove_btn);
			convertView.setTag(holder);
		} else {
			holder = (MemberViewHolder) convertView.getTag();
		}
		// The name is cleared before binding, so a row whose position is past the list end shows
		// no stale name.
		holder.reset();
		if (members != null && members.size() > position) {

			MemberBean member = (MemberBean) members.get(position);

			// The row shows what RoomHelper.extractBetweenMarkers returns for the stored nickname,
			// not the raw nickname.
			String nickName = RoomHelper.extractBetweenMarkers(member.nickname);
			holder.name.setText(nickName);
			// A new listener replaces the recycled row's old one, tying the button to the member
			// now shown.
			holder.revokeButton
					.setOnClickListener(new RevokeClickListener(this, member));
		}
		return convertView;
	}

}
