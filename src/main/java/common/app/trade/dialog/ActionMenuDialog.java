/*
 * Bottom-anchored dialog listing the trade search's batch actions. onCreate inflates the menu
 * layout, pins the window to the bottom at full width, and registers the dialog itself as the
 * click handler for every row, cancel included. onClick always dismisses first, then maps the
 * tapped view's id to one ActionListener method.
 */
package common.app.trade.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.privevia.xunjituoke.R;

/**
 * The batch menu of the trade search: dial back, sync all, export, auto dial, add contacts and
 * add WeChat. A tap closes the menu and hands the choice to the listener.
 */
public class ActionMenuDialog extends Dialog implements View.OnClickListener {

    /**
     * Six operations, one for each menu row except cancel. The host implements them to start each
     * action.
     */
    public interface ActionListener {
        void onDialRecord();

        void onSyncAll();

        void onExportExcel();

        void onAutoDial();

        void onAddContact();

        void onAddWechat();
    }

    /**
     * Set by the host before a row can be tapped. If it is left null, every tap only closes the
     * menu.
     */
    public ActionListener listener;

    public ActionMenuDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_trade_action_menu);
        Window window = getWindow();
        // Guarded because getWindow may return null. Without a window, the default size and
        // position are kept.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.tv_menu_dial_record).setOnClickListener(this);
        findViewById(R.id.tv_menu_sync_all).setOnClickListener(this);
        findViewById(R.id.tv_menu_export_excel).setOnClickListener(this);
        findViewById(R.id.tv_menu_auto_dial).setOnClickListener(this);
        findViewById(R.id.tv_menu_add_contact).setOnClickListener(this);
        findViewById(R.id.tv_menu_add_wechat).setOnClickListener(this);
        // Cancel shares this handler but matches no branch in onClick, so it only dismisses.
        findViewById(R.id.tv_menu_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dismissed before dispatch, so the menu is gone whether or not a listener acts.
        dismiss();
        if (listener == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_menu_dial_record) {
            listener.onDialRecord();
        } else if (id == R.id.tv_menu_sync_all) {
            listener.onSyncAll();
        } else if (id == R.id.tv_menu_export_excel) {
            listener.onExportExcel();
        } else if (id == R.id.tv_menu_auto_dial) {
            listener.onAutoDial();
        } else if (id == R.id.tv_menu_add_contact) {
            listener.onAddContact();
        } else if (id == R.id.tv_menu_add_wechat) {
            listener.onAddWechat();
        }
    }
}
