/*
 * Shows a popup menu for one member with four actions: private chat, channel invite, follow or
 * unfollow, and voice-group invite. Each action posts a Message to a handler of whichever activity
 * instance is currently set, carrying the member or a copy of its id and nickname, and the dialog
 * is dismissed. Following rewrites AttentionDao and MemberDao and asks the first live list
 * activity to refresh. Voice-group invites are checked against the discussion-group or
 * audio-channel lists and a five-person limit first, with a toast explaining any refusal.
 */
package com.fenberix.sdk.actual.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.model.MemberBean;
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
import com.fenberix.waya.R;
import com.fenberix.waya.FenberixActivity;
import com.fenberix.waya.attention.AttentionActvity;
import com.fenberix.waya.ToastHelper;

/*点击成员对话框*/
public class MemberActionDialog extends Dialog implements android.view.View.OnClickListener {
	
	private Context context;
	private TextView nameView;
	private TextView chatButton;
	private TextView groupInviteButton;
	private TextView channelInviteButton;
	private TextView followButton;
	private MemberBean member = new MemberBean();
	private Window window = null;
	/**
	 * Supplied by the caller; it sets the follow button's label and which way updateFollowState
	 * moves the member.
	 */
	private boolean followed = false;	//是否已被关注
	
	//构造函数
	public MemberActionDialog(Context context, MemberBean member, boolean followed) {
		super(context);
		this.context = context;
		this.member = member;
		this.followed = followed;
	}
	

	/**
	 * Without a FenberixActivity nothing happens; when the session index is -1 all checks are
	 * skipped and the invite is posted directly as message 1048614.
	 */
	private void inviteToGroup(MemberBean mb){
		if( FenberixActivity.instance==null )
		{
			return;
		}

		if( RoomSession.getInstance().getCurrentIndex() != -1 )
		{
			// Each refusal stores its text in rejectMessage before calling ToastHelper.show, then
			// returns without posting the invite.
			if( RoomSession.getInstance().isMicOpen() == false )
			{
				FenberixActivity.instance.rejectMessage = "您不是当前所在语音群的队长,无法邀请!";
				new ToastHelper();
				ToastHelper.show(FenberixActivity.instance);
				return;
			}
			
			//people in discuss group
			if( DiscussGroupActivity.memberList.size() != 0 )
			{
				if(isInDiscussGroup(mb.userId))
				{
					String name = RoomHelper.extractBetweenMarkers(mb.nickname);
					FenberixActivity.instance.rejectMessage = name+"已在您当前所在的语音群里了.";
					new ToastHelper();
					ToastHelper.show(FenberixActivity.instance);
					return ;
				}
			}
			else 
			{
				//people in audio channel
				if( isInVoiceGroup(mb.userId) )
				{
					String name = RoomHelper.extractBetweenMarkers(mb.nickname);
					FenberixActivity.instance.rejectMessage = name+"已在您当前所在的语音群里了.";
					new ToastHelper();
					ToastHelper.show(FenberixActivity.instance);
					return ;
				} else if( isInInvitedList(mb.userId)) {
					String name = RoomHelper.extractBetweenMarkers(mb.nickname);
					FenberixActivity.instance.rejectMessage = name+"已经在您的语音群邀请中了.";
					new ToastHelper();
					ToastHelper.show(FenberixActivity.instance);
					return ;
				}
			}
			
			if( DiscussGroupActivity.memberList.size() != 0 )
			{
				//people in discuss group
				if( DiscussGroupActivity.memberList.size() >= 5 )
				{
					FenberixActivity.instance.rejectMessage = "您当前所在的语音群已达人数上限,无法邀请!";
					new ToastHelper();
					ToastHelper.show(FenberixActivity.instance);
					return;
				}
			}
			else
			{
				//people in audio channel
				if( HelpDialog.speakerList.size() + HelpDialog.memberList.size() >= 5 )
				{
					FenberixActivity.instance.rejectMessage = "您当前所在的语音群已达人数上限,无法邀请!";
					new ToastHelper();
					ToastHelper.show(FenberixActivity.instance);
					return;
				}
			}
			
		}
		
		if( FenberixActivity.instance != null )
		{
			// The invite carries only the copied id and nickname; arg1 is always 1.
			Message msg = FenberixActivity.instance.timerHandler.obtainMessage(1048614);
			msg.obj = mb;
			msg.arg1 = 1;
			msg.sendToTarget();
		}
	}

