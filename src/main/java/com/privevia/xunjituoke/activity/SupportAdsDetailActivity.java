/*
 * Shows one support ad passed in the intent as a serialized SupportAdsDO. It shows its image,
 * title, time, description and a masked phone, and offers copy and dial actions that use the
 * unmasked phone. A missing extra closes the screen at once.
 */
package com.privevia.xunjituoke.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.common.CommonUtil;
import lib.core.common.util.StatusBarHelper;
import app.support.kit.util.StringUtil;

import com.privevia.base.util.GlideUtil;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.net.SupportAdsPageResultDO;

import java.util.ArrayList;

public class SupportAdsDetailActivity extends AppCompatActivity {
    public static final int DEFAULT_INDEX = 0;
    public SupportAdsPageResultDO.SupportAdsDO supportAds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_ads_detail);
        StatusBarHelper.applyStatusBar(this);

        // 处理intent参数
        supportAds = (SupportAdsPageResultDO.SupportAdsDO) getIntent().getSerializableExtra("EXTRA_SUPPORTADSDO");
        // Stops here if the extra is missing or was sent under another key, before any field is
        // read.
        if (supportAds == null) {
            finish();
            return;
        }

        // 点击返回按钮关闭页面
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ImageView imageView = findViewById(R.id.iv_image);
        GlideUtil.displayImage(this, supportAds.image, imageView);
        // Opens the single image in PhotosActivity as a one-item list starting at index 0.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> datas = new ArrayList<>();
                datas.add(supportAds.image);
                PhotosActivity.start(SupportAdsDetailActivity.this, supportAds.title, datas, 0);
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText(supportAds.title);
        ((TextView) findViewById(R.id.tv_create_time)).setText(supportAds.create_time);
        ((TextView) findViewById(R.id.tv_desc)).setText(supportAds.desc);
        ((TextView) findViewById(R.id.tv_phone)).setText(supportAds.phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        // Copies the phone field, which serves as the WeChat ID, to the clipboard and tells the
        // user to add the contact in WeChat.
        findViewById(R.id.tv_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtil.copyText(SupportAdsDetailActivity.this, supportAds.phone);
                CommonUtil.showToast("微信号已经复制，请打开微信并添加好友！");
            }
        });
        // ACTION_DIAL only fills in the dialer with the unmasked number, for example
        // "tel:13812345678"; the user still has to press call.
        findViewById(R.id.tv_dial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse(StringUtil.newStringBuilder("tel:").append(supportAds.phone).toString());
                intent.setData(data);
                SupportAdsDetailActivity.this.startActivity(intent);
            }
        });
    }
}
