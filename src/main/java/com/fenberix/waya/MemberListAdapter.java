/*
 * Expandable-list adapter over the activity's groups. Group titles and expand state come from the
 * activity, and children come from the list of member lists passed in at construction. When the
 * activity flags group 0 or group 1 as empty, that group draws one placeholder row instead of
 * members. Only group 0 rows can show a badge and a follow or unfollow button. selectMember
 * records the one highlighted row, and MemberChildClickListener sets it before each refresh.
 */
package com.fenberix.waya;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenberix.sdk.actual.picture.BitmapRounder;
import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.PreferenceStore;

import java.util.ArrayList;

class MemberListAdapter extends BaseExpandableListAdapter {

	private ArrayList<ArrayList<MemberBean>> members = new ArrayList<ArrayList<MemberBean>>();
	/**
	 * A row is highlighted only when group, child and userId all match, so a row that shifts after
	 * a reload loses the highlight instead of passing it to another member.
	 */
	private int selectedUserId = 0;
	private int selectedGroup = -1 ;
	private int selectedChild = -1;

	final NearestMemberListExtActivity activity;

	public MemberBean getMemberBean(int group, int child) {
		// Returns null for an empty outer list, an empty group or a child index past the end; a
		// group index past the outer list still throws.
		if (members.size() == 0 || ((ArrayList) members.get(group)).size() == 0
				|| ((ArrayList) members.get(group)).size() <= child)
			return null;
		else
			return members.get(group).get(child);
	}

	public MemberListAdapter(NearestMemberListExtActivity activity,ArrayList lall) {
		this.activity = activity;
		members = lall;
	}

