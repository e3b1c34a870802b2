/*
 * Shows a bottom-anchored list of phone numbers and dials the one the user taps. The caller sets
 * phones and callListener before the first show, since onCreate copies phones into the adapter
 * only once. A tap goes to a two-item ActionSheetDialog when the user is logged in, is VIP and the
 * "ffh_gate" config value is "1". Otherwise the tap goes to callListener.dialSIM.
 */
package com.privevia.xunjituoke.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.call.DialClickListener;
import app.call.FfhCallListener;
import app.call.PhoneDialer;
import app.call.PhoneDialer.ContextCallAction;

import com.app.base.ui.dialog.ActionSheetDialog;
import app.config.ConfigUtil;
import app.core.user.UserManager;

import com.privevia.assemble.recyclerview.ListBaseAdapter;
import com.privevia.assemble.recyclerview.SuperViewHolder;
import com.privevia.xunjituoke.R;

import java.util.List;
import java.util.Objects;

public class PhoneCallSelectDialog extends Dialog {
    /**
     * Created in onCreate, so it is null until the dialog is first shown.
     */
    public RecyclerView recyclerView;
    /**
     * The adapter binds rows from this field directly, so it must stay the same list that was
     * handed to the adapter.
     */
    public List<String> phones;
    public ListAdapter adapter;
    /**
     * Taps do nothing while this is null.
     */
    public CallActionListener callListener;
    public PhoneCallSelectDialog(@NonNull Context context) {
        // The MyMenuDialog theme supplies the dialog's look; the window position is set in show.
        super(context, R.style.MyMenuDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_phone_call_select_layout);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ListAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // A null phones leaves the list empty, and assigning phones after onCreate does not
        // refresh the adapter.
        if (phones != null) {
            adapter.setDataList(phones);
        }
    }

    @Override
    public void show(){
        // The window attributes are written on every show, so each display is anchored to the
        // bottom at full width with height fitting the list.
        super.show();
        Window window = getWindow();
        // Fails fast with a NullPointerException if the dialog has no window.
        Objects.requireNonNull(window);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    public class ListAdapter extends ListBaseAdapter<String> {
        public ListAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            TextView tvPhone = holder.getView(R.id.tv_phone);
            // Reads the outer phones list rather than the adapter's copy, so positions line up
            // only while both hold the same entries.
            String number = phones.get(position);
            tvPhone.setText(number);
            tvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callListener != null){
                        Context context = ((ContextCallAction) callListener).context;
                        // Let the user choose the dial mode only when the anti-ban dial gate is open
                        if (UserManager.isLoggedIn() && UserManager.isVip() && "1".equals(ConfigUtil.getValue("ffh_gate"))) {
                            // The first item dials through FfhCallListener and the second through
                            // DialClickListener, both built for this row's number and the
                            // listener's context.
                            ActionSheetDialog sheetDialog = new ActionSheetDialog(context);
                            sheetDialog.title = "\u9009\u62e9\u62e8\u6253\u65b9\u5f0f";
                            DialClickListener dialClickListener = new DialClickListener(context, number);
                            sheetDialog.secondItemText = "\u672c\u673a\u62e8\u6253";
                            sheetDialog.secondItemListener = dialClickListener;
                            FfhCallListener ffhCallListener = new FfhCallListener(context, number);
                            sheetDialog.firstItemText = "\u9632\u5c01\u53f7\u62e8\u6253";
                            sheetDialog.firstItemListener = ffhCallListener;
                            sheetDialog.show();
                        } else {
                            // Plain dial through the caller's listener when any gate condition
                            // fails.
                            callListener.dialSIM(number);
                        }
                    }
                }
            });
        }

        @Override
        public int getLayoutId() {
            // Row layout that must contain tv_phone.
            return R.layout.item_phone_call_select;
        }
    }

    /**
     * Dials a number; the cast above expects a ContextCallAction, which carries the context.
     */
    public interface CallActionListener{
        void dialSIM(String phone);
    }
}
