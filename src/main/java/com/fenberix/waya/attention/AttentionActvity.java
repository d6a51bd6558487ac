/*
 * Screen listing the members the user follows and recent contacts not yet followed, as two
 * expandable groups, beside a list of discussion groups. onCreate loads data from the DAOs, builds
 * groupItems and prepares tagAdapter, then calls initViews, which binds widgets, expands both
 * groups and attaches listeners; initViews reads the empty flags and the adapter built before it,
 * so that order matters. Selection lives in the selected flag of each MemberBean inside
 * groupItems, which countSelected and hasSelectedMember scan. Other screens reach the live
 * activity through the static instance, and several lookups read static member lists held by
 * HelpDialog and DiscussGroupActivity.
 */
package com.fenberix.waya.attention;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenberix.sdk.actual.android.adapter.TagListAdapter;
import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.model.ChannelInfo;
import com.fenberix.sdk.actual.logic.model.GuildBean;
import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.sdk.actual.logic.model.MemberInfoBean;
import com.fenberix.sdk.actual.ui.HelpDialog;
import com.fenberix.sdk.actual.ui.OptionDialog;
import com.fenberix.sdk.actual.ui.WaitingDialog;
import com.fenberix.sdk.actual.util.DialogUtils;
import com.fenberix.sdk.actual.util.MediaFileUtils;
import com.fenberix.sdk.actual.util.dao.AttentionDao;
import com.fenberix.sdk.actual.util.dao.DiscussionGroupDao;
import com.fenberix.sdk.actual.util.dao.MemberDao;
import com.fenberix.waya.BaseActivity;
import com.fenberix.waya.DiscussGroupActivity;
import com.fenberix.waya.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 用户关注界面
 * 
 */
public class AttentionActvity extends BaseActivity{
	
	/**
	 * Set in onCreate and reset to null in onDestroy, so it is non-null only between those two
	 * calls.
	 */
	public static AttentionActvity instance = null;
	
	// 是否活动
	public static boolean active = false;
	// 日志标记
	public String logTag = "AttentionActvity";
	// 选择索引
	int selectedIndex = -1;
	// 背景位图
	ImageView backdropView;
	Button selectModeButton;
	// 页面索引
	int pageIndex;
	// 最后一个索引
	int lastIndex;
	Button inviteButton;
	ListView listView;
	ExpandableListView expandableList;
	MemberListAdapter listAdapter;
	RelativeLayout headerLayout;
	LinearLayout footerLayout;
	TextView myTab;
	TextView otherTab;
	LinearLayout myTabBar;
	LinearLayout otherTabBar;
	LinearLayout bottomBar;
	// 屏幕一半的宽度
	int screenHalfWidth;
	private Button finishButton;
	private ArrayList attentionList = new ArrayList();
	public int count = 0;
	private ArrayList memberDaoList = new ArrayList();
	MemberBean selectedMember = new MemberBean();
	boolean selectMode = false;
	public boolean inviting = false;
	
	// 讨论组列表
	ArrayList<ChannelInfo> groupList = new ArrayList<ChannelInfo>(); 
	public TagListAdapter tagAdapter;
	
	GuildBean currentGuild = new GuildBean();
	boolean groupsLoaded = false;
	boolean membersLoaded = false;
	private AssetManager assetManager;
	private List assetFiles = null;
	private String assetDir = "waya/";
	private InputStream assetStream = null;
	// 新增加成员列表
	ArrayList<MemberBean> addedMembers = new ArrayList<MemberBean>();
	// 最近联系人列表
	ArrayList<MemberBean> recentMembers = new ArrayList<MemberBean>();
	// 等待对话框
	public WaitingDialog waitingDialog;
	private boolean visible = false;
	private boolean ready = false;
	
