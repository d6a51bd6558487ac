/*
 * Lets the user pick members to invite, in one of two layouts chosen by the session's temp id. At
 * zero or below, only followed contacts appear in a plain list backed by userList and
 * ContactListAdapter. Above zero, buildGroups fills groupData with room members and followed
 * contacts for an expandable list, as long as HallActivity or GuildActivity is alive.
 * selectedMembers is shared with the listener classes, and updateButtons shows the confirm button
 * and bottom bar while it is not empty.
 */
package com.fenberix.waya;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.sdk.actual.logic.model.MemberInfoBean;
import com.fenberix.sdk.actual.logic.model.PersonBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.MediaFileUtils;
import com.fenberix.sdk.actual.util.dao.AttentionDao;
import com.fenberix.waya.attention.ContactListAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *描述：选择并邀请成员的列表界面
 */
public class InviteMemberActivity extends BaseActivity {

	private InviteMemberActivity activity;
	private ExpandableListView groupListView;
	private ListView userListView;
	InviteMemberAdapter groupAdapter;
	ContactListAdapter userAdapter;
	int[] expandedState = { 0, 0 };
	String[] groupTitles = { "用户列表", "我的关注" };
	private Button confirmButton;
	private Button backButton;
	private LinearLayout bottomLayout;
	private LinearLayout emptyLayout;
	private AssetManager assets;

	/**
	 * groupData holds one ArrayList per title for the expandable mode; userList backs the plain
	 * contact list.
	 */
	ArrayList groupData = new ArrayList();
	ArrayList userList = new ArrayList();
	ArrayList selectedMembers = new ArrayList();
	private List assetList = null;
	private String assetDir = "waya/";
	private InputStream assetStream = null;

	/**
	 * The avatar number is the nickname text before the first "**": "12**Tom" gives 12, while
	 * "Tom" or "**Tom" gives 0. A non-numeric prefix makes parseInt throw, and the nickname must
	 * not be null.
	 */
	private Bitmap loadAvatar(MemberBean bean) {

		int avatar = 0;
		String nickname = bean.nickname;
		if (nickname.indexOf("**") != -1) {
			String str = nickname.substring(0, nickname.indexOf("**"));
			if (str != null && !"".equals(str)) {
				avatar = Integer.parseInt(str);
			}
		}
		return MediaFileUtils.loadLocalImage(avatar);

	}

	private void buildGroups() {

		this.groupData.clear();

		for (int i = 0; i < groupTitles.length; i++) {

			ArrayList al = new ArrayList();

			if (i == 0) {

				// Checks GuildActivity before HallActivity, so when both are alive the guild
				// room's members are used. When neither is alive, group 0 gets only the
				// placeholder.
				if (GuildActivity.instance != null) {

					// These are the session's own bean objects, so the reset loop below also
					// clears their selected.
					al.addAll(RoomSession.getInstance().getMemberList());
				} else if (HallActivity.instance != null) {
					new ArrayList();

					// In a hall, each listener PersonBean is copied into a new MemberBean that
					// carries only userId and nickname, and the current user is skipped.
					for (int j = 0; j < RoomSession.getInstance().listeners.size(); j++) {
						MemberBean bean = new MemberBean();

						bean.userId = ((PersonBean) RoomSession.getInstance().listeners.get(j)).userId;
						bean.nickname = ((PersonBean) RoomSession.getInstance().listeners.get(j)).nickname;

						if (bean.userId != RoomSession.getInstance().getCurrentMemberId()) {
							al.add(bean);
						}
					}
				}
				if (al.size() > 0) {

					emptyFriendFlag = false;
				}

				else {
					// Placeholder row, as in group 1; the flag records that the group is really
					// empty.
					emptyFriendFlag = true;
					al.add(new MemberBean());
				}
			} else {
				al.clear();
				al.addAll(AttentionDao.queryAll());

				if (al.size() > 0) {
					emptyAttentionFlag = false;
				}

				else {
					emptyAttentionFlag = true;
					al.add(new MemberBean());
				}

			}
			this.groupData.add(al);
		}
		// Clears selected on every bean, placeholders included, so the groups always open with
		// nothing chosen.
		for (int i = 0; i < this.groupData.size(); i++) {
			for (int j = 0; j < ((ArrayList) groupData.get(i)).size(); j++) {
				((MemberBean) ((ArrayList) groupData.get(i)).get(j)).selected = false;
			}
		}
	}

	/**
	 * Set by buildGroups and setupList; in the expandable mode the empty layout shows only when
	 * both flags are true.
	 */
	boolean emptyAttentionFlag = false;
	boolean emptyFriendFlag = false;

	/**
	 * True if any MemberInfoBean in DiscussGroupActivity.memberList has this userId.
	 */
	final boolean isInDiscussGroup(int memberId) {
		boolean existed = false;
		for (int i = 0; i < DiscussGroupActivity.memberList.size(); i++) {
			MemberInfoBean member = (MemberInfoBean) DiscussGroupActivity.memberList.get(i);
			if (memberId == member.userId)
				existed = true;
		}
		return existed;
	}

