package com.privevia.xunjituoke.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.common.CommonUtil;
import lib.core.common.util.StatusBarHelper;

import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.fragment.CustomerFragment;

/**
 * Shell screen: all content comes from CustomerFragment, added into fl_fragment under the tag
 * "tag_customer".
 */
public class CustomerActivity extends AppCompatActivity {

    public static final int DEFAULT_CODE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer);
        StatusBarHelper.init(this);
        CustomerFragment tuokeDetailFragment = new CustomerFragment();
        CommonUtil.addFragment(getSupportFragmentManager(), tuokeDetailFragment,"tag_customer",R.id.fl_fragment);
    }

}
