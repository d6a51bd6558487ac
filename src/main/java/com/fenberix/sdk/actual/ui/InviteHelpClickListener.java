/*
 * Listener for the help dialog's invite control: each click is logged, then the handler returns at
 * once when HelpDialog's shared speaker list holds exactly five entries.
 */
package com.fenberix.sdk.actual.ui;

import android.view.View;

import com.fenberix.sdk.actual.util.SdkLog;

//*********************************Implement OnClickListener*************************************#
/*
 * **************点击邀请事件
 */
class InviteHelpClickListener implements View.OnClickListener{
	final HelpDialog helpDialog;
	
	InviteHelpClickListener(HelpDialog dialog)
	{
		helpDialog = dialog;
	}

    @Override
    public void onClick(View v)
    {
       SdkLog.verbose("HelpDialog", "邀请");
       if(helpDialog.speakerList.size()==5)
       {
    	   return ;
       }
    }
}