	public void selectMember(int group, int child) {
		this.selectedGroup = group;
		this.selectedChild = child;
		// Unlike getMemberBean, this indexes directly and throws on a placeholder row;
		// MemberChildClickListener returns before calling it for those rows.
		this.selectedUserId = members.get(group).get(child).userId;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getMemberBean(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// The placeholder is built without reading members, so the group's contents are never
		// touched on this path.
		if( (groupPosition==0 && activity.isNearbyEmpty)||
				(groupPosition==1 && activity.isRecentEmpty) ){
			View v = LayoutInflater.from(activity).inflate(R.layout.empty_friendlist, null);
			TextView txt = (TextView) v.findViewById(R.id.txt_name);
			if(groupPosition==0){
				txt.setText("用户列表为空哦");
			}
			else if(groupPosition==1){
				txt.setText("您还没有关注任何人哦");
			}
			return v;
		}
		
		// Child rows are inflated fresh on every call and convertView is ignored, so each row gets
		// a new MemberViewHolder2.
		View rowview = LayoutInflater.from(activity).inflate(R.layout.membor_item, null);
		MemberViewHolder2 holder = new MemberViewHolder2(activity);

		holder.avatar = (ImageView) rowview.findViewById(R.id.imageView);
		holder.nameText = (TextView) rowview.findViewById(R.id.member_row_name);
		
		holder.badgeIcon = (ImageView) rowview.findViewById(R.id.member_row_badge);
		holder.checkBox = (ImageView) rowview.findViewById(R.id.member_row_checkbox);
		holder.addIcon = (ImageView) rowview.findViewById(R.id.img_frdlist_add);
		holder.removeIcon = (ImageView) rowview.findViewById(R.id.img_frdlist_remove);
		
		holder.reset();

		MemberBean m = members.get(groupPosition).get(childPosition);

		if (activity.isInviting) {
			holder.checkBox.setVisibility(View.VISIBLE);
			if (m.selected) {
				holder.checkBox
						.setBackgroundResource(R.drawable.discuss_tick_bg2);
			} else {
				holder.checkBox
						.setBackgroundResource(R.drawable.discuss_tick_bg);
			}
		} else {
			holder.checkBox.setVisibility(View.GONE);
		}
		
		//行选中效果
		if(groupPosition==selectedGroup && childPosition==selectedChild && selectedUserId==m.userId){
			//被选中
			rowview.setBackgroundColor(Color.parseColor("#56515115"));
		}
		else{
			rowview.setBackgroundColor(Color.parseColor("#ffffffff"));
		}
		
		
		//是否已关注行，显示加号
		

		if(groupPosition == 0){
			//附近的人
			//显示加关注按钮
			if(activity.isFollowed(m.userId)){
				// A followed member in group 0 gets the remove button and anyone else gets the add
				// button, so the two are never visible together.
				holder.addIcon.setVisibility(View.GONE);
				holder.removeIcon.setVisibility(View.VISIBLE);
			}else{
				holder.addIcon.setVisibility(View.VISIBLE);
				holder.removeIcon.setVisibility(View.GONE);
			}
		}
		else{
			//分组2，是已关注的人，不显示按钮
			holder.addIcon.setVisibility(View.GONE);
			holder.removeIcon.setVisibility(View.GONE);
		}
			
		
		
		// The current user's avatar comes from the head-icon number stored in PreferenceStore
		// rather than from the nickname.
		if (m.userId == RoomSession.getInstance().getCurrentMemberId()) {
			
			holder.nameText.setText(m.nickname);// 昵称

			int RSI = PreferenceStore.getHeadIcon(FenberixActivity.instance );
			Bitmap b1 = activity.loadBitmap( RSI );
			// A missing icon file gives null, which leaves the avatar blank as reset() left it.
			if (b1 != null) {
				// The rounded copy is kept and the source bitmap is recycled at once, so
				// loadBitmap must return a bitmap that nothing else holds.
				Bitmap rounder = BitmapRounder.round(b1, 8f);
				b1.recycle();
				holder.avatar.setImageBitmap(rounder);
			}
		} else {
			
			String nickName = m.nickname;
			
			String headIcon = "";
			// For example, a prefix "3" loads bitmap 3 and extractBetweenMarkers gives the shown
			// name. A non-numeric prefix falls back to bitmap 0. A null bitmap leaves the avatar
			// blank as reset() left it.
			if(nickName.indexOf("**")!=-1){
				headIcon = nickName.substring(0, nickName.indexOf("**"));
				nickName = RoomHelper.extractBetweenMarkers(nickName);
			}
			Bitmap b = null;
			if(headIcon!= null && !"".equals(headIcon)){
				int imgnum = 0;
				try {
					imgnum = Integer.parseInt(headIcon);
				} catch (NumberFormatException e) {
					imgnum = 0;
				}
				b = activity.loadBitmap(imgnum);
				if(b!=null){
					Bitmap rounder = BitmapRounder.round(b, 8f);
					b.recycle();
					holder.avatar.setImageBitmap(rounder);					
				}
			}
			else{
				// When the nickname has no marker, bitmap 0 is loaded as the default avatar.
				int isGender = 0;
				b = activity.loadBitmap(isGender);
				if (b != null) {
					Bitmap rounder = BitmapRounder.round(b, 8f);
					b.recycle();
					holder.avatar.setImageBitmap(rounder);
				}
			}
			
			holder.nameText.setText(nickName);// 昵称
				
		}

		if (groupPosition == 0) {
			// Badges appear only in group 0: permission 255, 241 and 3 select the badge_admin,
			// badge_teacher and badge_broadcaster drawables, and any other value hides the badge.
			if (m.permission == 255) {
				holder.badgeIcon.setVisibility(View.VISIBLE);
				holder.badgeIcon.setImageResource(R.drawable.badge_admin);
			} else if (m.permission == 241) {
				holder.badgeIcon.setVisibility(View.VISIBLE);
				holder.badgeIcon.setImageResource(R.drawable.badge_teacher);
			} else if (m.permission == 3) {
				holder.badgeIcon.setVisibility(View.VISIBLE);
				holder.badgeIcon.setImageResource(R.drawable.badge_broadcaster);
			}else{
				holder.badgeIcon.setVisibility(View.GONE);
			}
		}
		else{
			holder.badgeIcon.setVisibility(View.GONE);
		}
		
		// Both listeners are attached even when their button is hidden, and each captures this
		// row's member m.
		holder.addIcon.setOnClickListener(new AddFriendClickListener(this,m));
		
		holder.removeIcon.setOnClickListener(new DeleteFriendClickListener(this,m));

		return rowview;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// A null group counts as zero children; a group index past the outer list still throws.
		if (members.get(groupPosition) != null) {
			return ((ArrayList) members.get(groupPosition)).size();
		} else
			return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Group count and titles come from activity.groupTitles, so members must hold at least as
		// many lists as there are titles.
		return activity.groupTitles[groupPosition];
	}

	@Override
	public int getGroupCount() {
		return activity.groupTitles.length;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		// Unlike child rows, header rows reuse convertView through the GroupViewHolder4 tag.
		View rowview = convertView;
		GroupViewHolder4 holder = null;
		if (rowview == null) {

			LayoutInflater infla = LayoutInflater.from(activity);
			rowview = infla.inflate(R.layout.category_label_item, null);

			holder = new GroupViewHolder4(this);
			holder.icon = (ImageView) rowview.findViewById(R.id.imageView);
			holder.label = (TextView) rowview.findViewById(R.id.label);

			rowview.setTag(holder);
		} else {
			holder = (GroupViewHolder4) rowview.getTag();
		}

		holder.reset();

		// A groupExpanded entry of 0 shows the closed icon and any other value shows the cancel
		// icon; the array must be at least as long as groupTitles.
		if (activity.groupExpanded[groupPosition] == 0) {
			holder.icon.setImageResource(R.drawable.drop_item_closed);
		} else {
			holder.icon.setImageResource(R.drawable.drop_item_cancel);
		}

		holder.label.setText(activity.groupTitles[groupPosition]);

		return rowview;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