	/**
	 * Expanded flag per group, index 0 for followed members and 1 for recent contacts; initViews
	 * sets both to 1 after expanding the groups.
	 */
	int[] groupExpanded = new int[]{0, 0};
	/**
	 * Its length decides how many groups buildGroupItems creates; index 0 becomes the followed
	 * group and every other index the recent-contacts group.
	 */
	String[] tabTitles = new String[]{"我的关注", "未关注最近联系人"};
	/**
	 * One inner list per group, handed to MemberListAdapter in initViews; buildGroupItems clears
	 * and refills this same outer list rather than assigning a new one.
	 */
	ArrayList<ArrayList<MemberBean>> groupItems = new ArrayList<ArrayList<MemberBean>>();
	MemberBean tempMember = new MemberBean();
	/**
	 * True when the group holds only the blank placeholder member that buildGroupItems adds for an
	 * empty result; recentEmpty does the same for the second group.
	 */
	boolean attentionEmpty=false;
	boolean recentEmpty=false;
	boolean loaded=false;
	
	int sortIndex=0;
	// 讨论组为空时的提示
	View emptyView;
	boolean inviteBarHidden = false;
	// 等待查询聊天Id后发送频道邀请
	boolean awaitingUserInfo = false;
	// 等待查询聊天Id后尾随
	boolean awaitingFollow = false;
	int followTarget = 0;
	MemberBean pendingMember;
	int totalCount = 0;
	
	/**
	 * 显示提示对话框
	 * @param tipStr	提示内容
	 * @param closePage	确认后是否关闭页面
	 */
	final void showDialog(final String tipStr, final boolean closePage){
		// Nothing is shown once the activity is finishing, so no dialog is attached to a closing
		// window; closePage only decides whether ExitListener is passed.
		if(!isFinishing()){
			if(closePage){
				if(this!=null){
					OptionDialog optionDialog = new OptionDialog(this, tipStr, new ExitListener(this));
					optionDialog.show();
				}
			}else{
				if(this!=null){
					OptionDialog optionDialog = new OptionDialog(this, tipStr, null);
					optionDialog.show();
				}
			}
		}
	}
    /**
     * Scans DiscussGroupActivity.memberList to the end without breaking and returns true if any
     * entry has the given userId; an empty list gives false.
     */
    boolean isInDiscussGroup(int userId) {
		boolean flag=false;
    	for(int i = 0; i < DiscussGroupActivity.memberList.size(); i ++) {
    		MemberInfoBean member = (MemberInfoBean) DiscussGroupActivity.memberList.get(i);
    		if(userId==member.userId) {
    			flag=true;
    		}
    	}
    	return flag;
	}
	/**
	 * 加载头像
	 * @param userId	用户Id
	 * @return			位图
	 */
	final Bitmap loadAvatar(int userId) {
		return MediaFileUtils.loadLocalImage(userId);
	}
		
	/**
	 * Rebuilds groupItems from the DAOs: followed members for index 0 and MemberDao members
	 * otherwise. An empty result gets one blank MemberBean so the group still has a child row, and
	 * the matching empty flag marks it as a placeholder. Example: no followed members and three
	 * recent ones give [[blank], [m1, m2, m3]], with attentionEmpty true and recentEmpty false.
	 */
	final void buildGroupItems(){
		groupItems.clear();
		for(int i=0;i<tabTitles.length;i++){
			ArrayList group = new ArrayList();
			if(i==0){
				ArrayList arr = new ArrayList();					
				arr.addAll(AttentionDao.queryAll());	
				if(arr.size()>0){	
					attentionEmpty=false;
				}else{
					attentionEmpty=true;					
					MemberBean tempMember = new MemberBean();						
					arr.add(tempMember);
				}	
				
					group.addAll(arr);
				
				
			}else{
				ArrayList arr = new ArrayList();	
				arr.addAll(MemberDao.loadMembers());	
				if(arr.size()>0){
					recentEmpty=false;
				}else{
					 recentEmpty=true;					
						MemberBean temp = new MemberBean();						
						arr.add(temp);
					
				}
										
				group.addAll(arr);
				
			}
			groupItems.add(group);			
		}

	}

