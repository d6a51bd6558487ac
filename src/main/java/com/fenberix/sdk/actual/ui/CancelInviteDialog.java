/*
 * Asks the user to confirm cancelling a voice-group invitation to one member, and on confirm posts
 * that member to the discussion-group activity's handler as message 1048625. The constructor
 * builds the prompt from the member's nickname and records the instance in the static current
 * field, which dismiss clears again. onCreate inflates the layout, wires both buttons to onClick
 * and then centres the window. The back key is swallowed, so only the two buttons close the
 * dialog.
 */
package com.fenberix.sdk.actual.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.model.MemberInfoBean;
import com.fenberix.waya.DiscussGroupActivity;
import com.fenberix.waya.R;

/*
 * 取消邀请对话框
 */
public class CancelInviteDialog extends Dialog implements View.OnClickListener
{
	private Context context;  //上下文
	private String message;   //提示内容
	private TextView messageView;  //提示文本
	private LayoutInflater inflater = null;  //布局加载器
	private MemberInfoBean member = new MemberInfoBean();  //被邀请的成员
	private Window window = null;  //对话窗
	/**
	 * Set in the constructor and reset to null in dismiss, so it is non-null only until a dialog
	 * is dismissed after the latest one was built.
	 */
	public static CancelInviteDialog current;
	
	public CancelInviteDialog(Context context, MemberInfoBean memberInfoBean)
	{
		super(context);
		this.context = context;
		current = this;
		this.member = memberInfoBean ;
		// The prompt shows whatever RoomHelper.extractBetweenMarkers returns for the stored
		// nickname, not the raw nickname.
		String name = RoomHelper.extractBetweenMarkers(this.member.nickname);
		message = "您确认要取消对 "+name+" 的语音群邀请？";
		this.inflater = LayoutInflater.from(context);
	}
	
	private View createContentView()
	{
		View localView = inflater.inflate(R.layout.dismiss_dialog, null);
		
		messageView = ((TextView)localView.findViewById(R.id.message));
		String content = message;
		messageView.setText(content);
		
		Button localButton1 = (Button)localView.findViewById(R.id.ok_button);//设置确定按钮
		localButton1.setText("确认");
		localButton1.setOnClickListener(this);
		
		Button localButton2 = (Button)localView.findViewById(R.id.cancel_button);//设置取消按钮
		localButton2.setText("取消");
		localButton2.setOnClickListener(this);
		
		return localView;
	}
	
	private void closeDialog()
	{
		dismiss();          //关闭对话窗
	}

	//发送确认信息
	private void sendConfirm()
	{
		// Reads the static DiscussGroupActivity.instance, so that activity must exist when confirm
		// is clicked; the member is carried as the message object.
		Message localMessage = 
				DiscussGroupActivity.instance.messageHandler.obtainMessage(1048625);
		localMessage.obj = member;
		localMessage.sendToTarget();   //发出执行操作
	}
	
	//设置窗口
	public void setupWindow()
	{
		window = getWindow();    //取出窗口
		window.setBackgroundDrawableResource(R.drawable.dialog_background);  
		
		WindowManager.LayoutParams localLayoutParams = window.getAttributes();  //窗口参数
		localLayoutParams.gravity = Gravity.CENTER; //居中显示
		window.setAttributes(localLayoutParams);    //执行居中
	}
	
	@Override
	public void dismiss()
	{
		super.dismiss();   //关闭对话窗
		
		// Cleared after super.dismiss so current no longer refers to a closed dialog.
		current = null; 
	}

	//重载处理
	@Override
	public void onClick(View paramView)
	{
		switch(paramView.getId())
		{
		case R.id.ok_button:
			Log.d("DealInvitePersonDialog", "点击确定");
			sendConfirm();   //发送确认信息
			dismiss();      //关闭对话窗
			
			break;
		case R.id.cancel_button:
			Log.d("DealInvitePersonDialog", "不升级了.");
			this.closeDialog();
			dismiss();      //关闭对话窗
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(this.createContentView());  //设置本对话框的结构
		this.setupWindow();  //初始化窗口
	}
	
	//重载敲击按键
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Returning true consumes back; every other key returns false without calling the
		// superclass.
		case KeyEvent.KEYCODE_BACK:					//屏蔽返回键
			return true;
	}
		return false;	
	}
}
