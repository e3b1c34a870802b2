/*
 * Applies the select-all checkbox to the contacts the adapter currently holds, redraws the list,
 * and writes the adapter's selected count into the checkbox label.
 */
package app.ui.listener;

import android.widget.CompoundButton;

import com.privevia.xunjituoke.activity.ContactManagerActivity;
import com.privevia.xunjituoke.utils.ContactManager;

public class ContactSelectAllCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ContactManagerActivity contactActivity;

    public ContactSelectAllCheckListener(ContactManagerActivity contactActivity) {
        this.contactActivity = contactActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ContactManagerActivity.ListAdapter adapter = contactActivity.adapter;
        // Only adapter.items change, so while a search filter is active, contacts hidden by the
        // filter keep their earlier selection.
        for (ContactManager.Contact contact : adapter.items) {
            contact.setSelect(isChecked);
        }
        // A redraw is needed because the Contact objects were changed in place and the adapter was
        // not notified.
        adapter.notifyDataSetChanged();
        contactActivity.selectAllCheckBox.setText("全选(" + contactActivity.adapter.getSelectedContacts().size() + ")");
    }
}
