/*
 * Drives the voice discussion-group screen: it rebuilds the static memberList from rows that
 * DiscussionUserDao stores under the session's retry count and current index. It then marks each
 * row from HelpDialog.speakerList, appends pending invitees from HelpDialog.memberList, and
 * redraws a grid adapter bound to that same list. Handlers and listeners are each built with this
 * activity, and removeInvitee calls back through the static instance, which is set in onCreate and
 * cleared in onDestroy. onCreate must run initViews before updateMemberStatus, because the latter
 * writes to the count label, the adapter and the invite button.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenberix.sdk.actual.android.adapter.MemberListAdapter2;
import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.model.FilterOptions;
import com.fenberix.sdk.actual.logic.model.MemberInfoBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.ui.HelpDialog;
import com.fenberix.sdk.actual.ui.OptionDialog;
import com.fenberix.sdk.actual.ui.WaitingDialog;
import com.fenberix.sdk.actual.util.DialogUtils;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.dao.DiscussionGroupDao;
import com.fenberix.sdk.actual.util.dao.DiscussionUserDao;
import com.fenberix.waya.attention.AttentionActvity;
import com.fenberix.waya.attention.ChatMessage;

import java.util.ArrayList;

/**
 * 讨论群页
 * 
 */
public class DiscussGroupActivity extends BaseActivity {
	// 聚聊所有成员
	public static ArrayList groupMembers = new ArrayList();
	// 聚聊成员列表
	public static ArrayList<MemberInfoBean> memberList = new ArrayList<MemberInfoBean>();
	private Button backButton;
	TextView speakersTv;
	Button talkButton;
	private Button addButton;
	private TextView bcTv;
	ImageView volumeIcon;
	private GridView gridView;
	/**
	 * mode 1 makes the back key open the leave dialog instead of taking the default back path; see
	 * onKeyDown.
	 */
	private int mode;

	// 记录2次单击的第一次时间
	long latestTime = 0;
	// 记录2次单击的第2次时间
	long currentTime = 0;
	// 群聊ID
	private int guildId = -1;
	/**
	 * Both ids start at -1 and are replaced from the intent in onCreate, where a missing extra
	 * gives 0.
	 */
	int subRoomId = -1;

	ArrayList selectedMembers = new ArrayList();
	MemberListAdapter2 gridAdapter = null;

	public ArrayList pendingMembers = new ArrayList();

	public WaitingDialog loadingDialog;
	public Handler roomHandler = new DiscussGroupHandler(this);
	/**
	 * Non-null only between onCreate and onDestroy; removeInvitee and showDialog check it before
	 * calling into the screen.
	 */
	public static DiscussGroupActivity instance;

