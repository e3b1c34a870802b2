/*
 * Hosts a BusinessFragment by adding it into the window's root content container, under the tag
 * "数据推荐".
 */
package com.privevia.xunjituoke.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.common.CommonUtil;

import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.fragment.BusinessFragment;

public class BusinessActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business);

        BusinessFragment businessFragment = new BusinessFragment();
        CommonUtil.addFragment(getSupportFragmentManager(), businessFragment, "数据推荐", android.R.id.content);
    }

}