	private void setListeners() {

		userListView.setOnItemClickListener(new InviteMemberItemClickListener(this));

		this.backButton.setOnClickListener(new InviteMemberCloseListener(this));
		confirmButton.setOnClickListener(new InviteMemberConfirmListener(this));

		groupListView.setOnChildClickListener(new InviteMemberChildClickListener(this));
		assets = getAssets();
		try {
			assetList = Arrays.asList(assets.list("waya"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		groupListView = (ExpandableListView) findViewById(R.id.listArea);
		userListView = (ListView) findViewById(R.id.list);
		confirmButton = (Button) findViewById(R.id.remove_button);
		bottomLayout = (LinearLayout) findViewById(R.id.invite_layout);
		bottomLayout.setVisibility(View.GONE);
		confirmButton.setVisibility(View.GONE);
		backButton = (Button) findViewById(R.id.back_button);
		emptyLayout = (LinearLayout) findViewById(R.id.empty_contact_layout);

	}

	private void setupList() {
		selectedMembers.clear();

		// A temp id of zero or below picks the flat contact list, and in that mode the expandable
		// groups are never built.
		if (RoomSession.getInstance().getTempId() <= 0) {
			groupListView.setVisibility(View.GONE);
			userListView.setVisibility(View.VISIBLE);

			userList.clear();

			userList.addAll(AttentionDao.queryAll());

			if (userList.size() > 0) {

				emptyAttentionFlag = false;
				emptyLayout.setVisibility(View.GONE);
				userListView.setVisibility(View.VISIBLE);
			}

			else {
				emptyAttentionFlag = true;
				emptyLayout.setVisibility(View.VISIBLE);
				userListView.setVisibility(View.GONE);
			}
			userAdapter = new ContactListAdapter(this, userList);

			userAdapter.notifyDataSetChanged();

			userListView.setAdapter(userAdapter);

		} else {
			// The hall and guild branches do the same work. If neither activity is alive, no
			// adapter is set on the group list.
			if (HallActivity.instance != null) {
				groupListView.setVisibility(View.VISIBLE);
				userListView.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.GONE);
				groupData.clear();
				buildGroups();
				if (emptyAttentionFlag && emptyFriendFlag) {

					emptyLayout.setVisibility(View.VISIBLE);
					groupListView.setVisibility(View.GONE);
				} else {
					emptyLayout.setVisibility(View.GONE);
					groupListView.setVisibility(View.VISIBLE);
				}

				groupAdapter = new InviteMemberAdapter(this, groupData);

				groupAdapter.notifyDataSetChanged();

				groupListView.setAdapter(groupAdapter);

				// Expands both groups after the adapter is set, so the groups exist, then records
				// both as open in expandedState.
				groupListView.expandGroup(0);
				groupListView.expandGroup(1);
				expandedState[0] = 1;
				expandedState[1] = 1;
				groupAdapter.notifyDataSetChanged();
			} else if (GuildActivity.instance != null) {
				groupListView.setVisibility(View.VISIBLE);
				userListView.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.GONE);
				groupData.clear();
				buildGroups();
				if (emptyAttentionFlag && emptyFriendFlag) {

					emptyLayout.setVisibility(View.VISIBLE);
					groupListView.setVisibility(View.GONE);
				} else {
					emptyLayout.setVisibility(View.GONE);
					groupListView.setVisibility(View.VISIBLE);
				}

				groupAdapter = new InviteMemberAdapter(this, groupData);

				groupAdapter.notifyDataSetChanged();

				groupListView.setAdapter(groupAdapter);

				groupListView.expandGroup(0);
				groupListView.expandGroup(1);
				expandedState[0] = 1;
				expandedState[1] = 1;
				groupAdapter.notifyDataSetChanged();
			}

		}

		// The expand and collapse listeners are attached in every mode, after the list content is
		// set.
		groupListView.setOnGroupExpandListener(new InviteMemberGroupExpandListener(this));
		groupListView.setOnGroupCollapseListener(new InviteMemberGroupCollapseListener(this));

		this.setListeners();

	}

	/**
	 * Position of the first selected bean with this userId, or -1 if that member is not selected.
	 */
	protected int indexOfSelected(int aid) {
		int index = -1;
		for (int i = 0; i < selectedMembers.size(); i++) {
			if (aid == ((MemberBean) selectedMembers.get(i)).userId) {
				index = i;
				break;
			}
		}
		return index;
	}

	protected void updateButtons() {
		// Both modes apply the same rule: the confirm button and bottom bar are visible exactly
		// when selectedMembers is not empty.
		if (RoomSession.getInstance().getTempId() <= 0) {
			if (selectedMembers.size() > 0) {
				confirmButton.setVisibility(View.VISIBLE);
				bottomLayout.setVisibility(View.VISIBLE);
			} else {
				confirmButton.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.GONE);
			}

		} else {
			if (selectedMembers.size() > 0) {
				confirmButton.setVisibility(View.VISIBLE);
				bottomLayout.setVisibility(View.VISIBLE);
			} else {
				confirmButton.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.invite_member_activity_layout);
		activity = this;
		// initViews must come first, because setupList uses every view it looks up.
		initViews();
		setupList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The lists are emptied here, and buildGroups resets the selected flags on the next build.
		groupData.clear();

		userList.clear();
		confirmButton.setVisibility(View.GONE);
	}
}
