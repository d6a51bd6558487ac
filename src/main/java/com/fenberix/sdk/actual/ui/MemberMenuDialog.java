/*
 * Shows a pop-up of actions for one room member: @Ta, private chat, voice-group invite, channel
 * invite, follow or unfollow and, depending on the role codes of both users, mute, admin and mic
 * controls. A constructor captures the target and the viewer's role once. onCreate inflates the
 * layout, reads the follow state and calls bindViews, which wires the listeners and runs
 * refreshViews to set labels and hide the rows the viewer may not use. Each click dismisses the
 * dialog and hands the action to VoiceRoomManager, to the local DAOs, or as a Message to whichever
 * activity's static instance is live. Most actions then report to the optional ViewStateListener.
 */
package com.fenberix.sdk.actual.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.audioroom.ViewStateListener;
import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.sdk.actual.logic.model.MemberInfoBean;
import com.fenberix.sdk.actual.logic.model.PersonBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.dao.AttentionDao;
import com.fenberix.sdk.actual.util.dao.MemberDao;
import com.fenberix.waya.DiscussGroupActivity;
import com.fenberix.waya.GuildActivity;
import com.fenberix.waya.GuildMemberListActivity;
import com.fenberix.waya.HallActivity;
import com.fenberix.waya.NearestMemberListExtActivity;
import com.fenberix.waya.ToastHelper;
import com.fenberix.waya.FenberixActivity;
import com.fenberix.waya.attention.AttentionActvity;
import com.fenberix.waya.R;

public class MemberMenuDialog extends Dialog implements android.view.View.OnClickListener {
	
	// Data members
    private boolean following = false;
    private Window dialogWindow = null;
    private Context context;
    /**
     * Identity used for follow, invite and messages; the first constructor builds it from the
     * member, and the second receives it directly.
     */
    private PersonBean targetInfo;
    private MemberBean member;
    /**
     * Role codes are read once at construction and compared in refreshViews against 255, 241 and
     * 3. targetRole stays 0 when no member is known, and in that case refreshViews hides every
     * management control through its member == null branch.
     */
    private int myRole;
	private int targetRole;
    private ViewStateListener actionListener;
    
    // Views
	private TextView nameView;
	private TextView atButton;
	private TextView channelInviteButton;
	private TextView chatButton;
	private TextView voiceInviteButton;
	private TextView followButton;
	private TextView muteButton;
	private TextView adminButton;
	private TextView micButton;
	private View dividerView;
	private View menuRowView;
	private View adminRowView;
	private View muteRowView;

	/**
	 * Copies member's userId, nickname and sortOrder into targetInfo, and keeps member itself for
	 * the mute, admin and mic labels and actions.
	 */
	public MemberMenuDialog(Context context,MemberBean member,ViewStateListener actionListener){
		super(context);
		this.context = context;
		this.targetInfo = new PersonBean(member.userId,member.nickname,member.sortOrder);
		this.member = member;
		this.actionListener = actionListener;
		myRole = RoomSession.getInstance().getCurrentMemberState();
		if(this.member != null){
			targetRole = this.member.permission;
		}
	}
    
	/**
	 * Looks the target up in the current RoomSession by userId. member is null when the user isn't
	 * found there, and the management rows are then hidden.
	 */
	public MemberMenuDialog(Context context,PersonBean target){
		super(context);
		this.context = context;
		this.targetInfo = target;
		member = RoomSession.getInstance().findMember(targetInfo.userId);
		if(member != null){
			targetRole = member.permission;
		}
		myRole = RoomSession.getInstance().getCurrentMemberState();
	}
	
	/**
	 * Every lookup goes through the dialog's content view, so this must run after setContentView,
	 * and both setClickListeners and refreshViews must follow the lookups or the fields are still
	 * null.
	 */
	private void bindViews(){
		nameView = (TextView)findViewById(R.id.memer_menu_name);
		atButton = (TextView)findViewById(R.id.btnAtMember);
		channelInviteButton = (TextView)findViewById(R.id.invite_channel);
		chatButton = (TextView)findViewById(R.id.btnChat);
		voiceInviteButton = (TextView)findViewById(R.id.btnInvite);
		muteButton = (TextView)findViewById(R.id.member_mute);
		adminButton = (TextView)findViewById(R.id.member_admin);
		micButton = (TextView)findViewById(R.id.member_open_mic);
		followButton = (TextView)findViewById(R.id.btnAttention);
		dividerView = findViewById(R.id.member_menu_split);
		menuRowView = findViewById(R.id.member_menu_row);
		adminRowView = findViewById(R.id.member_menu_op);
		muteRowView = findViewById(R.id.btnAttentionPanel);
		
		setClickListeners();
		refreshViews();
	}
	
