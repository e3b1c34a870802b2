/*
 * Finishes a business-list export download. On completion it closes the loading dialog and opens
 * the downloaded file; on failure it closes the dialog and toasts the exception message. Progress
 * updates are ignored.
 */
package app.ui.listener2;

import app.common.CommonUtil;
import app.net.download.DownloadListener;

import java.io.File;

public class ExportDownloadCallback implements DownloadListener{

	/**
	 * Gives access to the fragment and loading dialog held by the export callback.
	 */
	private final BusinessExportCallback exportTask;

	public ExportDownloadCallback(BusinessExportCallback exportTask)  {
		this.exportTask = exportTask;
	}
	@Override
	public void onProgress(long progress, long total, boolean done) {

	}

	@Override
	public void onComplete(File result) {
		exportTask.loadingDialog.dismiss();
		CommonUtil.openFile(exportTask.fragment.getContext(),result,result.getAbsolutePath());
		exportTask.loadingDialog.dismiss();
	}

	@Override
	public void onFailure(Exception e) {
		exportTask.loadingDialog.dismiss();
		CommonUtil.showToast(e.getMessage());
	}
}
