/*
 * A third copy of the same click behaviour: a click launches IdeaBackInfo from the adapter's
 * context.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.content.Intent;
import android.view.View;

import com.fenberix.waya.IdeaBackInfo;

class OpenIdeaBackListener3 implements View.OnClickListener {

	final TextChatContentAdapter adapter;

	OpenIdeaBackListener3(TextChatContentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// No data is passed, so IdeaBackInfo opens the same way whichever view was clicked.
		Intent intent = new Intent(adapter.context, IdeaBackInfo.class);
		adapter.context.startActivity(intent);
	}
}
