/*
 * Filters the contact list after each edit of the search box. An empty query restores the full
 * stored list. Any other query keeps only the contacts whose name contains it. Both branches then
 * refresh the select-all label with the selected count that the adapter reports.
 */
package app.ui.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.privevia.xunjituoke.activity.ContactManagerActivity;
import com.privevia.xunjituoke.utils.ContactManager;

import java.util.ArrayList;
import java.util.List;

public class ContactSearchWatcher implements TextWatcher {
    public final ContactManagerActivity contactActivity;

    public ContactSearchWatcher(ContactManagerActivity contactActivity) {
        this.contactActivity = contactActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The query is read back from the activity's edit text rather than from s, so the whole
        // current text is used.
        String key = contactActivity.searchEditText.getText().toString();
        if (TextUtils.isEmpty(key)) {
            // 所有显示
            contactActivity.adapter.setItems(contactActivity.contacts);
            contactActivity.selectAllCheckBox.setText("全选(" + contactActivity.adapter.getSelectedContacts().size() + ")");
        } else {
            // 按条件筛选
            List<ContactManager.Contact> searchContacts = new ArrayList<>();
            for (ContactManager.Contact contact : contactActivity.contacts) {
                // Matching is a case-sensitive substring test: with key "an", the name "Hanna" is
                // kept and "ANNA" is not.
                if (contact.getName().contains(key)) {
                    searchContacts.add(contact);
                }
            }
            contactActivity.adapter.setItems(searchContacts);
            // The count is read after setItems, so it comes from the adapter's state for the list
            // now shown.
            contactActivity.selectAllCheckBox.setText("全选(" + contactActivity.adapter.getSelectedContacts().size() + ")");
        }
    }
}