	private void setClickListeners(){
		atButton.setOnClickListener(this);
		chatButton.setOnClickListener(this);
		voiceInviteButton.setOnClickListener(this);
		channelInviteButton.setOnClickListener(this);
		muteButton.setOnClickListener(this);
		adminButton.setOnClickListener(this);
		micButton.setOnClickListener(this);
		followButton.setOnClickListener(this);
	}
	
	/**
	 * Only hides views and sets text; it never makes a view visible again, so it depends on the
	 * layout's default visibility. It is called only from bindViews.
	 */
	private void refreshViews(){
		// Prefers the live member's nickname; extractBetweenMarkers is applied to whichever name
		// is used.
		if(member != null && member.nickname != null){
			String nickname = RoomHelper.extractBetweenMarkers(member.nickname);
			nameView.setText(nickname);
		}else{
			// null报错处理
			String nickname = RoomHelper.extractBetweenMarkers(targetInfo.nickname);
			nameView.setText(nickname);
		}
		atButton.setText("@Ta");
		chatButton.setText("聊天");
		voiceInviteButton.setText("语音群邀请");
		channelInviteButton.setText("频道邀请");
		
		// following is loaded from AttentionDao in onCreate, so this label reflects the stored
		// follow state.
		if(!following) followButton.setText("关注");
		else followButton.setText("取消关注");
		
		// role codes: 241 admin, 3 mic holder
		if(myRole == 255){
			if(targetRole == 241){
				micButton.setVisibility(View.GONE);
				adminRowView.setVisibility(View.GONE);
			}else if(targetRole == 3){
				adminButton.setVisibility(View.GONE);
				adminRowView.setVisibility(View.GONE);
			}
		}else if(myRole == 241){
			if(targetRole == 255 || targetRole == 241){
				muteButton.setVisibility(View.GONE);
				adminButton.setVisibility(View.GONE);
				micButton.setVisibility(View.GONE);
				muteRowView.setVisibility(View.GONE);
				menuRowView.setVisibility(View.GONE);
				adminRowView.setVisibility(View.GONE);
			}else{
				adminButton.setVisibility(View.GONE);
				adminRowView.setVisibility(View.GONE);
			}
		}else if(myRole == 3){
			if(targetRole == 255 || targetRole == 241 || targetRole == 3){
				muteButton.setVisibility(View.GONE);
				adminButton.setVisibility(View.GONE);
				micButton.setVisibility(View.GONE);
				muteRowView.setVisibility(View.GONE);
				menuRowView.setVisibility(View.GONE);
				adminRowView.setVisibility(View.GONE);
			}else{
				adminButton.setVisibility(View.GONE);
				micButton.setVisibility(View.GONE);
				menuRowView.setVisibility(View.GONE);
				adminRowView.setVisibility(View.GONE);
			}
		}else{
			muteButton.setVisibility(View.GONE);
			adminButton.setVisibility(View.GONE);
			micButton.setVisibility(View.GONE);
			muteRowView.setVisibility(View.GONE);
			menuRowView.setVisibility(View.GONE);
			adminRowView.setVisibility(View.GONE);
		}
		
		// Labels follow the member's stored state. muted 0 offers mute, otherwise unmute;
		// permission 241 offers revoking admin, otherwise granting it; permission 3 offers taking
		// the mic, otherwise giving it. Without a member, every management control is hidden
		// whatever the roles.
		if(member != null){
			if(member.muted == 0){
				muteButton.setText("禁言");
			}else{
				muteButton.setText("取消禁言");
			}
			if(member.permission == 241){
				adminButton.setText("收管理员权限");
			}else{
				adminButton.setText("给管理员权限");
			}
			if(member.permission == 3){
				micButton.setText("收麦");
			}else{
				micButton.setText("给麦");
			}
		}else{
			muteButton.setVisibility(View.GONE);
			adminButton.setVisibility(View.GONE);
			micButton.setVisibility(View.GONE);
			muteRowView.setVisibility(View.GONE);
			menuRowView.setVisibility(View.GONE);
			adminRowView.setVisibility(View.GONE);
		}
	}

