/*
 * Hosts a single RecordFragment, placed into fl_fragment when the screen is created.
 */
package com.privevia.xunjituoke.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.common.CommonUtil;

import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.fragment.RecordFragment;

public class RecordActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record2);

        // A new RecordFragment is passed each time onCreate runs.
        CommonUtil.showFragment(getSupportFragmentManager(), new RecordFragment(), "导出记录", R.id.fl_fragment);
    }
}
