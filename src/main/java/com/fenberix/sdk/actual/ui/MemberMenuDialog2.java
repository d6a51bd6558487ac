/*
 * Popup for one discussion-group member offering appoint-as-leader and kick. onCreate sets the
 * layout, sizes the window to 60% of the display width and binds the name and both buttons to
 * onClick. Each action posts the member's userId to DiscussGroupActivity.instance.roomHandler, as
 * message 25 for appointing or 24 for kicking, then dismisses; nothing is sent when that instance
 * is null.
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
import com.fenberix.sdk.actual.logic.model.MemberInfoBean;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.waya.DiscussGroupActivity;
import com.fenberix.waya.MessageDialog;
import com.fenberix.waya.R;

/*点击成员对话框*/
public class MemberMenuDialog2 extends Dialog implements android.view.View.OnClickListener {
	
	private Context context;
	private TextView nameView;
	private TextView appointLeaderButton;
	private TextView kickButton;
	private MemberInfoBean member;
	private Window window = null;
	
	//构造函数
	public MemberMenuDialog2(Context context, MemberInfoBean member) {
		super(context);
		this.context = context;
		this.member = member;
	}

	//绑定组件
	private void bindViews(){
		nameView = (TextView)findViewById(R.id.name);
		
		appointLeaderButton = (TextView)findViewById(R.id.menu_appoint_item);	
		
		kickButton = (TextView)findViewById(R.id.menu_kick_item);	
		
		setListeners();
		bindData();
	}
	
	//绑定监听器
	private void setListeners(){
		appointLeaderButton.setOnClickListener(this);
		kickButton.setOnClickListener(this);
	}

	//绑定数据
	private void bindData(){
		String name = RoomHelper.extractBetweenMarkers(member.nickname);
		nameView.setText(name);
		
		// Both items are forced visible whatever the layout declares.
		appointLeaderButton.setVisibility(View.VISIBLE);
		kickButton.setVisibility(View.VISIBLE);
	}
	
	//设置窗口
	public void setupWindow() {
		this.window = this.getWindow();
		window.setBackgroundDrawableResource(R.drawable.transparent_back);
		
		WindowManager.LayoutParams localLayoutParams = window.getAttributes();
		
		 Display d = window.getWindowManager().getDefaultDisplay(); 
		 // 60% of the display width, e.g. 720 pixels gives 432.
		 int width = (int)(d.getWidth() * 0.6); 
		 
		 localLayoutParams.width = width;
		
		localLayoutParams.gravity = Gravity.CENTER;
		window.setAttributes(localLayoutParams);
	}
	
	//***********Override*************//
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, as window features must be.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		this.setContentView(R.layout.menu_member_dialog2);
		this.setupWindow();
		this.setCanceledOnTouchOutside(true);
		this.bindViews();
	}
	
	//点击事件
	public void onClick(View v){
		Message msg;
		switch(v.getId()){
		case R.id.menu_appoint_item:
			SdkLog.verbose("MemberMenuDialog", "任命队长");
			// Only a member with present set is sent for appointment as message 25. Otherwise the
			// user is told the member has left.
			if( member.present ){
				if( DiscussGroupActivity.instance!= null ){
					msg = DiscussGroupActivity.instance.roomHandler.obtainMessage(25);
					msg.obj = member.userId;
					msg.sendToTarget();
				}
			}else{
				
				// The message dialog uses this dialog's context and is shown before this one is
				// dismissed.
				String namestring = RoomHelper.extractBetweenMarkers(member.nickname);
				new MessageDialog(context, namestring + "已经离开了，无法任命他为队长！").show();
			}
			
			this.dismiss();
			break;
		case R.id.menu_kick_item:
			SdkLog.verbose("MemberMenuDialog", "踢出");
			
			
			// Kick has no present check, so it is posted for absent members too.
			if( DiscussGroupActivity.instance!= null ){
				msg = DiscussGroupActivity.instance.roomHandler.obtainMessage(24);
				msg.obj = member.userId;
				msg.sendToTarget();
			}
			
			this.dismiss();
			break;
		}
	}
	
}
