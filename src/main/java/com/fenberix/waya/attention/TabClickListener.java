package com.fenberix.waya.attention;

import android.graphics.Color;
import android.view.View;
import android.view.animation.TranslateAnimation;

public class TabClickListener implements View.OnClickListener {
    final AttentionActvity activity;
    private int tabIndex = 0;

    public TabClickListener(AttentionActvity activity, int index) {
        this.activity = activity;
        this.tabIndex = index;
    }

    @Override
    public void onClick(View arg0) {

        // Built before currentTab is updated, so it starts from the old tab; e.g. tabWidth 240
        // from tab 0 to 1 slides from 0 to 240 px.
        TranslateAnimation animation = new TranslateAnimation(activity.currentTab * activity.tabWidth, tabIndex * activity.tabWidth, 0, 0);
        animation.setFillAfter(true);// True:图片停在动画结束位置
        animation.setDuration(200);
        activity.indicatorView.startAnimation(animation);
        activity.currentTab = tabIndex;
        if (tabIndex == 0) {
            activity.emptyChannelView.setVisibility(View.GONE);
            activity.channelListView.setVisibility(View.GONE);
            activity.memberListView.setVisibility(View.VISIBLE);
            activity.memberTabBg.setBackgroundColor(Color.parseColor("#1fbbd2"));
            activity.channelTabBg.setBackgroundColor(Color.parseColor("#e3e3e3"));
            activity.memberTabText.setTextColor(Color.parseColor("#ffffff"));
            activity.channelTabText.setTextColor(Color.parseColor("#7c7c7c"));
            
            // The check ignores i; with empty groupData the button keeps its old visibility,
            // otherwise groups 0 and 1 must exist.
            for (int i = 0; i < activity.groupData.size(); i++) {
                if(activity.groupData.get(0).size()==0 && activity.groupData.get(1).size() == 0){
                    activity.inviteButton.setVisibility(View.GONE);
                }else{
                    activity.inviteButton.setVisibility(View.VISIBLE);
                }
            }
            
            // Restores the invite bar state saved when the other tab was opened.
            if(activity.inviteBarHidden){
                activity.inviteBar.setVisibility(View.GONE);
            }else{
                activity.inviteBar.setVisibility(View.VISIBLE);
            }
            
        } else {
            // Saved before the bar is hidden below, so returning to tab 0 can restore it.
            if(activity.inviteBar.getVisibility() == View.GONE){
                activity.inviteBarHidden = true;
            }else{
                activity.inviteBarHidden = false;
            }
            
            if (activity.channelList.size() == 0) {
                activity.emptyChannelView.setVisibility(View.VISIBLE);
                activity.channelListView.setVisibility(View.GONE);
            } else {
                activity.emptyChannelView.setVisibility(View.GONE);
                activity.channelListView.setVisibility(View.VISIBLE);
            }
            activity.memberListView.setVisibility(View.GONE);
            activity.channelTabBg.setBackgroundColor(Color.parseColor("#1fbbd2"));
            activity.memberTabBg.setBackgroundColor(Color.parseColor("#e3e3e3"));
            activity.channelTabText.setTextColor(Color.parseColor("#ffffff"));
            activity.memberTabText.setTextColor(Color.parseColor("#7c7c7c"));
            // The channel tab never shows invite controls.
            activity.inviteButton.setVisibility(View.GONE);
            activity.inviteBar.setVisibility(View.GONE);
        }
    }
}
