/*
 * Signature editing screen: initViews fills the input with the room session's notice, or the
 * stored signature when that is empty, and attaches close, submit and text-change listeners.
 */
package com.fenberix.waya;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.PreferenceStore;

public class SignActivity extends BaseActivity {

    EditText signatureInput;

    String signature;

    int count = 0;
    TextView tipView;// 提示词
    private Button confirmButton;
    private Button cancelButton;

    private void initViews() {
        signatureInput = (EditText) findViewById(R.id.et_signature);
        String sign = RoomSession.getInstance().getNotice();
        // Falls back to PreferenceStore only when the session value is null or empty; if both are
        // empty the field keeps its layout default.
        if (sign == null || sign.length() == 0) {
            sign = PreferenceStore.getSignture(this);
        }
        if (sign != null && sign.length() > 0) {
            signatureInput.setText(sign);
        }
        confirmButton = (Button) findViewById(R.id.confirm_id);
        tipView = (TextView) findViewById(R.id.tips);

        cancelButton = (Button) findViewById(R.id.cancel_id);
        cancelButton.setOnClickListener(new SignCloseListener(this));

        confirmButton.setOnClickListener(new SignSubmitListener(this));
        signatureInput.addTextChangedListener(new SignTextWatcher(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signature_layout);
        // Keeps the keyboard hidden when the screen opens and resizes the window rather than
        // panning when the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initViews();
    }
}
