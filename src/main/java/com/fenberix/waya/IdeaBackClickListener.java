/*
 * Opens the IdeaBackInfo screen from the hall menu without logging, then dismisses HallActivity's
 * popup menu.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.view.View;

class IdeaBackClickListener
		implements View.OnClickListener
{
	final HallActivity hallActivity;

	IdeaBackClickListener(HallActivity activity)
	{
		hallActivity = activity;
	}

	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent(hallActivity, IdeaBackInfo.class);
		hallActivity.startActivity(intent);
		hallActivity.menuPopup.dismiss();
	}
}
