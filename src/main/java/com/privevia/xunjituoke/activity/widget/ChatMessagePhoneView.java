/*
 * Inflates the phone-number message layout into this vertical LinearLayout and hands the view
 * itself to two helpers. PhoneInputWatcher follows the number as it is typed, and
 * PhoneSubmitListener handles the send button. Both helpers get only this view, so they reach the
 * input and the button through the public fields; those fields are therefore set before the
 * helpers are attached.
 */
package com.privevia.xunjituoke.activity.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privevia.xunjituoke.R;

import app.ffh.chat.PhoneInputWatcher;
import app.ffh.chat.PhoneSubmitListener;

/**
 * The bot's call-back message in the chat: asks for the user's phone number and submits it
 * (PhoneSubmitListener) so that customer service calls back.
 */
public class ChatMessagePhoneView extends LinearLayout {
    public EditText phoneInput;
    public TextView sendPhoneButton;

    public ChatMessagePhoneView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_chat_message_phone, this, true);
        phoneInput = findViewById(R.id.et_phone);
        sendPhoneButton = findViewById(R.id.tv_send_phone);
        phoneInput.addTextChangedListener(new PhoneInputWatcher(this));
        sendPhoneButton.setOnClickListener(new PhoneSubmitListener(this));
    }
}
