/*
 * Displays contacts in a swipeable, pull-to-refresh list whose rows can be ticked, searched and
 * deleted one at a time. onCreate builds the list and its adapter, then hands the select-all box,
 * search field, refresh gesture and menu icon to listener classes that each receive this activity.
 * Last, it requests read and write contacts permissions through ContactPermissionCallback. Two
 * lists are kept: the `contacts` field and the adapter's dataList of bound rows. A confirmed
 * delete runs a ContactSingleTask on ThreadUtil's executor, and its done callback drops the
 * contact from both lists. start routes logged-out users to login instead of opening this screen.
 */
package com.privevia.xunjituoke.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.core.user.UserManager;
import util.AppUtils;
import app.common.CommonUtil;
import lib.core.common.util.StatusBarHelper;
import app.common.thread.ThreadUtil;
import lib.core.common.view.LoadingDialog;
import lib.core.common.view.SwipeRecyclerListener;
import com.app.base.ui.dialog.ActionSheetDialog;
import app.ui.listener.ContactListRefreshListener;
import app.ui.listener.ContactManagerAddClickListener;
import app.ui.listener.ContactPermissionCallback;
import app.ui.listener.ContactSearchWatcher;
import app.ui.listener.ContactSelectAllCheckListener;
import app.call.ContactSingleTask;
import app.support.kit.util.StringUtil;

import com.privevia.assemble.widget.RefreshNewSwipeRecyclerView;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.utils.ContactManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人管理界面类
 */
public class ContactManagerActivity extends AppCompatActivity {
    public CheckBox selectAllCheckBox;
    public EditText searchEditText;
    public RefreshNewSwipeRecyclerView recyclerView;
    public View menuView;

    public ListAdapter adapter;
    public LoadingDialog loadingDialog;
    /**
     * Set to this in onCreate so the nested adapter, dialog and listener classes can reach the
     * activity as a Context.
     */
    public ContactManagerActivity activity;
    public List<ContactManager.Contact> contacts;

