/*
 * Click handler that opens the contact manager screen, passing the fragment's host activity rather
 * than a plain context to ContactManagerActivity.start.
 */
package app.ui.listener2;

import android.view.View;

import com.privevia.xunjituoke.activity.ContactManagerActivity;
import com.privevia.xunjituoke.fragment.MyFragment;

public final class ContactClickListener implements View.OnClickListener {
    public final MyFragment fragment;

    public ContactClickListener(final MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ContactManagerActivity.start(fragment.getActivity());
    }
}
