/*
 * Collects feedback text and a contact string, then posts them as a form to a feedback service.
 * submit checks the input and starts IdeaBackSubmitTask with this activity. postFeedback makes the
 * blocking POST, and showResult reports the outcome and closes the screen. content and contact
 * stay in fields, so they are still available after submit returns.
 */
package com.fenberix.waya;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenberix.sdk.actual.logic.room.RoomSession;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 描述：反馈意见界面
 */
public class IdeaBackInfo extends BaseActivity {

    private EditText contentEdit;//内容输入框
    TextView countView;//剩余字数计数View

    private Button backButton;//顶栏返回按钮
    private Button submitButton;//顶栏提交按钮

    private EditText contactEdit;//联系方式输入框

    //反馈内容
    String content;
    //联系方式
    String contact;
    ProgressDialog progressDialog;

    /**
     * 提交数据
     */
    final boolean postFeedback(String content, String phone) throws IOException {
        // Blocking network I/O, so this must not run on the main thread. The form body is UTF-8
        // and carries appId, content, phone and the session's current member id.
        HttpPost httpRequest = new HttpPost("http://app.feedback.example/app-recommend/feedback");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("appId", "YOUR_APP_ID"));
        params.add(new BasicNameValuePair("content", content));
        params.add(new BasicNameValuePair("phone", phone));
        params.add(new BasicNameValuePair("userId", "" + RoomSession.getInstance().getCurrentMemberId()));
        httpRequest.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
        //执行请求
        HttpClient httpClient = new DefaultHttpClient();
        try {
            HttpResponse response = httpClient.execute(httpRequest);
            //判断是否请求成功
            boolean success = false;
            // Only HTTP 200 counts as success. The body is read just to consume it and its text is
            // discarded. An IOException from execute goes to the caller.
            if (response.getStatusLine().getStatusCode() == 200) {
                EntityUtils.toString(response.getEntity());
                success = true;
            }
            return success;
        } finally {
            // The connection manager is shut down on every path, so each call works with a fresh
            // client.
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * 初始化界面各组件
     */
    private void initViews() {
        contentEdit = (EditText) findViewById(R.id.idea_content_edittext);
        contactEdit = (EditText) findViewById(R.id.contact_info_edittext);
        backButton = (Button) findViewById(R.id.back_button);
        submitButton = (Button) findViewById(R.id.submit_button);
        countView = (TextView) findViewById(R.id.intro_count);
        backButton.setOnClickListener(new IdeaBackCloseListener(this));
        submitButton.setOnClickListener(new IdeaBackSubmitListener(this));
        contentEdit.addTextChangedListener(new ContentTextWatcher(this));
    }

    final void showResult(String result) {
        // An empty result means failure, and result must not be null. The screen finishes after
        // either message.
        if (result.equals("")) {
            Toast.makeText(IdeaBackInfo.this, "反馈未成功，请检查您的网络", 3000).show();
        } else {
            Toast.makeText(IdeaBackInfo.this, "反馈成功，谢谢支持", 3000).show();
        }
        finish();
    }

    /**
     * 发送反馈
     */
    protected void submit() {
        content = contentEdit.getText().toString();
        // Blank feedback stops here, but an empty contact is let through.
        if (null == content || "".equals(content)) {
            Toast.makeText(this, "您输入的意见为空.", 3000).show();
            return;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        sdf.format(new Date());
        contact = contactEdit.getText().toString();
        // The contact must use one byte per character: "13800" passes, while any Chinese character
        // is rejected.
        if (hasNonAscii(contact)) {
            Toast.makeText(this, "请输入正确的电话号码或邮箱", 3000).show();
        } else {
            new IdeaBackSubmitTask(this).execute();
        }
    }

    /**
     * 判断字符串是否包含多字节字符
     */
    public boolean hasNonAscii(String s) {
        // getBytes uses the platform default charset, which is UTF-8 on Android, so the byte count
        // exceeds the char count once any character needs more than one byte. "a电" has 2 chars but
        // 4 bytes and returns true.
        if (s.getBytes().length != s.length()) {
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.idea_back_info);
        // The dialog is only created here; this class never shows it.
        progressDialog = new ProgressDialog(IdeaBackInfo.this);
        // The window resizes to make room for the keyboard, and the keyboard starts hidden.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initViews();
    }

}
