/*
 * Common parent of the screens. It registers each activity with YunWaApplication from onCreate to
 * onDestroy and counts started activities, so inBackground turns true only when the last started
 * one stops.
 */
package com.fenberix.waya;

import android.app.Activity;
import android.os.Bundle;

/**
 * 描述： 所有界面的父类，登记到YunWaApplication，并记录应用是否在后台
 */
public class BaseActivity extends Activity {

	/** 没有任何界面在前台时为true，此时不播放声音 **/
	public static boolean inBackground = false;

	private static int startedCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		YunWaApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		startedCount++;
		inBackground = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		startedCount--;
		// Example: moving from screen A to B, B starts (count 2) before A stops (count 1), so
		// inBackground stays false. The <= 0 check also treats a count below zero as background.
		inBackground = startedCount <= 0;
	}

	@Override
	protected void onDestroy() {
		YunWaApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

	public Activity getActivity() {
		return this;
	}
}
