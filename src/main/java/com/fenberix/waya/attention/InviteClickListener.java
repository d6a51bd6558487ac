/*
 * Completes an invite from selection mode. With nothing selected it shows a prompt and changes
 * nothing else, so selection mode stays on. Otherwise it gathers every member flagged selected
 * across all groups and appends each one as a MemberInfoBean to HelpDialog's shared static
 * memberList. It then posts the gathered list to FenberixActivity's timerHandler as message
 * 1048630, leaves selection mode and hides the bottom bar.
 */
package com.fenberix.waya.attention;

import android.os.Message;
import android.view.View;

import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.sdk.actual.logic.model.MemberInfoBean;
import com.fenberix.sdk.actual.ui.HelpDialog;
import com.fenberix.waya.DiscussGroupActivity;
import com.fenberix.waya.MessageDialog;
import com.fenberix.waya.R;
import com.fenberix.waya.FenberixActivity;

import java.util.ArrayList;

class InviteClickListener implements View.OnClickListener {
	final AttentionActvity activity;
	
	InviteClickListener(AttentionActvity paramAttentionActvity) {
		this.activity = paramAttentionActvity;
	}

	@Override
	public void onClick(View v) {
		
		// addedMembers is cleared on every click, including when nothing is selected.
		activity.addedMembers.clear();
		
		// Only a zero result stops here. Any other value goes on to scan the selected flags, and
		// the scan, not this count, decides what is sent.
		if(activity.countSelected() == 0){
			MessageDialog msg = new MessageDialog(activity, "请选择您要邀请的对象.");
			msg.show();
		}else{
			if(activity.groupItems.size() > 0){
				//将所有选中的好友放到selectedMembers中.
				ArrayList<MemberBean> selectedMembers = new ArrayList<MemberBean>();
				for(int i = 0; i < activity.groupItems.size(); i++){
					for(int j = 0; j < activity.groupItems.get(i).size(); j++){
						if(activity.groupItems.get(i).get(j).selected){
							selectedMembers.add(activity.groupItems.get(i).get(j));
						}
					}
				}
			
				if(selectedMembers.size() > 0){
					for(int i = 0; i < selectedMembers.size(); i++){
						//将邀请的成员添加到帮助对话框中的成员列表中.
						MemberInfoBean item = new MemberInfoBean();
						item.userId = selectedMembers.get(i).userId;
						item.nickname = selectedMembers.get(i).nickname;
						HelpDialog.memberList.add(item);
						// updateMemberStatus runs once for each appended member, so an open
						// discussion screen refreshes after every addition rather than once at the
						// end.
						if(DiscussGroupActivity.instance != null){
							DiscussGroupActivity.instance.updateMemberStatus();
						}
					}
				}

				if(selectedMembers.size() > 0){
					if(FenberixActivity.instance != null){
						
						// If FenberixActivity has no instance, the collected list is dropped without
						// a message.
						Message msg = FenberixActivity.instance.timerHandler.obtainMessage(1048630);
						
						msg.obj = selectedMembers;
						msg.sendToTarget();
					}
				}
			}
			
			// Selection mode ends even when groupItems is empty.
			activity.count = 0;
			// Clearing the static active flag makes the adapter hide the row checkboxes on the
			// redraw below. The members' selected flags are left as they are.
			AttentionActvity.active = false;
			activity.bottomBar.setVisibility(View.GONE);
			activity.listAdapter.notifyDataSetChanged();
			activity.bottomBar.setBackgroundResource(R.drawable.follow_blank_bg);
		}
		
	}
}
