/*
 * Keeps a reference to the contact manager activity for a swipe-refresh listener, and defines no
 * behaviour beyond holding it.
 */
package app.ui.listener;

import com.privevia.assemble.widget.RefreshNewSwipeRecyclerView;
import com.privevia.xunjituoke.activity.ContactManagerActivity;

public class ContactListRefreshListener implements RefreshNewSwipeRecyclerView.OnSwipeRefreshListener {
    public final ContactManagerActivity contactActivity;

    public ContactListRefreshListener(ContactManagerActivity contactActivity) {
        this.contactActivity = contactActivity;
    }
}
