/*
 * Loading dialog that accepts its message before or after its view exists. setMessage stores the
 * text, and applyMessage pushes it to the TextView only once onCreate has found that view.
 * onCreate then replays the stored text. An empty or null message hides the text line.
 */
package lib.core.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.privevia.xunjituoke.R;

/**
 * A small centred spinner with an optional line of text, shown while work runs.
 */
public class LoadingDialog extends Dialog {

    public TextView messageView;
    private CharSequence message;

    public LoadingDialog(Context context) {
        super(context);
        // Touches outside do not close the dialog. The back key still can, because cancelable is
        // left at its default.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        messageView = findViewById(R.id.tv_loading_message);
        applyMessage();
    }

    public void setMessage(CharSequence text) {
        this.message = text;
        applyMessage();
    }

    public void showLoading(CharSequence text) {
        setMessage(text);
        show();
    }

    private void applyMessage() {
        // This check covers setMessage calls made before onCreate. The text is kept in message and
        // shown when the view is created.
        if (messageView != null) {
            messageView.setText(message);
            messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }
}
