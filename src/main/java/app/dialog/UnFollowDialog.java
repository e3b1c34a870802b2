/*
 * Asks the user to confirm unfollowing the named customers. Cancel only closes the dialog; confirm
 * runs onConfirm and then closes it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.privevia.xunjituoke.R;

import java.util.Objects;

public class UnFollowDialog extends Dialog {

    /**
     * Joined customer names shown in the hint. They are read in onCreate, so they must be set
     * before the first show.
     */
    public String name;
    public TextView hintView;
    /**
     * Action run by UnFollowConfirmListener when the user confirms.
     */
    public Runnable onConfirm;

    public UnFollowDialog(@NonNull Context context, String name, Runnable onConfirm) {
        super(context);
        this.name = name;
        this.onConfirm = onConfirm;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_un_follow);
        hintView = findViewById(R.id.tv_hint);
        // The text is the customer_un_follow_hint string passed through String.format, with name
        // as its only argument.
        hintView.setText(String.format(getContext().getString(R.string.customer_un_follow_hint), name));
        // The buttons are wired in onCreate, which runs on the first show.
        findViewById(R.id.tv_cancel).setOnClickListener(new UnFollowCancelListener(this));
        findViewById(R.id.tv_confirm).setOnClickListener(new UnFollowConfirmListener(this));
    }

    /**
     * Attributes are set after super.show() so they apply to the shown window. The result is
     * centred, full width and as tall as its content.
     */
    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        Objects.requireNonNull(window);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
    }

}
