/*
 * Action-button handler for GuildAdapter rows: it shows a confirmation dialog on the adapter's
 * context, and UnfavoriteConfirmListener, given this object, reads guild from it once the dialog
 * finishes.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.view.View;

import com.fenberix.sdk.actual.logic.model.GuildBean;
import com.fenberix.sdk.actual.ui.ConfirmDialog;

/**
 * 频道列表中的点击监听,用来取消收藏频道用
 * 
 *
 */
class GuildUnfavoriteClickListener implements View.OnClickListener{
	final GuildAdapter adapter;
	final GuildBean guild;
	
	GuildUnfavoriteClickListener(GuildAdapter adapter,GuildBean guild){
		this.adapter=adapter;
		this.guild=guild;
	}

	@Override
	public void onClick(View v) {
		ConfirmDialog dlg=new ConfirmDialog(adapter.context,"您确定要取消对该频道的收藏吗？",new UnfavoriteConfirmListener(this));
		dlg.show();
	}
}