	//绑定组件
	private void bindViews(){
		nameView = (TextView)findViewById(R.id.name);
		
		chatButton = (TextView)findViewById(R.id.menu_chat_item);	//聊天
		
		channelInviteButton = (TextView)findViewById(R.id.menu_channel_invite_item);	//频道邀请
		
		followButton = (TextView)findViewById(R.id.menu_follow_item);	//关注
		
		groupInviteButton = (TextView)findViewById(R.id.menu_group_invite_item);	//语音群邀请
		
		// Runs after the views above are found, since both helpers use them; bindViews itself
		// needs setContentView to have run first.
		setListeners();
		bindData();
	}
	
	//检查是否在讨论组中
	private boolean isInDiscussGroup(int userId)
	{
		boolean in = false;
		// Scans the whole list without stopping at a match; an empty list yields false.
		for(int i = 0 ; i < DiscussGroupActivity.memberList.size() ; i++)
		{
			if( userId == DiscussGroupActivity.memberList.get(i).userId )
			{
				in = true;
			}
		}
		return in;
	}
	
	//检查是否在语音组中
	private boolean isInVoiceGroup(int userId)
	{
		boolean in = false;
		for(int i = 0 ; i < HelpDialog.speakerList.size() ; i++)
		{
			if( userId == HelpDialog.speakerList.get(i).userId )
			{
				in = true;
			}
		}
		return in;
	}
	
	//绑定监听器
	private void setListeners(){
		chatButton.setOnClickListener(this);
		channelInviteButton.setOnClickListener(this);
		followButton.setOnClickListener(this);
		groupInviteButton.setOnClickListener(this);
	}

	//绑定数据
	private void bindData(){
		String name = RoomHelper.extractBetweenMarkers(member.nickname);
		nameView.setText(name);
		
		chatButton.setText("聊天");
		groupInviteButton.setText("语音群邀请");
		channelInviteButton.setText("频道邀请");
		if( !followed ){
			followButton.setText("关注");
		} else {
			followButton.setText("取消关注");
		}
	}

	//点击关注后,修改数据库
	private void updateFollowState(){
		// Not yet followed: the member's attention row is deleted then reinserted with current
		// nickname and sort order, and removed from MemberDao; already followed reverses this,
		// saving back to MemberDao.
		if( !followed ){
			AttentionDao.delete(member.userId);
			
			AttentionDao.insert(member.userId, member.nickname, member.sortOrder);
			MemberDao.deleteMember( member.userId );
			
		}
		else{
			AttentionDao.delete(member.userId);
			
			MemberDao.saveMember(member.userId, member.nickname, member.sortOrder);
		}

		// Only the first non-null of these three activities, in this order, gets refresh message
		// 1048626.
		if (AttentionActvity.instance != null) {
			AttentionActvity.instance.handler.sendEmptyMessage(1048626);
		}
		else if( NearestMemberListExtActivity.instance != null ){
			NearestMemberListExtActivity.instance.handler.sendEmptyMessage(1048626);
		}else if(GuildMemberListActivity.instance != null){
			GuildMemberListActivity.instance.handler.sendEmptyMessage(1048626);
		}
	}
	
	//设置窗口
	public void setupWindow() {
		this.window = this.getWindow();
		window.setBackgroundDrawableResource(R.drawable.transparent_back);
		
		WindowManager.LayoutParams localLayoutParams = window.getAttributes();
		
		 Display d = window.getWindowManager().getDefaultDisplay(); 
		 // Width is 60% of the display width, e.g. 1080 pixels gives 648; height is left
		 // unchanged.
		 int width = (int)(d.getWidth() * 0.6); 
		 
		 localLayoutParams.width = width;
		
		localLayoutParams.gravity = Gravity.CENTER;
		window.setAttributes(localLayoutParams);
	}
	
