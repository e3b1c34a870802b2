/*
 * Opens the contact menu dialog over the activity's activity field when the add button is tapped.
 * The dialog's listener is a ContactDialogCallback holding this listener, so the dialog's actions
 * can reach the manager screen.
 */
package app.ui.listener;

import android.view.View;

import app.dialog.ContactMenuDialog;

import com.privevia.xunjituoke.activity.ContactManagerActivity;

public class ContactManagerAddClickListener implements View.OnClickListener {
    public final ContactManagerActivity activity;

    public ContactManagerAddClickListener(ContactManagerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ContactMenuDialog dialog = new ContactMenuDialog(activity.activity);
        dialog.listener = new ContactDialogCallback(this);
        dialog.show();
    }
}