	/**
	 * Moves the target between the member and attention stores. When not yet following, any
	 * existing attention row is deleted before inserting, so repeated calls leave a single entry.
	 * When following, the attention row is removed and the user is saved back into MemberDao.
	 */
	private void toggleFollow(){
		if(!following){
			MemberDao.deleteMember(targetInfo.userId);
			AttentionDao.delete(targetInfo.userId);
			AttentionDao.insert(targetInfo.userId, targetInfo.nickname, targetInfo.index);
		}else{
			AttentionDao.delete(targetInfo.userId);
			MemberDao.saveMember(targetInfo.userId, targetInfo.nickname, targetInfo.index);
		}
		
		// Only the first live list screen, checked in this order, is told to refresh; if
		// AttentionActvity is open, the other two get no message.
		if(AttentionActvity.instance != null){
			AttentionActvity.instance.handler.sendEmptyMessage(1048609);
		}else if(NearestMemberListExtActivity.instance !=null){
			NearestMemberListExtActivity.instance.handler.sendEmptyMessage(1048626);
		}
	
		else if(GuildMemberListActivity.instance != null){
			GuildMemberListActivity.instance.handler.sendEmptyMessage(1048626);
		}
	}

	/**
	 * Sends a voice-group invite through FenberixActivity's timer handler. Each rejection sets
	 * rejectMessage, shows a toast and returns. When getCurrentIndex() is -1, all checks are
	 * skipped and the invite goes out directly.
	 */
	private void inviteToVoiceGroup() {
		// Both guards return silently with no toast: when there is no FenberixActivity to post to,
		// or when currentMicId is -1 or 0.
		if(FenberixActivity.instance == null){
			return;
		}
		if (RoomHelper.currentMicId == -1 || RoomHelper.currentMicId == 0)
			return;
	if(RoomSession.getInstance().getCurrentIndex()!=-1) {
		if (!RoomSession.getInstance().isMicOpen() ) {
			FenberixActivity.instance.rejectMessage ="您不是当前所在语音群的队长,无法邀请!";
			new ToastHelper();
			ToastHelper.show(FenberixActivity.instance);
			return;
		}
		// A non-empty DiscussGroupActivity.memberList selects the discussion-group membership
		// check. Otherwise the HelpDialog speaker and invite lists are searched, and the capacity
		// test below branches on the same condition.
		if(DiscussGroupActivity.memberList.size()!=0) {
			if (isInDiscussGroup(targetInfo.userId)) {
				String getNickName = RoomHelper.extractBetweenMarkers(targetInfo.nickname);
				FenberixActivity.instance.rejectMessage =getNickName+
						"已在您当前所在的语音群里了.";       //讨论组邀请：1 判断要邀请的人是否已在该讨论组；
				new ToastHelper();
				ToastHelper.show(FenberixActivity.instance);
				return;
			}
		}else {
			String getNickName = RoomHelper.extractBetweenMarkers(targetInfo.nickname);
			if (isInRoomMember(targetInfo.userId)) {
				FenberixActivity.instance.rejectMessage =getNickName+
						"已在您当前所在的语音群里了.";       //讨论组邀请：1 判断要邀请的人是否已在该讨论组；
				new ToastHelper();
				ToastHelper.show(FenberixActivity.instance);
				return;
			}
			if (isInInviteList(targetInfo.userId)) {
				FenberixActivity.instance.rejectMessage =getNickName+
						"已经在您的语音群邀请中了.";       //讨论组邀请：2 判断要邀请的人是否在邀请列表里；
				new ToastHelper();
				ToastHelper.show(FenberixActivity.instance);
				return;
			}
		}
		
		// The cap is five people. A discussion group of 5 rejects the invite. Otherwise speakers
		// and pending invites are summed: 3 speakers and 2 invites give 5 and reject, while 3 and
		// 1 give 4 and the invite proceeds.
		if (DiscussGroupActivity.memberList.size() != 0) {
			if (DiscussGroupActivity.memberList.size() >= 5) {
				FenberixActivity.instance.rejectMessage =
						"您当前所在的语音群已达人数上限,无法邀请!";       //讨论组邀请：3 判断讨论组内的人在列表里的和正在邀请列表里的人是否超过5人；
				new ToastHelper();
				ToastHelper.show(FenberixActivity.instance);
				return;
			}
		} else {
			if(HelpDialog.speakerList.size()+HelpDialog.memberList.size() >= 5){
			FenberixActivity.instance.rejectMessage =
					"您当前所在的语音群已达人数上限,无法邀请!";       //讨论组邀请：3 判断讨论组内的人在列表里的和正在邀请列表里的人是否超过5人；
			new ToastHelper();
			ToastHelper.show(FenberixActivity.instance);
			return;
			}
		}
	}
		// Sends a fresh PersonBean that carries only userId and nickname, as message 1048633 with
		// arg1 set to 1.
		if(FenberixActivity.instance != null){
			PersonBean p = new PersonBean();
			p.userId = targetInfo.userId;
			p.nickname = targetInfo.nickname;
			Message msg = FenberixActivity.instance.timerHandler.obtainMessage(1048633);
			msg.obj = p;
			msg.arg1 = 1;
			msg.sendToTarget();
		}
}
	
