/*
 * Switches between two tabs that share one activity. Each listener holds a fixed tab index. A
 * click slides the backdrop from the old tab to the new one, records pageIndex, and changes which
 * list is visible and which tab bar and label are highlighted. Tab 0 shows the expandable member
 * list and restores the bottom bar from inviteBarHidden. Any other index shows the group list or
 * the empty view and hides the select button and bottom bar, after saving whether the bar was
 * already hidden.
 */
package com.fenberix.waya.attention;

import android.graphics.Color;
import android.view.View;
import android.view.animation.TranslateAnimation;

public class TabClickListener implements View.OnClickListener {
    final AttentionActvity activity;
    /**
     * The tab this listener switches to, fixed at construction. Any value other than 0 takes the
     * second-tab branch.
     */
    private int tabIndex = 0;

    public TabClickListener(AttentionActvity activity, int index) {
        this.activity = activity;
        this.tabIndex = index;
    }

    @Override
    public void onClick(View arg0) {

        // Built before pageIndex is updated, so it starts from the old tab; e.g. screenHalfWidth 240
        // from tab 0 to 1 slides from 0 to 240 px.
        TranslateAnimation animation = new TranslateAnimation(activity.pageIndex * activity.screenHalfWidth, tabIndex * activity.screenHalfWidth, 0, 0);
        animation.setFillAfter(true);// True:图片停在动画结束位置
        // The slide lasts 200 ms. setFillAfter keeps the backdrop at the new tab once it ends.
        animation.setDuration(200);
        activity.backdropView.startAnimation(animation);
        activity.pageIndex = tabIndex;
        if (tabIndex == 0) {
            activity.emptyView.setVisibility(View.GONE);
            activity.listView.setVisibility(View.GONE);
            activity.expandableList.setVisibility(View.VISIBLE);
            activity.myTabBar.setBackgroundColor(Color.parseColor("#1fbbd2"));
            activity.otherTabBar.setBackgroundColor(Color.parseColor("#e3e3e3"));
            activity.myTab.setTextColor(Color.parseColor("#ffffff"));
            activity.otherTab.setTextColor(Color.parseColor("#7c7c7c"));
            
            // The check ignores i; with empty groupItems the button keeps its old visibility,
            // otherwise groups 0 and 1 must exist.
            for (int i = 0; i < activity.groupItems.size(); i++) {
                // The select button is shown when either group has a member, so selection mode can
                // be entered.
                if(activity.groupItems.get(0).size()==0 && activity.groupItems.get(1).size() == 0){
                    activity.selectModeButton.setVisibility(View.GONE);
                }else{
                    activity.selectModeButton.setVisibility(View.VISIBLE);
                }
            }
            
            // This restores the bar state saved when leaving for the other tab. Example: with the
            // bar visible, clicking tab 1 stores false and hides it, and clicking tab 0 shows it
            // again.
            if(activity.inviteBarHidden){
                activity.bottomBar.setVisibility(View.GONE);
            }else{
                activity.bottomBar.setVisibility(View.VISIBLE);
            }
            
        } else {
            // This must be read before the bar is hidden at the end of the branch. A second click
            // on tab 1 therefore finds it hidden, stores true, and tab 0 then keeps it hidden.
            if(activity.bottomBar.getVisibility() == View.GONE){
                activity.inviteBarHidden = true;
            }else{
                activity.inviteBarHidden = false;
            }
            
            // An empty group list shows emptyView in place of listView.
            if (activity.groupList.size() == 0) {
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
            } else {
                activity.emptyView.setVisibility(View.GONE);
                activity.listView.setVisibility(View.VISIBLE);
            }
            activity.expandableList.setVisibility(View.GONE);
            activity.otherTabBar.setBackgroundColor(Color.parseColor("#1fbbd2"));
            activity.myTabBar.setBackgroundColor(Color.parseColor("#e3e3e3"));
            activity.otherTab.setTextColor(Color.parseColor("#ffffff"));
            activity.myTab.setTextColor(Color.parseColor("#7c7c7c"));
            activity.selectModeButton.setVisibility(View.GONE);
            activity.bottomBar.setVisibility(View.GONE);
        }
    }
}
