/*
 * Lets the user edit the contact name prefix kept under "key_prefix" in preference file
 * "KeyPrefStore". The field is prefilled with the saved value, or the app name plus "_" when none
 * is saved. The dialog cannot be cancelled, so only its two buttons can close it. They are handled
 * by ContactPrefixCancelListener and ContactPrefixConfirmListener, each given this dialog, which
 * exposes codeInput and listener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

import app.common.CommonUtil;

import com.privevia.base.app.Application;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.utils.ContactManager;

import java.util.Objects;

public class EditPrefixDialog extends Dialog{

    public EditText codeInput;

    /**
     * Final and set once in the constructor; it may be whatever the caller passed, null included.
     */
    public final Callback listener;

    public EditPrefixDialog(@NonNull Context context, Callback listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With cancelable off, back presses and outside touches leave the dialog open.
        setCancelable(false);
        setContentView(R.layout.dialog_edit_prefix);
        codeInput = findViewById(R.id.edit_code);
        // Throws NullPointerException early if ContactManager has no instance. The prefill below
        // falls back to the app name plus an underscore, so an app named Demo with nothing saved
        // shows "Demo_".
        Objects.requireNonNull(ContactManager.getInstance());
        // saved contact name prefix, defaulting to the app name followed by "_"
        String prefix = CommonUtil.getPrefString("KeyPrefStore", "key_prefix",
                CommonUtil.getAppName(Application.getInstance()) + "_");
        // The stored value lives in file "KeyPrefStore" under key "key_prefix", where
        // KeyPrefStore.getKeyPrefix() reads it when contacts are saved.
        codeInput.setText(prefix);
        // Both handlers get this dialog and read codeInput and listener through it.
        findViewById(R.id.tv_cancel).setOnClickListener(new ContactPrefixCancelListener(this));
        findViewById(R.id.tv_confirm).setOnClickListener(new ContactPrefixConfirmListener(this));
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

    /**
     * Declares no methods; its use is up to the two button listeners.
     */
    public interface Callback {
    }
}
