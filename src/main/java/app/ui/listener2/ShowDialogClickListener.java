/*
 * Click handler that builds and shows a new EditPrefixDialog on each click, passing the fragment's
 * mContext and the fragment itself.
 */
package app.ui.listener2;

import android.view.View;

import com.privevia.xunjituoke.fragment.MyFragment;
import app.dialog.EditPrefixDialog;

public final class ShowDialogClickListener implements View.OnClickListener {
    public final MyFragment fragment;

    public ShowDialogClickListener(final MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        new EditPrefixDialog(fragment.mContext, fragment).show();
    }
}
