/*
 * Runs on the UI thread after the spreadsheet is written. It builds a URI for the file and gathers
 * the user's id and phone, the row count and the channel. It then uploads the file with the sheet
 * name, handing the reply to MapExportCallback.
 */
package app.ui.listener2;

import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import app.common.CommonUtil;
import app.remote.callback.TuokeApi;
import app.core.user.UserManager;

import java.io.File;
import java.util.List;

public final class MapUploadTask implements Runnable {
    private final MapExportTask mapExportTask;
    private final String xlsPath;
    private final List mapInfoList;
    private final String sheetName;

    public MapUploadTask(MapExportTask mapExportTask, String xlsPath, List mapInfoList, String sheetName) {
        this.mapExportTask = mapExportTask;
        this.xlsPath = xlsPath;
        this.mapInfoList = mapInfoList;
        this.sheetName = sheetName;
    }

    public final void run() {
		File file = new File(xlsPath);

		Uri xlsUri;
		// From Android N onward, file URIs may not be exposed to other apps, so a FileProvider
		// content URI is built instead; older versions use a plain file URI.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			xlsUri = FileProvider.getUriForFile(mapExportTask.fragment.getContext(), "com.privevia.xunjituoke.fileprovider", file);
		} else {
			xlsUri = Uri.fromFile(file);
		}


		long uid = UserManager.getUser().getId();
		String phone = UserManager.getUser().getPhone();
		// The count is the number of map entries as a string, e.g. 25 entries give "25".
		String number = mapInfoList.size() + "";

		String channel = CommonUtil.getChannel(mapExportTask.fragment.getContext());
		new TuokeApi().uploadExportExcel(String.valueOf(uid), phone, number,channel, sheetName, file, new MapExportCallback(mapExportTask, file));

    }
}
