/*
 * Click handler that opens RankingActivity from PerfectInfActivity without finishing it.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.view.View;

class OpenRankingListener implements View.OnClickListener
{
	final PerfectInfActivity activity;
	
	OpenRankingListener(PerfectInfActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		intent.setClass(activity, RankingActivity.class);
		activity.startActivity(intent);
	}

}
