/*
 * Holds the add-button listener that opened a contact menu dialog, giving the dialog's handlers a
 * path back to the contact manager screen.
 */
package app.ui.listener;

import app.dialog.ContactMenuDialog;

public class ContactDialogCallback implements ContactMenuDialog.Callback {
    public final ContactManagerAddClickListener addClickListener;

    public ContactDialogCallback(ContactManagerAddClickListener listener){
        this.addClickListener = listener;
    }

}
