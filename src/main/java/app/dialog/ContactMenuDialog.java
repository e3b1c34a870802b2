/*
 * Bottom action sheet offering delete, Excel export and bulk SMS for the contacts the host adapter
 * marks as selected. Each action first closes the menu, then sends non-members to
 * OpenMembershipActivity instead of running. The host activity and its adapter are reached through
 * listener's addClickListener.activity chain. Delete opens an ActionSheetDialog to confirm, export
 * builds a two-column sheet behind a loading dialog, and SMS sends name and number pairs to
 * SendSmsActivity.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.call.ExcelExporter;
import app.common.CommonUtil;
import app.support.kit.util.StringUtil;
import app.ui.listener.ContactDialogCallback;
import app.ui.listener.ContactImportConfirmListener;
import app.ui.listener.DismissDialogListener;
import app.ui.listener.FileDownloadCallback;
import app.core.user.UserManager;
import com.app.base.ui.dialog.ActionSheetDialog;
import lib.core.common.view.LoadingDialog;

import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.activity.OpenMembershipActivity;
import com.privevia.xunjituoke.activity.SendSmsActivity;
import com.privevia.xunjituoke.utils.ContactManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ContactMenuDialog extends Dialog {

    public View deleteView;
    public View exportExcelView;
    public View sendMessageView;
    public View cancelView;

    /**
     * Must be a ContactDialogCallback. Each action casts it and reaches the host's context and
     * adapter through it; any other Callback throws ClassCastException.
     */
    public Callback listener;

    public ContactMenuDialog(@NonNull Context context) {
        // The MyMenuDialog style pairs with show(), which pins the window to the bottom at full
        // width.
        super(context, R.style.MyMenuDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_contact_manager_menu_layout);
        deleteView = findViewById(R.id.tv_delete);
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener the row does nothing, not even close; only cancel closes
                // unconditionally.
                if(null != listener){
                    // Closing comes before the membership check, so the menu is gone whichever
                    // screen opens next.
                    dismiss();
                    ContactDialogCallback callback = (ContactDialogCallback) listener;
                    // Membership is checked on each tap, not when the menu opens.
                    if (!UserManager.isMember()) {
                        OpenMembershipActivity.start(callback.addClickListener.activity.activity);
                    } else {
                        ActionSheetDialog confirmDialog = new ActionSheetDialog(callback.addClickListener.activity.activity);
                        confirmDialog.title = "\u5220\u9664";
                        // The selected count is read once, when the confirm dialog is built, and
                        // placed between two fixed text pieces; for example 3 selected contacts
                        // puts 3 there.
                        confirmDialog.message = StringUtil.startBuilder("\u5171\u5220\u9664 ")
                                .append(callback.addClickListener.activity.adapter.getSelectedContacts().size())
                                .append(" \u4e2a\u901a\u8baf\u5f55\u8054\u7cfb\u4eba").toString();
                        // Both the confirm and cancel listeners get callback, giving them the same
                        // host access this dialog uses; the deletion itself is left to
                        // ContactImportConfirmListener.
                        ContactImportConfirmListener confirmListener = new ContactImportConfirmListener(callback);
                        confirmDialog.positiveText = "\u5220\u9664";
                        confirmDialog.positiveListener = confirmListener;
                        DismissDialogListener cancelListener = new DismissDialogListener(callback);
                        confirmDialog.negativeText = "\u53d6\u6d88";
                        confirmDialog.negativeListener = cancelListener;
                        confirmDialog.show();
                    }
                }
            }
        });
        exportExcelView = findViewById(R.id.tv_export_excel);
        exportExcelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(null != listener){
                    dismiss();
                    ContactDialogCallback callback = (ContactDialogCallback) listener;
                    if (!UserManager.isMember()) {
                        OpenMembershipActivity.start(callback.addClickListener.activity.activity);
                    } else {
                        // The base name is the app name, an underscore and the current epoch
                        // milliseconds; an app named Demo at 1234567 ms gives Demo_1234567, which
                        // buildFileName turns into the path.
                        String filePath = ExcelExporter.buildFileName(StringUtil.concatBuilder(
                                CommonUtil.getAppName(callback.addClickListener.activity.activity), "_")
                                .append(System.currentTimeMillis()).toString());
                        List<ContactManager.Contact> contacts = callback.addClickListener.activity.adapter.getSelectedContacts();
                        List<List<String>> rows = new ArrayList<>();
                        // The two titles line up with the two cells each row gets below: name
                        // first, then phone.
                        String[] titles = {"\u540d\u79f0", "\u7535\u8bdd"};
                        // One row per selected contact, in adapter order; an empty selection still
                        // calls exportExcel with no rows.
                        for (ContactManager.Contact contact : contacts) {
                            List<String> row = new ArrayList<>();
                            row.add(contact.getName());
                            // A contact's numbers share one cell via getPhoneStr, while the SMS
                            // path below walks getPhones one by one.
                            row.add(contact.getPhoneStr());
                            rows.add(row);
                        }
                        LoadingDialog loadingDialog = new LoadingDialog(callback.addClickListener.activity.activity);
                        loadingDialog.showLoading("\u6b63\u5728\u5bfc\u51fa");
                        // The loading dialog goes into FileDownloadCallback with callback, so
                        // closing it is up to that callback once the export ends.
                        ExcelExporter.exportExcel(titles, rows, filePath, new FileDownloadCallback(callback, loadingDialog));
                    }
                }
            }
        });
        sendMessageView = findViewById(R.id.tv_send_message);
        sendMessageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(null != listener){
                    dismiss();
                    ContactDialogCallback callback = (ContactDialogCallback) listener;
                    if (!UserManager.isMember()) {
                        OpenMembershipActivity.start(callback.addClickListener.activity.activity);
                    } else {
                        // Declared as ArrayList so putExtra below picks the Serializable overload
                        // and carries the whole list.
                        ArrayList<SendSmsActivity.PhoneEntity> phoneList = new ArrayList<>();
                        // A contact with several kept numbers gives one entry per number, all with
                        // the same name; two mobile numbers give two entries.
                        for (ContactManager.Contact contact : callback.addClickListener.activity.adapter.getSelectedContacts()) {
                            String name = contact.getName();
                            for (String phone : contact.getPhones()) {
                                // numbers starting with 0 are landlines and get no SMS
                                if (!phone.startsWith("0")) {
                                    phoneList.add(new SendSmsActivity.PhoneEntity(name, phone));
                                }
                            }
                        }
                        Context context = callback.addClickListener.activity.activity;
                        Intent intent = new Intent(context, SendSmsActivity.class);
                        // The list is stored under "extra_list"; the receiving side must read the
                        // same key.
                        intent.putExtra("extra_list", phoneList);
                        context.startActivity(intent);
                    }
                }
            }
        });
        cancelView = findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes even when listener is null.
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        Objects.requireNonNull(dialogWindow);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Declares no methods; every action depends on listener's runtime class.
     */
    public interface Callback {
    }
}
