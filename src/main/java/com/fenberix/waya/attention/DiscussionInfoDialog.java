/*
 * Builds a dialog without a title from the fight tip layout, with the group name above a
 * comma-joined list of member labels. Both buttons share one click handler: the button relabelled
 * "删除" opens DisbandGroupDialog for the same group, and either button then closes this dialog.
 */
package com.fenberix.waya.attention;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fenberix.sdk.actual.logic.model.ChannelInfo;
import com.fenberix.sdk.actual.logic.model.FilterOptions;
import com.fenberix.waya.R;

/**
 * 语音群信息对话框：显示群名和成员，可删除该语音群
 */
class DiscussionInfoDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private ChannelInfo group;

	DiscussionInfoDialog(Context context, ChannelInfo group) {
		super(context);
		this.context = context;
		this.group = group;
	}

	private View createView() {
		View contentView = LayoutInflater.from(context).inflate(R.layout.fight_tip_dialog_layout, null);
		// 成员名用逗号隔开
		String members = "";
		// Each member is cast to FilterOptions and its label appended; labels A, B and C give
		// "A,B,C", and an empty member list leaves the second line empty.
		for (int i = 0; i < group.members.size(); i++) {
			if (i != 0) {
				members = members + ",";
			}
			members = members + ((FilterOptions) group.members.get(i)).label;
		}
		TextView messageView = (TextView) contentView.findViewById(R.id.fight_tip_message);
		messageView.setText(group.name + "\n" + members);
		Button okButton = (Button) contentView.findViewById(R.id.fight_ok);
		okButton.setText("确定");
		okButton.setOnClickListener(this);
		Button noButton = (Button) contentView.findViewById(R.id.fight_no);
		noButton.setText("删除");
		noButton.setOnClickListener(this);
		return contentView;
	}

	public void onClick(View v) {
		if (v.getId() == R.id.fight_no) {
			// The disband dialog is built on the stored context, not on this dialog, and is shown
			// before this one is dismissed.
			new DisbandGroupDialog(context, group).show();
		}
		dismiss();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires the window feature to be requested before setContentView, which fixes
		// the order of these two calls.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(createView());
	}
}
