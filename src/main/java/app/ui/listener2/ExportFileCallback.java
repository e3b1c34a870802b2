/*
 * Continues a TuoFragment export once ExcelExporter has written the file. It uploads the file
 * together with the current user's id and phone, the row count, the device id and the fragment's
 * keyword. When the upload succeeds it opens the local file; upload errors appear as a toast.
 */
package app.ui.listener2;

import com.privevia.xunjituoke.fragment.TuoFragment;
import com.privevia.xunjituoke.net.ExportExcelDO;

import java.io.File;
import java.util.List;

import app.common.CommonUtil;
import app.call.ExcelExporter;
import app.remote.callback.TuokeApi;
import app.core.user.UserManager;

public class ExportFileCallback implements ExcelExporter.ExportCallback {
    public final TuoFragment tuoFragment;
    /**
     * Only its size is used, as the row count sent with the upload.
     */
    public final List exportList;

    public ExportFileCallback(TuoFragment tuoFragment, List exportList) {
        this.tuoFragment = tuoFragment;
        this.exportList = exportList;
    }

    @Override
    public void onSuccess(final File excelFile) {
        new TuokeApi().uploadExportExcel(String.valueOf(UserManager.getCurrentUser().id),
                UserManager.getCurrentUser().phone,
                String.valueOf(exportList.size()),CommonUtil.getDeviceId(tuoFragment.getContext()),
                tuoFragment.keyword,
                excelFile, new TuokeApi.ResultCallback() {
                    @Override
                    public void onError(int errorCode, String message) {
                        CommonUtil.showToast(message);
                    }

                    @Override
                    public void onData(Object data) {
                        // The file opened is the local one written by the exporter, not anything
                        // taken from the reply.
                        ExportExcelDO eedo = (ExportExcelDO) data;
                        CommonUtil.openFile(tuoFragment.getContext(), excelFile,
                                excelFile.getAbsolutePath());
                    }
                });
    }

    @Override
    public void onError(String error) {

    }

}
