/*
 * Toggles invite mode on the member list activity. Leaving the mode clears every member's selected
 * flag and selectedMembers and hides the bottom bar and invite button. Entering it is refused with
 * a dialog when both member groups are empty. When RoomSession's index and retry count are both
 * above zero, a NewGroupConfirmDialog is shown instead. Every path except the empty-list refusal
 * ends by refreshing the adapter and the root background.
 */
package com.fenberix.waya;

import android.view.View;

import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.ui.NewGroupConfirmDialog;

class InviteModeToggleListener implements View.OnClickListener {

	final NearestMemberListExtActivity activity;
	
	InviteModeToggleListener(NearestMemberListExtActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		
		if (activity.isInviting) {
			activity.isInviting = false;
			for(int i=0;i<activity.groups.size();i++){
				for(int j=0;j<activity.groups.get(i).size();j++){
					activity.groups.get(i).get(j).selected = false;
				}
			}
			activity.bottomLayout.setVisibility(View.GONE);
			activity.inviteButton.setVisibility(View.GONE);
			activity.selectedMembers.clear();
		}
		else{
			if(RoomSession.getInstance().getCurrentIndex()>0 && RoomSession.getInstance().getRetryCount()>0){
				NewGroupConfirmDialog newDialog = new NewGroupConfirmDialog(activity);
				newDialog.show();
			}
			else{
				// Assumes at least two groups; groups.get(1) throws on a shorter list.
				int nearpeople = activity.groups.get(0).size();
				int frdpeople = activity.groups.get(1).size();
				if(nearpeople+frdpeople==0){
					MessageDialog d = new MessageDialog(activity,"当前用户列表为空,无法邀请");
					d.show();
					return;
				}
				for(int i=0;i<activity.groups.size();i++){
					for(int j=0;j<activity.groups.get(i).size();j++){
						activity.groups.get(i).get(j).selected = false;
					}
				}
				activity.isInviting = true;
				activity.selectedMembers.clear();
			}
		}
		
		if(activity.adapter!=null){
			activity.adapter.notifyDataSetChanged();
		}
		activity.rootLayout.setBackgroundResource(R.drawable.voice_bg_);
		activity.rootLayout.invalidate();
	}

}
