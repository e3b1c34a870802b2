/*
 * Stores the prefix typed in the edit-prefix dialog with CommonUtil.putString and closes the
 * dialog. An empty entry shows a hint toast and keeps the dialog open.
 */
package app.dialog;

import android.text.TextUtils;
import android.view.View;

import app.common.CommonUtil;

import com.privevia.base.app.Application;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.fragment.MyFragment;
import com.privevia.xunjituoke.utils.ContactManager;

import java.util.Objects;

public final class ContactPrefixConfirmListener implements View.OnClickListener {
    public final EditPrefixDialog dialog;

    @Override
    public final void onClick(View view) {
        String prefix = dialog.codeInput.getText().toString();
        // Throws if the dialog's listener is null or is not a MyFragment, before any input is
        // checked.
        Objects.requireNonNull((MyFragment) dialog.listener);
        if (TextUtils.isEmpty(prefix)) {
            Application.getInstance().showToast(R.string.my_edit_prefix_hint);
        } else {
            // Only checks that the ContactManager instance exists; the prefix is not passed to it.
            Objects.requireNonNull(ContactManager.getInstance());
            // Stored in file "KeyPrefStore" under key "key_prefix", the place
            // KeyPrefStore.getKeyPrefix() reads when contacts are saved.
            CommonUtil.putString("KeyPrefStore", "key_prefix", prefix);
            dialog.dismiss();
        }
    }

    public ContactPrefixConfirmListener(EditPrefixDialog dialog) {
        this.dialog = dialog;
    }
}
