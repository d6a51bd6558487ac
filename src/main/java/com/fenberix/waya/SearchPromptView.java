/*
 * Dialog shown when a search finds nothing, built on ExitNowDialog with the keyword as its message
 * text. createContentView inflates the shared confirm layout, writes the keyword into the message
 * view and relabels the two buttons as return-to-home and continue-searching.
 */
package com.fenberix.waya;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenberix.sdk.actual.logic.audioroom.ViewStateListener;

// 弹出框，提示无结果
class SearchPromptView extends ExitNowDialog {

    private TextView descText;
    private LayoutInflater inflater3 = null;
    private String keyword;

    final SearchExtActivity activity;

    public SearchPromptView(SearchExtActivity activity, Context context, String keyword,
            ViewStateListener closeViewListener) {
        super(context, keyword, closeViewListener);
        this.activity = activity;
        inflater3 = LayoutInflater.from(context);
        this.keyword = keyword;
    }

    @Override
    public View createContentView() {
        View layout = inflater3.inflate(R.layout.common_confirm_dialog, null);
        descText = (TextView) layout.findViewById(R.id.message);
        descText.setText(keyword);

        Button cancleBtn = (Button) layout.findViewById(R.id.cancelExit);
        cancleBtn.setText("返回主页");
        // Both buttons use this dialog as their click listener, so the inherited onClick decides
        // what each one does.
        cancleBtn.setOnClickListener(this);

        Button confirmBtn = (Button) layout.findViewById(R.id.confirmExit);
        confirmBtn.setText("继续搜索");
        confirmBtn.setOnClickListener(this);
        return layout;
    }
}
