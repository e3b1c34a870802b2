/*
 * Hosts a CustomerFragment in R.id.fl_fragment under the tag "tag_customer" and passes the back
 * key and activity restarts to it. Both handlers find the fragment again by that same tag. The
 * back key is consumed only when the fragment's own onKeyDown returns true; any other key, or a
 * false result, falls through to the default handling.
 */
package com.privevia.xunjituoke.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import app.common.CommonUtil;
import lib.core.common.util.StatusBarHelper;

import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.fragment.CustomerFragment;

public class CustomerActivity extends AppCompatActivity {

    public static final int DEFAULT_CODE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer);
        StatusBarHelper.init(this);
        CustomerFragment customerFragment = new CustomerFragment();
        CommonUtil.addFragment(getSupportFragmentManager(), customerFragment,"tag_customer",R.id.fl_fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        CustomerFragment fragment = (CustomerFragment) getSupportFragmentManager().findFragmentByTag("tag_customer");
        // The check short-circuits, so the fragment is consulted only for the back key and only
        // when it was found by tag.
        if (keyCode == KeyEvent.KEYCODE_BACK && fragment != null && fragment.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        CustomerFragment fragment = (CustomerFragment) getSupportFragmentManager().findFragmentByTag("tag_customer");
        if (fragment != null) {
            fragment.onRestart();
        }
    }

}
