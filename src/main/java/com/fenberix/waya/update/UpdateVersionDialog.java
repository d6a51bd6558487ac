/*
 * Shows a prompt for a new app version described by an UpdateDown record, letting the user accept
 * it or, unless the update is forced, decline it. onCreate builds the content from one of two
 * layouts, chosen by whether getForceUpdate() equals 1. It fills in the version and release notes,
 * routes button clicks to onClick, then centres the window. Confirming hands the same record to
 * the listener before dismissing. Forced updates also block the back key and outside touches.
 */
package com.fenberix.waya.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenberix.waya.R;

/**
 * 版本更新提示对话框.
 */
public class UpdateVersionDialog extends Dialog implements View.OnClickListener{
	
	private LayoutInflater inflater = null;
	private Context context;
	private Window window = null;
	private UpdateDown updateInfo;
	private UpdateDownListener confirmListener ;
	
	public UpdateVersionDialog(Context context, UpdateDown updateInfo, UpdateDownListener confirmListener) {
		super(context);
		this.context = context;
		this.updateInfo = updateInfo;
		this.confirmListener = confirmListener;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * 构建弹出层内容.
	 */
	private View buildContentView(){
		View rootView ;
		// A force flag of exactly 1 means forced; any other value gets the ordinary layout with a
		// working cancel button.
		if (updateInfo.getForceUpdate() == 1) {
			rootView = inflater.inflate(R.layout.version_update_force_dialog, null);
		}else{
			rootView = inflater.inflate(R.layout.version_update_dialog, null);
		}
		
		TextView version = (TextView)rootView.findViewById(R.id.versionText);
		// Splits the version integer into three digits. For example, 123 gives b=1,
		// m=(123-100)/10=2 and s=3, shown as 1.2.3. For 1234, b takes the extra digit: b=12, m=3,
		// s=4.
		int  b = updateInfo.getVersion() / 100;
		int  m = (updateInfo.getVersion() - b * 100) / 10;
		int s = updateInfo.getVersion() % 10;
		
		StringBuffer sb = new StringBuffer();
		sb.append("检查到 ").append("哇丫").append(" 新版本")
		.append(b).append(".").append(m).append(".").append(s).append(",您是否需要更新?");
		
		version.setText(sb.toString());
		
		// Without content, the notes view keeps whatever visibility the layout gives it.
		if(updateInfo.getContent() != null){
			TextView contentText = (TextView)rootView.findViewById(R.id.updateContent);
			contentText.setVisibility(View.VISIBLE);
			contentText.setText("更新内容："+updateInfo.getContent());
		}
		
		//确定更新
		Button conformBtn = (Button)rootView.findViewById(R.id.confirmBtn);
		conformBtn.setOnClickListener(this);
		//取消更新, 仅非强制升级时设置监听.
		if(updateInfo.getForceUpdate() != 1){
			Button cancelBtn = (Button)rootView.findViewById(R.id.cancelBtn);
			cancelBtn.setOnClickListener(this);
		}
		
		return rootView;
	}
	
	/**
	 * 设置窗口属性.
	 */
	public void configureWindow(){
		window = getWindow();
		window.setBackgroundDrawableResource(R.drawable.transparent_corners_frame);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.confirmBtn:
			Log.d("UpdateVersionDialog", "点击确定");
			// The listener is called before dismiss, so a null listener throws here on confirm.
			confirmListener.onUpdateDown(updateInfo);
			this.dismiss();
			break;
		case R.id.cancelBtn:
			Log.d("UpdateVersionDialog", "不升级了.");
			this.dismiss();
			break;
		default:
			break;
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(buildContentView());
		configureWindow();
		// A forced update closes neither on back (onKeyDown) nor on a touch outside it.
		if (updateInfo.getForceUpdate() == 1) {
			setCanceledOnTouchOutside(false);
		}
	}
	
	/**
	 * 强制升级时禁用返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Consuming the back key only for forced updates; otherwise the default handling
			// cancels the dialog.
			if(updateInfo.getForceUpdate() == 1){
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
