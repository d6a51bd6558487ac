/*
 * Supplies the two-level member list. Group headers come from the activity's tabTitles and
 * groupExpanded flags; children come from a list of member lists indexed by group. Every call
 * inflates a new row instead of reusing convertView. A group flagged empty (attentionEmpty for
 * group 0, recentEmpty for group 1) shows a placeholder row. Other rows show the avatar and name,
 * a checkbox in selection mode, a highlight for the long-pressed member, and per-group buttons
 * wired to click listeners. The context menu listener sets the highlight through
 * setSelectedPosition.
 */
package com.fenberix.waya.attention;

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
import com.fenberix.sdk.actual.picture.BitmapRounder;
import com.fenberix.waya.R;

import java.util.ArrayList;

class MemberListAdapter extends BaseExpandableListAdapter {
    final AttentionActvity activity;
    /**
     * userId of the long-pressed member. A row is highlighted only when its group, child and
     * userId all match, so the highlight is dropped if a different member moves into that slot.
     */
    private int selectedMemberId = 0;
    /**
     * -1 in selectedGroup and selectedChild means nothing is selected yet. No row is drawn at
     * position -1, so nothing matches.
     */
    private int selectedGroup = -1;
    private int selectedChild = -1;

    public MemberListAdapter(AttentionActvity activity, ArrayList<ArrayList<MemberBean>> data) {
        this.activity = activity;
        this.members = data;
    }

    /**
     * group and child must be valid indexes into members, or get throws IndexOutOfBoundsException.
     * The context menu listener filters out -1 before calling this.
     */
    public void setSelectedPosition(int group, int child) {
        this.selectedGroup = group;
        this.selectedChild = child;
        selectedMemberId = members.get(group).get(child).userId;
    }

    /**
     * Returns null for an empty outer list or for a child index at or past the group's size. A
     * group index past the outer list, or a negative child index, still throws.
     */
    public MemberBean getMemberAt(int groupPosition, int childPosition) {
        if (members.size() != 0) {
            if (members.get(groupPosition).size() != 0 && members.get(groupPosition).size() > childPosition) {
                return members.get(groupPosition).get(childPosition);
            }
        }
        return null;
    }

