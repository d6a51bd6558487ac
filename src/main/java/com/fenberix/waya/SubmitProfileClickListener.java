/*
 * Submit button for the profile screen. It refuses with a toast until a gender is chosen and the
 * agreement box is ticked. It then stores the choice in RoomSession and PreferenceStore, assigns a
 * random avatar, opens ProfileActivity and finishes.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.PreferenceStore;

class SubmitProfileClickListener implements View.OnClickListener {
	
	final PerfectInfActivity activity;
	
	SubmitProfileClickListener(PerfectInfActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		
		// The gender panel listeners set 1 or 2, so -1 here means neither panel has been tapped.
		if(activity.selectedAvatar==-1){
			Toast.makeText(activity, "请选择性别", Toast.LENGTH_LONG).show();
			return;
		}
		else if(!activity.agreeCheckBox.isChecked()){
			Toast.makeText(activity, "请同意条款", Toast.LENGTH_LONG).show();
			return;
		}
		
		RoomSession.getInstance().setTempVolume(activity.selectedAvatar);
		PreferenceStore.setSexInfo(activity, activity.selectedAvatar);
		
		activity.assignRandomAvatar();
		
		Intent intent = new Intent();
		intent.setClass(activity, ProfileActivity.class);
		activity.startActivity(intent);
		activity.finish();
		
	}

}
