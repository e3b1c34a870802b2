/*
 * Six-row action menu whose rows map one to one onto Callback methods, with the dialog itself
 * registered as the click handler for every row. The WeChat row is hidden when the plugin flag is
 * off. show() widens the window to full width with 24dp side padding from DisplayUtil.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.privevia.base.util.DisplayUtil;
import com.privevia.xunjituoke.R;

import java.util.Objects;

import util.AppUtils;

/**
 * Centered action menu. Each row calls one Callback method, then closes the menu.
 */
public class MenuDialog extends Dialog implements View.OnClickListener {

    public View exportExcelView;
    public View addWechatView;
    public View autoDialView;
    public View dialBackView;
    public View followView;
    public View addContactView;

    /**
     * May be null; a tapped row then only closes the menu.
     */
    public Callback listener;


    public MenuDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    public void onClick(View v) {
        // The ids are distinct, so branch order does not matter; a click from any other id does
        // not close the menu.
        if(R.id.tv_export_excel == v.getId()){
            if(null != listener){
                listener.onExportExcel();
            }
            dismiss();
        }else if(R.id.tv_add_wechat == v.getId()){
            if(null != listener){
                listener.onAddWechat();
            }
            dismiss();
        }else if(R.id.tv_follow == v.getId()){
            if(null != listener){
                listener.onFollow();
            }
            dismiss();
        }else if(R.id.tv_add_contact == v.getId()){
            if(null != listener){
                listener.onAddContact();
            }
            dismiss();
        }else if(R.id.tv_auto_dial == v.getId()){
            if(null != listener){
                listener.onAutoDial();
            }
            dismiss();
        }else if(R.id.tv_dial_back == v.getId()){
            if(null != listener){
                listener.onDialBack();
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_menu_tuo_layout);
        exportExcelView = findViewById(R.id.tv_export_excel);
        exportExcelView.setOnClickListener(this);
        addWechatView = findViewById(R.id.tv_add_wechat);
        addWechatView.setOnClickListener(this);
        autoDialView = findViewById(R.id.tv_auto_dial);
        autoDialView.setOnClickListener(this);
        dialBackView = findViewById(R.id.tv_dial_back);
        dialBackView.setOnClickListener(this);
        followView = findViewById(R.id.tv_follow);
        followView.setOnClickListener(this);
        addContactView = findViewById(R.id.tv_add_contact);
        addContactView.setOnClickListener(this);
        // The flag is checked only in onCreate, so it reflects its value when the dialog is first
        // shown.
        if(AppUtils.isWechatPluginEnabled()){
            addWechatView.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE keeps the row's space in the layout, unlike GONE, and an invisible view
            // receives no taps.
            addWechatView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        Objects.requireNonNull(dialogWindow);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 24dp on each side of the decor view insets the full-width window.
        getWindow().getDecorView().setPadding(DisplayUtil.dp2px(24.0F), 0, DisplayUtil.dp2px(24.0F), 0);
        dialogWindow.setAttributes(lp);
    }

    /**
     * Each method matches one row id in onClick.
     */
    public interface Callback {
        void onExportExcel();
        void onAddWechat();
        void onAutoDial();
        void onDialBack();
        void onFollow();
        void onAddContact();
    }
}
