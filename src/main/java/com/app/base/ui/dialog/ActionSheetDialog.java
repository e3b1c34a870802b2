/*
 * Shows a bottom sheet built from public fields that callers set before show(). show() first
 * resolves the alias fields into the title, the message and the two choices. It then binds each
 * one to its view, hiding any view whose text is empty, and styles the window as a full-width
 * transparent strip at the bottom. The positive choice reports BUTTON_POSITIVE to its listener,
 * and the negative choice reports BUTTON_NEGATIVE.
 */
package com.app.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.privevia.xunjituoke.R;

/**
 * A sheet at the bottom of the screen: a title, a message and up to two choices. Callers fill the
 * public fields, then call show(). A choice without a listener just closes the sheet; a listener
 * decides itself whether to dismiss it.
 */
public class ActionSheetDialog extends Dialog {

    public String title;
    public String message;
    /**
     * content is only a fallback, used by show() when message is null.
     */
    public String content;

    // 第一个（主要）选项
    public String positiveText;
    public DialogInterface.OnClickListener positiveListener;
    // 第二个选项
    public String negativeText;
    public DialogInterface.OnClickListener negativeListener;

    // Other names callers use for the same two choices
    public String firstText, firstItemText, firstButtonText, button1Text, rightText;
    /**
     * show() reads each alias group left to right with firstOf, after the main field is found
     * null.
     */
    public DialogInterface.OnClickListener firstListener, firstItemListener, firstButtonListener, button1Listener, rightListener;
    public String secondText, secondItemText, secondButtonText, button2Text, leftText;
    public DialogInterface.OnClickListener secondListener, secondItemListener, secondButtonListener, button2Listener, leftListener;

    public ActionSheetDialog(Context context) {
        super(context);
        // The no-title feature is requested before setContentView, because window features cannot
        // be requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_action_sheet);
    }

    @Override
    public void show() {
        // An alias fills a field only while that field is null, and the filled value then stays.
        // If show() is called again after changing only an alias, the shown text does not change.
        if (message == null) message = content;
        // firstOf takes the first non-null alias in this order. For example, with firstText null,
        // button1Text "OK" and rightText "Yes", positiveText becomes "OK".
        if (positiveText == null) { positiveText = firstOf(firstText, firstItemText, firstButtonText, button1Text, rightText); }
        if (positiveListener == null) { positiveListener = firstOf(firstListener, firstItemListener, firstButtonListener, button1Listener, rightListener); }
        if (negativeText == null) { negativeText = firstOf(secondText, secondItemText, secondButtonText, button2Text, leftText); }
        if (negativeListener == null) { negativeListener = firstOf(secondListener, secondItemListener, secondButtonListener, button2Listener, leftListener); }

        bindText((TextView) findViewById(R.id.tv_sheet_title), title);
        bindText((TextView) findViewById(R.id.tv_sheet_message), message);
        bindChoice((TextView) findViewById(R.id.tv_sheet_positive), positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
        bindChoice((TextView) findViewById(R.id.tv_sheet_negative), negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);

        // The window is set to full parent width and content height at the bottom. The transparent
        // background lets the layout's own background show at the edges.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        super.show();
    }

    private void bindText(TextView view, String text) {
        view.setText(text);
        // Null or empty text hides the view with GONE, so it takes no space. A choice with no text
        // is therefore not shown at all.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private void bindChoice(TextView view, String text, final DialogInterface.OnClickListener listener, final int which) {
        bindText(view, text);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, a tap only closes the sheet. With a listener, the listener
                // gets this dialog and the choice constant, and must dismiss the sheet itself if
                // it wants it closed.
                if (listener == null) {
                    dismiss();
                } else {
                    listener.onClick(ActionSheetDialog.this, which);
                }
            }
        });
    }

    @SafeVarargs
    private static <T> T firstOf(T... values) {
        for (T value : values) {
            if (value != null) {
                return value;
            }
        }
        return null;
    }
}
