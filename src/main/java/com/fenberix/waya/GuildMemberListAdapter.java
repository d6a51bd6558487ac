/*
 * Feeds an expandable list of guild members grouped under the activity's groupTitles, while the
 * activity also supplies expand states, empty-group flags and invite mode. Each child row is built
 * from a MemberBean and shows a check mark in invite mode, a tint on the selected row, add or
 * remove icons and a rank icon in group 0, and a rounded avatar. The current user's avatar number
 * comes from PreferenceStore, and other members' avatar numbers come from a prefix before "**" in
 * the nickname. Both icons get listeners bound to the row's member, which write to AttentionDao
 * and ask the activity to refresh.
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

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.picture.BitmapRounder;
import com.fenberix.sdk.actual.util.PreferenceStore;

import java.util.ArrayList;

/**
 * 群员列表的adapter
 */
class GuildMemberListAdapter extends BaseExpandableListAdapter {
	/**
	 * Kept with the positions so the tint follows the member and not just the slot: a row is
	 * tinted only when its position and its user id both still match.
	 */
	private int selectedUserId = 0;
	/**
	 * A value of -1 means nothing is selected, because no real position is negative.
	 */
	private int selectedGroup = -1;           // 被选中的分组
	private int selectedChild = -1;           // 被选中的分组成员

	/**
	 * The outer index is the group and each inner list holds that group's MemberBean objects. The
	 * constructor swaps in the caller's list itself, so later changes the caller makes to that
	 * list show up here.
	 */
	private ArrayList members = new ArrayList<ArrayList>();      // 分组信息
	final GuildMemberListActivity activity;

	public GuildMemberListAdapter(GuildMemberListActivity activity, ArrayList members) {
		this.activity = activity;
		this.members = members;
	}

	/**
	 * Reads the member directly, so an out-of-range position throws here. This method does not
	 * trigger a redraw.
	 */
	public void setSelected(int groupPosition, int childPosition) {
		selectedGroup = groupPosition;
		selectedChild = childPosition;
		selectedUserId = ((MemberBean)((ArrayList)members.get(groupPosition)).get(childPosition)).userId;
	}

