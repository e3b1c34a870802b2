/*
 * Dialog for typing a new tag name. Cancel closes it, and confirm hands the name to
 * AddTagConfirmListener, which reaches the owning screen through callback.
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

import com.privevia.xunjituoke.R;

import java.util.Objects;

public class AddTagDialog extends Dialog {

    public EditText editName;
    /**
     * Owner used by the confirm listener, which casts it to TagSelectActivity.
     */
    public AddTagCallback callback;

    public AddTagDialog(@NonNull Context context, AddTagCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not cancelable, so back presses and outside touches leave it open; only the two buttons
        // close it.
        setCancelable(false);
        setContentView(R.layout.dialog_add_tag);
        editName = findViewById(R.id.edit_tag_name);
        findViewById(R.id.tv_cancel).setOnClickListener(new AddTagCancelListener(this));
        findViewById(R.id.tv_confirm).setOnClickListener(new AddTagConfirmListener(this));
    }

    @Override
    public void show() {
        // Attributes are changed after super.show(), once the window exists, to centre the dialog
        // at full width and content height.
        super.show();
        Window window = getWindow();
        Objects.requireNonNull(window);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
    }

    public interface AddTagCallback {
    }
}
