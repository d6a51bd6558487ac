/*
 * Click handler for a compact row's action button: it asks the user to confirm removing the
 * channel from favorites, and only CompactUnfavoriteConfirmListener acts on the answer.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.view.View;

import com.fenberix.sdk.actual.logic.model.GuildBean;
import com.fenberix.sdk.actual.ui.ConfirmDialog;

/**
 * 中间的快速搜索和收藏的list-取消收藏按钮监听
 * 
 *
 */
class CompactUnfavoriteClickListener implements View.OnClickListener{
	final GuildCompactAdapter adapter;
	final GuildBean guild;
	
	CompactUnfavoriteClickListener(GuildCompactAdapter adapter,GuildBean guild){
		this.adapter=adapter;
		this.guild=guild;
	}

	@Override
	public void onClick(View v) {
		
		// The confirm listener is given this object so it can read guild back from it.
		ConfirmDialog dlg=new ConfirmDialog(adapter.context,"您确定要取消对该频道的收藏吗？",new CompactUnfavoriteConfirmListener(this));
		dlg.show();
	}
}
