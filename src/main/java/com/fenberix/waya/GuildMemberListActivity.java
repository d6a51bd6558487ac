/*
 * Shows the current guild room's members and the user's followed contacts as two expandable
 * groups, and lets the user select members and enter invite mode. onCreate reads the intent,
 * initViews binds the views and hands groupData to the adapter, and refreshList rebuilds groupData
 * through fillGroups, expands both groups and attaches the listeners. groupData, selectedMembers,
 * isInviting and each bean's selected flag are shared with the adapter and listener classes
 * through package access. sendInvitation tears down the room, voice and socket state held in
 * RoomSession and the SDK singletons before it switches the list into invite mode.
 */
package com.fenberix.waya;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.sdk.actual.logic.model.MemberInfoBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.logic.voice.AudioExtManager;
import com.fenberix.sdk.actual.ui.HelpDialog;
import com.fenberix.sdk.actual.util.MediaFileUtils;
import com.fenberix.sdk.actual.util.ListSorter;
import com.fenberix.sdk.actual.util.communication.socket.AudioSocketManager2;
import com.fenberix.sdk.actual.util.communication.socket.ControlSocketManager2;
import com.fenberix.sdk.actual.util.dao.AttentionDao;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *描述：公会群组界面的成员列表
 */
public class GuildMemberListActivity extends BaseActivity {

	/**
	 * Set in onCreate and cleared in onDestroy only while it still points to this activity, so
	 * other code reaches the live screen or sees null.
	 */
	public static GuildMemberListActivity instance;
	GuildMemberListAdapter adapter;
	private ExpandableListView groupList;

	/**
	 * Expanded flag per group, indexed like groupTitles; refreshList sets both to 1 after it
	 * expands the groups.
	 */
	int[] expandedState = { 0, 0 };
	String[] groupTitles = { "用户列表", "我的关注" };

	/**
	 * One ArrayList per title: index 0 holds the room members and index 1 the followed contacts. A
	 * group with no entries holds a single blank MemberBean, so the adapter still has a row to
	 * show.
	 */
	ArrayList groupData = new ArrayList();
	ArrayList selectedMembers = new ArrayList();
	Button removeButton;
	private Button backButton;
	private Button inviteButton;
	private AssetManager assets;
	RelativeLayout bottomLayout;
	LinearLayout inviteLayout;
	public boolean isInviting = false;
	public Handler handler = new GuildMemberListHandler(this);

	/**
	 * True if any bean in selectedMembers has this userId; the loop checks every entry even after
	 * a match.
	 */
	boolean isSelected(int memberId) {
		boolean existed = false;
		for (int i = 0; i < selectedMembers.size(); i++) {
			MemberBean sel = (MemberBean) selectedMembers.get(i);
			if (memberId == sel.userId)
				existed = true;
		}
		return existed;
	}

	/**
	 * 初始化界面的各个组件
	 */
	private void initViews() {
		groupList = (ExpandableListView) findViewById(R.id.listArea);
		inviteButton = (Button) findViewById(R.id.invite_group_button);

		removeButton = (Button) findViewById(R.id.remove_button);
		// The remove button and the invite bar both start hidden; updateButtons shows them once a
		// member is selected.
		removeButton.setVisibility(View.GONE);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
		backButton = (Button) findViewById(R.id.back_button);

		inviteLayout = (LinearLayout) findViewById(R.id.invite_layout);
		inviteLayout.setVisibility(View.GONE);

		// The adapter gets this same groupData instance, so fillGroups refills it in place with
		// clear and add, and notifyDataSetChanged then shows the new rows.
		adapter = new GuildMemberListAdapter(this, groupData);
		groupList.setAdapter(adapter);
	}

	final boolean isInDiscussGroup(int memberId) {
		boolean existed = false;
		for (int i = 0; i < DiscussGroupActivity.memberList.size(); i++) {
			MemberInfoBean member = DiscussGroupActivity.memberList.get(i);
			if (memberId == member.userId)
				existed = true;
		}
		return existed;
	}

	final Bitmap loadAvatar(int avatar) {
		return MediaFileUtils.loadLocalImage(avatar);

	}

	/**
	 * Set by fillGroups when a group got only the placeholder bean. Callers test these flags
	 * because a group's size is never zero after filling.
	 */
	boolean emptyAttentionGroup = false;
	boolean emptyUserGroup = false;

