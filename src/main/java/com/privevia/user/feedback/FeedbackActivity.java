/*
 * Takes the typed feedback, posts it with the user's id, and re-enables the submit button when the
 * request ends either way. A successful reply thanks the user and closes the screen. Any other
 * reply, or a network failure, shows a message and keeps the text for another try.
 */
package com.privevia.user.feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.network.http.HttpException;
import com.privevia.xunjituoke.R;

import java.util.Map;

import app.common.CommonUtil;
import app.config.ConfigUtil;
import app.core.user.UserManager;
import app.lib.net.http.HttpRequest;
import app.lib.net.http.ResultListener;

/**
 * 意见反馈：把输入的内容提交到服务器。
 */
public class FeedbackActivity extends AppCompatActivity {
    private EditText etContent;
    private TextView tvSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        etContent = findViewById(R.id.et_feedback_content);
        tvSubmit = findViewById(R.id.tv_feedback_submit);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    private void submit() {
        // Trimmed, so text made only of spaces counts as empty and is refused before any request
        // is sent.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            CommonUtil.showToast("请输入反馈内容");
            return;
        }
        // Stays disabled until a reply or a failure arrives, so repeated taps cannot send
        // duplicates.
        tvSubmit.setEnabled(false);
        HttpRequest request = new HttpRequest(ConfigUtil.buildUrl("http://api.example/user/feedback"), HttpRequest.MODE_POST);
        // A signed-out user is sent with an empty user_id.
        request.addParam("user_id", UserManager.isLoggedIn() ? UserManager.getUser().getId() : "");
        request.addParam("content", content);
        // Declares ApiResult<Object> as the expected reply type, which onResponse casts back.
        request.typeRef = new TypeReference<ApiResult<Object>>() {
        };
        request.send(new ResultListener() {
            @Override
            public void onStart(HttpRequest request) {
            }

            @Override
            public void onResponse(Object response, Map headers) {
                tvSubmit.setEnabled(true);
                ApiResult result = (ApiResult) response;
                if (result != null && result.isSuccess()) {
                    CommonUtil.showToast("感谢您的反馈");
                    finish();
                } else {
                    // Shows the server's msg when there is one, otherwise a generic failure text.
                    CommonUtil.showToast(result == null || TextUtils.isEmpty(result.msg) ? "提交失败" : result.msg);
                }
            }

            @Override
            public void onFailure(HttpException e) {
                tvSubmit.setEnabled(true);
                CommonUtil.showToast("提交失败，请检查网络");
            }
        });
    }
}
