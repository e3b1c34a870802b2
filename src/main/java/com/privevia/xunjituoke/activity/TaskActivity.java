/*
 * Hosts a TaskFragment by adding it into android.R.id.content after setting the activity layout
 * and status bar style.
 */
package com.privevia.xunjituoke.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.common.CommonUtil;
import lib.core.common.util.StatusBarHelper;

import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.fragment.TaskFragment;

public class TaskActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        StatusBarHelper.applyStatusBar(this);
        // Adds a new TaskFragment with an empty tag every time onCreate runs.
        CommonUtil.addFragment(getSupportFragmentManager(), new TaskFragment(), "", android.R.id.content);
    }
}
