/*
 * Lists the exported files, newest first, in an alert dialog and opens the one tapped. The
 * directory is read once per click. A toast is shown instead when it is missing or empty. The name
 * array is built parallel to the sorted file array, so the dialog's index maps straight back to a
 * File.
 */
package lib.common.app.listener;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.privevia.xunjituoke.activity.SettingActivity;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

import app.call.ExcelExporter;
import app.common.CommonUtil;

/**
 * 文件管理：列出本机导出的文件（filesDir/xls），点击打开
 */
public final class FileManagerClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    public FileManagerClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        // listFiles returns null when the path is not a readable directory, so null and empty both
        // count as no files.
        final File[] files = new File(ExcelExporter.getExportDirectory()).listFiles();
        if (files == null || files.length == 0) {
            CommonUtil.showToast("暂无导出文件");
            return;
        }
        // newest first
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Comparing b to a puts larger timestamps first. Long.compare avoids the overflow
                // a subtraction could cause.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        // Filled in the same order as files, so names[i] labels files[i].
        String[] names = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            names[i] = files[i].getName();
        }
        new AlertDialog.Builder(activity.mContext)
                .setTitle("文件管理")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row's index into names and, through the parallel
                        // order, into files.
                        File file = files[which];
                        CommonUtil.openFile(activity.mContext, file, file.getAbsolutePath());
                    }
                })
                .setNegativeButton("关闭", null)
                .show();
    }
}
