/*
 * Centered dialog where the user enters a coupon code; confirm closes it and hands the code to the
 * host activity's VipPresenter.useCoupon. The listener only serves to reach that activity: it is
 * cast to OpenMembershipListener, and its activity's mPresenter is cast to VipPresenter. Both
 * buttons do nothing, not even close, while listener is null.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

import app.common.CommonUtil;
import app.mvp.search.VipPresenter;
import app.ui.listener.OpenMembershipListener;

import com.privevia.base.app.PresenterActivity;
import com.privevia.xunjituoke.R;

import java.util.Objects;

public class CouponDialog extends Dialog {

    public View cancelButton;
    public View confirmButton;
    public EditText couponInput;

    public Callback2 listener;

    public CouponDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_coupon_layout);

        couponInput = findViewById(R.id.et_coupon_code);
        cancelButton = findViewById(R.id.btn_cancel);
        confirmButton = findViewById(R.id.btn_confirm);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(null != listener){
                    // The dialog is closed before the code is read; the EditText keeps its text
                    // after dismiss, so the read still works.
                    dismiss();
                    // The code is passed untrimmed, and an empty field is passed as an empty
                    // string.
                    String couponCode = couponInput.getText().toString();
                    PresenterActivity activity = ((OpenMembershipListener) listener).activity;
                    ((VipPresenter) activity.mPresenter).useCoupon(couponCode);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel also needs a listener; without one this button leaves the dialog open.
                if(null != listener){
                    dismiss();
                }
            }
        });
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
        // 24dp of side padding on the decor view insets the full-width window.
        getWindow().getDecorView().setPadding(CommonUtil.dp2px(24.0F), 0, CommonUtil.dp2px(24.0F), 0);
        dialogWindow.setAttributes(lp);
    }

    /**
     * Declares no methods; only the listener's runtime class matters to confirm.
     */
    public interface Callback2 {
    }
}
