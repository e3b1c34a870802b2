/*
 * Billing stand-in: the real payment module (WeChat/Alipay SDKs and their order server) is not
 * part of this project. This screen shows the order it was handed and gives it to
 * {@link PayActivity.Billing}, a stand-in that answers every order "unpaid", so no VIP is ever
 * granted from here; VIP is set only on the server's user record.
 */
package com.privevia.user.payment.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.privevia.xunjituoke.R;

import java.util.Locale;

import app.common.CommonUtil;

public class PayActivity extends AppCompatActivity {
    /**
     * Intent extra keys read in onCreate; the caller fills them before starting the screen.
     */
    public static final String KEY_MONEY = "key_money";
    public static final String KEY_DES = "key_des";
    public static final String KEY_EXTRA = "key_extra";
    public static final String KEY_DEFAULT_PAYTYPE = "key_dafault_paytype";
    /**
     * The values used for KEY_DEFAULT_PAYTYPE and Order.payType.
     */
    public static final int PAY_TYPE_ALIPAY = 1;
    public static final int PAY_TYPE_WECHAT = 2;

    /** Set by the caller before the screen starts; the membership screen's link back. */
    public static PayCallback payCallback;

    /**
     * Declares no methods; payCallback is cleared in onDestroy.
     */
    public interface PayCallback {
    }

    /** The order handed to billing. */
    public static class Order {
        public double money;
        public String description;
        public String extra;
        public int payType;
    }

    /** Billing stand-in: every order comes back unpaid. */
    public static class Billing {
        public static final int STATUS_UNPAID = 0;
        /**
         * Holds the most recent order and is replaced on each pay call.
         */
        public static Order lastOrder;

        /**
         * Records the order in lastOrder and returns STATUS_UNPAID for every order.
         */
        public static int pay(Order order) {
            lastOrder = order;
            return STATUS_UNPAID;
        }
    }

    private double money;
    private String description;
    private String extra;
    private RadioButton rbWechat;
    private RadioButton rbAlipay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // A missing amount reads as 0 and is shown as ¥0.00.
        money = getIntent().getDoubleExtra(KEY_MONEY, 0d);
        description = getIntent().getStringExtra(KEY_DES);
        extra = getIntent().getStringExtra(KEY_EXTRA);
        // Without the extra, the default is PAY_TYPE_WECHAT.
        int payType = getIntent().getIntExtra(KEY_DEFAULT_PAYTYPE, PAY_TYPE_WECHAT);

        ((TextView) findViewById(R.id.tv_pay_des)).setText(description);
        ((TextView) findViewById(R.id.tv_pay_money)).setText(String.format(Locale.CHINA, "¥%.2f", money));
        rbWechat = findViewById(R.id.rb_pay_wechat);
        rbAlipay = findViewById(R.id.rb_pay_alipay);
        // Every value except PAY_TYPE_ALIPAY, such as 0 or 7, checks rbWechat, so exactly one
        // button starts checked.
        rbWechat.setChecked(payType != PAY_TYPE_ALIPAY);
        rbAlipay.setChecked(payType == PAY_TYPE_ALIPAY);
        // Each button unchecks the other when tapped, which keeps at most one checked; pay() reads
        // only rbAlipay.
        rbWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rbAlipay.setChecked(false);
            }
        });
        rbAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rbWechat.setChecked(false);
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.tv_pay_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pay();
            }
        });
    }

    private void pay() {
        Order order = new Order();
        order.money = money;
        order.description = description;
        order.extra = extra;
        // If rbAlipay is unchecked, the order goes as PAY_TYPE_WECHAT whatever rbWechat shows.
        order.payType = rbAlipay.isChecked() ? PAY_TYPE_ALIPAY : PAY_TYPE_WECHAT;
        // Only STATUS_UNPAID shows a toast.
        if (Billing.pay(order) == Billing.STATUS_UNPAID) {
            CommonUtil.showToast("支付未完成");
        }
        // The screen closes after every attempt, whatever the status.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static so it does not keep the caller's callback after the screen is gone.
        payCallback = null;
    }
}
