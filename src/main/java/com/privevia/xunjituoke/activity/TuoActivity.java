/*
 * Hosts a TuoFragment inside android.R.id.content, with the activity's own layout and status bar
 * styling applied first.
 */
package com.privevia.xunjituoke.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.common.CommonUtil;
import lib.core.common.util.StatusBarHelper;

import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.fragment.TuoFragment;

public class TuoActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuo);
        StatusBarHelper.applyStatusBar(this);
        if (savedInstanceState == null) { // a recreated activity gets its fragment back from the manager
            // Runs only on a fresh launch, which keeps a single TuoFragment in the container.
            CommonUtil.addFragment(getSupportFragmentManager(), new TuoFragment(), "", android.R.id.content);
        }
    }
}
