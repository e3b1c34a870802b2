/*
 * Chat-style contact screen. In onCreate, the back, WeChat-copy, dial and send controls are wired
 * to listener classes, each of which receives this activity. The WeChat ID and phone number are
 * read once from AppUtils and passed into their listeners. After one second a runnable adds the
 * first view into chatLayout. newChatMessageView lets the listeners create message views bound to
 * this activity.
 */
package com.privevia.xunjituoke.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import lib.core.common.util.StatusBarHelper;
import util.AppUtils;
import app.ui.listener.WechatCopyListener;
import app.ui.listener.DialClickListener;
import app.ui.listener.AddViewRunnable;
import app.ui.listener.SendClickListener;
import app.ui.listener.BotChatCloseListener;

import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.activity.widget.ChatMessagePhoneView;

public class BotChatActivity extends AppCompatActivity {
    /**
     * Self reference, set in onCreate before any listener can run.
     */
    public BotChatActivity activity;

    public View wechatView;
    public View dialView;
    public ScrollView scrollView;
    public EditText inputEdit;
    public TextView sendText;

    /**
     * Container that receives the message views added by AddViewRunnable and the send listener.
     */
    public LinearLayout chatLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bot_chat);
        activity = this;
        StatusBarHelper.init(this);

        //返回按钮
        findViewById(R.id.iv_back).setOnClickListener(new BotChatCloseListener(this));
        scrollView = findViewById(R.id.scrollView);


        //微信，电话
        String wechat = AppUtils.getContactWechat();
        String dial = AppUtils.getContactPhone();
        wechatView = findViewById(R.id.tv_wechat);
        wechatView.setOnClickListener(new WechatCopyListener(this, wechat));
        dialView = findViewById(R.id.tv_dial);
        dialView.setOnClickListener(new DialClickListener(this, dial));

        //聊天消息
        chatLayout = findViewById(R.id.ll_chat_message);
        //延迟1s
        Handler handler = new Handler();
        // A Handler made with no Looper argument posts to the main thread. The runnable therefore
        // runs after onCreate has returned and every field below has been set.
        handler.postDelayed(new AddViewRunnable(this, null), 1000);

        //输入框
        inputEdit = findViewById(R.id.et_send);

        //发送
        sendText = findViewById(R.id.tv_send);
        sendText.setOnClickListener(new SendClickListener(this));
    }

    /**
     * Returns a new view on each call, so each message gets its own instance.
     */
    public ChatMessagePhoneView newChatMessageView() {
        return new ChatMessagePhoneView(this);
    }

}