	/**
	 * Sizes the dialog to 60% of the display width, centered on a transparent background; for
	 * example, 1080 px becomes 648 after the int cast. It is called from onCreate after
	 * setContentView.
	 */
	public void setupWindow(){
		dialogWindow = this.getWindow();
		dialogWindow.setBackgroundDrawableResource(R.color.transparent);

		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = (int)(dialogWindow.getWindowManager().getDefaultDisplay().getWidth() * 0.6);
		lp.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(lp);
	}

    /**
     * 判断要邀请的人是否在邀请列表里；
     */
	protected boolean isInInviteList(int targetId) {
		// Linear scan with no early exit. An empty list gives false, and every element is cast to
		// MemberInfoBean, so an element of any other type throws ClassCastException.
		boolean isInList = false;
		for (int i = 0; i < HelpDialog.memberList.size(); i++) {
			if (targetId == ((MemberInfoBean) HelpDialog.memberList.get(i)).userId)
				isInList = true;
		}
		return isInList;
	}
	
	 /**
	  * Same scan as isInInviteList, run over DiscussGroupActivity.memberList.
	  */
	 private boolean isInDiscussGroup(int targetId){
	    	boolean isInGroup = false;
	    	for(int i=0; i<DiscussGroupActivity.memberList.size(); i++){
	    		if(targetId == ((MemberInfoBean) DiscussGroupActivity.memberList.get(i)).userId)
	    			isInGroup = true;
	    	}
			return isInGroup;
	    }

