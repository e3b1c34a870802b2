/*
 * Prepares an SMS in the device's messaging app. Non-members are sent to the membership screen,
 * and an empty message shows an error. Otherwise every non-empty phone number in the list is
 * joined into an smsto URI, and the text is passed as the message body.
 */
package app.ui.listener;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.support.kit.util.StringUtil;
import app.common.CommonUtil;
import app.core.user.UserManager;

import com.privevia.xunjituoke.activity.OpenMembershipActivity;
import com.privevia.xunjituoke.activity.SendSmsActivity;

import java.util.List;

public class SendSmsClickListener implements View.OnClickListener {

    public final SendSmsActivity activity;

    public SendSmsClickListener(SendSmsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // Non-members go to the membership screen (which asks for login first) and nothing is sent.
        if(!UserManager.isMember()){
            OpenMembershipActivity.open(activity);
            return;
        }

        String message = activity.et_sms_message.getText().toString();
        // Empty text stops here with an error toast, so no messaging app is opened.
        if(TextUtils.isEmpty(message)){
            CommonUtil.showErrorToast("请输入短信内容");
            return;
        }


        List<SendSmsActivity.PhoneEntity> entities = activity.adapter.dataList;
        StringBuilder phones = new StringBuilder();
        for(SendSmsActivity.PhoneEntity entity : entities){
            String phoneNum = entity.phone;
            if(TextUtils.isEmpty(phoneNum)){
                continue;
            }
            // Each number is followed by a semicolon, so "123" and "456" give "123;456;". Empty
            // numbers are skipped, and an empty list gives a bare "smsto:".
            phones.append(phoneNum).append(";");
        }

        Uri uri = Uri.parse( StringUtil.newBuilder("smsto:").append(phones.toString()).toString() );
        // ACTION_SENDTO hands off to a messaging app; this code only prefills the body as sms_body
        // and does not send it.
        Intent intent = new Intent( Intent.ACTION_SENDTO, uri);
        intent.putExtra( "sms_body", message);
        activity.startActivity( intent );

    }


}
