package com.fenberix.waya;

import android.view.View;

class SecondGenderPanelListener implements View.OnClickListener {
	
	final PerfectInfActivity activity;
	
	SecondGenderPanelListener(PerfectInfActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {

		// Acts only while mark 3 is hidden, so repeated taps change nothing. Shows mark 3, hides
		// mark 4 and selects 1 (男).
		if(activity.avatarImage3.getVisibility()==View.GONE){
			activity.avatarImage3.setVisibility(View.VISIBLE);
			activity.selectedAvatar = 1;
			if(activity.avatarImage4.getVisibility()==View.VISIBLE){
				activity.avatarImage4.setVisibility(View.GONE);
			}
		}
		
	}

}