    /**
     * Every branch dismisses the dialog. Receivers are reached through static activity instances,
     * and a message is simply not sent when the chosen instance is null.
     */
    @Override
	public void onClick(View v) {
		switch(v.getId()){
		// RoomSession.isReady() picks the receiver: GuildActivity's micHandler when ready,
		// HallActivity's roomHandler otherwise, both with what 5 and targetInfo as obj.
		case R.id.btnAtMember:
			SdkLog.verbose("MemberMenuDialog","@Ta");
			if(RoomSession.getInstance().isReady()){
				if(GuildActivity.instance != null) {
					Message msg = GuildActivity.instance.micHandler.obtainMessage(5);
						msg.obj = targetInfo;
						msg.sendToTarget();
				}
			}else{
				if(HallActivity.instance != null){
					Message msg = HallActivity.instance.roomHandler.obtainMessage(5);
					msg.obj = targetInfo;
					msg.sendToTarget();
				}
			}
			dismiss();
			if(actionListener != null){
				actionListener.onViewStateChanged(v,true);
			}
			break;
		case R.id.btnChat:
			SdkLog.verbose("MemberMenuDialog","聊天");
			// Chat needs a MemberBean. When none is known or its userId is 0, a minimal one is
			// built from targetInfo and stored in member, then sent as what 4 through the same
			// ready-dependent routing as @Ta.
			if(member == null || member.userId == 0){
				member = new MemberBean();
				member.userId = targetInfo.userId;
				member.nickname = targetInfo.nickname;
			}
			if(RoomSession.getInstance().isReady()){
				if(GuildActivity.instance != null) {
					Message msg = GuildActivity.instance.micHandler.obtainMessage(4);
					msg.obj = member;
					msg.sendToTarget();
				}
			}else{
				if(HallActivity.instance != null){
					Message msg = HallActivity.instance.roomHandler.obtainMessage(4);
					msg.obj = member;
					msg.sendToTarget();
				}
			}
			dismiss();
			if(actionListener != null){
				actionListener.onViewStateChanged(v,true);
			}
			break;
		// Follow dismisses before toggling and, unlike the other actions, does not notify
		// actionListener.
		case R.id.btnAttention:
			SdkLog.verbose("MemberMenuDialog","关注");
			dismiss();
			toggleFollow();
			break;
		// refreshGuild runs before the invite checks. inviteToVoiceGroup may still reject with a
		// toast after the dialog has closed.
		case R.id.btnInvite:
			SdkLog.verbose("MemberMenuDialog","邀请");
			RoomHelper.refreshGuild();
			dismiss();
			inviteToVoiceGroup();
			break;
		case R.id.invite_channel:
			SdkLog.verbose("MemberMenuDialog","频道邀请");
				// currentMicId 2 routes message 72 to HallActivity's recordHandler, and 1 routes
				// it to GuildActivity's roomHandler. Any other value sends nothing, yet the
				// listener is still notified.
				if (RoomHelper.currentMicId == 2) {
					if (HallActivity.instance != null) {
						Message msg = HallActivity.instance.recordHandler.obtainMessage(72);
						msg.obj = targetInfo;
						msg.sendToTarget();
					}
				}
				else if (RoomHelper.currentMicId == 1) {
					if (GuildActivity.instance != null){
						Message msg = GuildActivity.instance.roomHandler.obtainMessage(
								72);
						msg.obj = targetInfo;
						msg.sendToTarget();
					}
				}
				if(actionListener != null){
					actionListener.onViewStateChanged(v,true);
				}
				dismiss();
			break;

		// The three management actions branch on the member's stored state. With a null member
		// they only dismiss and notify. Here muted 0 bans, and any other value unbans.
		case R.id.member_mute:
			SdkLog.verbose("MemberMenuDialog","禁言/取消禁言");
			if(member != null){
				if(member.muted == 0){
					VoiceRoomManager.currentInstance().banUser(targetInfo.userId);
				}else{
					VoiceRoomManager.currentInstance().unbanUser(targetInfo.userId);
				}
			}
			dismiss();
			if(actionListener != null){
				actionListener.onViewStateChanged(v,true);
			}
			break;
		// permission 241 removes operator status; any other value adds it.
		case R.id.member_admin:
			SdkLog.verbose("MemberMenuDialog","给OP/取消OP");
			if(member != null){
				if(member.permission == 241){
					VoiceRoomManager.currentInstance().removeOperator(targetInfo.userId);
				}else{
					VoiceRoomManager.currentInstance().addOperator(targetInfo.userId);
				}
			}
			dismiss();
			if(actionListener != null){
				actionListener.onViewStateChanged(v,true);
			}
			break;
		// permission 3 removes the temporary membership; any other value adds it.
		case R.id.member_open_mic:
			SdkLog.verbose("MemberMenuDialog","给麦/收麦");
			if(member != null){
				if(member.permission == 3){
					VoiceRoomManager.currentInstance().removeTempMember(targetInfo.userId);
				}else{
					VoiceRoomManager.currentInstance().addTempMember(targetInfo.userId);
				}
			}
			dismiss();
			if(actionListener != null){
				actionListener.onViewStateChanged(v,true);
			}
			break;
		}
	}

    /**
     * Same scan as isInInviteList, run over HelpDialog.speakerList.
     */
    private boolean isInRoomMember(int userId){
		boolean result = false;
		for(int i=0; i<HelpDialog.speakerList.size(); i++){
			if(userId == ((MemberInfoBean) HelpDialog.speakerList.get(i)).userId)
				result = true;
		}
		return result;
	}
	
	/**
	 * Order matters here. The title feature must be requested before setContentView, the layout
	 * must exist before bindViews looks up views, and following must be loaded before bindViews so
	 * refreshViews picks the right follow label.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_member_opt);
		setupWindow();
		setCanceledOnTouchOutside(true);
		following = AttentionDao.exists(targetInfo.userId);
		bindViews();
	}
}
