/*
 * Reads the banner list and the tapped index from the launching intent and checks the index. It
 * then fills the title, description and Glide-loaded image from that one banner. The contact
 * button is hidden when the banner has no phone; otherwise a ContactClickListener built with that
 * phone handles taps.
 */
package com.privevia.user.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.privevia.user.api.domain.TuokeBannerDO;
import com.privevia.xunjituoke.R;

import java.util.List;

import contact.ContactClickListener;

/**
 * Details of one promotion banner (extras "detail_list": the banners, "position": the tapped
 * one): its picture, title and text, and a button to contact the advertiser.
 */
public class TuokeBannerDetailActivity extends AppCompatActivity {
    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuoke_banner_detail);
        context = this;
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // Unchecked cast: the extra must be a serializable List of TuokeBannerDO. A missing extra
        // gives null, which the next check handles.
        List<TuokeBannerDO> list = (List<TuokeBannerDO>) getIntent().getSerializableExtra("detail_list");
        int position = getIntent().getIntExtra("position", 0);
        // Closes at once instead of failing on a bad index, for example position 3 in a list of 3
        // banners. A missing position extra defaults to 0.
        if (list == null || position < 0 || position >= list.size()) {
            finish();
            return;
        }
        TuokeBannerDO item = list.get(position);
        ((TextView) findViewById(R.id.tv_title)).setText(item.title);
        ((TextView) findViewById(R.id.tv_desc)).setText(item.desc);
        ImageView imageView = findViewById(R.id.iv_image);
        Glide.with(this).load(item.image).into(imageView);
        View contactView = findViewById(R.id.tv_contact);
        if (TextUtils.isEmpty(item.phone)) {
            contactView.setVisibility(View.GONE);
        } else {
            contactView.setOnClickListener(new ContactClickListener(this, item.phone));
        }
    }
}