	private void initViews(){
		finishButton = (Button) findViewById(R.id.button_finish);	
		inviteButton = (Button) findViewById(R.id.button_invite);

		
		selectModeButton = (Button) findViewById(R.id.button_selectall);	
		// Hides the select button when neither group has a real member, either because it is empty
		// or holds only the placeholder; with groups [[blank], [m1]] it stays visible. This relies
		// on buildGroupItems having run first.
		if(groupItems!=null&&groupItems.size()>1){
			if((((ArrayList)groupItems.get(0)).size()==0||attentionEmpty)&&(((ArrayList)groupItems.get(1)).size()==0||recentEmpty)){
				selectModeButton.setVisibility(View.GONE);
			}else{
				selectModeButton.setVisibility(View.VISIBLE);
			}
		}
		

		bottomBar = (LinearLayout) findViewById(R.id.bottomBar);		
		bottomBar.setVisibility(View.GONE);

		headerLayout = (RelativeLayout) findViewById(R.id.headerLayout);
		
		myTabBar = (LinearLayout) findViewById(R.id.button_mine);
		otherTabBar = (LinearLayout) findViewById(R.id.button_others);
			
		myTabBar.setBackgroundColor(Color.parseColor("#1fbbd2"));
		otherTabBar.setBackgroundColor(Color.parseColor("#e3e3e3"));
		
		myTab = (TextView) findViewById(R.id.button_mine_text);
		otherTab = (TextView) findViewById(R.id.button_others_text);
		
		myTab.setTextColor(Color.parseColor("#ffffff"));
		otherTab.setTextColor(Color.parseColor("#7c7c7c"));
		
		setupBackdrop();
		listView = (ListView) findViewById(R.id.list);
		emptyView = findViewById(R.id.emptyView);
		
		expandableList = (ExpandableListView) findViewById(R.id.expandableList);

		listAdapter = new MemberListAdapter(AttentionActvity.this, groupItems);
		expandableList.setAdapter(listAdapter);
		
		// groupExpanded is updated by hand because these expansions happen before
		// GroupExpandListener is attached below.
		expandableList.expandGroup(0);
		expandableList.expandGroup(1);
		
		groupExpanded[0]=1;
		groupExpanded[1]=1;
		listAdapter.notifyDataSetChanged();
		
		footerLayout = (LinearLayout) findViewById(R.id.footerLayout);
		
		expandableList.setOnChildClickListener(new ChildClickListener(AttentionActvity.this));
		expandableList.setOnCreateContextMenuListener(new AttentionContextMenuListener(this));
		
		expandableList.setOnGroupExpandListener(new GroupExpandListener(this));
		
		expandableList.setOnGroupCollapseListener(new GroupCollapseListener(this));
		expandableList.setOnItemLongClickListener(new ItemLongClickListener(this));
		// tagAdapter was created in onCreate before this method runs, so the discussion group list
		// is filled as soon as it is bound.
		listView.setAdapter(tagAdapter);
		listView.setOnItemClickListener(new ItemClickListener(this));
		
		

		inviteButton.setOnClickListener(new InviteClickListener(this));
		finishButton.setOnClickListener(new FinishClickListener(this));		
		selectModeButton.setOnClickListener(new SelectModeClickListener(this));
		myTab.setOnClickListener(new TabClickListener(this,0));
		otherTab.setOnClickListener(new TabClickListener(this,1));
		
		assetManager = getAssets();
		try {
			// If listing the asset folder throws, the stack trace is printed and assetFiles stays
			// null.
			assetFiles = Arrays.asList(assetManager.list("waya"));
		} catch (IOException e) {
			e.printStackTrace();
		}

		
	}
	
