/*
 * Lets the user pick one of three music modes and two push toggles. onCreate loads the current
 * values from PreferenceStore, and saveSettings writes them back, so changes made on screen are
 * not kept unless saveSettings runs.
 */
package com.fenberix.waya;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.fenberix.sdk.actual.util.PreferenceStore;

/**
 * 描述： 房间设置：高音质/低音质音乐或静音（三选一），关闭小秘书推送，关闭推送图片
 */
public class RoomSetActivity extends BaseActivity {

	/** 高音质音乐 **/
	CompoundButton radioFirst;
	/** 低音质音乐 **/
	CompoundButton radioSecond;
	/** 静音 **/
	CompoundButton radioEnabled;
	/** 关闭小秘书（系统推送文字） **/
	CheckBox checkBoxOne;
	/** 关闭推送图片 **/
	CheckBox checkBoxTwo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.room_set_activity);

		radioFirst = (CompoundButton) findViewById(R.id.radio_hq_music);
		radioSecond = (CompoundButton) findViewById(R.id.radio_lq_music);
		radioEnabled = (CompoundButton) findViewById(R.id.radio_sound_off);
		checkBoxOne = (CheckBox) findViewById(R.id.checkbox_close_secretary);
		checkBoxTwo = (CheckBox) findViewById(R.id.checkbox_close_picture);

		// Loading gives mute priority: if music is closed the mute option is checked whatever the
		// stored type. Otherwise type 1 checks low quality, and any other value, including 2,
		// checks high quality.
		if (PreferenceStore.isCloseMusic(this)) {
			radioEnabled.setChecked(true);
		} else if (PreferenceStore.getMusicType(this) == 1) {
			radioSecond.setChecked(true);
		} else {
			radioFirst.setChecked(true);
		}
		checkBoxOne.setChecked(PreferenceStore.isPushClosed(this));
		checkBoxTwo.setChecked(PreferenceStore.isPicClosed(this));

		// Listeners are attached only after the initial setChecked calls, so restoring the saved
		// state does not fire them.
		radioFirst.setOnCheckedChangeListener(new RoomSetMutexMnListener(this));
		radioSecond.setOnCheckedChangeListener(new RoomSetMutexLnListener(this));
		radioEnabled.setOnCheckedChangeListener(new RoomSetMutexLmListener(this));
		findViewById(R.id.layout_hq_music).setOnClickListener(new RoomSetSelectLListener(this));
		findViewById(R.id.layout_lq_music).setOnClickListener(new RoomSetSelectMListener(this));
		findViewById(R.id.layout_sound_off).setOnClickListener(new RoomSetSelectNListener(this));
		findViewById(R.id.layout_close_secretary).setOnClickListener(new RoomSetToggleOListener(this));
		findViewById(R.id.layout_close_picture).setOnClickListener(new RoomSetTogglePListener(this));
		findViewById(R.id.layout_user_info).setOnClickListener(new RoomSetOpenProfileListener(this));
		findViewById(R.id.room_set_btn_save).setOnClickListener(new RoomSetSaveListener(this));
		findViewById(R.id.room_set_btn_close).setOnClickListener(new RoomSetCloseListener(this));
	}

	/**
	 * 保存设置
	 */
	void saveSettings() {
		// The mute flag is saved apart from the type. When mute is chosen neither branch below
		// runs, so the stored type is kept and is shown again once mute is turned off.
		PreferenceStore.setCloseMusic(this, radioEnabled.isChecked());
		if (radioFirst.isChecked()) {
			// High quality is stored as 2 and low quality as 1, which the check in onCreate reads
			// back.
			PreferenceStore.setMusicType(this, 2);
		} else if (radioSecond.isChecked()) {
			PreferenceStore.setMusicType(this, 1);
		}
		PreferenceStore.setPushClosed(this, checkBoxOne.isChecked());
		PreferenceStore.setPicClosed(this, checkBoxTwo.isChecked());
	}
}