	//***********Override*************//
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this precedes it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		this.setContentView(R.layout.menu_member_dialog);
		this.setupWindow();
		// A touch outside the menu closes it without any action.
		this.setCanceledOnTouchOutside(true);
		this.bindViews();
	}
	
	//点击事件
	public void onClick(View v){
		Message msg;
		switch(v.getId()){
		case R.id.menu_chat_item:
			
			// Chat goes to the attention activity if open, else GuildActivity.micHandler when the
			// session isReady, else HallActivity.roomHandler, each as message 4; a null target
			// sends nothing but the dialog still closes.
			if( AttentionActvity.instance!=null )
			{
				msg = AttentionActvity.instance.handler.obtainMessage(1048627);
				msg.obj = member;
				msg.sendToTarget();
			}
			else
			{
				if( RoomSession.getInstance().isReady() == true )
				{
					if( GuildActivity.instance != null )
					{
						msg = GuildActivity.instance.micHandler.obtainMessage(4);		//私聊
						msg.obj = member;
						msg.sendToTarget();
					}
				}
				else
				{
					if( HallActivity.instance != null )
					{
						msg = HallActivity.instance.roomHandler.obtainMessage(4);		//私聊
						msg.obj = member;
						msg.sendToTarget();
					}
				}
			}
			
			this.dismiss();
			break;
		case R.id.menu_channel_invite_item:
			SdkLog.verbose("DealAttentPersonDialog", "频道邀请");
			
			// With the attention activity open a MemberBean copy goes as message 100; otherwise
			// currentMicId 2 routes a PersonBean to the hall and 1 to the guild as message 72, and
			// any other id sends nothing.
			if( AttentionActvity.instance!=null )
			{
				MemberBean mb = new MemberBean();
				mb.userId = member.userId;
				mb.nickname = member.nickname;
				
				msg = AttentionActvity.instance.handler.obtainMessage(100);
				msg.obj = mb;
				msg.sendToTarget();
			}
			else
			{
			if( RoomHelper.currentMicId == 2 )
			{
				PersonBean personBean = new PersonBean();
				personBean.userId = member.userId;
				personBean.nickname = member.nickname;
				if( HallActivity.instance != null )
				{
					msg = HallActivity.instance.inviteHandler.obtainMessage(72);
					msg.obj = personBean;
					msg.sendToTarget();
				} 
			}	
				
			else if( RoomHelper.currentMicId == 1 )
			{
				PersonBean personBean = new PersonBean();
				personBean.userId = member.userId;
				personBean.nickname = member.nickname;
				if( GuildActivity.instance != null )
				{
					msg = GuildActivity.instance.inviteHandler.obtainMessage(72);
					msg.obj = personBean;
					msg.sendToTarget();
				}
			}
			}
			
			this.dismiss();
			break;
		case R.id.menu_follow_item:
			SdkLog.verbose("DealAttentPersonDialog", "关注");
			
			this.dismiss();
			// Uses the followed flag fixed at construction, so the click toggles relative to the
			// state the caller passed in.
			updateFollowState();
			break;
		case R.id.menu_group_invite_item:
			SdkLog.verbose("DealAttentPersonDialog", "邀请");
			
			this.dismiss();
			MemberBean mb = new MemberBean();
			mb.userId = member.userId;
			mb.nickname = member.nickname;
			// Runs after dismiss, so any refusal toast appears once the menu is gone.
			inviteToGroup(mb);
			break;
		}
	}

	/**
	 * Same full-scan check as the others, over HelpDialog's invited list; an empty list yields
	 * false.
	 */
	protected boolean isInInvitedList(int userId) {
		boolean in = false;
		for(int i =0; i < HelpDialog.memberList.size(); i++){
			if( userId == HelpDialog.memberList.get(i).userId ){
				in = true;
			}
		}
		return in;
	}
	
}
