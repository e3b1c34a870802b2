/*
 * Completes an export. An error toasts the exporter's message; success opens sharing for the
 * produced file with its absolute path. In both cases the loading dialog is dismissed afterwards.
 */
package app.ffh.listener;

import com.privevia.xunjituoke.activity.ffh.FfhActivity;

import java.io.File;

import app.call.ExcelExporter;
import app.common.CommonUtil;
import lib.core.common.view.LoadingDialog;

public class ExportResultCallback implements ExcelExporter.ExportCallback{

    public final FfhActivity activity;
    public final LoadingDialog dialog;

    public ExportResultCallback(FfhActivity activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onError(String msg) {
        CommonUtil.showToast(msg);
        dialog.dismiss();
    }

    @Override
    public void onSuccess(File file) {
        // Sharing uses FfhActivity's activity field as the context, not the FfhActivity object.
        CommonUtil.shareFile(activity.activity,file,file.getAbsolutePath());
        dialog.dismiss();
    }
}
