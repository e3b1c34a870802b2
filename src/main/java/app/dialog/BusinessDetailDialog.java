/*
 * Shows a read-only centered card with one BusinessDO's trade, province, city, county, name, phone
 * and address. The caller must set business before the first show, because onCreate reads it only
 * once. A null business makes the dialog close itself. Tapping the phone line passes the displayed
 * number to PhoneDialer's call-choice dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.call.PhoneDialer;
import app.common.CommonUtil;

import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.net.BusinessDO;

import java.util.Objects;

public class BusinessDetailDialog extends Dialog {

    /**
     * Read only in onCreate; setting it after the first show does not refresh the views.
     */
    public BusinessDO business;

    public BusinessDetailDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_detail_business_layout);

        TextView tvTrade = findViewById(R.id.tv_trade);
        TextView tvProvince = findViewById(R.id.tv_province);
        TextView tvCity = findViewById(R.id.tv_city);
        TextView tvCounty = findViewById(R.id.tv_county);
        TextView tvName = findViewById(R.id.tv_name);
        TextView tvPhone = findViewById(R.id.tv_phone);
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is read from the view at tap time, so it is whatever onCreate put
                // there.
                String phone = tvPhone.getText().toString();
                PhoneDialer.showPhoneCallSelectDialog(getContext(), phone);
            }
        });
        TextView tvAdress = findViewById(R.id.tv_address);

        // All seven fields are copied straight into their views; a null field in business is
        // handed to setText as is.
        if (business != null) {
            tvTrade.setText(business.trade);
            tvProvince.setText(business.province);
            tvCity.setText(business.city);
            tvCounty.setText(business.county);
            tvName.setText(business.name);
            tvPhone.setText(business.phone);
            tvAdress.setText(business.adress);
        } else {
            // Because super.show() runs onCreate, this dismiss fires during the first show; show()
            // still goes on to apply its layout parameters.
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        Objects.requireNonNull(dialogWindow);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Full width, content height. The 24dp decor padding below restores side margins.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(CommonUtil.dp2px(24.0F), 0, CommonUtil.dp2px(24.0F), 0);
        dialogWindow.setAttributes(lp);
    }
}