    /**
     * Static form of the permission request made at the end of onCreate, with the same two
     * permissions and a new callback built on the given activity.
     */
    public static void requestContactPermissions(ContactManagerActivity contactManagerActivity) {
        CommonUtil.requestPermissions(contactManagerActivity, new ContactPermissionCallback(contactManagerActivity), Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
    }

    public static void start(Context context) {
        // 未登录时先进入登录
        if (!UserManager.isLoggedIn()) {
            // Returns right after routing to login, so the contacts screen is never started for a
            // logged-out user.
            AppUtils.navigateToLogin(context, null);
            return;
        }
        StringUtil.startActivity(context, ContactManagerActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_manager);
        StatusBarHelper.init(this);

        activity = this;
        loadingDialog = new LoadingDialog(this);
        recyclerView = findViewById(R.id.refreshNewSwipeRecyclerView);
        adapter = new ListAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The wrapper widget keeps its own reference to the adapter, and the adapter gets a
        // SwipeRecyclerListener built on that widget. The adapter is also attached to the inner
        // RecyclerView that actually draws the rows.
        recyclerView.adapter = adapter;
        adapter.listener = new SwipeRecyclerListener(recyclerView);
        recyclerView.recyclerView.setAdapter(adapter);
        recyclerView.recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOnRefreshListener(new ContactListRefreshListener(this));
        selectAllCheckBox = findViewById(R.id.checkbox_select_all);
        selectAllCheckBox.setOnCheckedChangeListener(new ContactSelectAllCheckListener(this));
        searchEditText = findViewById(R.id.et_search);
        searchEditText.addTextChangedListener(new ContactSearchWatcher(this));
        menuView = findViewById(R.id.iv_menu);
        menuView.setOnClickListener(new ContactManagerAddClickListener(this));
        // Requested only after every view field and the adapter are assigned, so the callback,
        // which holds this activity, finds them set.
        CommonUtil.requestPermissions(this, new ContactPermissionCallback(this), Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
    }



    public class ListAdapter extends RefreshNewSwipeRecyclerView.RefreshListAdapter<ContactManager.Contact> {

        public ListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_contact_manager;
        }

        @Override
        public void onBindItemHolder(RefreshNewSwipeRecyclerView.SwipeSuperViewHolder holder, int position) {
            // The contact is captured by the delete and checkbox listeners below, so each listener
            // acts on the contact this row was bound to.
            ContactManager.Contact contact = this.dataList.get(position);
            // A new delete listener is made on every bind. It keeps the bind-time position, but
            // the removal later looks the contact up again by identity.
            View.OnClickListener onClick = new DeleteClickListener(contact, position);
            holder.getView(R.id.tv_delete).setOnClickListener(onClick);
             ((TextView) holder.getView(R.id.tv_phone)).setText(contact.getPhoneStr());
            ((TextView) holder.getView(R.id.tv_name)).setText(contact.getName());
            CheckBox checkBox = holder.getView(R.id.checkbox_select);
            checkBox.setOnCheckedChangeListener(null); // a recycled row would write its old contact
            checkBox.setChecked(contact.isSelect());
            // Writes the tick straight into the contact object. getSelectedContacts reads that
            // flag later, not the checkbox views.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton v, boolean checked) {
                    contact.setSelect(checked);
                }
            });
        }

        /**
         * Walks dataList in display order and keeps the contacts whose select flag is set.
         * Contacts outside dataList are not returned even if their flag is set. Example: with 4
         * rows bound and rows 1 and 3 ticked, the result holds those two contacts in that order.
         */
        public List<ContactManager.Contact> getSelectedContacts() {
            ArrayList<ContactManager.Contact> selectedList = new ArrayList<>();
            for (ContactManager.Contact listItem : this.dataList) {
                if (listItem.isSelect()) {
                    selectedList.add(listItem);
                }
            }
            return selectedList;
        }

        public class DeleteClickListener implements View.OnClickListener {
            private final ContactManager.Contact contact;
            private final int position;
            public ActionSheetDialog dialog;

            DeleteClickListener(ContactManager.Contact contact, int position) {
                this.contact = contact;
                this.position = position;
            }

            @Override
            public void onClick(View view) {
                // A new dialog is built only when none exists yet or the last one has closed, so
                // repeated taps while it is showing do not stack dialogs.
                if (this.dialog == null || !this.dialog.isShowing()) {
                    ActionSheetDialog actionSheetDialog = new ActionSheetDialog(activity);
                    this.dialog = actionSheetDialog;
                    actionSheetDialog.title = "删除提示";

                    // The confirmation text is the contact's name wrapped in the fixed prefix and
                    // suffix.
                    StringBuilder message = StringUtil.newBuilder("确定删除 ").append(this.contact.getName()).append(" 吗？");

                    dialog.message = message.toString();
                    ConfirmDeleteListener confirmDeleteListener = new ConfirmDeleteListener();
                    dialog.positiveText = "删除";
                    dialog.positiveListener = confirmDeleteListener;
                    // Cancelling only dismisses the dialog; the contact and the list stay
                    // unchanged.
                    DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                        }
                    };
                    dialog.negativeText = "取消";
                    dialog.negativeListener = negativeListener;
                    this.dialog.show();
                }
            }

             class ConfirmDeleteListener implements DialogInterface.OnClickListener {
                ConfirmDeleteListener() {
                }

                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // The dialog is dismissed first, and the deletion itself runs on ThreadUtil's
                    // executor instead of the click thread.
                    dialogInterface.dismiss();
                    ContactManager contactManager = ContactManager.getInstance();
                    DeleteDoneCallback callback = new DeleteDoneCallback();
                    ThreadUtil.executor.execute(new ContactSingleTask(contactManager, activity, contact, callback));
                }

                class DeleteDoneCallback implements ContactManager.DoneCallback {
                    DeleteDoneCallback() {
                    }

                    @Override
                    public void onResult() {

                        // Removes the contact's row where it stands now (the list may have been
                        // filtered or shortened since it was bound), then reports the removal.
                        int position = ListAdapter.this.dataList.indexOf(contact);
                        contacts.remove(contact); // the full list that the search reads from
                        // If the contact is no longer among the bound rows, only the full list
                        // changes and no adapter notification is sent.
                        if (position < 0) {
                            return;
                        }
                        ListAdapter.this.dataList.remove(position);
                        notifyItemRemoved(position);
                        // Rows after the removed one are rebound so their listeners and views
                        // match the shifted list. Example: 5 rows with index 1 removed leaves 4,
                        // so rows 1 through 3 are refreshed. Removing the last row makes position
                        // equal the new size, so nothing is rebound.
                        if (position != ListAdapter.this.dataList.size()) {
                            notifyItemRangeChanged(position, ListAdapter.this.dataList.size() - position);
                        }
                    }
                }
            }
        }

    }
}
