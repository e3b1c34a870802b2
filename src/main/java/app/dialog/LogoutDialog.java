/*
 * Centered confirmation for logging out, with the logout step supplied as a Runnable at
 * construction. Cancel and confirm are handled by DialogDismissClickListener and
 * DialogConfirmListener, each given this dialog. This class never calls onLogout itself.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.privevia.xunjituoke.R;

import java.util.Objects;

public class LogoutDialog extends Dialog {

    /**
     * Nothing in this class runs it; handlers reach it through the dialog.
     */
    public Runnable onLogout;

    public LogoutDialog(@NonNull Context context, Runnable onLogout) {
        // Uses the default dialog theme.
        super(context);
        this.onLogout = onLogout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_logout);
        findViewById(R.id.tv_cancel).setOnClickListener(new DialogDismissClickListener(this));
        findViewById(R.id.tv_confirm).setOnClickListener(new DialogConfirmListener(this));
    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        Objects.requireNonNull(dialogWindow);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }
}
