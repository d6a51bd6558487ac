package com.fenberix.waya.attention;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one contact row. The view fields must be assigned before clearViews is
 * called.
 */
class ItemViewHolder {
    ImageView iconView;
    // 头像
    ImageView avatarView;
    // 姓名
    TextView nameView;
    TextView subtitleView;
    TextView countView;
    TextView timeView;
    ImageView statusIcon;
    ImageView badgeView;

    final ContactListAdapter adapter;

    ItemViewHolder(ContactListAdapter adapter) {
        this.adapter = adapter;
    }

    // 清除数据
    public void clearViews() {
        // Only the avatar and name are reset. The other views keep their previous content.
        avatarView.setBackgroundDrawable(null);
        nameView.setText("");

    }
}