	/**
	 * Stores half the screen width by integer division, so both 1080 px and 1081 px give 540, and
	 * gives the backdrop an identity matrix because the translation is zero.
	 */
	private void setupBackdrop() {
		backdropView = (ImageView) findViewById(R.id.backdrop);
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);	
		screenHalfWidth = metrics.widthPixels / 2;
		
		Matrix matrix = new Matrix();		
		matrix.postTranslate(0, 0);	    
		backdropView.setImageMatrix(matrix);
	}
	
	/**
	 * 根据成员Id查找成员索引
	 * @param userId	待查找成员Id
	 * @return			成员索引
	 */
	protected int indexOfMemberId(int userId) {
		// Returns the index of the first HelpDialog.memberList entry with this userId, or -1 when
		// none matches; indexOfMember below does the same using the bean's userId.
		int index = -1;
		
		for(int i = 0; i < HelpDialog.memberList.size(); i ++) {
			MemberInfoBean member = (MemberInfoBean) HelpDialog.memberList.get(i);
			if(member.userId == userId) {
				index = i;
				break;
			}
		}
		
		return index;
	}

	/**
	 * 根据成员对象查找成员索引
	 * @param memberBean	待查找成员对象
	 * @return				成员索引
	 */
	protected int indexOfMember(MemberBean memberBean) {
		int index = -1;
		
		for(int i = 0; i < HelpDialog.memberList.size(); i ++) {
			MemberInfoBean member = (MemberInfoBean) HelpDialog.memberList.get(i);
			if(member.userId == memberBean.userId) {
				index = i;
				break;
			}
		}
		
		return index;
	}
	
	/**
	 * 根据用户ID对查找用户索引
	 * @param idPair	待查找用户ID对
	 * @return			用户索引
	 */
	protected int indexOfPair(UserIdPair idPair) {
		// Looks in addedMembers, not HelpDialog.memberList, matching each userId against
		// idPair.firstValue; the first match wins and -1 means absent.
		int index = -1;
		
		for(int i = 0; i < addedMembers.size(); i ++) {
			MemberBean member = (MemberBean) addedMembers.get(i);

			if(member.userId == idPair.firstValue) {
				index = i;
				break;
			}
		}
		
		return index;
	}

	/**
	 * Handles a refusal of a voice group invite from chatMessage.senderId. The scan has no break,
	 * so with duplicate ids the last match is used. The toast appears on the discussion group
	 * screen when it exists, otherwise here. The member is then removed from HelpDialog.memberList
	 * before that screen refreshes, and an unknown sender changes nothing.
	 */
	protected void onInviteRejected(ChatMessage chatMessage) {
		int memberIndex = -1;
		for(int i = 0; i < HelpDialog.memberList.size(); i ++) {
			MemberInfoBean member = (MemberInfoBean) HelpDialog.memberList.get(i);
			if(member.userId == chatMessage.senderId) {
				memberIndex = i;
			}
		}
		
		if(memberIndex != -1) {
			if(DiscussGroupActivity.instance != null) {
				String userCode = RoomHelper.extractBetweenMarkers(((MemberInfoBean) HelpDialog.memberList.get(memberIndex)).nickname);
				Toast toast = Toast.makeText(DiscussGroupActivity.instance, userCode + "拒绝您的语音群邀请", 2000);
				toast.show();
			} else {
				String userCode = RoomHelper.extractBetweenMarkers(((MemberInfoBean) HelpDialog.memberList.get(memberIndex)).nickname);
				Toast.makeText(this, userCode + "拒绝您的语音群邀请", 2000).show();
			}
			HelpDialog.memberList.remove(memberIndex);
			if(DiscussGroupActivity.instance != null) {
				DiscussGroupActivity.instance.updateMemberStatus();
			}
		}
	}
	
	protected boolean hasSelectedMember() {
	    // Returns as soon as any entry in either group is selected; placeholder members are
	    // checked like any other bean.
	    for(int k = 0; k < groupItems.size(); k++){
	    	for(int m = 0; m < ((ArrayList)groupItems.get(k)).size();m++){
	    		MemberBean mem = (MemberBean)((ArrayList)groupItems.get(k)).get(m);
	    		if(mem.selected) {
		    		return true;
		    	}	    		
	    	}
	    } 		
		return false;
	}
	
	/**
	 * 根据用户对查找最近联系人的索引
	 * @param idPair	用户对
	 * @return			最近联系人的索引
	 */
	protected int indexOfRecent(UserIdPair idPair) {
		// Same search as indexOfPair, but over recentMembers.
		int index = -1;
		
		for(int i = 0; i < recentMembers.size(); i ++) {
			MemberBean member = (MemberBean) recentMembers.get(i);

			if(member.userId == idPair.firstValue) {
				index = i;
				break;
			}
		}
		
		return index;
	}
	
	/**
	 * 刷新关注状态
	 */
	protected void refreshAttentionState() {
		RoomHelper.portrait = true;
		VoiceRoomManager.currentInstance().joinChannel(1);
	}

	/**
	 * 添加最近联系人
	 * @param memberBean
	 */
	protected void addRecentMember(MemberBean memberBean) {
		// Records the member in addedMembers, where indexOfPair later finds it, refreshes the
		// discussion group screen if it is open, and finally requests the member's chat id.
		addedMembers.add(memberBean);
		
		MemberInfoBean memberInfoBean = new MemberInfoBean();
		
		memberInfoBean.userId = memberBean.userId;
		memberInfoBean.nickname = memberBean.nickname;
		
		if(DiscussGroupActivity.instance != null) {
			// 更新成员状态
			DiscussGroupActivity.instance.updateMemberStatus();
		}
		
		// 查询聊天Id
		VoiceRoomManager.currentInstance().queryChatId(memberBean.userId);
	}
	
	/**
	 * 计数已被选择的用户
	 * @return	已被选择用户的数目
	 */
	protected int countSelected() {
		// Counts per entry across both groups, so a user listed in both groups with both entries
		// selected counts twice.
		int count = 0;
	    for(int k = 0; k < groupItems.size(); k++){
	    	for(int m = 0; m < ((ArrayList)groupItems.get(k)).size();m++){
	    		MemberBean mem = (MemberBean)((ArrayList)groupItems.get(k)).get(m);
	    		if(mem.selected) {
		    		count++;
		    	}	    		
	    	}
	    } 
	    return count;
	}
	
	/**
	 * 刷新群列表
	 */
	public void refreshGroupList() {
		// Reloads discussion groups and swaps in a new TagListAdapter; listView is set only by
		// initViews, so this must not run before onCreate has finished.
		groupList.clear();
		groupList.addAll(DiscussionGroupDao.loadGroups());
		
		tagAdapter = new TagListAdapter(this, groupList);
		tagAdapter.notifyDataSetChanged();
		listView.setAdapter(tagAdapter);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Order matters: the layout must be set before initViews looks up views, buildGroupItems
		// must run before initViews reads the empty flags, and tagAdapter must exist before
		// initViews binds it to listView.
		setContentView(R.layout.attentionlist);
		instance = this;
		attentionList.clear();
		attentionList.addAll(AttentionDao.queryAll());
	 
		memberDaoList.clear();
		memberDaoList.addAll(MemberDao.loadMembers());				
		buildGroupItems();
		groupList.clear();
		groupList.addAll(DiscussionGroupDao.loadGroups());
		
		tagAdapter = new TagListAdapter(this, groupList);
		tagAdapter.notifyDataSetChanged();
		
		initViews();
	}
		
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Clears the static reference and flags so other code stops treating this activity as
		// present, and asks DialogUtils to dismiss its dialogs.
		instance = null;
		active = false;
		DialogUtils.dismissDialogs();
		count=0;
	}

	// 处理器
	public Handler guildInviteHandler = new GuildInviteHandler(this);	
	public Handler handler = new AttentionHandler(this);

	
	
}
