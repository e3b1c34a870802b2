/*
 * Handles a tap on any row of the customer action popup. The tapped view's id picks an action
 * code, which is stored on the popup and then run against the customer fragment's selected
 * customers. The three status actions rewrite and save each record and reload the list; the other
 * actions open an unfollow dialog, the dialer, a contact import, an SMS composer or the tag
 * screen. Afterwards the fragment leaves select mode and its open popup is dismissed. The popup's
 * callback must be a CustomerFragment, or the cast throws.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneStateListener;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import app.call.ContactImporter;
import app.ui.listener2.DeleteCustomersRunnable;

import com.privevia.base.app.Application;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.activity.TagSelectActivity;
import com.privevia.xunjituoke.fragment.CustomerFragment;
import com.privevia.xunjituoke.pojo.db.PoiDB;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Popup whose actionType this listener writes and whose callback supplies the fragment; all
     * row listeners of one popup share it.
     */
    public final ActionPopup popup;

    @Override
    public final void onClick(View view) {
        ActionPopup actionPopup = this.popup;
        Objects.requireNonNull(actionPopup);
        int id = view.getId();
        // Codes by row: follow up 1, completed order 2, give up 3, unfollow 4, call 5, import to
        // phone book 6, SMS 7, add tag 8. An unmatched id keeps the previous code, which on a new
        // popup is 0 and runs nothing.
        if (id != R.id.layout_completed_order) {
            if (id != R.id.layout_follow_up) {
                if (id != R.id.layout_import_to_phone_book) {
                    switch (id) {
                        case R.id.layout_action_add_tag:
                            actionPopup.actionType = 8;
                            break;
                        case R.id.layout_action_give_up:
                            actionPopup.actionType = 3;
                            break;
                        case R.id.layout_action_make_a_call:
                            actionPopup.actionType = 5;
                            break;
                        case R.id.layout_action_send_sms:
                            actionPopup.actionType = 7;
                            break;
                        case R.id.layout_action_un_follow:
                            actionPopup.actionType = 4;
                            break;
                        default:
                            break;
                    }
                } else {
                    actionPopup.actionType = 6;
                }
            } else {
                actionPopup.actionType = 1;
            }
        } else {
            actionPopup.actionType = 2;
        }
        ActionPopup.ActionPopupCallback callback = actionPopup.callback;
        int actionType = actionPopup.actionType;
        CustomerFragment fragment = (CustomerFragment) callback;
        Objects.requireNonNull(fragment);
        switch (actionType) {
            // Codes 1 to 3 are also saved as the record status, the same values ActionPopup uses
            // to hide the option a customer already has.
            case 1:
                for (PoiDB db : fragment.selectedPois) {
                    db.setStatus(1);
                    db.save();
                }
                fragment.loadData();
                break;
            case 2:
                for (PoiDB db : fragment.selectedPois) {
                    db.setStatus(2);
                    db.save();
                }
                fragment.loadData();
                break;
            case 3:
                for (PoiDB db : fragment.selectedPois) {
                    db.setStatus(3);
                    db.save();
                }
                fragment.loadData();
                break;
            case 4: {
                // Builds the dialog's text from at most three names. With A, B, C and D selected,
                // the loop appends A、 then B、 then C followed by 等, and breaks, giving A、B、C等.
                // With A and B it builds A、B、 and the trailing mark is cut, giving A、B. Exactly
                // three names also end in 等.
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < fragment.selectedPois.size(); i++) {
                    builder.append(fragment.selectedPois.get(i).getName());
                    if (i < 2) {
                        builder.append("、");
                    } else {
                        builder.append("等");
                        break;
                    }
                }
                String text = builder.toString();
                if (text.endsWith("、")){
                    text = text.substring(0, text.length() - 1);
                }
                // Nothing is deleted here; the dialog's confirm button runs the given runnable.
                new UnFollowDialog(fragment.mContext, text, new DeleteCustomersRunnable(fragment)).show();
                break;
            }
            case 5: {
                // Dials only the first selected customer, so at least one must be selected. The
                // fragment's listener receives call-state changes.
                fragment.currentPoi = fragment.selectedPois.get(0);
                fragment.telephonyManager.listen(fragment.phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + fragment.currentPoi.getPhone()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.startActivity(intent);
                break;
            }
            case 6: {
                // Names and phones are kept as parallel lists, one entry per number, with the
                // customer's name repeated for each.
                ArrayList<String> names = new ArrayList<>();
                ArrayList<String> phones = new ArrayList<>();
                for (PoiDB item : fragment.selectedPois) {
                    String phone = item.getPhone();
                    // Phone fields shorter than three characters are skipped. A field holding
                    // several numbers split by semicolons yields one contact per non-empty part,
                    // e.g. "123;;456" gives 123 and 456 under the same name.
                    if (!TextUtils.isEmpty(phone) && phone.length() >= 3) {
                        for (String temp : phone.split(";")) {
                            if (!TextUtils.isEmpty(temp)) {
                                names.add(item.getName());
                                phones.add(temp);
                            }
                        }
                    }
                }
                ContactImporter.importContacts(fragment.getActivity(), names, phones);
                break;
            }
            case 7: {
                // Joins every non-empty phone field with semicolons into one smsto address, e.g.
                // 111 and 222;333 become 111;222;333. If there are none, a toast is shown instead.
                StringBuilder mPhones = new StringBuilder();
                for (PoiDB poi : fragment.selectedPois) {
                    if (!TextUtils.isEmpty(poi.getPhone())) {
                        if (!TextUtils.isEmpty(mPhones)) {
                            mPhones.append(";");
                        }
                        mPhones.append(poi.getPhone());
                    }
                }
                if (!TextUtils.isEmpty(mPhones)) {
                    fragment.mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("smsto:" + mPhones.toString())));
                } else {
                    Application.getInstance().showToast(R.string.customer_no_valid_mobile_phone_number);
                }
                break;
            }
            case 8: {
                Context mContext = fragment.mContext;
                List pois = fragment.selectedPois;
                Intent intent = new Intent();
                intent.setClass(mContext, TagSelectActivity.class);
                // The selection is copied into a new ArrayList so it can travel as a parcelable
                // extra under key_data.
                intent.putParcelableArrayListExtra("key_data", new ArrayList<>(pois));
                mContext.startActivity(intent);
                break;
            }
            default:
                break;
        }
        // Select mode is left and the fragment's popup closed after every code, even while the
        // unfollow dialog still waits for confirmation.
        if (fragment.selectMode) {
            fragment.toggleSelectMode();
        }
        ActionPopup openPopup = fragment.popup;
        if (openPopup != null) {
            PopupWindow popupWindow = openPopup.popupWindow;
            // With no window nothing is dismissed. The fragment's reference is cleared only when a
            // showing popup was dismissed.
            if (popupWindow != null && popupWindow.isShowing()) {
                fragment.popup.dismissPopup();
                fragment.popup = null;
            }
        }
    }

    public ActionClickListener(ActionPopup popup) {
        this.popup = popup;
    }
}