	/**
	 * Returns null when there are no groups or when the child index is at or past the group's end,
	 * e.g. childPosition 3 in a group of 3. The groupPosition itself must be a valid index.
	 */
	public MemberBean getMember(int groupPosition, int childPosition) {
		if (members.size() != 0) {
			if (((ArrayList)members.get(groupPosition)).size() != 0 && ((ArrayList)members.get(groupPosition)).size() > childPosition) {
				return (MemberBean)((ArrayList)members.get(groupPosition)).get(childPosition);
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	public Object getChild(int groupPosition, int childPosition) {
		return getMember(groupPosition, childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		//如果用户列表为空
		if ((groupPosition == 0 && activity.emptyUserGroup) || (groupPosition == 1 && activity.emptyAttentionGroup)) {
			// When the activity flags group 0 or group 1 as empty, a placeholder row with a
			// message is returned and members is not read.
			convertView = LayoutInflater.from(activity).inflate(R.layout.attention_list_item_no_data_layout, null);
			TextView emptyLabel = (TextView) convertView.findViewById(R.id.emptyLabel);

			if (groupPosition == 0) {
				emptyLabel.setText("用户列表为空哦");
			} else if (groupPosition == 1) {
				emptyLabel.setText("您还没有关注任何人哦");
			}

			return convertView;
		}

		// A new row is inflated on every call and convertView is ignored, so the holder is built
		// fresh each time and never stored as a tag.
		convertView = LayoutInflater.from(activity).inflate(R.layout.guild_member_list_item, null);
		final MemberViewHolder holder = new MemberViewHolder(activity);

		holder.avatar = ((ImageView) convertView.findViewById(R.id.avatar));
		holder.nameView = ((TextView) convertView.findViewById(R.id.nameLabel));
		holder.rankIcon = ((ImageView) convertView.findViewById(R.id.rankIcon));
		holder.checkIcon = ((ImageView) convertView.findViewById(R.id.chekIcon));
		holder.checkIcon = ((ImageView) convertView.findViewById(R.id.chekIcon));
		holder.addIcon = ((ImageView) convertView.findViewById(R.id.addIcon));
		holder.removeIcon = ((ImageView) convertView.findViewById(R.id.removeIcon));

		// 清空
		holder.reset();
		MemberBean member = (MemberBean) ((ArrayList)members.get(groupPosition)).get(childPosition);

		// 选择模式下，显示是否选择的图标
		if (activity.isInviting) {
			holder.checkIcon.setVisibility(View.VISIBLE);

			// 选中
			if (member.selected) {
				holder.checkIcon.setBackgroundResource(R.drawable.item_checked);
			} else {
				holder.checkIcon.setBackgroundResource(R.drawable.item_check);
			}
		} else {
			holder.checkIcon.setVisibility(View.GONE);
		}

		// 选中某一行时变色
		if (groupPosition == selectedGroup && childPosition == selectedChild && selectedUserId == member.userId) {
			// All three values must match. For example, if setSelected(0, 2) picked user 57 and a
			// refresh then moves another member into slot 0/2, that row is drawn untinted because
			// its user id differs.
			convertView.setBackgroundColor(Color.parseColor("#56515115"));
		} else {
			convertView.setBackgroundColor(Color.parseColor("#ffffffff"));
		}

		// 第一组中，已关注的显示取消关注图标，否则显示关注图标
		if (groupPosition == 0) {
			// Group 0 always shows exactly one of the two icons, chosen by asking the activity on
			// every draw; other groups hide both.
			if (activity.isAttended(member.userId)) {
				holder.addIcon.setVisibility(View.GONE);
				holder.removeIcon.setVisibility(View.VISIBLE);
			} else {
				holder.addIcon.setVisibility(View.VISIBLE);
				holder.removeIcon.setVisibility(View.GONE);
			}
		} else {
			holder.addIcon.setVisibility(View.GONE);
			holder.removeIcon.setVisibility(View.GONE);
		}

		// 给自己的头像赋值
		if (member.userId == RoomSession.getInstance().getCurrentMemberId()) {
			// 显示名字
			holder.nameView.setText(member.nickname);

			// 列表头像
			int ic = PreferenceStore
					.getHeadIcon(FenberixActivity.instance);

			// 用于调整圆角
			Bitmap orgin = activity.loadAvatar(ic);

			// 调整后的头像
			Bitmap round = BitmapRounder.round(orgin, 8);

			// 释放
			orgin.recycle();

			// 设置
			holder.avatar.setImageBitmap(round);

		} else {
			String nickname = member.nickname;
			// An empty head means there is no avatar number, which leads to loadAvatar(0) below.
			String head = "";

			// 头像
			if (nickname.indexOf("**") != -1) {
				// For "12**...", the prefix "12" becomes head and the displayed name comes from
				// RoomHelper.extractBetweenMarkers. Without "**", head stays empty and the whole
				// nickname is shown.
				head = nickname.substring(0, nickname.indexOf("**"));
				nickname = RoomHelper.extractBetweenMarkers(nickname);
			}

			// 给他人的头像赋值
			if (head == null || "".equals(head)) {
				// 用于调整圆角
				Bitmap orgin = activity.loadAvatar(0);

				// 调整后的头像
				Bitmap round = BitmapRounder.round(orgin, 8);

				// 释放
				orgin.recycle();

				// 设置
				holder.avatar.setImageBitmap(round);
			} else {
				// Falls back to avatar 0 if the text before "**" is not a whole number.
				int ic;
				try {
					// A prefix outside the int range, such as "3000000000", also throws and ends
					// at avatar 0.
					ic = Integer.parseInt(head);
				} catch (NumberFormatException e) {
					ic = 0;
				}

				// 用于调整圆角
				Bitmap orgin = activity.loadAvatar(ic);

				// 调整后的头像
				Bitmap round = BitmapRounder.round(orgin, 8);

				// 释放
				orgin.recycle();

				// 设置
				holder.avatar.setImageBitmap(round);
			}

			// 设置名字
			holder.nameView.setText(nickname);
		}

		// 等级图标
		if (groupPosition == 0) {
			// The rank icon is chosen by an exact match on permission; any value other than these
			// three hides it.
			if (member.permission == 0xFF) {
				holder.rankIcon.setVisibility(View.VISIBLE);
				holder.rankIcon.setImageResource(R.drawable.create_man);
			} else if (member.permission == 0xF1) {
				holder.rankIcon.setVisibility(View.VISIBLE);
				holder.rankIcon.setImageResource(R.drawable.admin_man);
			} else if (member.permission == 0x03) {
				holder.rankIcon.setVisibility(View.VISIBLE);
				holder.rankIcon.setImageResource(R.drawable.control_man);
			} else {
				holder.rankIcon.setVisibility(View.GONE);
			}
		} else {
			holder.rankIcon.setVisibility(View.GONE);
		}

		// New listeners are attached on every draw, so a click acts on the member the row showed
		// when it was last drawn.
		holder.addIcon.setOnClickListener(new GuildMemberAddListener(this, member));

		holder.removeIcon.setOnClickListener(new GuildMemberKickListener(this, member));

		return convertView;
	}

	public int getChildrenCount(int groupPosition) {
		// Reports 0 children for a null list, for a group index past the end (e.g. group 2 when
		// only 2 lists exist), and for a null inner list.
		if (members == null || members.size() <= groupPosition || members.get(groupPosition) == null) {
			return 0;
		}

		return ((ArrayList)members.get(groupPosition)).size();
	}

	public Object getGroup(int groupPosition) {
		return activity.groupTitles[groupPosition];
	}

	public int getGroupCount() {
		// The group count follows groupTitles.length, not members.size(), which is why
		// getChildrenCount must cope with groups that have no inner list.
		return activity.groupTitles.length;
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder;

		// Unlike child rows, group headers reuse convertView and keep their holder in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.attention_group_item_layout, null);
			holder = new GroupViewHolder(this);
			holder.icon = ((ImageView) convertView.findViewById(R.id.avatar));
			holder.label = ((TextView) convertView.findViewById(R.id.labelView));

			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		// 清空
		holder.reset();

		// The value 0 in the activity's expandedState for this group picks the up arrow; any other
		// value picks the down arrow.
		if (activity.expandedState[groupPosition] == 0) {
			holder.icon.setImageResource(R.drawable.up_list_item);
		} else {
			holder.icon.setImageResource(R.drawable.down_list_item);
		}

		holder.label.setText(activity.groupTitles[groupPosition]);

		return convertView;
	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