	Button invite;
	public Handler voiceHandler = new DiscussUiHandler(this);
	public Handler messageHandler = new DiscussMessageHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.discussgroup_activity);

		instance = this;
		// Stays true while this screen exists; onDestroy resets it.
		RoomHelper.inGuild = true;

		// 初始化UI组件
		initViews();

		// 加载群成员到内存
		loadGroupMembers();
		// 更新成员状态
		updateMemberStatus();
		// 如果大厅存在，通知大厅
		if (FenberixActivity.instance != null) {
			// Message 85 is sent only when the hall activity exists; onKeyDown sends 84 on the way
			// out.
			FenberixActivity.instance.uiHandler.sendEmptyMessage(85);
		}

		// 获得聚聊进入参数
		Intent intent = getIntent();
		// The extra key is read as "guilId"; a missing extra yields 0, which the check below
		// treats like -1 and so skips the channel switch.
		guildId = intent.getIntExtra("guilId", 0);
		subRoomId = intent.getIntExtra("IN_SUBROOM", 0);
		// setMaxMembers receives the sub-room id as given, including 0 when the extra is absent.
		RoomSession.getInstance().setMaxMembers(subRoomId);
		// Example: guilId 12 and IN_SUBROOM 3 show the waiting dialog and switch to channel 12;
		// either id being 0 or -1 leaves the screen without a switch.
		if (guildId != -1 && subRoomId != -1 && guildId != 0 && subRoomId != 0) {
			loadingDialog = new WaitingDialog(this);
			loadingDialog.show();
			VoiceRoomManager.currentInstance().switchChannel(guildId);
		}
	}

	@Override
	protected void onDestroy() {
		// Clearing instance first makes removeInvitee and showDialog stop calling into this
		// screen, and open dialogs are dismissed before super.onDestroy runs.
		instance = null;
		RoomHelper.inGuild = false;
		DialogUtils.dismissDialogs();

		super.onDestroy();
	}

	/**
	 * Returns the position of the first memberList entry with the same userId, or -1 when none
	 * matches; updateMemberStatus uses it to map speakers onto rows.
	 */
	private int indexOfMember(MemberInfoBean mi) {
		int index = -1;

		for (int i = 0; i < memberList.size(); i++) {
			if (((MemberInfoBean) memberList.get(i)).userId == mi.userId) {
				index = i;

				break;
			}
		}

		return index;
	}

	/**
	 * 更新成员状态
	 */
	private void updateMemberState(MemberInfoBean mi) {
		// 如果群成员列表中不存在这个群成员
		if (!DiscussionUserDao.hasUser(RoomSession.getInstance()
				.getRetryCount(), RoomSession.getInstance().getCurrentIndex(),
				mi.userId)) {
			// 同时在讨论标判断用户麦克是否开启
			if (mi.online == true) {
				// 插入成员
				DiscussionUserDao.insertUser(RoomSession.getInstance()
						.getRetryCount(), RoomSession.getInstance()
						.getCurrentIndex(), mi.userId, mi.nickname);
			} else {
				// 插入成员
				DiscussionUserDao.insertUser(RoomSession.getInstance()
						.getRetryCount(), RoomSession.getInstance()
						.getCurrentIndex(), mi.userId, mi.nickname);
			}

		}

	}

	/**
	 * Clears the list currently held, then points groupMembers at the new list from loadUsers, so
	 * any code still holding the old reference sees it empty.
	 */
	private void loadGroupMembers() {
		groupMembers.clear();
		groupMembers = DiscussionUserDao.loadUsers(RoomSession.getInstance()
				.getRetryCount(), RoomSession.getInstance().getCurrentIndex());
	}

	/**
	 * Looks up dest in memberList; the loop has no break, so with duplicate ids the last nickname
	 * wins. A miss clears the text but leaves the label's visibility as it was.
	 */
	final void showSpeaker(int dest) {
		String speakingMember = "";
		int index = -1;

		for (int i = 0; i < memberList.size(); i++) {
			if (((MemberInfoBean) memberList.get(i)).userId == dest) {
				speakingMember = ((MemberInfoBean) memberList.get(i)).nickname;
				index = i;
			}
		}
		// 在成员列表中
		if (index != -1) {
			String desc = speakingMember + "正在说话...";
			// 显示正在说话的文字
			speakersTv.setVisibility(View.VISIBLE);
			speakersTv.setText(desc);
			speakersTv.invalidate();
		} else {
			speakersTv.setText("");
		}
	}

	/**
	 * Same lookup as showSpeaker, plus feedback on who holds the floor: for the local member it
	 * shows the volume icon and the pressed talk-button background, and for anyone else it hides
	 * the icon and shows a toast asking to wait. Unknown ids only clear the text.
	 */
	final void showSpeakingMember(int dest) {
		String speakingMember = "";
		int index = -1;

		for (int i = 0; i < memberList.size(); i++) {
			// 如果成员列表中的成员id和当前的成员id相匹配
			if (((MemberInfoBean) memberList.get(i)).userId == dest) {
				// 找到正在说话的成员名字
				speakingMember = ((MemberInfoBean) memberList.get(i)).nickname;
				index = i;
			}
		}

		if (index != -1) {
			// 判断这个正在说话的人是不是自己
			if (dest == RoomSession.getInstance().getCurrentMemberId()) {
				// 显示音量图标
				volumeIcon.setVisibility(View.VISIBLE);
				// 让这个按钮变高亮
				talkButton.setBackgroundResource(R.drawable.btn_speaking_press);
			} else {
				volumeIcon.setVisibility(View.GONE);
				String desc = speakingMember + "正在说话,请稍后...";
				Toast.makeText(DiscussGroupActivity.this, desc, 1000).show();
			}
			String desc = speakingMember + "正在说话...";
			// 显示正在说话的文字
			speakersTv.setVisibility(View.VISIBLE);
			speakersTv.setText(desc);
			speakersTv.invalidate();
		} else {
			speakersTv.setText("");
		}
	}

	private void initViews() {
		// 初始化正在说话的人
		speakersTv = (TextView) findViewById(R.id.txt_speak_name);
		backButton = (Button) findViewById(R.id.btn_return);
		talkButton = (Button) findViewById(R.id.btn_microphone);
		addButton = (Button) findViewById(R.id.btn_quit);
		bcTv = (TextView) findViewById(R.id.txt_person_count);
		volumeIcon = (ImageView) findViewById(R.id.iv_sound_waves_state);
		gridView = (GridView) findViewById(R.id.gv_user_list);
		// The adapter wraps the static memberList itself, so every method that edits memberList
		// must call notifyDataSetChanged for the grid to redraw.
		gridAdapter = new MemberListAdapter2(this, memberList);
		gridView.setAdapter(gridAdapter);

		invite = (Button) findViewById(R.id.btn_add);
		// 如果自己可以说话并且不在公会房间就显示出来
		if (RoomSession.getInstance().isMicOpen()
				&& (HallActivity.instance == null || !HallActivity.instance.isGuildRoom)) {
			// Invite shows only when the local mic is open and either no hall exists or the hall
			// is not a guild room; updateMemberStatus repeats this check.
			invite.setVisibility(View.VISIBLE);
		} else {
			// 隐藏
			invite.setVisibility(View.GONE);
		}

		// Listeners are attached last because they use the views found above.
		setListeners();
	}

	/**
	 * 刷新成员列表
	 */
	public void refreshMemberList() {
		// Rebuilds memberList from storage and drops flags set by earlier calls; callers that need
		// other present or online values apply them afterwards.
		memberList.clear();
		ArrayList members = new ArrayList();
		// 从数据库中加载聚聊信息
		members = DiscussionUserDao.loadUsers(RoomSession.getInstance()
				.getRetryCount(), RoomSession.getInstance().getCurrentIndex());

		// Each stored FilterOptions row maps mode to userId and label to nickname, and takes
		// online and present from HelpDialog.speakerList. Example: three rows set the count to
		// "3".
		if (members != null && members.size() > 0) {
			bcTv.setText("" + members.size());
			for (int i = 0; i < members.size(); i++) {
				MemberInfoBean mi = new MemberInfoBean();
				mi.userId = ((FilterOptions) members.get(i)).mode;
				mi.nickname = ((FilterOptions) members.get(i)).label;
				// 是否在讨论标
				mi.online = isMemberSpeaker(mi.userId);
				// 当前讨论标成员是否有麦
				mi.present = isMemberSelected(mi.userId);

				// 添加到讨论标列表
				memberList.add(mi);
			}
			gridAdapter.notifyDataSetChanged();
		} else {
			// With no stored rows the count shows 1 and the adapter is not notified.
			bcTv.setText("1");
		}
	}

	/**
	 * 同步讨论标
	 * 
	 * @param dest
	 */
	protected void syncSelectedMembers(int dest) {
		// 插入自己，同时在讨论标判断用户麦克是否开启
		if (DiscussionUserDao.hasUser(RoomSession.getInstance()
				.getRetryCount(), RoomSession.getInstance().getCurrentIndex(),
				RoomSession.getInstance().getCurrentMemberId()) != true) {
			// 自己在麦上
			if (RoomSession.getInstance().isMicOpen()) {
				// 插入成员
				DiscussionUserDao.insertUser(RoomSession.getInstance()
						.getRetryCount(), RoomSession.getInstance()
						.getCurrentIndex(), RoomSession.getInstance()
						.getCurrentMemberId(), "我");
			} else {
				// 插入成员
				DiscussionUserDao.insertUser(RoomSession.getInstance()
						.getRetryCount(), RoomSession.getInstance()
						.getCurrentIndex(), RoomSession.getInstance()
						.getCurrentMemberId(), "我");
			}
		}

		// 讨论标里面有用户的时候
		if (HelpDialog.speakerList.size() != 0) {
			// Walks HelpDialog.speakerList in order and stores each speaker under the session key
			// with its nickname; dest does not change what is stored.
			for (int i = 0; i < HelpDialog.speakerList.size(); i++) {
				MemberInfoBean mi = (MemberInfoBean) HelpDialog.speakerList
						.get(i);

				// 如果群成员列表中已存在这个群成员，直接返回
				if (DiscussionUserDao.hasUser(RoomSession.getInstance()
						.getRetryCount(), RoomSession.getInstance()
						.getCurrentIndex(), mi.userId) == true) {
					// Returning here ends the whole method, so later speakers and the member-list
					// reload below are skipped for this call.
					return;
				}

				// 当前成员是否是刚被选中的人
				if (dest == mi.userId) {
					// 插入成员
					DiscussionUserDao.insertUser(RoomSession.getInstance()
							.getRetryCount(), RoomSession.getInstance()
							.getCurrentIndex(), mi.userId, mi.nickname);
				} else {
					// 插入成员
					DiscussionUserDao.insertUser(RoomSession.getInstance()
							.getRetryCount(), RoomSession.getInstance()
							.getCurrentIndex(), mi.userId, mi.nickname);
				}
			}

			// Reached only when every speaker was newly inserted; an open member list screen then
			// reloads.
			if (GroupMemberListActivity.instance != null) {
				GroupMemberListActivity.instance.loadMembers();
			}
		}
	}

	/**
	 * 增加用户(用户进入聚聊)
	 * 
	 * @param mi
	 */
	protected void addMember(MemberInfoBean mi) {
		memberList.clear();
		refreshMemberList();
		// After the rebuild, mi is matched by userId: a stored member gets present set on its
		// rebuilt row, and a new one is appended with present true.
		int index = -1;
		for (int j = 0; j < memberList.size(); j++) {
			if (mi.userId == ((MemberInfoBean) memberList.get(j)).userId) {
				index = j;
			}
		}

		// 没有在成员列表中存在，添加成员，把成员标志设置为true
		if (index == -1) {
			// 当前讨论标成员是否有麦
			mi.present = true;
			// mi itself is added, so later edits to that object show in the grid.
			memberList.add(mi);
		} else {
			((MemberInfoBean) memberList.get(index)).present = true;
		}
		gridAdapter.notifyDataSetChanged();

	}

	/**
	 * 用户拒绝进入聚聊
	 * 
	 * @param cm
	 */
	protected void onInviteRejected(ChatMessage cm) {
		// Both searches keep the last match. The sender is removed from the pending invitees in
		// HelpDialog.memberList with a toast naming them, and from memberList if shown there;
		// either may be absent on its own.
		int index = -1;
		// 在邀请列表中查找这个用户
		for (int i = 0; i < HelpDialog.memberList.size(); i++) {
			if (((MemberInfoBean) HelpDialog.memberList.get(i)).userId == cm.senderId) {
				index = i;
			}
		}

		int memberIndex = -1;
		// 指定会话中有这个用户
		for (int k = 0; k < memberList.size(); k++) {
			if (((MemberInfoBean) memberList.get(k)).userId == cm.senderId) {
				memberIndex = k;
			}
		}

		// 拒绝群邀请
		if (index != -1) {
			Toast
					.makeText(
							DiscussGroupActivity.this,
							RoomHelper
									.extractBetweenMarkers(((MemberInfoBean) HelpDialog.memberList
											.get(index)).nickname)
									+ "拒绝您的语音群邀请", 2000)
					.show();

			// 拒绝了就从讨论标内容中移除讨论标中加载进来的成员
			HelpDialog.memberList.remove(index);
		}

		// 这个用户在会话中
		if (memberIndex != -1) {
			// 移除了被拒绝的用户
			memberList.remove(memberIndex);
			updateCount();
			bcTv.setText(memberList.size() + "");
		}
	}

	/**
	 * 设置麦上成员显示
	 * 
	 * @param memberList2
	 */
	protected void applyMemberSelection(ArrayList memberList2) {
		// 清空记录并获取最新记录
		memberList.clear();
		// Rebuilt rows already carry present from HelpDialog.speakerList; this loop only sets
		// present to true for ids found in memberList2 and never clears it. Example: rows for ids
		// 5 and 7 with memberList2 holding 7 mark row 7.
		refreshMemberList();

		// 遍历讨论标
		for (int j = 0; j < memberList.size(); j++) {
			for (int i = 0; i < memberList2.size(); i++) {
				// 当前成员有麦
				if ((((MemberInfoBean) memberList.get(j)).userId == ((MemberInfoBean) memberList2
						.get(i)).userId)) {
					((MemberInfoBean) memberList.get(j)).present = true;
				}
			}
		}

		gridAdapter.notifyDataSetChanged();
	}

	/**
	 * 更新成员状态
	 */
	public void updateMemberStatus() {
		// Refresh first, then reset every present flag, so presence comes only from the speaker
		// loop below and not from refreshMemberList.
		refreshMemberList();

		// 重置讨论标状态
		for (int i = 0; i < memberList.size(); i++) {
			// 是否有麦
			((MemberInfoBean) memberList.get(i)).present = false;
		}

		// 添加用户至讨论标
		if (HelpDialog.speakerList.size() != 0) {
			for (int i = 0; i < HelpDialog.speakerList.size(); i++) {
				// 在群组成员列表中返回群组成员位置
				int index = indexOfMember((MemberInfoBean) HelpDialog.speakerList
						.get(i));

				// Speakers without a stored row are skipped; matched rows get present, and online
				// when the speaker reports it.
				if (index != -1) {
					// 讨论标中是否有人
					if (((MemberInfoBean) HelpDialog.speakerList.get(i)).online == true) {
						// 是否在麦上
						((MemberInfoBean) memberList.get(index)).online = true;
					}

					// 当前成员是否有麦,成员是否确认进入讨论标,
					((MemberInfoBean) memberList.get(index)).present = true;
				}
			}
		}

		// Pending invitees are appended after the stored rows, flagged muted, and not checked
		// against them, so the count below includes them. Example: two stored rows and one invitee
		// show "3". The objects are shared with HelpDialog.memberList, so muted changes there too.
		for (int i = 0; i < HelpDialog.memberList.size(); i++) {
			((MemberInfoBean) HelpDialog.memberList.get(i)).muted = true;
			memberList.add((MemberInfoBean) HelpDialog.memberList.get(i));
		}

		bcTv.setText("" + memberList.size());
		gridAdapter.notifyDataSetChanged();
		// 若用户在麦上，则允许讨论标邀请
		if (RoomSession.getInstance().isMicOpen()
				&& (HallActivity.instance == null || !HallActivity.instance.isGuildRoom)) {
			invite.setVisibility(View.VISIBLE);
		} else {
			// 隐藏
			invite.setVisibility(View.GONE);
		}
		gridView.invalidate();
	}

	/**
	 * Drops the last invitee in HelpDialog.memberList whose userId equals dest, then rebuilds the
	 * grid through the static instance; an empty list or no match changes nothing.
	 */
	public void removeInvitee(int dest) {

		if (HelpDialog.memberList.size() != 0) {
			int returnIndex = -1;
			for (int i = 0; i < HelpDialog.memberList.size(); i++) {
				if (dest == ((MemberInfoBean) HelpDialog.memberList.get(i)).userId) {
					returnIndex = i;
				}
			}

			if (returnIndex != -1) {
				HelpDialog.memberList.remove(returnIndex);
				if (instance != null) {
					instance.updateMemberStatus();
				}
			}
		}
	}

	/**
	 * Records the group once per session key, and only when no stored group exists and speakerList
	 * is non-empty. The label joins the nicknames, each followed by a comma, e.g. "A,B,", and is
	 * stored with the session head URL and 0.
	 */
	protected void notifyAttentionUpdate() {
		// 群信息加入关注列表
		if (DiscussionGroupDao.hasGroup(RoomSession.getInstance()
				.getRetryCount(), RoomSession.getInstance().getCurrentIndex()) != true
				&& HelpDialog.speakerList.size() != 0) {
			String label = "";
			for (int i = 0; i < HelpDialog.speakerList.size(); i++) {
				label += ((MemberInfoBean) HelpDialog.speakerList.get(i)).nickname
						+ ",";
			}

			long rowId = DiscussionGroupDao.insertGroup(RoomSession
					.getInstance().getRetryCount(), RoomSession.getInstance()
					.getHeadUrl(), RoomSession.getInstance().getCurrentIndex(),
					label, 0);

			// Any row id other than -1 counts as stored and refreshes an open attention screen.
			if (rowId != -1) {
				if (AttentionActvity.instance != null) {
					AttentionActvity.instance.refreshGroupList();
				}
			}
		}
	}

	/**
	 * True when code equals the userId of any entry in speakerList; a null or empty list gives
	 * false.
	 */
	public boolean isMemberSelected(int code) {
		boolean isSelected = false;

		if (HelpDialog.speakerList != null && HelpDialog.speakerList.size() > 0) {
			for (int i = 0; i < HelpDialog.speakerList.size(); i++) {
				// 是否包含在群成员列表中
				if (code == ((MemberInfoBean) HelpDialog.speakerList.get(i)).userId) {
					// 是
					isSelected = true;
					break;
				}
			}
		}
		return isSelected;
	}

	/**
	 * The count comes from memberList's current size, which includes appended invitees.
	 */
	public void updateCount() {
		bcTv.setText("" + memberList.size());
		if (gridAdapter != null) {
			gridAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Returns the online flag of the first speaker with this id, or false when none matches, so an
	 * id can be selected yet not count as a speaker.
	 */
	public boolean isMemberSpeaker(int code) {
		boolean isSpeaker = false;

		if (HelpDialog.speakerList != null && HelpDialog.speakerList.size() > 0) {
			for (int i = 0; i < HelpDialog.speakerList.size(); i++) {
				if (code == ((MemberInfoBean) HelpDialog.speakerList.get(i)).userId) {
					isSpeaker = ((MemberInfoBean) HelpDialog.speakerList.get(i)).online;
					break;
				}
			}
		}
		return isSpeaker;
	}

	/**
	 * Does nothing once the activity is finishing or instance is cleared; with finish set, the
	 * dialog gets an ActivityCloseListener for this activity, otherwise no listener.
	 */
	void showDialog(String msg, boolean finish) {

		if (!isFinishing()) {
			if (finish) {
				if (instance != null) {
					new OptionDialog(this, msg, new ActivityCloseListener(this))
							.show();
				}
			} else {
				if (instance != null) {
					new OptionDialog(this, msg, null).show();
				}
			}
		}
	}

	/**
	 * Averages the squared signed byte values over length, not bytes.length, then converts to
	 * decibels with 10·log10. Example: a squared sum of 30000 over length 10 gives 3000, about
	 * 34.8 dB, which lands on the second icon.
	 */
	void updateVolume(byte[] bytes, int length) {
		if (bytes != null) {
			int sum = 0;
			for (byte b : bytes) {
				sum += b * b;
			}
			// A silent buffer gives 0 and log10 gives -Infinity, which picks v_one; a zero length
			// gives +Infinity or NaN, and both fall through every test to v_end.
			double amplitude = (double) sum / length;
			double db = 10 * Math.log10(amplitude);
			SdkLog.verbose("DiscussGroupActivity", "声波分呗大小：" + db);
			// Half-decibel steps from 34.5 to 37.5 pick seven icons, and anything louder shows
			// v_end.
			if (db <= 34.5) {
				volumeIcon.setBackgroundResource(R.drawable.v_one);
			} else if (db <= 35) {
				volumeIcon.setBackgroundResource(R.drawable.v_two);
			} else if (db <= 35.5) {
				volumeIcon.setBackgroundResource(R.drawable.v_three);
			} else if (db <= 36) {
				volumeIcon.setBackgroundResource(R.drawable.v_four);
			} else if (db <= 36.5) {
				volumeIcon.setBackgroundResource(R.drawable.v_five);
			} else if (db <= 37) {
				volumeIcon.setBackgroundResource(R.drawable.v_six);
			} else if (db <= 37.5) {
				volumeIcon.setBackgroundResource(R.drawable.v_seven);
			} else {
				volumeIcon.setBackgroundResource(R.drawable.v_end);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys other than back return false without reaching super.
		boolean result = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// In mode 1 the leave dialog opens, and super.onKeyDown is not called, so the default
			// back handling is not started here.
			if (mode == 1) {
				new LeaveGroupDialog2(DiscussGroupActivity.this).show();
			} else {
				// Message 84 goes to the hall only when neither a guild nor a hall screen is open,
				// before the default back handling runs.
				if (GuildActivity.instance == null
						&& HallActivity.instance == null) {
					if (FenberixActivity.instance != null) {
						FenberixActivity.instance.uiHandler.sendEmptyMessage(84);
					}
				}

				result = super.onKeyDown(keyCode, event);
			}
		}

		return result;
	}

	/**
	 * Each listener is built around this activity, so it can reach the fields and methods above.
	 */
	private void setListeners() {
		backButton.setOnClickListener(new DiscussGroupClickListener2(this));
		gridView.setOnItemClickListener(new MemberItemClickListener(this));
		// 点击添加成员
		addButton.setOnClickListener(new InviteDialogClickListener(this));
		// 语音群邀请
		invite.setOnClickListener(new InviteClickListener(this));
		talkButton.setOnTouchListener(new PushToTalkListener(this));
		// 点击人数查看群成员
		bcTv.setOnClickListener(new GroupMemberListClickListener(this));
	}
}
