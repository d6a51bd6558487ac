/*
 * Child-row click handler for the member list. Taps on the placeholder row of an empty group are
 * ignored, and any other tap highlights the row. Outside invite mode it opens ChatOtherActivity
 * for the tapped member. In invite mode it adds or removes the member in activity.selectedMembers,
 * after checking for duplicates, members already in the voice group and the size limit, then
 * refreshes the list and footer. It always returns false.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.ui.HelpDialog;
import com.fenberix.waya.attention.ChatOtherActivity;

class MemberChildClickListener implements ExpandableListView.OnChildClickListener {
	
	final NearestMemberListExtActivity activity;

	MemberChildClickListener(NearestMemberListExtActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView arg0, View arg1,
			int groupPosition, int childPosition, long arg4) {

		if( (groupPosition==0 && activity.isNearbyEmpty)||
				(groupPosition==1 && activity.isRecentEmpty) ){
			return false;
		}
		
		// The highlight is set before the member is checked, so rejected taps and taps on the
		// user's own row are highlighted too.
		activity.adapter.selectMember(groupPosition, childPosition);
		activity.adapter.notifyDataSetChanged();

		if (activity.isInviting) {

			MemberBean b = activity.adapter.getMemberBean(groupPosition, childPosition);
			// A null member, id 0 or the current user's own row cannot be invited.
			if (b == null || b.userId==0 || b.userId==RoomSession.getInstance().getCurrentMemberId()) 
				return false;
			
			// 当前序号为-1或已开麦时才可以邀请
			if (RoomSession.getInstance().getCurrentIndex()==-1 || RoomSession.getInstance().isMicOpen()) 
			{			
				// An unselected member is a candidate to add; which rule set applies depends on
				// whether DiscussGroupActivity.memberList already has entries.
				if (!activity.adapter.getMemberBean(groupPosition, childPosition).selected) {
	
					if (DiscussGroupActivity.memberList.size() > 0) {
	
						if (activity.isSelectedMember(activity.adapter.getMemberBean(groupPosition,
										childPosition).userId)) {
							MessageDialog d = new MessageDialog(
									activity, "该用户已被选择邀请了.");
							d.show();
							return false;
						}
	
						if (activity.isInDiscussGroup(activity.adapter.getMemberBean(
								groupPosition, childPosition).userId)) {
							String anmymousName = RoomHelper.extractBetweenMarkers(activity.adapter.getMemberBean(groupPosition, childPosition).nickname);
							MessageDialog d = new MessageDialog(
									activity, anmymousName+ "已在您当前所在的语音群里了.");
							d.show();
							return false;
						}
	
						int confirmedSize = DiscussGroupActivity.memberList.size();
						// The limit counts confirmed plus pending members: 3 confirmed and 2
						// selected gives 5 and is refused, while 3 and 1 gives 4 and is allowed.
						if (confirmedSize + activity.selectedMembers.size() >= 5) {
							MessageDialog d = new MessageDialog(
									activity, "您当前所在的语音群已达人数上限,无法邀请!");
							d.show();
							return false;
						}
	
						activity.adapter.getMemberBean(groupPosition, childPosition).selected = true;
						activity.selectedMembers.add(activity.adapter.getMemberBean(groupPosition, childPosition));
	
					} else {
	
						if (activity.isSelectedMember(activity.adapter.getMemberBean(groupPosition, childPosition).userId)) {
							MessageDialog d = new MessageDialog(
									activity, "该用户已被选择邀请了.");
							d.show();
							return false;
						}
	
						// With an empty confirmed list, four pending selections is the cap; the
						// text goes into FenberixActivity.rejectMessage before ToastHelper.show
						// runs.
						if (activity.selectedMembers.size() >=4 ) {
							FenberixActivity.instance.rejectMessage = "您当前所在的语音群已达人数上限,无法邀请!";
							new ToastHelper();
							ToastHelper
									.show(FenberixActivity.instance);
							return false;
						}
	
						// A result other than -1 means the member is already in the voice group,
						// so the dialog names them by the part of the nickname between its
						// markers.
						int memberIndex = activity.findMemberIndex(activity.adapter.getMemberBean(groupPosition, childPosition));
						if (memberIndex != -1) {
							String anmymousName = RoomHelper.extractBetweenMarkers(activity.adapter.getMemberBean(groupPosition, childPosition).nickname);
							MessageDialog d = new MessageDialog(
									activity, anmymousName+ "已在您当前所在的语音群里了.");
							d.show();
							return false;
						}
	
						memberIndex = activity.findMemberPosition(activity.adapter.getMemberBean(
								groupPosition, childPosition));
						// The member is added only when findMemberPosition returns -1; any other
						// result adds nothing and shows no dialog.
						if (memberIndex == -1) {
	
							// This branch checks the limit against HelpDialog.memberList: 2 there
							// plus 3 pending reaches 5 and is refused.
							if (HelpDialog.memberList.size()
									+ activity.selectedMembers.size() >= 5) {
								MessageDialog d = new MessageDialog(
										activity, "您当前所在的语音群已达人数上限,无法邀请!");
								d.show();
								return false;
							}
							// 加入选中人员列表
							activity.adapter.getMemberBean(groupPosition, childPosition).selected = true;
							activity.selectedMembers.add(activity.adapter.getMemberBean(
									groupPosition, childPosition));
						}
					}
	
				} else {
					// Tapping a selected member deselects it and removes the last selectedMembers
					// entry with the same userId.
					if (activity.adapter.getMemberBean(groupPosition, childPosition).selected) {// 已经选中,去掉:
						activity.adapter.getMemberBean(groupPosition, childPosition).selected = false;
						int found = -1;
						for(int i=0;i<activity.selectedMembers.size();i++){
							if(((MemberBean) activity.selectedMembers.get(i)).userId==activity.adapter.getMemberBean(groupPosition, childPosition).userId){
								found = i;
							}
						}
						if(found!=-1){
							activity.selectedMembers.remove(found);
						}
					}
				}
				// Both the add path and the remove path end here, so the checkboxes and footer
				// follow the new selection.
				activity.adapter.notifyDataSetChanged();
				activity.updateFooter();
			}
			else{
				// Reached when the current index is not -1 and the mic is not open.
				MessageDialog d = new MessageDialog(activity, "您不是当前所在语音群的队长,无法邀请!");
				d.show();
			}
		} else {
			// 此分支为非邀请状态下
			MemberBean p = activity.adapter.getMemberBean(groupPosition, childPosition);
			// Same null, 0 and self checks as in invite mode; the userId goes under the user_id
			// key and the nickname under the userid key.
			if(p==null || p.userId==0 || p.userId==RoomSession.getInstance().getCurrentMemberId()){
				return false;
			}
			Intent intent = new Intent(activity,ChatOtherActivity.class);
			intent.putExtra("user_id", p.userId);
			intent.putExtra("userid", p.nickname);
			activity.startActivity(intent);
		}
		return false;
	}

}
