/*
 * Handles the server's reply to a business-list export request. On data, it derives a local file
 * from the returned file URL and hands the download to ExportDownloadCallback, which closes the
 * loading dialog when the download ends. On error, it closes the dialog and shows the server's
 * message.
 */
package app.ui.listener2;

import app.common.CommonUtil;
import lib.core.common.view.LoadingDialog2;
import app.net.download.DownloadManager;
import app.remote.callback.TuokeApi;
import com.privevia.xunjituoke.fragment.BusinessFragment;
import com.privevia.xunjituoke.net.ExportExcelDO;
import util.AppUtils;

import java.io.File;

public class BusinessExportCallback implements TuokeApi.ResultCallback {


	final BusinessFragment fragment;
	final LoadingDialog2 loadingDialog;

	public BusinessExportCallback(BusinessFragment fragment,LoadingDialog2 loadingDialog)  {
		this.fragment = fragment;
		this.loadingDialog = loadingDialog;

	}

	@Override
	public void onData(Object object) {
		ExportExcelDO res = (ExportExcelDO) object;
		try {
			// The last path segment becomes the file name, e.g. a URL ending in /files/report.xls
			// gives report.xls, which AppUtils turns into a local download path.
			String[] strArr = res.file_url.split("/");
			String fileName = strArr[strArr.length - 1];
			String filePath = AppUtils.buildDownloadFileName(fileName);
			File xlsFile = new File(filePath);
			if (!xlsFile.exists()) {
				xlsFile.createNewFile();
			}

			DownloadManager.getInstance().download(res.file_url,xlsFile,new ExportDownloadCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
			loadingDialog.dismiss();
			CommonUtil.showMessage("下载失败");
		}
	}

	@Override
	public void onError(int code, String msg) {
		loadingDialog.dismiss();
		CommonUtil.showMessage(msg);
	}
}
