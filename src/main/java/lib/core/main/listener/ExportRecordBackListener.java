/*
 * Click handler for the back button of ExportRecordActivity that only finishes that activity.
 */
package lib.core.main.listener;

import android.view.View;

import com.privevia.xunjituoke.activity.ExportRecordActivity;

/**
 * 导出记录界面返回按钮：关闭界面
 */
public class ExportRecordBackListener implements View.OnClickListener {
    public final ExportRecordActivity activity;

    public ExportRecordBackListener(ExportRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
