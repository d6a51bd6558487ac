package com.fenberix.sdk.actual.ui;

import android.view.View;

import com.fenberix.sdk.actual.util.SdkLog;

/*
 * ************成员列表响应事件
 */
class MemberHelpClickListener implements View.OnClickListener{

	
	final HelpDialog helpDialog;

	MemberHelpClickListener(HelpDialog dialog)
	{
		helpDialog = dialog;
	}
	/**
	 * This click only writes a verbose log entry and changes no state.
	 */
	@Override
    public void onClick(View v)
    {
       SdkLog.verbose("HelpDialog", "成员");
    }
}