	/**
	 * 填充用户列表和关注列表的分组数据
	 */
	final void fillGroups() {
		groupData.clear();

		for (int i = 0; i < groupTitles.length; i++) {

			ArrayList al = new ArrayList();

			if (i == 0) {
				// Room members load only while GuildActivity is alive, otherwise group 0 gets the
				// placeholder. A null member list from the session leaves userList empty.
				userList.clear();
				if (GuildActivity.instance != null) {
					if (RoomSession.getInstance().getMemberList() != null) {
						userList.addAll(RoomSession.getInstance().getMemberList());

					}
					ListSorter.sortMembers(userList);

					al.addAll(userList);
				}
				if (al.size() > 0) {
					emptyUserGroup = false;
				}

				else {
					emptyUserGroup = true;
					// Placeholder row: with no members, group 0 becomes a single blank bean and
					// emptyUserGroup becomes true.
					al.add(new MemberBean());
				}
			} else if (i == 1) {
				al.clear();

				al.addAll(AttentionDao.queryAll());

				if (al.size() > 0) {
					emptyAttentionGroup = false;
				}

				else {
					emptyAttentionGroup = true;
					al.add(new MemberBean());
				}

			}
			this.groupData.add(al);
		}
	}

	private ArrayList userList = new ArrayList();

	/**
	 * 刷新当前界面列表
	 */
	private void refreshList() {
		selectedMembers.clear();

		// Without GuildActivity the list data stays untouched, but the listeners below are still
		// attached.
		if (GuildActivity.instance != null) {
			groupData.clear();
			fillGroups();

			if (groupData != null && groupData.size() > 1) {
				ArrayList listItemList1 = (ArrayList) groupData.get(0);
				ArrayList listItemList2 = (ArrayList) groupData.get(1);

				// Hides the invite button only when both groups hold just their placeholder, for
				// example no room members and no followed contacts.
				if ((listItemList1.size() == 0 || emptyUserGroup) && (listItemList2.size() == 0 || emptyAttentionGroup)) {
					inviteButton.setVisibility(View.GONE);
				} else {

					inviteButton.setVisibility(View.VISIBLE);
				}
			}

			adapter.notifyDataSetChanged();
			// Expands both groups after the data change so that their rows exist, then records
			// both as open in expandedState.
			groupList.expandGroup(0);
			groupList.expandGroup(1);
			expandedState[0] = 1;
			expandedState[1] = 1;
			adapter.notifyDataSetChanged();

		}
		groupList.setOnGroupExpandListener(new GuildMemberListGroupExpandListener(this));

		groupList.setOnGroupCollapseListener(new GuildMemberListGroupCollapseListener(this));

		groupList.setOnCreateContextMenuListener(new GuildMemberListContextMenuListener(this));

		setListeners();
	}

