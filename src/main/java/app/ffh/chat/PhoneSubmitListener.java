/*
 * Checks the entered number on click, then posts it to the contact endpoint together with the
 * logged-in user's id and nickname. The reply flows through ApiCallbackAdapter into
 * ObjectResultCallback and then into SubmitResultCallback, which acts on the same phone view.
 */
package app.ffh.chat;

import android.text.TextUtils;
import android.view.View;

import app.remote.callback.TuokeApi;
import app.remote.callback.ObjectResultTypeRef;
import app.remote.callback.ObjectResultCallback;

import app.net.request.ApiCallbackAdapter;
import app.lib.net.http.HttpRequest;
import app.config.ConfigUtil;
import app.core.user.UserManager;
import app.common.CommonUtil;

import com.privevia.xunjituoke.activity.widget.ChatMessagePhoneView;

public class PhoneSubmitListener implements View.OnClickListener{

    public final ChatMessagePhoneView phoneView;

    public PhoneSubmitListener(ChatMessagePhoneView phoneView) {
        this.phoneView = phoneView;
    }

    @Override
    public void onClick(View view) {
        String phone = phoneView.phoneInput.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            CommonUtil.showToast("手机号不能为空");
            return;
        }
        // Only the length is checked, so any eleven characters pass. Ten or twelve characters show
        // the 'enter a correct phone number' toast and send nothing.
        if (phone.length() != 11) {
            CommonUtil.showToast("请填写正确的手机号");
            return;
        }
        // Guests send empty strings for user_id and user_name, so both params are present in every
        // request.
        String userId = "";
        String userName = "";

        if (UserManager.isLogin()) {
            userId = String.valueOf(UserManager.getUser().id);
            userName = String.valueOf(UserManager.getUser().getNickname());
        }

        TuokeApi api = new TuokeApi();
        SubmitResultCallback sub_cb = new SubmitResultCallback(phoneView);
        HttpRequest request = new HttpRequest(ConfigUtil.getUrl("http://api.example/app/userContactUs"), HttpRequest.MODE_POST);
        request.addParam("phone", phone);
        request.addParam("user_id", userId);
        request.addParam("content", "");
        request.addParam("user_name", userName);
        // All four params are added before build(). resultType is set after build but before
        // execute, so the reply is typed by ObjectResultTypeRef by the time the callbacks run.
        request.build();
        // The one TuokeApi instance is shared by the result callback, the adapter and the type
        // reference.
        ObjectResultCallback result_cb = new ObjectResultCallback(api, sub_cb);
        ApiCallbackAdapter cb = new ApiCallbackAdapter(api, result_cb);
        ObjectResultTypeRef response_type = new ObjectResultTypeRef(api);
        request.resultType = response_type;
        request.execute(cb);
    }
}
