/*
 * On click, starts TempAdminListActivity from the transparent dialog's context and then dismisses
 * that dialog, so the list opens and the menu closes in one tap.
 */
package com.fenberix.sdk.actual.ui;

import android.content.Intent;
import android.view.View;

import com.fenberix.waya.TempAdminListActivity;

class TempAdminClickListener implements View.OnClickListener
{

	
	final TransparentDialog dialog;
	
	TempAdminClickListener(TransparentDialog transparentdialog)
	{
	    dialog = transparentdialog;
	}
	
public void onClick(View view)
	    {
	        Intent intent = new Intent(dialog.context,TempAdminListActivity.class);
    		dialog.context.startActivity(intent);
	        dialog.dismiss();
	    }


}
