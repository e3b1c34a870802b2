/*
 * Handles the end of an Excel export. Both outcomes dismiss the given loading dialog; an error
 * toasts the message, and success opens the exported file using the contact manager screen,
 * reached through the dialog callback, as context.
 */
package app.ui.listener;

import java.io.File;

import app.call.ExcelExporter;
import app.common.CommonUtil;
import lib.core.common.view.LoadingDialog;

public class FileDownloadCallback implements ExcelExporter.ExportCallback {
    public final ContactDialogCallback dialogCallback;
    public final LoadingDialog dialog;

    public FileDownloadCallback(ContactDialogCallback dialogCallback, LoadingDialog dialog) {
        this.dialogCallback = dialogCallback;
        this.dialog = dialog;
    }

    @Override
    public void onError(String message) {
        CommonUtil.showToast(message);
        dialog.dismiss();
    }


    @Override
    public void onSuccess(File file) {
        dialog.dismiss();
        CommonUtil.openFile(
                dialogCallback.addClickListener.activity.activity,
                file,file.getAbsolutePath()
        );
    }
}
