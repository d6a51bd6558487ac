/*
 * Screen for leaving a message for another user, whose id arrives in the "useid" intent extra. The
 * input and buttons are wired to listener classes, and emoji text comes back through onText and is
 * inserted at the cursor. sendMessage posts the message with the sender's id, name, head icon and
 * signature as a UTF-8 form and reports success only for an exact "ok" body. showResult toasts the
 * outcome and closes the screen.
 */
package com.fenberix.waya;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenberix.sdk.actual.logic.audioroom.TextListener;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.ui.GridDialog;
import com.fenberix.sdk.actual.util.EmojiReplacer;
import com.fenberix.sdk.actual.util.PreferenceStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class UserMessageActivity extends BaseActivity implements TextListener {

    EditText messageInput;

    String message;

    int count = 0;
    TextView tipView;// 提示词
    private Button confirmButton;
    private Button cancelButton;
    private Button emojiButton;
    private EmojiReplacer emojiReplacer;
    GridDialog gridDialog;

    /**
     * Defaults to 0 when the intent lacks the "useid" extra; it is sent as the userid form field.
     */
    int targetUserId;

    private void initViews() {
        messageInput = (EditText) findViewById(R.id.et_signature);

        confirmButton = (Button) findViewById(R.id.confirm_id);
        tipView = (TextView) findViewById(R.id.tips);

        cancelButton = (Button) findViewById(R.id.cancel_id);
        emojiButton = (Button) findViewById(R.id.emoji_button);

        cancelButton.setOnClickListener(new UserMessageFinishListener(this));
        confirmButton.setOnClickListener(new UserMessageSendListener(this));
        messageInput.addTextChangedListener(new UserMessageTextWatcher(this));
        emojiButton.setOnClickListener(new UserMessageInputDialogListener(this));
    }

    ProgressDialog progressDialog;

    /**
     * An empty string counts as failure and any other text as success; the screen finishes in both
     * cases, and the argument must be non-null.
     */
    final void showResult(String message) {
        if (message.equals("")) {
            Toast.makeText(this, "留言未成功，请检查您的网络", 3000).show();
        } else {
            Toast.makeText(this, "留言成功", 3000).show();
        }
        finish();
    }

    /**
     * Performs a blocking HTTP request and throws IOException on network failure, so callers must
     * run it off the UI thread and handle the exception.
     */
    final boolean sendMessage(String message) throws IOException {

        HttpPost httpRequest = new HttpPost("http://messages.example:5000/saveusermessage");

        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("userid", targetUserId + ""));

        int id = RoomSession.getInstance().getCurrentMemberId();

        params.add(new BasicNameValuePair("messageuserid", id + ""));

        // Each sender field prefers the room session value and falls back to PreferenceStore when
        // it is empty: the name and signature when null or zero-length, the head icon when 0.
        String name = RoomSession.getInstance().getSongUrl();
        if (name == null || name.length() == 0) {
            name = PreferenceStore.getNickname(this);
        }
        // Appending "" converts the value to text, so a null becomes the string "null".
        params.add(new BasicNameValuePair("messageusername", name + ""));
        int headIcon = RoomSession.getInstance().getFrameCount();
        if (headIcon == 0) {
            headIcon = PreferenceStore.getHeadIcon(this);
        }
        params.add(new BasicNameValuePair("messageuserpic", headIcon + ""));

        String signture = RoomSession.getInstance().getNotice();
        if (signture == null || signture.length() == 0) {
            signture = PreferenceStore.getSignture(this);
        }
        params.add(new BasicNameValuePair("signature", signture + ""));

        params.add(new BasicNameValuePair("messagevalue", message));

        // UrlEncodedFormEntity sends the pairs as an application/x-www-form-urlencoded body in
        // UTF-8.
        httpRequest.setEntity(new UrlEncodedFormEntity(params, "utf-8"));

        HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);

        int status = httpResponse.getStatusLine().getStatusCode();
        // Returns true only for status 200 with a body exactly "ok"; any other status, or a body
        // such as "OK" or "ok\n", gives false.
        if (status == HttpStatus.SC_OK) {
            String strResult = EntityUtils.toString(httpResponse.getEntity());

            if (strResult.equals("ok")) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public void onText(String text) {
        // Inserts the EmojiReplacer result at the selection start, so a selected range is kept
        // rather than replaced.
        messageInput.getEditableText().insert(messageInput.getSelectionStart(), emojiReplacer.replaceEmoji(text));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // emojiReplacer must exist before any onText call, which dereferences it.
        emojiReplacer = new EmojiReplacer(this);
        progressDialog = new ProgressDialog(this);
        setContentView(R.layout.message_input_layout);
        targetUserId = getIntent().getIntExtra("useid", 0);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initViews();
    }
}
