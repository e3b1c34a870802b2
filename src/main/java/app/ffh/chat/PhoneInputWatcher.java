/*
 * Reacts to edits in a chat phone view's number field. Each change recolors the send button: solid
 * blue when the field has text, and the same blue at lower alpha (the leading #4D byte in
 * Android's #AARRGGBB form) when it is empty. Once the field holds eleven characters, it hides the
 * keyboard and asks the user to tap the confirm-submit button. The length comes from
 * phoneView.phoneInput, not from the callback's text.
 */
package app.ffh.chat;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import app.lib.common.util.Logger2;
import app.common.CommonUtil;

import com.privevia.xunjituoke.activity.widget.ChatMessagePhoneView;

public class PhoneInputWatcher implements TextWatcher {

    public final ChatMessagePhoneView phoneView;

    public PhoneInputWatcher(ChatMessagePhoneView phoneView) {
        this.phoneView = phoneView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Logger2.debug("count:" + count);

        int length = phoneView.phoneInput.getText().length();
        Logger2.debug("lengtn:" + length);
        if (length > 0) {
            phoneView.sendPhoneButton.setTextColor(Color.parseColor("#2E6DF1"));
        } else {
            phoneView.sendPhoneButton.setTextColor(Color.parseColor("#4D2E6DF1"));
        }
        // Equality rather than >= means the toast fires on every change that leaves exactly eleven
        // characters, for example replacing one digit of a full number, and never at twelve or
        // more. The cast requires the view's context to be an Activity.
        if (length == 11) {
            CommonUtil.hideKeyboard((Activity) phoneView.getContext());
            CommonUtil.showToast("请点击 确认提交 按钮");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