	/**
	 * 给各个按钮添加监听器
	 */
	private void setListeners() {
		backButton.setOnClickListener(new GuildMemberListCloseListener(this));

		inviteButton.setOnClickListener(new GuildMemberListInviteModeListener(this));
		removeButton.setOnClickListener(new GuildMemberListInviteConfirmListener(this));

		groupList.setOnChildClickListener(new GuildMemberListChildClickListener(this));

		assets = getAssets();
		try {
			assetList = Arrays.asList(assets.list("waya"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private List assetList = null;
	private String assetDir = "waya/";
	private InputStream assetStream = null;

	/**
	 * Returns the first matching position in HelpDialog.memberList, else the position in
	 * HelpDialog.speakerList, else -1. A bean found only at speakerList position 2 returns 2, so
	 * the number alone does not tell which list matched.
	 */
	protected int findMemberIndex(MemberBean bean) {
		int index = -1;
		for (int i = 0; i < HelpDialog.memberList.size(); i++) {
			if (HelpDialog.memberList.get(i).userId == bean.userId) {
				index = i;
				return index;
			}
		}

		for (int j = 0; j < HelpDialog.speakerList.size(); j++) {
			if (HelpDialog.speakerList.get(j).userId == bean.userId) {
				index = j;
				return index;
			}
		}

		return index;
	}

	/**
	* 有成员被选中时显示邀请栏和按钮，否则隐藏
	*/
	protected void updateButtons() {
		// state turns true once any bean in any group has selected set; the break leaves only the
		// inner loop.
		boolean state = false;

		for (int i = 0; i < groupData.size(); i++) {
			for (int j = 0; j < ((ArrayList) groupData.get(i)).size(); j++) {

				if (((MemberBean) ((ArrayList) groupData.get(i)).get(j)).selected) {
					state = true;
					break;
				}
			}

		}

		if (state) {
			inviteLayout.setVisibility(View.VISIBLE);
			removeButton.setVisibility(View.VISIBLE);
		} else {
			inviteLayout.setVisibility(View.GONE);
			removeButton.setVisibility(View.GONE);
		}

	}

	/**
	 * 判断该用户是否在关注列表中
	 */
	public boolean isAttended(int aid) {
		return AttentionDao.exists(aid);
	}

	/**
	 * Position of the first bean in HelpDialog.memberList with the same userId, or -1; speakerList
	 * is not searched.
	 */
	protected int indexInDiscussList(MemberBean bean) {
		int index = -1;
		for (int i = 0; i < HelpDialog.memberList.size(); i++) {
			if (HelpDialog.memberList.get(i).userId == bean.userId) {
				index = i;

				break;
			}
		}
		return index;
	}

	/**
	 * 退出当前房间，并清除列表的选中状态，进入邀请模式
	 */
	public void sendInvitation() {
		// All of the work below runs only when the session's current index is above zero;
		// otherwise the call does nothing.
		if (RoomSession.getInstance().getCurrentIndex() > 0) {
			DiscussGroupActivity.memberList.clear();
			HelpDialog.speakerList.clear();
			HelpDialog.memberList.clear();

			// Leaves the sub-room, sets the voice sub-room to 0 and leaves the socket room,
			// passing the session's member id and retry count, then turns on auto reconnect and
			// group link-up.
			if (VoiceRoomManager.currentInstance() != null) {
				VoiceRoomManager.currentInstance().leaveSubRoom(RoomSession.getInstance().getCurrentMemberId(),
						RoomSession.getInstance().getRetryCount(), RoomSession.getInstance().getCurrentIndex());
				VoiceRoomManager.currentInstance().setVoiceSubRoom(RoomSession.getInstance().getRetryCount(),
						RoomSession.getInstance().getCurrentMemberId(), 0);
				VoiceRoomManager.currentInstance().leaveSocketRoom(RoomSession.getInstance().getRetryCount(),
						RoomSession.getInstance().getCurrentMemberId());
				VoiceRoomManager.currentInstance().setAutoReconnect(true);
				VoiceRoomManager.currentInstance().setGroupLinkUp(true);
			}

			// These resets follow the manager calls because those calls read the current index and
			// member id from the session.
			RoomSession.getInstance().setTempId(0);
			RoomSession.getInstance().setCurrentIndex(-1);
			RoomSession.getInstance().setMicOpen(false);

			HelpDialog.speakerList.clear();
			HelpDialog.memberList.clear();

			if (AudioSocketManager2.getInstance() != null) {
				AudioSocketManager2.getInstance().releaseAll();
			}
			if (ControlSocketManager2.getInstance() != null) {
				ControlSocketManager2.getInstance().disconnectAll();

			}
			if (AudioExtManager.getInstance() != null) {
				AudioExtManager.getInstance().release();
			}

			// FenberixActivity is notified only when neither GuildActivity nor HallActivity is alive.
			if (GuildActivity.instance == null && HallActivity.instance == null && FenberixActivity.instance != null) {
				FenberixActivity.instance.uiHandler.sendEmptyMessage(84);
			}

			if (groupData != null && groupData.size() > 1) {

				ArrayList listItemList1 = (ArrayList) groupData.get(0);
				ArrayList listItemList2 = (ArrayList) groupData.get(1);

				// By this point the room has already been left, even when the empty-list dialog
				// ends the method here.
				if ((listItemList1.size() == 0 || emptyUserGroup) && (listItemList2.size() == 0 || emptyAttentionGroup)) {
					MessageDialog messageDialog = new MessageDialog(this, "当前用户列表为空,无法邀请");
					messageDialog.show();
					return;
				}
				for (int i = 0; i < groupData.size(); i++) {
					for (int j = 0; j < ((ArrayList) groupData.get(i)).size(); j++) {
						((MemberBean) ((ArrayList) groupData.get(i)).get(j)).selected = false;
					}
				}
				isInviting = true;

				selectedMembers.clear();
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.guild_member_list);
		instance = this;
		// A missing extra reads as 0. Any value other than 0 or -1 opens the screen straight in
		// invite mode.
		int userRole = getIntent().getIntExtra("user_id", 0);
		if (userRole != -1 && userRole != 0) {
			isInviting = true;
		}

		// initViews must run first, because refreshList uses the buttons, the list view and the
		// adapter it creates.
		initViews();
		refreshList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the selected flags on the bean objects themselves before dropping the lists, so
		// any other holder of the same beans sees them unselected.
		for (int i = 0; i < groupData.size(); i++) {
			for (int j = 0; j < ((ArrayList) groupData.get(i)).size(); j++) {
				((MemberBean) ((ArrayList) groupData.get(i)).get(j)).selected = false;
			}
		}
		groupData.clear();
		// Removes every pending message and callback so none of them reach this activity after it
		// is destroyed.
		handler.removeCallbacksAndMessages(null);
		if (instance == this) {
			instance = null;
		}
	}

}
