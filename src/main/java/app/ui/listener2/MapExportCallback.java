/*
 * Handles the reply to uploading a map export spreadsheet. Success opens the local file that was
 * written and uploaded, and error toasts the message; both paths close the fragment's loading
 * dialog.
 */
package app.ui.listener2;

import app.common.CommonUtil;
import app.remote.callback.TuokeApi;
import com.privevia.xunjituoke.net.ExportExcelDO;

import java.io.File;

public class MapExportCallback implements TuokeApi.ResultCallback {

	private final MapExportTask owner;
	private final File file;
	public MapExportCallback(MapExportTask mapExportTask, File file){
		this.owner = mapExportTask;
		this.file = file;
	}
	@Override
	public void onData(Object object) {
		ExportExcelDO res = (ExportExcelDO)object;
		// The file opened is the local copy, not anything taken from the response.
		CommonUtil.openFile(owner.fragment.getContext(),file,file.getAbsolutePath());
		owner.fragment.loadingDialog.dismiss();
	}

	@Override
	public void onError(int code, String msg) {
		CommonUtil.showToast(msg);
		owner.fragment.loadingDialog.dismiss();
	}
}
