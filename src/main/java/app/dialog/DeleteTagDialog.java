/*
 * Centered confirm dialog for deleting one tag, with the tag's name formatted into the
 * delete_tag_name string. The tag and callback are fixed at construction. Cancel and confirm are
 * handled by DialogDismissListener and DeleteTagListener, each given this dialog, which exposes
 * tag and listener.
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
import com.privevia.xunjituoke.pojo.db.TagDB;

import java.util.Objects;

public class DeleteTagDialog extends Dialog {

    public TextView tagNameView;

    public Callback listener;

    public TagDB tag;

    public DeleteTagDialog(@NonNull Context context, TagDB tag, Callback callback) {
        // Uses the default dialog theme, unlike the dialogs built with MyDialog.
        super(context);
        this.tag = tag;
        this.listener = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete_tag);
        tagNameView = findViewById(R.id.tv_tag_name);
        String prompt = getContext().getString(R.string.delete_tag_name);
        // tag must be non-null here; its name fills the placeholder in R.string.delete_tag_name.
        tagNameView.setText(String.format(prompt, tag.getName()));
        findViewById(R.id.tv_cancel).setOnClickListener(new DialogDismissListener(this));
        findViewById(R.id.tv_confirm).setOnClickListener(new DeleteTagListener(this));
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
     * Declares no methods; what confirm does with listener is up to DeleteTagListener.
     */
    public interface Callback {
    }
}
