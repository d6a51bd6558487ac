package com.fenberix.waya;

import android.view.View;

class FirstGenderPanelListener implements View.OnClickListener {
	
	final PerfectInfActivity activity;
	
	FirstGenderPanelListener(PerfectInfActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {

		// Acts only while mark 4 is hidden. Shows mark 4, hides mark 3 and selects 2 (女).
		if(activity.avatarImage4.getVisibility()==View.GONE){
			activity.avatarImage4.setVisibility(View.VISIBLE);
			activity.selectedAvatar = 2;
			if(activity.avatarImage3.getVisibility()==View.VISIBLE){
				activity.avatarImage3.setVisibility(View.GONE);
			}
		}
		
	}

}
