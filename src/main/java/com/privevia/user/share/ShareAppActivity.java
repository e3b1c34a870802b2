/*
 * Hosts the share-app screen. It has a back button that finishes the activity and a container that
 * gets one ShareAppFragment, which supplies all of the page content.
 */
package com.privevia.user.share;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.privevia.xunjituoke.R;

/**
 * 分享APP：页面内容在 ShareAppFragment 中。
 */
public class ShareAppActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_app);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The fragment is added only on first creation. After a recreation the fragment manager
        // restores the existing fragment, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_share_container, new ShareAppFragment())
                    .commit();
        }
    }
}
