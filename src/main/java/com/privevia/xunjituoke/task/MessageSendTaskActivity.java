/*
 * Send-message screen. It joins the phones of all unsent rows into one smsto address and hands it
 * to the messaging app with the typed text as sms_body. Those rows are marked sent and saved once
 * the app is launched.
 */
package com.privevia.xunjituoke.task;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.privevia.xunjituoke.greendao.MessageSendEntity;

import java.util.ArrayList;
import java.util.List;

import app.common.CommonUtil;

/**
 * Send-message task (send_message, extra "extra_task_id"): the message goes to all rows not sent
 * yet through the SMS app, and those rows are marked sent.
 */
public class MessageSendTaskActivity extends TaskBaseActivity {

    public static void start(Context context, long taskId) {
        start(context, taskId, MessageSendTaskActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageEdit.setVisibility(View.VISIBLE);
        startButton.setText("发送短信");
    }

    @Override
    public String rowName(Object record) {
        return ((MessageSendEntity) record).getName();
    }

    @Override
    public String rowPhone(Object record) {
        return ((MessageSendEntity) record).getPhone();
    }

    @Override
    public boolean isDone(Object record) {
        return ((MessageSendEntity) record).getIs_sended();
    }

    @Override
    public String rowState(Object record) {
        return isDone(record) ? "已发送" : "未发送";
    }

    @Override
    public void onStartClick() {
        String message = messageEdit.getText().toString().trim();
        // Trimmed first, so input of only spaces counts as empty.
        if (TextUtils.isEmpty(message)) {
            CommonUtil.showToast("请输入短信内容");
            return;
        }
        List<MessageSendEntity> pending = new ArrayList<>();
        StringBuilder numbers = new StringBuilder();
        for (Object record : records) {
            if (!isDone(record)) {
                MessageSendEntity entity = (MessageSendEntity) record;
                pending.add(entity);
                // Example: pending phones 111 and 222 give "smsto:111;222;", trailing separator
                // included.
                numbers.append(entity.getPhone()).append(";");
            }
        }
        if (pending.isEmpty()) {
            CommonUtil.showToast("短信已全部发送");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + numbers));
        intent.putExtra("sms_body", message);
        // If no app handles the intent, startActivity throws and no row is marked.
        startActivity(intent);
        // Rows are marked right after the launch; whether the message is really sent is decided in
        // the other app and not seen here.
        for (MessageSendEntity entity : pending) {
            entity.setIs_sended(true);
            saveRecord(entity);
        }
    }
}
