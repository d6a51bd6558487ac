/*
 * Lists the members of the current group with their speaker flags. onCreate publishes the static
 * instance, then initViews binds an adapter to the members list, then loadMembers fills that list.
 * loadMembers reads stored user rows selected by two RoomSession values and builds a
 * MemberInfoBean for each. Each bean's online and present flags come from scanning
 * HelpDialog.speakerList for its userId.
 */
package com.fenberix.waya;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.fenberix.sdk.actual.android.adapter.MemberListAdapter2;
import com.fenberix.sdk.actual.logic.model.FilterOptions;
import com.fenberix.sdk.actual.logic.model.MemberInfoBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.ui.HelpDialog;
import com.fenberix.sdk.actual.util.dao.DiscussionUserDao;

import java.util.ArrayList;

public class GroupMemberListActivity extends BaseActivity {
	
	// 列表数据
	private ArrayList members = new ArrayList();

	private ListView memberList = null;
	private MemberListAdapter2 memberAdapter = null;
	/**
	 * Static handle to the live activity, set in onCreate and cleared in onDestroy; it is null
	 * when no instance is alive.
	 */
	public static GroupMemberListActivity instance;


	
	private void initViews(){
		Button closeButton = (Button)findViewById(R.id.btnCommonClose);
		closeButton.setOnClickListener(new GroupMemberListCloseListener(this));
		memberList = (ListView)findViewById(R.id.lvMembers);
		memberAdapter = new MemberListAdapter2(this, members);
		memberList.setAdapter(memberAdapter);
		memberList.setOnItemClickListener(new GroupMemberItemClickListener(this));
	}
	/**
	 * Rebuilds members from the stored users for the current group (retry count) and index. The list is
	 * cleared first, so a null or empty result leaves it empty and the adapter is not notified.
	 */
	public void loadMembers(){
		members.clear();
		ArrayList list = DiscussionUserDao.loadUsers(RoomSession.getInstance().getRetryCount(), RoomSession.getInstance().getCurrentIndex());
		if(list != null && list.size() > 0){
			for(int i = 0; i < list.size(); i++){
				MemberInfoBean member = new MemberInfoBean();
				// Each stored row is cast to FilterOptions; its mode becomes the userId and its
				// label the nickname.
				member.userId = ((FilterOptions)list.get(i)).mode;
				member.nickname = ((FilterOptions)list.get(i)).label;
				member.online = isMemberSelected(member.userId);
				member.present = containsMember(member.userId);
				members.add(member);
			}
			memberAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Linear scan of speakerList that is true as soon as any entry has the same userId, and false
	 * when the list is null or empty.
	 */
	public boolean containsMember(int id){
		if(HelpDialog.speakerList != null && HelpDialog.speakerList.size() > 0){
			for (int j = 0; j < HelpDialog.speakerList.size(); j++) {
				if (id == ((MemberInfoBean)HelpDialog.speakerList.get(j)).userId) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Returns the online flag of the first entry matching id, so entries (5, online) then (5,
	 * offline) give true for 5; gives false with no match or a null/empty list.
	 */
	public boolean isMemberSelected(int id){
		if(HelpDialog.speakerList != null && HelpDialog.speakerList.size() > 0){
			for (int j = 0; j < HelpDialog.speakerList.size(); j++) {
				if (id == ((MemberInfoBean)HelpDialog.speakerList.get(j)).userId) {
					return ((MemberInfoBean)HelpDialog.speakerList.get(j)).online;
				}
			}
		}
		return false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_member_layout);

		instance = this;
		// initViews must run first because loadMembers calls memberAdapter.notifyDataSetChanged,
		// and memberAdapter is null until initViews creates it.
		initViews();
		loadMembers();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}
}