    /**
     * The constructor replaces this empty list with the caller's list, held by reference. Changes
     * the activity makes to that list appear after notifyDataSetChanged.
     */
    private ArrayList<ArrayList<MemberBean>> members = new ArrayList<ArrayList<MemberBean>>();

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getMemberAt(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // All children report id 0; only group ids differ.
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View memberRow = null;
        // The placeholder is chosen from the activity's flags, not from the list size. Group 0
        // shows a message; group 1 hides its text.
        if ((groupPosition == 0 && activity.attentionEmpty) || (groupPosition == 1 && activity.recentEmpty)) {
            memberRow = LayoutInflater.from(activity).inflate(R.layout.follow_item_blank, null);
            TextView text = (TextView) memberRow.findViewById(R.id.followBlankText);
            if (groupPosition == 0) {
                text.setText("您还没有关注任何人哦");
            } else if (groupPosition == 1) {
                text.setVisibility(View.GONE);
                text.setText("");
            }
        } else {
            memberRow = LayoutInflater.from(activity).inflate(R.layout.follow_item, null);
            ChildViewHolder holder = new ChildViewHolder(activity);
            holder.checkBox = (ImageView) memberRow.findViewById(R.id.followCheckbox);
            holder.avatarView = (ImageView) memberRow.findViewById(R.id.avatar);
            holder.nameView = (TextView) memberRow.findViewById(R.id.followName);
            holder.addButton = (ImageView) memberRow.findViewById(R.id.followAdd);
            holder.removeButton = (ImageView) memberRow.findViewById(R.id.followRemove);

            holder.inviteButton = (ImageView) memberRow.findViewById(R.id.inviteBtn);
            holder.tagView = (TextView) memberRow.findViewById(R.id.followTag);
            // reset must come after the lookups above because it dereferences avatarView and
            // nameView.
            holder.reset();

            // The code below reads member fields directly, so this branch needs a member at this
            // position. The empty flags have to be true whenever a group has no members.
            MemberBean member = getMemberAt(groupPosition, childPosition);

            // The checkbox is shown only while the static active flag is set. Its image then
            // follows member.selected.
            if (AttentionActvity.active == false) {
                holder.checkBox.setVisibility(View.GONE);
            } else {
                holder.checkBox.setVisibility(View.VISIBLE);
                if (member.selected) {
                    holder.checkBox.setBackgroundResource(R.drawable.follow_item_checked);
                } else {
                    holder.checkBox.setBackgroundResource(R.drawable.follow_item_checkbox);
                }
            }

            // Example: after a long press on group 0, child 2 with userId 77, only that row gets
            // the highlight colour and every other row is painted white.
            if (groupPosition == selectedGroup && childPosition == selectedChild && selectedMemberId == member.userId) {
                memberRow.setBackgroundColor(Color.parseColor("#56515115"));
            } else {
                memberRow.setBackgroundColor(Color.parseColor("#ffffffff"));
            }

            // The tag view is shown only when volume is nonzero.
            if (member.volume != 0) {
                holder.tagView.setVisibility(View.VISIBLE);
            } else {
                holder.tagView.setVisibility(View.GONE);
            }

            // The group check at the end sets add and remove visibility again, so the final state
            // follows the group, not the permission.
            if (member.permission == 1) {
                holder.addButton.setVisibility(View.VISIBLE);
                holder.removeButton.setVisibility(View.VISIBLE);
            } else {
                holder.addButton.setVisibility(View.GONE);
                holder.removeButton.setVisibility(View.GONE);
            }

            int avatarIndex = 0;

            String name = member.nickname;
            String avatar = "";

            // 昵称中"**"之前的部分为头像编号
            if (name.indexOf("**") != -1) {
                // Example: nickname "3**Ann" gives avatar "3" and avatarIndex 3. A nickname that
                // starts with "**" gives an empty string and uses the default avatar.
                avatar = name.substring(0, name.indexOf("**"));
            }

            name = RoomHelper.extractBetweenMarkers(name);

            if (avatar != null && !"".equals(avatar)) {
                // parseInt throws NumberFormatException if the text before "**" is not a decimal
                // integer.
                avatarIndex = Integer.parseInt(avatar);

                Bitmap bitmap = activity.loadAvatar(avatarIndex);
                Bitmap bt = BitmapRounder.round(bitmap, 8.0f);
                // The bitmap from loadAvatar is recycled after rounding, so it must not be
                // shared and round must return a separate bitmap.
                bitmap.recycle();
                holder.avatarView.setImageBitmap(bt);
            } else {
                // Nicknames without "**" use avatar 0, with the same rounding and recycle order.
                Bitmap bitmap = activity.loadAvatar(0);
                Bitmap bt = BitmapRounder.round(bitmap, 8.0f);
                bitmap.recycle();
                holder.avatarView.setImageBitmap(bt);
            }

            holder.nameView.setText(name);

            // Each binding creates new listeners that capture this row's holder and member. A
            // listener always acts on the member the row was drawn with.
            holder.addButton.setOnClickListener(new AvatarClickListener(this, holder, member));

            // The invite button gets RemoveClickListener, which stores the member through
            // AttentionDao.
            holder.inviteButton.setOnClickListener(new RemoveClickListener(this, member));

            // 取消关注：打开长按时的成员菜单，其中有“取消关注”
            holder.removeButton.setOnClickListener(new UnfollowClickListener(this, member));

            // Group 0 shows the add and remove buttons and hides invite. Every other group shows
            // only the invite button.
            if (groupPosition == 0) {
                holder.removeButton.setVisibility(View.VISIBLE);
                holder.addButton.setVisibility(View.VISIBLE);
                holder.inviteButton.setVisibility(View.GONE);

            } else {
                holder.removeButton.setVisibility(View.GONE);
                holder.addButton.setVisibility(View.GONE);
                holder.inviteButton.setVisibility(View.VISIBLE);
            }
        }

        return memberRow;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null group list counts as zero children. The outer list must still have an entry for
        // every title, since getGroupCount uses tabTitles.length.
        if (members.get(groupPosition) != null) {
            return members.get(groupPosition).size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return activity.tabTitles[groupPosition];
    }

    @Override
    public int getGroupCount() {
        // Group count follows tabTitles, not the size of members.
        return activity.tabTitles.length;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new header row is inflated on every call, so the tag set below is never read back
        // through convertView here.
        View groupRow = LayoutInflater.from(activity).inflate(R.layout.follow_group_single_item, null);

        GroupViewHolder holder = new GroupViewHolder(this);
        holder.iconView = (ImageView) groupRow.findViewById(R.id.avatar);
        holder.labelView = (TextView) groupRow.findViewById(R.id.followName);

        groupRow.setTag(holder);

        holder.reset();

        // A flag of 0 shows button_expand_img and any other value shows left_arrow. The group
        // expand and collapse listeners keep these flags current.
        if (activity.groupExpanded[groupPosition] == 0) {
            holder.iconView.setImageResource(R.drawable.button_expand_img);
        } else {
            holder.iconView.setImageResource(R.drawable.left_arrow);
        }

        holder.labelView.setText(activity.tabTitles[groupPosition]);

        return groupRow;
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
