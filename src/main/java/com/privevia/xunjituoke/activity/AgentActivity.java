/*
 * Contact page for a business manager. Tapping the contact button opens the phone dialer with a
 * number from AppUtils. The manager's WeChat ID is read once, shown in a label, and copied to the
 * clipboard by the copy button with a toast.
 */
package com.privevia.xunjituoke.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import lib.core.common.util.StatusBarHelper;
import util.AppUtils;
import app.common.CommonUtil;

import com.privevia.xunjituoke.R;

public class AgentActivity extends AppCompatActivity {
    /**
     * Keeps a reference to this activity, because inside the anonymous listeners `this` means the
     * listener, not the activity.
     */
    public AgentActivity activity;
    public static final int DEFAULT_CODE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent);
        StatusBarHelper.init(this);
        activity = this;

        //返回
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //联系商务经理
        findViewById(R.id.btn_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is read at click time, so a changed value is picked up without
                // reopening the screen.
                String phone = AppUtils.getContactPhone();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // A tel: URI with ACTION_VIEW opens the dialer with the number filled in; it does
                // not place the call.
                Uri data = Uri.parse("tel:"+phone);
                intent.setData(data);
                startActivity(intent);
            }
        });
        //微信
        String wechat = AppUtils.getContactWechat();
        ((TextView)findViewById(R.id.tv_wechat_desc)).setText("商务经理微信："+wechat);
        //复制按钮
        findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtil.copyToClipboard(activity,wechat);
                CommonUtil.showToast("微信号已复制，请打开微信APP进行添加好友");
            }
        });
    }
}
