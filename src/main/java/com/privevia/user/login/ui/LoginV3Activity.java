/*
 * Checks the typed phone number and code, then posts them. On a successful reply that carries user
 * data, it stores the user in UserManager and closes with success. Close, back and success all go
 * through finishWith, which finishes the screen and calls the static loginCallback at most once,
 * then clears it. The agreement line gets two tappable links, opened in H5WebviewActivity from the
 * static URLs, so the caller sets those and the callback before starting the screen.
 */
package com.privevia.user.login.ui;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.TypeReference;
import com.privevia.assemble.base.H5WebviewActivity;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.network.http.HttpException;
import com.privevia.user.api.domain.UserDO;
import com.privevia.xunjituoke.R;

import java.util.Map;
import java.util.regex.Pattern;

import app.common.CommonUtil;
import app.core.user.UserManager;
import app.lib.net.http.HttpRequest;
import app.lib.net.http.ResultListener;
import lib.core.common.view.LoadingDialog;
import shared.core.user.stat.log.LogUtil;

/**
 * Sign-in with phone number and code. The caller sets the static callback and page urls before
 * starting it; the signed-in user is kept by UserManager. Back or the close button cancels.
 */
public class LoginV3Activity extends AppCompatActivity {

    /**
     * How a sign-in ended. Callers implement either pair of names: onCancel/onSuccess or
     * onLoginCancel/onLoginSuccess.
     */
    public interface LoginCallback {
        /**
         * The default onCancel forwards to onLoginCancel and onSuccess to onLoginSuccess, so
         * overriding either name works. finishWith calls only onCancel and onSuccess.
         */
        default void onCancel() {
            onLoginCancel();
        }

        default void onSuccess() {
            onLoginSuccess();
        }

        default void onLoginCancel() {
        }

        default void onLoginSuccess() {
        }
    }

    /** The same callback, where a cancelled sign-in is reported as onLoginFailed. */
    public interface OnLoginListener extends LoginCallback {
        /**
         * Adds one more step: onCancel reaches onLoginCancel, which here reaches onLoginFailed,
         * unless one of them is overridden.
         */
        @Override
        default void onLoginCancel() {
            onLoginFailed();
        }

        default void onLoginFailed() {
        }
    }

    /**
     * Static, so it survives between screens. finishWith clears it so one sign-in reports once and
     * the reference is not kept.
     */
    public static LoginCallback loginCallback;
    /**
     * Read in onCreate when the links are built; a null or empty URL makes its link do nothing.
     */
    public static String agreementUrl;
    public static String privacyUrl;

    /**
     * Matches exactly 11 digits starting with 1. Spaces, a country prefix or a twelfth digit fail.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    public EditText phoneEdit;
    public EditText codeEdit;
    public LoadingDialog loadingDialog;
    /**
     * Guards finishWith against a second call, for example close tapped right after a successful
     * reply.
     */
    private boolean finished;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_v3);
        LogUtil.log("登录页");

        phoneEdit = findViewById(R.id.et_login_phone);
        codeEdit = findViewById(R.id.et_login_code);
        loadingDialog = new LoadingDialog(this);

        findViewById(R.id.iv_login_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        findViewById(R.id.tv_login_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        TextView agreementText = findViewById(R.id.tv_login_agreement);
        SpannableStringBuilder builder = new SpannableStringBuilder("登录即表示同意");
        appendLink(builder, "《用户协议》", agreementUrl);
        builder.append("和");
        appendLink(builder, "《隐私政策》", privacyUrl);
        agreementText.setText(builder);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void appendLink(SpannableStringBuilder builder, String text, final String url) {
        // The start is taken before appending, so the span covers only this link's text.
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (!TextUtils.isEmpty(url)) {
                    H5WebviewActivity.start(LoginV3Activity.this, url);
                }
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void login() {
        String phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        // Checks run in order: empty phone, phone format, empty code. Each failure stops with its
        // own toast.
        if (TextUtils.isEmpty(phone)) {
            CommonUtil.showToast("请输入手机号");
            return;
        }
        if (!PHONE.matcher(phone).matches()) {
            CommonUtil.showToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            CommonUtil.showToast("请输入验证码");
            return;
        }
        // Dismissed in both onResponse and onFailure, and again in onDestroy.
        loadingDialog.showLoading("登录中");
        HttpRequest request = new HttpRequest("http://api.example/user/login", HttpRequest.MODE_POST);
        request.addParam("phone", phone);
        request.addParam("code", code);
        request.typeReference = new TypeReference<ApiResult<UserDO>>() {
        };
        request.send(new ResultListener() {
            @Override
            public void onStart(HttpRequest request) {
            }

            @Override
            public void onResponse(Object response, Map headers) {
                loadingDialog.dismiss();
                ApiResult<UserDO> result = (ApiResult<UserDO>) response;
                // A success code without data counts as failure, since there is no user to store.
                if (result != null && result.isSuccess() && result.data != null) {
                    UserManager.setUser(result.data);
                    LogUtil.logEvent("LOGIN_SUCCESS");
                    CommonUtil.showToast("登录成功");
                    // Only success finishes the screen; a failed reply leaves it open for another
                    // try.
                    finishWith(true);
                } else {
                    CommonUtil.showToast(result == null || TextUtils.isEmpty(result.msg) ? "登录失败" : result.msg);
                }
            }

            @Override
            public void onFailure(HttpException e) {
                loadingDialog.dismiss();
                // The exception message is appended to the toast text.
                CommonUtil.showToast("登录失败：" + e.getMessage());
            }
        });
    }

    public void cancel() {
        finishWith(false);
    }

    /**
     * Replaces the default back behaviour so the caller is told of the cancel.
     */
    @Override
    public void onBackPressed() {
        cancel();
    }

    /** Ends the screen and tells the caller once. */
    private void finishWith(boolean success) {
        if (finished) {
            return;
        }
        finished = true;
        // The static is read and cleared before the callback runs. A callback that starts a new
        // sign-in and sets a new loginCallback therefore keeps it.
        LoginCallback callback = loginCallback;
        loginCallback = null;
        finish();
        if (callback != null) {
            if (success) {
                callback.onSuccess();
            } else {
                callback.onCancel();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keeps the loading dialog from outliving the screen.
        loadingDialog.dismiss();
    }
}
